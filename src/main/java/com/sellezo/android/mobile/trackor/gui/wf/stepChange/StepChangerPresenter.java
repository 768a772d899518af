/*
 * Declares the user actions a step-change screen reports: going back, completing after
 * confirmation, and retrying or aborting each.
 */
package com.sellezo.android.mobile.trackor.gui.wf.stepChange;

public interface StepChangerPresenter {
    void previousStepPressed();

    void retryPreviousStepPressed();

    void abortPreviousStepPressed();

    void completeStepPressed();

    void completeStepConfirmedPressed();

    void retryCompleteStepPressed();

    void abortCompleteStepPressed();
}
