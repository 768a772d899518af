package com.sellezo.android.mobile.trackor.vo;

/**
 * One option of a drop-down as the server sends it. The color is an "RRGGBB" hex string without
 * '#' and may be null.
 */
public class DropDown {

    private String value;
    private String displayText;
    private String color;

    public String getValue() {
        return value;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getColor() {
        return color;
    }
}
