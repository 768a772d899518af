package com.sellezo.android.mobile.trackor.vo;

/**
 * Answer of the public server info request; only the version is read.
 */
public class ServerInfo {

    private String version;

    public String getVersion() {
        return version;
    }
}
