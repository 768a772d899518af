/*
 * Tells createSource whether a task reads from network or cache, or from internal data.
 */
package com.sellezo.android.mobile.trackor.wf.download;

public enum ElectronicFileDownloadSourceType {
    FROM_NETWORK_OR_CACHE, FROM_INTERNAL_DATA
}
