/*
 * Builds a dialog that lets the user edit one config field's value as plain text, on top of the
 * inherited info dialog. onBuildDialog inflates a themed layout whose EditText starts with the
 * inherited value. A text watcher writes every edit back into that value, and an optional max
 * length from configFieldInfo caps the input. When the dialog is shown, the keyboard opens on the
 * field, so createView must have run first to set etVal.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.annimon.stream.Optional;
import com.mrhabibi.autonomousdialog.DialogBuilder;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.ViewUtils;

import dagger.android.support.AndroidSupportInjection;

public class EditTextConfigFieldDialogWrapper extends ConfigFieldInfoDialogWrapper {

    private EditText etVal;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onDialogShown(AlertDialog dialog) {
        super.onDialogShown(dialog);
        ViewUtils.showKeyboard(etVal);
    }

    @Override
    public void onBuildDialog(DialogBuilder builder) {
        super.onBuildDialog(builder);

        builder.setView(createView());
    }

    private View createView() {
        Context ctx = new ContextThemeWrapper(getActivity(), R.style.Theme_NewGui);
        View view = View.inflate(ctx, R.layout.dialog_cf_edit_text, null);

        etVal = view.findViewById(R.id.etVal);
        etVal.setText(value);
        etVal.setInputType(getInputType());
        // Puts the cursor after the existing text; for example, "abc" gets a selection at 3, so
        // typing appends.
        etVal.setSelection(etVal.getText().length());
        etVal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the inherited value in step with each keystroke, so the base dialog sees
                // the latest text without reading the view.
                value = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Adds a length filter only when the field defines a max length, and it replaces any
        // filters already on the EditText.
        Optional.ofNullable(configFieldInfo.getMaxLength())
                .ifPresent(maxLength -> etVal.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(maxLength)}));
        etVal.requestFocus();

        return view;
    }

    /**
     * A package-private hook that subclasses can override to request another keyboard type; the
     * default is plain text.
     */
    int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
