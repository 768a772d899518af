package com.sellezo.android.mobile.trackor.vo.mobile;

/**
 * One option of a drop-down field as the app keeps it; the boxed color may be null.
 */
public class DropDownValue {
    private final String value;
    private final String displayText;
    private final Integer color;

    public DropDownValue(String value, String displayText, Integer color) {
        this.value = value;
        this.displayText = displayText;
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayText() {
        return displayText;
    }

    public Integer getColor() {
        return color;
    }

    /**
     * List adapters show an option through toString, so it returns the display text.
     */
    @Override
    public String toString() {
        return displayText;
    }
}
