/*
 * Describes one configuration field as displayed: its id, data type, label, display and original
 * values, and several state flags. Instances are built once from a Builder and are immutable
 * except for hidden and isSelected. Equality and hashing use only the id and data type, so two
 * fields with different labels or values but the same identity compare equal. getViewType
 * delegates to the data type, which links a field to its list layout.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import com.annimon.stream.Objects;

public class ConfigField implements ConfigFieldDef {
    private final ConfigFieldId configFieldId;
    private final ConfigFieldDataType dataType;
    private final String label;
    private final String displayValue;
    private final boolean disabled;
    private final ConfigFieldState state;
    private final boolean required;
    private final boolean valuePresent;
    private final boolean originalValuePresent;
    private final boolean supportBarcode;
    private final String description;

    /**
     * hidden and isSelected are the only mutable fields; they can change after construction
     * without affecting equals or hashCode.
     */
    private boolean hidden;
    private boolean isSelected = false;

    /**
     * Protected so subclasses can read the original value; no public getter exposes it.
     */
    protected final String originalValue;

    public ConfigField(Builder builder) {
        this.configFieldId = builder.configFieldId;
        this.dataType = builder.dataType;
        this.label = builder.label;
        this.displayValue = builder.displayValue;
        this.disabled = builder.disabled;
        this.state = builder.state;
        this.required = builder.required;
        this.originalValue = builder.originalValue;
        this.valuePresent = builder.valuePresent;
        this.originalValuePresent = builder.originalValuePresent;
        this.supportBarcode = builder.supportBarcode;
        this.description = builder.description;
        // hidden is copied from the builder, but isSelected always starts false whatever the
        // builder held.
        this.hidden = builder.hidden;
    }

    @Override
    public ConfigFieldId getConfigFieldId() {
        return configFieldId;
    }

    public ConfigFieldDataType getDataType() {
        return dataType;
    }

    public int getViewType() {
        // Throws NullPointerException if the builder never set a data type.
        return dataType.getViewType();
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public ConfigFieldState getState() {
        return state;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isValuePresent() {
        return valuePresent;
    }

    public boolean isOriginalValuePresent() {
        return originalValuePresent;
    }

    public boolean isSupportBarcode() {
        return supportBarcode;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a CheckboxConfigField never equals a plain ConfigField, even
        // with the same id and data type.
        if (o == null || getClass() != o.getClass()) return false;

        ConfigField configField = (ConfigField) o;
        // dataType is an enum, so reference comparison is sufficient; the comparison ignores
        // label, values, flags and selection.
        return Objects.equals(configFieldId, configField.configFieldId) && dataType == configField.dataType;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping equal objects in the same hash
        // bucket.
        return Objects.hash(configFieldId, dataType);
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Unset builder fields stay null or false, and the ConfigField constructor copies them as they
     * are without validation.
     */
    public static class Builder {
        private ConfigFieldId configFieldId;
        private ConfigFieldDataType dataType;
        private String label;
        private String displayValue;
        private boolean disabled;
        private ConfigFieldState state;
        private boolean required;
        private String originalValue;
        private boolean valuePresent;
        private boolean originalValuePresent;
        private boolean supportBarcode;
        private String description;
        private boolean hidden;

        public Builder setConfigFieldId(ConfigFieldId configFieldId) {
            this.configFieldId = configFieldId;
            return this;
        }

        public Builder setDataType(ConfigFieldDataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setDisplayValue(String displayValue) {
            this.displayValue = displayValue;
            return this;
        }

        public Builder setDisabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public Builder setState(ConfigFieldState state) {
            this.state = state;
            return this;
        }

        public Builder setRequired(boolean required) {
            this.required = required;
            return this;
        }

        public Builder setValuePresent(boolean valuePresent) {
            this.valuePresent = valuePresent;
            return this;
        }

        public Builder setOriginalValuePresent(boolean originalValuePresent) {
            this.originalValuePresent = originalValuePresent;
            return this;
        }

        /**
         * Returns void rather than the builder, as setSupportBarcode and setDescription also do,
         * so these three calls cannot be chained.
         */
        public void setOriginalValue(String originalValue) {
            this.originalValue = originalValue;
        }

        public void setSupportBarcode(boolean supportBarcode) {
            this.supportBarcode = supportBarcode;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Builder setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }
    }
}
