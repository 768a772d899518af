/*
 * Immutable step event carrying the field definitions updated for one server step; the list is
 * kept by reference as passed, not copied.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.event;

import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;

import java.util.List;

public class FieldsUpdateComplete extends StepEvent {

    private final List<? extends ConfigFieldDef> updatedFields;

    public FieldsUpdateComplete(long serverStepId, List<? extends ConfigFieldDef> updatedFields) {
        super(serverStepId);
        this.updatedFields = updatedFields;
    }

    public List<? extends ConfigFieldDef> getUpdatedFields() {
        return updatedFields;
    }
}
