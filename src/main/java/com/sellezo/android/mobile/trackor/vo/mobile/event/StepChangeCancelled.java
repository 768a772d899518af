/*
 * Step event with no payload beyond the id of the affected server step.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.event;

public class StepChangeCancelled extends StepEvent {

    public StepChangeCancelled(long serverStepId) {
        super(serverStepId);
    }
}
