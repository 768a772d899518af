/*
 * Fluent, package-private builder for ConfigFieldValue. Each with method sets one field and
 * returns the same builder, and build passes the current fields to the constructor. build does not
 * reset the builder, so calling it again produces another value with the same fields.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import java.util.Collections;
import java.util.List;

class ConfigFieldValueBuilder {

    private ConfigFieldId id;
    private String value;
    private String displayValue;
    private String blobType;
    /**
     * Defaults to an empty list, so values built without suspend types answer false to
     * isShouldSuspend instead of failing.
     */
    private List<SubmitPendingTaskSuspendType> taskSuspendTypes = Collections.emptyList();

    public ConfigFieldValueBuilder withIdFromConfigFieldDef(ConfigFieldDef configFieldDef) {
        // Stores the result of cloneId, not the def's own id object.
        this.id = configFieldDef.getConfigFieldId().cloneId();
        return this;
    }

    public ConfigFieldValueBuilder withValue(String value) {
        this.value = value;
        return this;
    }

    public ConfigFieldValueBuilder withDisplayValue(String displayValue) {
        this.displayValue = displayValue;
        return this;
    }

    public ConfigFieldValueBuilder withBlobType(String blobType) {
        this.blobType = blobType;
        return this;
    }

    public ConfigFieldValueBuilder withTaskSuspendTypes(List<SubmitPendingTaskSuspendType> taskSuspendTypes) {
        this.taskSuspendTypes = taskSuspendTypes;
        return this;
    }

    /**
     * If withIdFromConfigFieldDef was never called, the built value has a null id.
     */
    public ConfigFieldValue build() {
        return new ConfigFieldValue(
                id,
                value,
                displayValue,
                blobType,
                taskSuspendTypes
        );
    }
}
