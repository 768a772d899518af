package com.sellezo.android.mobile.trackor.vo.mobile;

/**
 * Represents action which we want to apply to the currently opened step
 */
public enum SubmitPendingTaskAction {
    /**
     * Submit object field.
     */
    ACTION_SUBMIT_CF,
    /**
     * Change step to the next one
     */
    ACTION_NEXT_STEP,
    /**
     * Change step to the previous one
     */
    ACTION_PREV_STEP;

    /**
     * True for the next-step and previous-step actions. ACTION_SUBMIT_CF returns false.
     */
    public boolean isStepChange() {
        return this == ACTION_NEXT_STEP || this == ACTION_PREV_STEP;
    }
}
