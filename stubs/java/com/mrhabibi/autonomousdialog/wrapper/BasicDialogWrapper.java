/*
 * Stands in for AutonomousDialog's BasicDialogWrapper (com.mrhabibi.autonomousdialog.wrapper),
 * which no registry here serves. Written from the app's callers: a DialogWrapper for a plain dialog
 * described by its Builder's arguments (title, message, up to three buttons, a single-choice list);
 * the chosen index comes back in the responses under "singleChoiceSelectedOption".
 */
package com.mrhabibi.autonomousdialog.wrapper;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.mrhabibi.autonomousdialog.DialogBuilder;

public class BasicDialogWrapper extends DialogWrapper {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE_TEXT = "positiveText";
    private static final String ARG_NEGATIVE_TEXT = "negativeText";
    private static final String ARG_NEUTRAL_TEXT = "neutralText";
    private static final String ARG_SINGLE_CHOICE_OPTIONS = "singleChoiceOptions";
    private static final String SINGLE_CHOICE_SELECTED_OPTION = "singleChoiceSelectedOption";

    private AlertDialog dialog;

    @Override
    public void onBuildDialog(DialogBuilder builder) {
        Bundle args = requireArguments();
        builder.setTitle(args.getString(ARG_TITLE));
        builder.setMessage(args.getString(ARG_MESSAGE));
        if (args.containsKey(ARG_SINGLE_CHOICE_OPTIONS)) {
            builder.setSingleChoiceItems(args.getCharSequenceArray(ARG_SINGLE_CHOICE_OPTIONS),
                    args.getInt(SINGLE_CHOICE_SELECTED_OPTION, -1));
        }
        builder.setPositiveButton(args.getString(ARG_POSITIVE_TEXT));
        builder.setNegativeButton(args.getString(ARG_NEGATIVE_TEXT));
        builder.setNeutralButton(args.getString(ARG_NEUTRAL_TEXT));
    }

    @Override
    public void onDialogShown(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBundleResponses(Bundle responses) {
        Bundle args = getArguments();
        if (dialog != null && args != null && args.containsKey(ARG_SINGLE_CHOICE_OPTIONS)) {
            responses.putInt(SINGLE_CHOICE_SELECTED_OPTION, dialog.getListView().getCheckedItemPosition());
        }
    }

    public static class Builder {
        protected Bundle arguments = new Bundle();

        public Builder title(String title) {
            arguments.putString(ARG_TITLE, title);
            return this;
        }

        public Builder message(String message) {
            arguments.putString(ARG_MESSAGE, message);
            return this;
        }

        public Builder positiveText(String text) {
            arguments.putString(ARG_POSITIVE_TEXT, text);
            return this;
        }

        public Builder negativeText(String text) {
            arguments.putString(ARG_NEGATIVE_TEXT, text);
            return this;
        }

        public Builder neutralText(String text) {
            arguments.putString(ARG_NEUTRAL_TEXT, text);
            return this;
        }

        public Builder singleChoiceOptions(CharSequence[] options) {
            arguments.putCharSequenceArray(ARG_SINGLE_CHOICE_OPTIONS, options);
            return this;
        }

        public Builder singleChoiceSelectedOption(int index) {
            arguments.putInt(SINGLE_CHOICE_SELECTED_OPTION, index);
            return this;
        }

        public BasicDialogWrapper build() {
            BasicDialogWrapper wrapper = new BasicDialogWrapper();
            wrapper.setArguments(arguments);
            return wrapper;
        }
    }
}
