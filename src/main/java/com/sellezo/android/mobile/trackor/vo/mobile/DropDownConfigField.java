/*
 * Adds a nullable Integer color to ConfigField; the color is set at construction and the builder
 * is passed through unchanged.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public class DropDownConfigField extends ConfigField {

    private final Integer color;

    public DropDownConfigField(Builder builder, Integer color) {
        super(builder);
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
