/*
 * Declares what a step-change screen must render: the complete button with required-field info,
 * notices about a step change now or later, a missing next or previous step, and the completion
 * confirmation.
 */
package com.sellezo.android.mobile.trackor.gui.wf.stepChange;

import com.sellezo.android.mobile.trackor.vo.mobile.RequiredFieldsInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.StepChangeType;

import java.util.List;

public interface StepChangerView {
    void showCompleteStepButton(RequiredFieldsInfo requiredFieldsInfo);

    void showInfoStepChangingNow(StepChangeType stepChangeType);

    void showInfoStepChangeFuture(StepChangeType stepChangeType);

    void notifyNoNextStepAvailable();

    void showErrorNoPrevStepAvailable();

    void showCompleteStepConfirm();

    /**
     * Both field-error methods are optional: a view that does not override them throws
     * UnsupportedOperationException when a caller reports empty or errored fields.
     */
    default void showErrorUnableCompleteStepRequiredFieldsEmpty(List<String> requiredFieldNames, int top) {
        throw new UnsupportedOperationException("View does't support fields");
    }

    default void showErrorUnableCompleteStepErroredFields() {
        throw new UnsupportedOperationException("View does't support fields");
    }
}
