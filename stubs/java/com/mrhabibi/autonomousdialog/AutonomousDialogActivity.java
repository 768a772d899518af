/*
 * Stands in for the host activity of AutonomousDialog (com.mrhabibi.autonomousdialog), which no
 * registry here serves. A see-through activity that hosts the DialogWrapper given to
 * AutonomousDialog.Builder.show() as a fragment, shows the AlertDialog the wrapper describes and,
 * when it is dismissed, finishes with the answer (result code and DialogResult's data) for the
 * activity that opened it. Declared in the manifest with theme AutonomousDialog.Host.
 */
package com.mrhabibi.autonomousdialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mrhabibi.autonomousdialog.wrapper.DialogWrapper;

public class AutonomousDialogActivity extends AppCompatActivity {
    private static final String TAG_CONTENT = "autonomous_dialog_content";

    private String identifier;
    private DialogWrapper content;
    private AlertDialog dialog;
    private int resultCode = DialogResult.RESULT_CANCELLED;
    private Integer which;
    private boolean checked;
    private boolean sendResult = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(AutonomousDialog.EXTRA_THEME, 0);
        // The wrapper's context carries the dialog theme's attributes where the host theme has none.
        if (theme != 0) {
            getTheme().applyStyle(theme, false);
        }
        super.onCreate(savedInstanceState);
        identifier = intent.getStringExtra(AutonomousDialog.EXTRA_IDENTIFIER);

        // After recreation the fragment manager has brought the wrapper back.
        content = (DialogWrapper) getSupportFragmentManager().findFragmentByTag(TAG_CONTENT);
        if (content == null) {
            content = AutonomousDialog.PENDING_CONTENTS.remove(identifier);
            if (content == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction().add(content, TAG_CONTENT).commitNow();
        }
        AutonomousDialog.HOSTS.put(identifier, this);

        DialogBuilder builder = new DialogBuilder();
        content.onBuildDialog(builder);
        dialog = builder.create(this, theme, this::onButtonClick, this::onSingleChoiceClick);
        dialog.setCancelable(intent.getBooleanExtra(AutonomousDialog.EXTRA_CANCELABLE, true));
        dialog.setOnCancelListener(d -> resultCode = DialogResult.RESULT_CANCELLED);
        dialog.setOnDismissListener(d -> onDialogDismissed(builder));
        dialog.show();
        overrideButton(AlertDialog.BUTTON_POSITIVE, builder.positiveOverridingListener);
        overrideButton(AlertDialog.BUTTON_NEGATIVE, builder.negativeOverridingListener);
        content.onDialogShown(dialog);
    }

    private void overrideButton(int whichButton, DialogBuilder.OverridingClickListener listener) {
        View button = dialog.getButton(whichButton);
        if (listener != null && button != null) {
            button.setOnClickListener(v -> listener.onClick(v, dialog));
        }
    }

    private void onButtonClick(DialogInterface d, int whichButton) {
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            resultCode = DialogResult.RESULT_POSITIVE;
        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            resultCode = DialogResult.RESULT_NEGATIVE;
        } else {
            resultCode = DialogResult.RESULT_NEUTRAL;
        }
        if (which == null) {
            which = whichButton;
        }
    }

    private void onSingleChoiceClick(DialogInterface d, int item) {
        which = item;
        checked = true;
    }

    private void onDialogDismissed(DialogBuilder builder) {
        if (!sendResult) {
            return;
        }
        if (builder.onDismissOverridingListener != null) {
            builder.onDismissOverridingListener.onDismiss(dialog);
        }
        Bundle responses = new Bundle();
        content.onBundleResponses(responses);
        Intent data = new Intent()
                .putExtra(AutonomousDialog.EXTRA_IDENTIFIER, identifier)
                .putExtra(AutonomousDialog.EXTRA_PARAMS, getIntent().getBundleExtra(AutonomousDialog.EXTRA_PARAMS))
                .putExtra(DialogResult.EXTRA_RESPONSES, responses)
                .putExtra(DialogResult.EXTRA_WHICH, which == null ? 0 : which)
                .putExtra(DialogResult.EXTRA_CHECKED, checked);
        Integer wrapperResultCode = content.getResultCode();
        setResult(wrapperResultCode != null ? wrapperResultCode : resultCode, data);
        finish();
    }

    /**
     * Closes the dialog; its dismissal sends the result.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    void dismissWithoutResult() {
        sendResult = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closing for a configuration change sends no result: the recreated host shows the dialog
        // again.
        if (dialog != null && dialog.isShowing()) {
            sendResult = false;
            dialog.dismiss();
        }
        if (AutonomousDialog.HOSTS.get(identifier) == this) {
            AutonomousDialog.HOSTS.remove(identifier);
        }
        super.onDestroy();
    }
}
