/*
 * Binds a dialog library DialogResult to one dialog identifier, so callers can ask about the
 * outcome without repeating the identifier. Every method delegates to the wrapped result. The
 * state checks pass the stored identifier, while params, responses, which, checked and data are
 * read from the result directly.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.content.Intent;
import android.os.Bundle;

import com.mrhabibi.autonomousdialog.DialogResult;

public class DialogResultEx {

    private final DialogResult dialogResult;
    private final String identifier;

    public DialogResultEx(DialogResult dialogResult, String identifier) {
        this.dialogResult = dialogResult;
        this.identifier = identifier;
    }

    public boolean isPositive() {
        return dialogResult.isPositive(identifier);
    }

    public boolean isNegative() {
        return dialogResult.isNegative(identifier);
    }

    public boolean isNeutral() {
        return dialogResult.isNeutral(identifier);
    }

    public boolean isPlainChoice() {
        return dialogResult.isPlainChoice(identifier);
    }

    public boolean isSingleChoice() {
        return dialogResult.isSingleChoice(identifier);
    }

    public boolean isMultiChoices() {
        return dialogResult.isMultiChoices(identifier);
    }

    public boolean isCancelled() {
        return dialogResult.isCancelled(identifier);
    }

    public boolean isValid() {
        return dialogResult.isValid(identifier);
    }

    /**
     * Passes the caller's checked value, together with the stored identifier, to the wrapped
     * isValid.
     */
    public boolean isValid(int checked) {
        return dialogResult.isValid(identifier, checked);
    }

    /**
     * This accessor and the four after it take no identifier and return whatever the wrapped
     * result holds.
     */
    public Bundle getParams() {
        return dialogResult.getParams();
    }

    public Bundle getResponses() {
        return dialogResult.getResponses();
    }

    public int getWhich() {
        return dialogResult.getWhich();
    }

    public boolean getChecked() {
        return dialogResult.getChecked();
    }

    public Intent getData() {
        return dialogResult.getData();
    }
}
