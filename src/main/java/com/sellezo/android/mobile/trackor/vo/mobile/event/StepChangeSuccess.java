/*
 * Step event wrapping the new WfStep and a pending submit action for a server step; the id and
 * type getters read straight through to the wrapped step.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.event;

import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;

public class StepChangeSuccess extends StepEvent {

    private final WfStep newWfStep;
    private final SubmitPendingTaskAction action;

    public StepChangeSuccess(long serverStepId, WfStep newWfStep, SubmitPendingTaskAction action) {
        super(serverStepId);
        this.newWfStep = newWfStep;
        this.action = action;
    }

    public WfStep getNewWfStep() {
        return newWfStep;
    }

    /**
     * Returns the boxed id, which may be null; unboxing it into a long without checking
     * isNewStepUnavailable first would throw NullPointerException.
     */
    public Long getNewServerStepId() {
        return newWfStep.getServerStepId();
    }

    public Long getNewStepTypeId() {
        return newWfStep.getStepTypeId();
    }

    public SubmitPendingTaskAction getAction() {
        return action;
    }

    /**
     * A new step whose server id is null counts as unavailable; a null newWfStep makes this and
     * the delegating getters throw.
     */
    public boolean isNewStepUnavailable() {
        return newWfStep.getServerStepId() == null;
    }
}
