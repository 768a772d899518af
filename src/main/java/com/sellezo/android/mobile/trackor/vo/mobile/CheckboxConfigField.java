/*
 * ConfigField that adds an immutable checked flag, given beside the shared ConfigField.Builder at
 * construction.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public class CheckboxConfigField extends ConfigField {
    private final boolean checked;

    public CheckboxConfigField(Builder builder, boolean checked) {
        super(builder);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
