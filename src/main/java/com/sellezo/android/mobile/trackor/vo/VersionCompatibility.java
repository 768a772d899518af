/*
 * There are three compatibility states. isOutdated is true for both non-COMPATIBLE values, and
 * only APP_OUTDATED offers an update option.
 */
package com.sellezo.android.mobile.trackor.vo;

public enum VersionCompatibility {
    APP_OUTDATED,
    SERVER_OUTDATED,
    COMPATIBLE;

    public boolean isOutdated() {
        return this != COMPATIBLE;
    }

    public boolean shouldShowUpdateOption() {
        return this == APP_OUTDATED;
    }
}
