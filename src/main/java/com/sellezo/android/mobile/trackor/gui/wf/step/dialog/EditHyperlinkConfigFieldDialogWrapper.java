/*
 * A text config-field dialog whose editor uses the text input class with the URI variation.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.dialog;

import android.text.InputType;

public class EditHyperlinkConfigFieldDialogWrapper extends EditTextConfigFieldDialogWrapper {

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
    }
}
