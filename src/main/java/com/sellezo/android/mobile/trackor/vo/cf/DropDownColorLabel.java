/*
 * Immutable pair of a color value and its label text, both fixed in the constructor.
 */
package com.sellezo.android.mobile.trackor.vo.cf;

public class DropDownColorLabel {
    /**
     * Boxed Integer, so a missing color is null rather than zero.
     */
    private final Integer color;
    private final String colorLabel;

    public DropDownColorLabel(Integer color, String colorLabel) {
        this.color = color;
        this.colorLabel = colorLabel;
    }

    public Integer getColor() {
        return color;
    }

    public String getColorLabel() {
        return colorLabel;
    }
}
