/*
 * Offsets added to a base id to give each notification action its own id; the offsets run
 * consecutively from 991 to 1003.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public enum NotificationIntentId {
    DOWNLOAD_FOREGROUND(991),
    DOWNLOAD_RETRY(992),
    DOWNLOAD_CANCEL(993),
    DOWNLOAD_OPEN_FILE(994),

    SYNC_SUCCESS_OPEN_STEP(995),
    SYNC_ERROR_OPEN_STEP(996),
    SYNC_ERROR_RESCHEDULE_TASK(997),

    STEP_CHANGE_SUCCESS_OPEN_STEP(998),
    STEP_CHANGE_ERROR_OPEN_STEP(999),
    STEP_CHANGE_ERROR_RESCHEDULE_TASK(1000),

    STEP_OFFLINE_LOAD_ERROR_OPEN_STEP(1001),
    STEP_OFFLINE_LOAD_ERROR_RETRY(1002),

    OPEN_STEP(1003);

    private final int addToOriginalId;

    NotificationIntentId(int addToOriginalId) {
        this.addToOriginalId = addToOriginalId;
    }

    public int apply(int originalId) {
        // DOWNLOAD_RETRY applied to 5 gives 997; this is plain int addition, so a base id near
        // Integer.MAX_VALUE wraps to a negative result.
        return originalId + addToOriginalId;
    }
}
