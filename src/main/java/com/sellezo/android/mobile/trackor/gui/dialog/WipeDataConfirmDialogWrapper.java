/*
 * Confirms a wipe of data with a title and a message, and always keeps OK disabled for three
 * seconds after the dialog is shown while its label counts down; unlike the delete confirmation it
 * has no option to turn the timer off. secondsLeft is reset in onBuildDialog, and onDialogShown
 * captures the positive button and its text. onDestroy disposes the periodic task if it is still
 * running.
 */
package com.sellezo.android.mobile.trackor.gui.dialog;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.mrhabibi.autonomousdialog.DialogBuilder;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxJavaUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class WipeDataConfirmDialogWrapper extends BasicDialogWrapperEx {
    private static final int SECONDS_LEFT_FOR_CONFIRM_ENABLE = 3;
    private int secondsLeft;
    private Disposable timerDisposable;
    private Button positiveButton;
    private CharSequence positiveButtonText;

    @Override
    public void onBuildDialog(DialogBuilder builder) {
        secondsLeft = SECONDS_LEFT_FOR_CONFIRM_ENABLE;
        builder.setTitle(getString(R.string.login_wipe_data));
        builder.setMessage(getString(R.string.login_wipe_data_message));
        builder.setPositiveButton(getString(android.R.string.ok));
        builder.setNegativeButton(getString(android.R.string.cancel));
    }

    @Override
    public void onDialogShown(AlertDialog dialog) {
        super.onDialogShown(dialog);
        positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);
        positiveButtonText = positiveButton.getText();

        updatePositiveButtonText();
        // The first tick comes one second after showing and then one per second: 3 becomes 2, then
        // 1, then 0, at which point the original text is restored, OK is enabled and the task
        // disposes itself.
        timerDisposable = AndroidSchedulers.mainThread().schedulePeriodicallyDirect(() -> {
            secondsLeft--;
            if (secondsLeft == 0) {
                positiveButton.setText(positiveButtonText);
                positiveButton.setEnabled(true);
                RxJavaUtils.dispose(timerDisposable);
            } else {
                updatePositiveButtonText();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    private void updatePositiveButtonText() {
        // Builds from the saved original text each time, so a label such as "text (2)" never
        // becomes "text (2) (1)".
        positiveButton.setText(positiveButtonText + " (" + secondsLeft + ")");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RxJavaUtils.dispose(timerDisposable);
    }
}
