/*
 * Two-button toggle that highlights the chosen side and reports the choice to a listener, with a
 * tag flag that can suppress one report. Button text comes from the first two styled attributes or
 * from the setters. setActiveButtonPosition serves both the click handlers and calls from code. It
 * notifies the listener before it changes the highlighting.
 */
package com.sellezo.android.mobile.trackor.gui.wf.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sellezo.android.mobile.trackor.R;

public class SwitchButton extends LinearLayout {

    private final Button btnLeft;
    private final Button btnRight;
    /**
     * Starts as LEFT, but no highlight is applied at construction. Backgrounds therefore stay as
     * the inflated layout defines them until the position first changes, and
     * setActiveButtonPosition(LEFT) on a fresh view changes nothing.
     */
    private ButtonPosition buttonPosition = ButtonPosition.LEFT;
    private OnPositionChangeListener onPositionChangeListener;

    public void setLeftText(String text) {
        btnLeft.setText(text);
    }

    public void setRightText(String text) {
        btnRight.setText(text);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.switch_button, this);

        btnLeft = findViewById(R.id.btnLeft);
        btnRight = findViewById(R.id.btnRight);

        // Indexes 0 and 1 are the first two attributes of the SwitchButton styleable; an unset
        // attribute gives null and leaves the layout's text in place.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        String leftText = attributes.getString(0);
        if (leftText != null) {
            btnLeft.setText(leftText);
        }

        String rightText = attributes.getString(1);
        if (rightText != null) {
            btnRight.setText(rightText);
        }

        // A TypedArray must be recycled after it has been read.
        attributes.recycle();

        btnLeft.setOnClickListener(view -> setActiveButtonPosition(ButtonPosition.LEFT));
        btnRight.setOnClickListener(view -> setActiveButtonPosition(ButtonPosition.RIGHT));
    }

    public void setActiveButtonPosition(ButtonPosition position) {
        // The listener hears every call, including taps on the side that is already active and
        // calls from code. A set ignore flag swallows one such call and is then cleared.
        if (onPositionChangeListener != null) {
            Boolean tag = (Boolean) getTag(R.id.ignorable_switch_button_tag_key);
            if (tag != null && tag) {
                setTag(R.id.ignorable_switch_button_tag_key, false);
            } else {
                onPositionChangeListener.onPositionChanged(position);
            }
        }

        // Backgrounds change only on an actual switch; for example, going from LEFT to RIGHT gives
        // the left button the bordered background and the right button the theme color.
        if (this.buttonPosition != position) {
            if (position == ButtonPosition.LEFT) {
                changeActiveButton(btnRight, btnLeft);
            } else {
                changeActiveButton(btnLeft, btnRight);
            }

            this.buttonPosition = position;
        }
    }

    private void changeActiveButton(Button notActiveButton, Button activeButton) {
        notActiveButton.setBackgroundResource(R.drawable.bg_bordered);
        activeButton.setBackgroundResource(R.color.theme_new_gui);
    }

    public void setPositionChangeListener(OnPositionChangeListener onPositionChangeListener) {
        this.onPositionChangeListener = onPositionChangeListener;
    }

    /**
     * Set this to true before calling setActiveButtonPosition from code so the listener is not
     * told. The flag is used up only by a call made while a listener is set.
     */
    public static void setIgnoreClosestEvent(SwitchButton switchButton, boolean value) {
        switchButton.setTag(R.id.ignorable_switch_button_tag_key, value);
    }

    public enum ButtonPosition {
        LEFT, RIGHT
    }

    public interface OnPositionChangeListener {

        void onPositionChanged(ButtonPosition newPosition);

    }
}
