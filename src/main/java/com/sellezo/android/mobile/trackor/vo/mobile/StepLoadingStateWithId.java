/*
 * Immutable pair that links a server step id to a loading state, so a state can be applied to the
 * step with that id.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public class StepLoadingStateWithId {
    private final long serverStepId;
    private final StepLoadingState stepLoadingState;

    public StepLoadingStateWithId(long serverStepId, StepLoadingState stepLoadingState) {
        this.serverStepId = serverStepId;
        this.stepLoadingState = stepLoadingState;
    }

    public long getServerStepId() {
        return serverStepId;
    }

    public StepLoadingState getStepLoadingState() {
        return stepLoadingState;
    }
}
