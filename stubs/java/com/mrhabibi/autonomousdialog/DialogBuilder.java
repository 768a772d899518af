/*
 * Stands in for AutonomousDialog's DialogBuilder (com.mrhabibi.autonomousdialog), which no
 * registry here serves. Written from the app's callers: a DialogWrapper describes its dialog on it
 * in onBuildDialog (title, message, custom view, adapter or single-choice list, the three buttons,
 * listeners that replace a button's closing click or run on dismissal); AutonomousDialogActivity
 * then creates the androidx AlertDialog from it.
 */
package com.mrhabibi.autonomousdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

public class DialogBuilder {
    private String title;
    private String message;
    private View view;
    private ListAdapter adapter;
    private CharSequence[] singleChoiceItems;
    private int singleChoiceCheckedItem = -1;
    private String positiveButton;
    private String negativeButton;
    private String neutralButton;
    OverridingClickListener positiveOverridingListener;
    OverridingClickListener negativeOverridingListener;
    OverridingDismissListener onDismissOverridingListener;

    DialogBuilder() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * The list shows the adapter's rows; a click on a row does not close the dialog, so a list in a
     * choice mode keeps its checked row until a button is pressed.
     */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSingleChoiceItems(CharSequence[] items, int checkedItem) {
        this.singleChoiceItems = items;
        this.singleChoiceCheckedItem = checkedItem;
    }

    public void setPositiveButton(String text) {
        this.positiveButton = text;
    }

    public void setNegativeButton(String text) {
        this.negativeButton = text;
    }

    public void setNeutralButton(String text) {
        this.neutralButton = text;
    }

    /**
     * Runs instead of the positive button's own click, which would close the dialog with a
     * positive result; the listener closes the dialog itself when it is done.
     */
    public void setPositiveOverridingListener(OverridingClickListener listener) {
        this.positiveOverridingListener = listener;
    }

    public void setNegativeOverridingListener(OverridingClickListener listener) {
        this.negativeOverridingListener = listener;
    }

    /**
     * Runs on every dismissal, before the responses are bundled.
     */
    public void setOnDismissOverridingListener(OverridingDismissListener listener) {
        this.onDismissOverridingListener = listener;
    }

    AlertDialog create(Context context, int theme, DialogInterface.OnClickListener buttonListener,
                       DialogInterface.OnClickListener singleChoiceListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme)
                .setTitle(title)
                .setMessage(message)
                .setView(view);
        if (adapter != null) {
            builder.setAdapter(adapter, null);
        }
        if (singleChoiceItems != null) {
            builder.setSingleChoiceItems(singleChoiceItems, singleChoiceCheckedItem, singleChoiceListener);
        }
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, buttonListener);
        }
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, buttonListener);
        }
        if (neutralButton != null) {
            builder.setNeutralButton(neutralButton, buttonListener);
        }
        return builder.create();
    }

    public interface OverridingClickListener {
        void onClick(View button, DialogInterface dialog);
    }

    public interface OverridingDismissListener {
        void onDismiss(DialogInterface dialog);
    }
}
