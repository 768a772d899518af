/*
 * Asks to confirm a delete from offline storage and, unless it was built with disableTimer, keeps
 * OK disabled for three seconds while its label counts down. onBuildDialog resets secondsLeft, and
 * onDialogShown captures the positive button and its text and starts a main-thread task that runs
 * once a second. onDestroy disposes that task.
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

public class DeleteWorkflowConfirmDialogWrapper extends BasicDialogWrapperEx {
    private static final int SECONDS_LEFT_FOR_CONFIRM_ENABLE = 3;
    private final boolean disableTimer;
    private int secondsLeft;
    private Disposable timerDisposable;
    private Button positiveButton;
    private CharSequence positiveButtonText;

    public DeleteWorkflowConfirmDialogWrapper(boolean disableTimer) {
        this.disableTimer = disableTimer;
    }

    @Override
    public void onBuildDialog(DialogBuilder builder) {
        secondsLeft = SECONDS_LEFT_FOR_CONFIRM_ENABLE;
        builder.setMessage(getString(R.string.confirm_delete_from_offline));
        builder.setPositiveButton(getString(android.R.string.ok));
        builder.setNegativeButton(getString(android.R.string.cancel));
    }

    @Override
    public void onDialogShown(AlertDialog dialog) {
        super.onDialogShown(dialog);

        // With the timer disabled, OK stays enabled with its plain text and no task is scheduled,
        // so timerDisposable stays null.
        if (disableTimer) {
            return;
        }

        positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);
        positiveButtonText = positiveButton.getText();

        updatePositiveButtonText();
        // Traced: the label starts as "text (3)", the tick after one second shows "(2)", the next
        // "(1)", and on the third secondsLeft reaches 0, so the original text returns, the button
        // is enabled and the task disposes itself.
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
        // Appends the count to the saved original text rather than to the current label, so the
        // counts never pile up.
        positiveButton.setText(positiveButtonText + " (" + secondsLeft + ")");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RxJavaUtils.dispose(timerDisposable);
    }
}
