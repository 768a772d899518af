/*
 * Step event carrying an error message and a pending submit action alongside the server step id.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.event;

import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;

public class StepChangeError extends StepEvent {

    private final String errorMessage;
    /**
     * Both this and errorMessage are stored as given with no null check, so either may be null if
     * a caller passes null.
     */
    private final SubmitPendingTaskAction action;

    public StepChangeError(long serverStepId, String errorMessage, SubmitPendingTaskAction action) {
        super(serverStepId);
        this.errorMessage = errorMessage;
        this.action = action;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public SubmitPendingTaskAction getAction() {
        return action;
    }
}
