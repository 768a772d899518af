/*
 * Manages one ProgressDialog per helper. Showing while a dialog is visible updates its message and
 * cancelability instead of opening a second one. The cancel listener is stored, so it also applies
 * to dialogs created later.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;

import javax.inject.Inject;

@ActivityScope
public class ProgressDialogHelper {
    @NonNull
    private final Activity activity;

    /**
     * Null when nothing has been shown or after dismissProgressDialog.
     */
    private ProgressDialog progressDialog;
    private DialogInterface.OnCancelListener cancelListener;

    @Inject
    ProgressDialogHelper(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * The listener is applied to the current dialog and kept for future ones; null removes it.
     */
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        if (progressDialog != null) {
            progressDialog.setOnCancelListener(cancelListener);
        }
    }

    public void showProgressDialog(@StringRes int messageId, boolean cancelable) {
        String message = activity.getString(messageId);
        showProgressDialog(message, cancelable);
    }

    private void showProgressDialog(String message, boolean cancelable) {
        // A new dialog is created when none exists or the last one is no longer showing, for
        // example after the user cancelled it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(activity, R.style.Theme_NewGui_Dialog_Alert);
            progressDialog.setTitle(activity.getString(R.string.please_wait));
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            // Touching outside the dialog cancels it only when it is cancelable.
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.setOnCancelListener(cancelListener);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
            return;
        }

        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clearing the field makes the next show build a fresh dialog.
            progressDialog = null;
        }
    }
}
