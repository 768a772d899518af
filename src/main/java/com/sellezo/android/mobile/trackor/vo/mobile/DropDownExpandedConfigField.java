/*
 * Drop-down field that can be expanded to show its list of DropDownValue options; the expanded
 * flag is its only mutable state.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import java.util.List;
import java.util.Objects;

public class DropDownExpandedConfigField extends DropDownConfigField {

    private boolean expanded;
    private final List<DropDownValue> dropDownValues;

    public DropDownExpandedConfigField(Builder builder, Integer color, List<DropDownValue> dropDownValues) {
        super(builder, color);
        // Runs after super(builder), so isValuePresent reflects the builder's data: a field with
        // no value starts expanded, and a field with a value starts collapsed.
        this.expanded = !isValuePresent();
        this.dropDownValues = dropDownValues;
    }

    public List<DropDownValue> getDropDownValues() {
        return dropDownValues;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    /**
     * Does nothing while the field is disabled or has no value, so an empty field stays in its
     * initial expanded state.
     */
    public void toggleExpanded() {
        if (!isDisabled() && isValuePresent()) {
            expanded = !expanded;
        }
    }

    /**
     * Can only set expanded to true, never clear it. It copies the previous field's expansion when
     * that field is expanded, both fields have values, and their display values are equal.
     */
    public void setExpandedBasedOnPreviousField(DropDownExpandedConfigField previousDropDownExpanded) {
        if (previousDropDownExpanded.isExpanded() &&
                previousDropDownExpanded.isValuePresent() &&
                isValuePresent() &&
                Objects.equals(previousDropDownExpanded.getDisplayValue(), getDisplayValue())) {
            this.expanded = true;
        }
    }
}
