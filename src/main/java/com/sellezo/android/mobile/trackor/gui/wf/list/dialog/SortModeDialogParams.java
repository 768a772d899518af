/*
 * Holds, in final fields, the option labels for a sort-mode choice dialog and the index of the
 * selected option, and returns both unchanged.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list.dialog;

public class SortModeDialogParams {
    private final CharSequence[] choiceOptions;
    private final int selectedOption;

    public SortModeDialogParams(CharSequence[] choiceOptions, int selectedOption) {
        this.choiceOptions = choiceOptions;
        this.selectedOption = selectedOption;
    }

    public CharSequence[] getChoiceOptions() {
        return choiceOptions;
    }

    public int getSelectedOption() {
        return selectedOption;
    }
}
