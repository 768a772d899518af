/*
 * Base for dialogs that edit one ConfigFieldInfo. create instantiates a concrete subclass and
 * stores the field info in its arguments. onCreate reads that info back and seeds value and
 * displayValue either from saved state or from the field itself. When the dialog reports a result,
 * both strings go into the responses bundle under the same keys that the static getters read, so
 * callers recover them from the DialogResultEx.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.dialog;

import android.os.Bundle;

import com.annimon.stream.Optional;
import com.mrhabibi.autonomousdialog.DialogBuilder;
import com.mrhabibi.autonomousdialog.wrapper.DialogWrapper;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.DialogResultEx;

public abstract class ConfigFieldInfoDialogWrapper extends DialogWrapper {
    private static final String EXTRA_INFO = "info";
    private static final String EXTRA_VALUE = "value";
    private static final String EXTRA_DISPLAY_VALUE = "display_value";

    /**
     * Set from the arguments in onCreate, so it is null before that point.
     */
    ConfigFieldInfo configFieldInfo;

    /**
     * The working selection. Subclasses change it before super.onBundleResponses copies it out.
     */
    String value;
    String displayValue;

    public static String getValueExtra(DialogResultEx dialogResultEx) {
        return dialogResultEx.getResponses().getString(EXTRA_VALUE);
    }

    public static String getDisplayValueExtra(DialogResultEx dialogResultEx) {
        return dialogResultEx.getResponses().getString(EXTRA_DISPLAY_VALUE);
    }

    /**
     * wrapperClass needs a public no-argument constructor for newInstance, and any failure is
     * thrown to the caller. The cast to T is unchecked. Callers may add further arguments to the
     * returned dialog's bundle.
     */
    public static <T extends DialogWrapper> T create (
            ConfigFieldInfo configFieldInfo, Class<T> wrapperClass
    ) throws Exception {
        DialogWrapper dialogWrapper = wrapperClass.newInstance();

        Bundle bundle = new Bundle();

        bundle.putParcelable(EXTRA_INFO, configFieldInfo);

        dialogWrapper.setArguments(bundle);
        return (T) dialogWrapper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configFieldInfo = getArguments().getParcelable(EXTRA_INFO);

        // Saved state wins, so a rotated dialog keeps the user's pending choice. A fresh dialog
        // starts from the field's current value and display text.
        Optional.ofNullable(savedInstanceState).ifPresentOrElse(bundle -> {
                value = bundle.getString(EXTRA_VALUE);
                displayValue = bundle.getString(EXTRA_DISPLAY_VALUE);
            }, () -> {
                value = configFieldInfo.getValue();
                displayValue = configFieldInfo.getDisplayValue();
            }
        );
    }

    /**
     * Both keys are always written, even when null, so the static getters return null rather than
     * a stale value.
     */
    @Override
    public void onBundleResponses(Bundle responses) {
        responses.putString(EXTRA_VALUE, value);
        responses.putString(EXTRA_DISPLAY_VALUE, displayValue);
    }

    @Override
    public void onBuildDialog(DialogBuilder builder) {
        builder.setTitle(configFieldInfo.getLabel());

        builder.setPositiveButton(getString(android.R.string.ok));
        builder.setNegativeButton(getString(android.R.string.cancel));
    }

    /**
     * Persists the pending pair under the same keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_VALUE, value);
        outState.putString(EXTRA_DISPLAY_VALUE, displayValue);
    }
}
