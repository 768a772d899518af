/*
 * States of a pending submit task, with helpers that group them.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public enum SubmitPendingTaskState {

    SUSPENDED_TASK_STATE, PENDING_TASK_STATE, ERROR_TASK_STATE, SUCCESS_TASK_STATE, RUNNING_TASK_STATE;

    /**
     * Returns every state except SUCCESS_TASK_STATE, in a new array on each call.
     */
    public static SubmitPendingTaskState[] valuesNoSuccess() {
        return new SubmitPendingTaskState[] {SUSPENDED_TASK_STATE, PENDING_TASK_STATE, ERROR_TASK_STATE, RUNNING_TASK_STATE};
    }

    /**
     * RUNNING_TASK_STATE and SUCCESS_TASK_STATE are the two states that block deletion.
     */
    public boolean isTaskAllowToBeDeleted() {
        return this == SUSPENDED_TASK_STATE || this == PENDING_TASK_STATE || this == ERROR_TASK_STATE;
    }

    public boolean isFailed() {
        return this == ERROR_TASK_STATE;
    }

    public boolean isInProgress() {
        return this == SUSPENDED_TASK_STATE || this == PENDING_TASK_STATE || this == RUNNING_TASK_STATE;
    }

}
