/*
 * Extends the basic dialog so that, once it is shown, its message text takes the theme's
 * alertDialogMessageTextAppearance. Its Builder builds this subclass and passes the builder's
 * arguments to it.
 */
package com.sellezo.android.mobile.trackor.gui.dialog;

import android.content.res.TypedArray;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mrhabibi.autonomousdialog.wrapper.BasicDialogWrapper;
import com.sellezo.android.mobile.trackor.R;

import java.util.Objects;

public class BasicDialogWrapperEx extends BasicDialogWrapper {
    @Override
    public void onDialogShown(AlertDialog dialog) {
        super.onDialogShown(dialog);

        TextView tvMessage = Objects.requireNonNull(dialog.getWindow()).findViewById(android.R.id.message);
        // Dialogs without a message view skip the styling; getResourceId returns 0 when the theme
        // lacks the attribute, and the TypedArray is recycled after it is read.
        if (tvMessage != null) {
            TypedArray ta = requireContext().getTheme().obtainStyledAttributes(new int[]{R.attr.alertDialogMessageTextAppearance});
            tvMessage.setTextAppearance(requireContext(), ta.getResourceId(0, 0));
            ta.recycle();
        }
    }


    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends BasicDialogWrapper.Builder {
        @Override
        public BasicDialogWrapperEx build() {
            // Returning this subclass is what gives dialogs made through newBuilder the message
            // styling.
            BasicDialogWrapperEx wrapper = new BasicDialogWrapperEx();
            wrapper.setArguments(this.arguments);
            return wrapper;
        }
    }
}
