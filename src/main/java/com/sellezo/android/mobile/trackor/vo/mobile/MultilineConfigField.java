/*
 * A ConfigField built through the shared ConfigField.Builder that also stores a line limit, taken
 * as given with no range check.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public class MultilineConfigField extends ConfigField {
    private final int maxLines;

    public MultilineConfigField(ConfigField.Builder builder, int maxLines) {
        super(builder);

        this.maxLines = maxLines;
    }

    public int getMaxLines() {
        return maxLines;
    }
}
