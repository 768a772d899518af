/*
 * Stands in for AutonomousDialog's DialogWrapper (com.mrhabibi.autonomousdialog.wrapper), which no
 * registry here serves. Written from the app's callers: an androidx Fragment that
 * AutonomousDialogActivity hosts (without a view of its own) while it shows the dialog. After the
 * fragment's onCreate the wrapper describes the dialog in onBuildDialog; onDialogShown gets the shown
 * AlertDialog; onBundleResponses fills the responses handed back with the result.
 */
package com.mrhabibi.autonomousdialog.wrapper;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mrhabibi.autonomousdialog.AutonomousDialogActivity;
import com.mrhabibi.autonomousdialog.DialogBuilder;

public abstract class DialogWrapper extends Fragment {
    private Integer resultCode;

    public abstract void onBuildDialog(DialogBuilder builder);

    public void onDialogShown(AlertDialog dialog) {
    }

    public void onBundleResponses(Bundle responses) {
    }

    /**
     * Closes the dialog, which then answers like any dismissal (see setResultCode).
     */
    public void dismiss() {
        ((AutonomousDialogActivity) requireActivity()).dismissDialog();
    }

    /**
     * The result code the dialog closes with when it is dismissed next; 8804 is a positive
     * answer. Without it the dialog closes with the result of the button pressed, or cancelled.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * The code given to setResultCode, or null.
     */
    public Integer getResultCode() {
        return resultCode;
    }
}
