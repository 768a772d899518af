/*
 * Step event marking the end of an offline load, where a null throwable means success and
 * otherwise holds the failure.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.event;

public class StepOfflineLoadComplete extends StepEvent {

    private final Throwable throwable;

    public StepOfflineLoadComplete(long serverStepId, Throwable t) {
        super(serverStepId);
        this.throwable = t;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isSuccess() {
        return throwable == null;
    }
}
