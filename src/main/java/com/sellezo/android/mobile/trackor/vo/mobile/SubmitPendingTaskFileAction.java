/*
 * Enum of the two file actions a pending task can carry.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public enum SubmitPendingTaskFileAction {
    ACTION_ADD, ACTION_DELETE
}
