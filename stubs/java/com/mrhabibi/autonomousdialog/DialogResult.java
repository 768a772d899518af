/*
 * Stands in for AutonomousDialog's DialogResult (com.mrhabibi.autonomousdialog), which no registry
 * here serves. Written from the app's callers: built in onActivityResult from the result of
 * AutonomousDialogActivity; tells which dialog answered and how, and carries the params given to
 * show() and the responses the DialogWrapper bundled.
 */
package com.mrhabibi.autonomousdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DialogResult {
    /** Result codes of the host activity; a wrapper may set RESULT_POSITIVE itself (8804). */
    static final int RESULT_CANCELLED = Activity.RESULT_CANCELED;
    static final int RESULT_PLAIN_CHOICE = 8801;
    static final int RESULT_SINGLE_CHOICE = 8802;
    static final int RESULT_MULTI_CHOICES = 8803;
    static final int RESULT_POSITIVE = 8804;
    static final int RESULT_NEGATIVE = 8805;
    static final int RESULT_NEUTRAL = 8806;

    static final String EXTRA_WHICH = "which";
    static final String EXTRA_CHECKED = "checked";
    static final String EXTRA_RESPONSES = "responses";

    private final int resultCode;
    private final Intent data;

    public DialogResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
        if (data != null) {
            data.setExtrasClassLoader(DialogResult.class.getClassLoader());
        }
    }

    /**
     * True when this result comes from the dialog shown under the given id.
     */
    public boolean isValid(String identifier) {
        return data != null && identifier.equals(data.getStringExtra(AutonomousDialog.EXTRA_IDENTIFIER));
    }

    /**
     * True when this result comes from the dialog with the given id and carries the given result
     * code.
     */
    public boolean isValid(String identifier, int resultCode) {
        return isValid(identifier) && this.resultCode == resultCode;
    }

    public boolean isPositive(String identifier) {
        return isValid(identifier, RESULT_POSITIVE);
    }

    public boolean isNegative(String identifier) {
        return isValid(identifier, RESULT_NEGATIVE);
    }

    public boolean isNeutral(String identifier) {
        return isValid(identifier, RESULT_NEUTRAL);
    }

    public boolean isCancelled(String identifier) {
        return isValid(identifier, RESULT_CANCELLED);
    }

    public boolean isPlainChoice(String identifier) {
        return isValid(identifier, RESULT_PLAIN_CHOICE);
    }

    public boolean isSingleChoice(String identifier) {
        return isValid(identifier, RESULT_SINGLE_CHOICE);
    }

    public boolean isMultiChoices(String identifier) {
        return isValid(identifier, RESULT_MULTI_CHOICES);
    }

    /**
     * The params given to show(); empty when none were given.
     */
    public Bundle getParams() {
        Bundle params = data == null ? null : data.getBundleExtra(AutonomousDialog.EXTRA_PARAMS);
        return params == null ? new Bundle() : params;
    }

    /**
     * What the DialogWrapper put in onBundleResponses; empty when there is no result data.
     */
    public Bundle getResponses() {
        Bundle responses = data == null ? null : data.getBundleExtra(EXTRA_RESPONSES);
        return responses == null ? new Bundle() : responses;
    }

    /**
     * The index of the item last chosen in the dialog's list or, when none was chosen, the button
     * (DialogInterface.BUTTON_*) that closed the dialog.
     */
    public int getWhich() {
        return data == null ? 0 : data.getIntExtra(EXTRA_WHICH, 0);
    }

    /**
     * True when getWhich() is a list item that was left checked.
     */
    public boolean getChecked() {
        return data != null && data.getBooleanExtra(EXTRA_CHECKED, false);
    }

    public Intent getData() {
        return data;
    }
}
