/*
 * Input side of step changes: the form screen calls these methods to validate, move a step forward
 * or back, retry or abort a pending move, and release work when its view is destroyed.
 */
package com.sellezo.android.mobile.trackor.gui.helper.stepChange.input;

import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadInfo;

import io.reactivex.Completable;

public interface StepChangeHelper {
    void completeStep(Completable createEditFormErrorValidation);

    void completeStepConfirmed(Completable createUpdateHlCompleteNotifCall, StepLoadInfo presentedStepInfo);

    void previousStep(Completable createUpdateHlCompleteNotifCall, StepLoadInfo presentedStepInfo);

    void retryCompleteStep(StepLoadInfo presentedStepInfo);

    void abortCompleteStep(StepLoadInfo presentedStepInfo);

    void retryPreviousStep(StepLoadInfo presentedStepInfo);

    void abortPreviousStep(StepLoadInfo presentedStepInfo);

    void onViewDestroyed();
}
