/*
 * Keeps a checked flag and exposes it through Checkable, so a list in choice mode can drive it.
 * While checked it adds state_checked to its drawable state, and after each real change it calls
 * an optional listener.
 */
package com.sellezo.android.mobile.trackor.gui.wf.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Row layout that a ListView in a choice mode can check. The checked state is added to the
 * drawable state and reported to the listener on every change.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again does nothing: there is no drawable refresh and no listener
        // call, so toggle() is the only way to flip the state without knowing it.
        if (this.checked != checked) {
            this.checked = checked;
            // Makes Android call onCreateDrawableState again, so state-list backgrounds switch to
            // or from their checked look.
            refreshDrawableState();

            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so mergeDrawableStates has room for state_checked; without that
        // slot the merge would run past the end of the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * Only one listener is held; passing null removes it, and setChecked skips the callback in
     * that case.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {

        void onCheckedChanged(boolean checked);

    }
}
