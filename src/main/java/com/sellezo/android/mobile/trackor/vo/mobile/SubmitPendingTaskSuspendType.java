/*
 * Enum of suspend types, holding the single value PHOTO_RETRIEVE_LOCATION.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public enum SubmitPendingTaskSuspendType {
    PHOTO_RETRIEVE_LOCATION
}
