/*
 * Output side of step changes, called on the main thread by StepChangeHelperImpl for validation
 * success, a completed change, failures tagged by ErrorType, and the end of a retry or abort.
 */
package com.sellezo.android.mobile.trackor.gui.helper.stepChange.output;

import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;

public interface StepChangeReactivePresenter {
    void onCompleteStepFirstStage();

    void onCompleteStepChange();

    void onErrorStepChange(ErrorType errorType, Throwable t);

    void onErrorRetryOrAbortStepChange(ErrorType errorType, Throwable t);

    void onTerminateRetryOrAbort();
}
