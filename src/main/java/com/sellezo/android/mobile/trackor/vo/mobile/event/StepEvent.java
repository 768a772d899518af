/*
 * Base for step events, holding a primitive server step id; the package-private constructor keeps
 * direct subclasses inside this package.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.event;

public abstract class StepEvent {

    private final long serverStepId;

    StepEvent(long serverStepId) {
        this.serverStepId = serverStepId;
    }

    public long getServerStepId() {
        return serverStepId;
    }
}
