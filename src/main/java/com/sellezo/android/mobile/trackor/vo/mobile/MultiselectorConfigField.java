/*
 * A ConfigField built through ConfigField.Builder that also records a count of selected items,
 * stored as given.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public class MultiselectorConfigField extends ConfigField {
    private final int selectedCount;

    public MultiselectorConfigField(ConfigField.Builder builder, int selectedCount) {
        super(builder);

        this.selectedCount = selectedCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }
}
