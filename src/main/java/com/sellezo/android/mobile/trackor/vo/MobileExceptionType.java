/*
 * Codes for server errors raised when a workflow or step is already completed.
 */
package com.sellezo.android.mobile.trackor.vo;

public enum MobileExceptionType {
    WF_ALREADY_COMPLETED,
    WF_STEP_ALREADY_COMPLETED
}
