/*
 * Step event wrapping the submit result for one server step; the result is stored as passed, with
 * no null check or copy.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.event;

import com.sellezo.android.mobile.trackor.vo.wf.submit.SubmitResult;

public class SubmitComplete extends StepEvent {

    private final SubmitResult submitResult;

    public SubmitComplete(long serverStepId, SubmitResult submitResult) {
        super(serverStepId);
        this.submitResult = submitResult;
    }

    public SubmitResult getSubmitResult() {
        return submitResult;
    }
}
