/*
 * A number config-field dialog whose editor accepts signed decimal numbers through the number
 * class's signed and decimal flags.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.dialog;

import android.text.InputType;

public class EditNumberConfigFieldDialogWrapper extends EditTextConfigFieldDialogWrapper {

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }
}
