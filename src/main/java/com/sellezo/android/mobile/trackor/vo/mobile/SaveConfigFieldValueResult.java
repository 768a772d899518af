/*
 * Outcome of saving a field value, optionally paired with the id of a pending submit task.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public class SaveConfigFieldValueResult {
    private final Result result;

    private final Long submitPendingTaskId;

    public SaveConfigFieldValueResult(Result result, Long submitPendingTaskId) {
        this.result = result;
        this.submitPendingTaskId = submitPendingTaskId;
    }

    /**
     * Leaves submitPendingTaskId null, so getSubmitPendingTaskId returns null for results built
     * this way.
     */
    public SaveConfigFieldValueResult(Result result) {
        this.result = result;
        submitPendingTaskId = null;
    }

    public Result getResult() {
        return result;
    }

    public Long getSubmitPendingTaskId() {
        return submitPendingTaskId;
    }

    public enum Result {
        VALUE_UNCHANGED,
        TASK_CREATED,
        TASK_CANCELLED
    }
}
