/*
 * Immutable holder that pairs a field id with a raw value, a display value, a blob type and a list
 * of submit suspend types. isPresent derives its answer from the value, and isShouldSuspend
 * derives its answer from the list.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.text.TextUtils;

import java.util.List;

/**
 * Use {@link ConfigFieldValueBuilders}.forXXX() to create immutable instances of it
 */
public class ConfigFieldValue implements ConfigFieldDef {

    private final ConfigFieldId configFieldId;
    private final String value;
    private final String displayValue;
    private final String blobType;
    private final List<SubmitPendingTaskSuspendType> taskSuspendTypes;

    ConfigFieldValue(ConfigFieldId configFieldId,
                     String value,
                     String displayValue,
                     String blobType,
                     List<SubmitPendingTaskSuspendType> taskSuspendTypes) {
        this.configFieldId = configFieldId;
        this.value = value;
        this.displayValue = displayValue;
        this.blobType = blobType;
        this.taskSuspendTypes = taskSuspendTypes;
    }

    /**
     * Copies every field but clones the id. The suspend-type list is shared by reference, not
     * copied.
     */
    ConfigFieldValue(ConfigFieldValue configFieldValue) {
        this.configFieldId = configFieldValue.configFieldId.cloneId();
        this.value = configFieldValue.value;
        this.displayValue = configFieldValue.displayValue;
        this.blobType = configFieldValue.blobType;
        this.taskSuspendTypes = configFieldValue.taskSuspendTypes;
    }

    @Override
    public ConfigFieldId getConfigFieldId() {
        return configFieldId;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public String getBlobType() {
        return blobType;
    }

    public List<SubmitPendingTaskSuspendType> getTaskSuspendTypes() {
        return taskSuspendTypes;
    }

    public boolean isPresent() {
        // TextUtils.isEmpty treats null and "" the same way, so both count as absent, while a
        // value of " " counts as present.
        return !TextUtils.isEmpty(value);
    }

    public boolean isShouldSuspend() {
        // Needs a non-null list. Values built through ConfigFieldValueBuilder get an empty list by
        // default, which makes this return false.
        return !taskSuspendTypes.isEmpty();
    }
}
