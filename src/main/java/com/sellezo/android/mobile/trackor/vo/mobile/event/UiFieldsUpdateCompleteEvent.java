/*
 * Step event carrying updated field positions in an Android SparseArray, which maps int keys to
 * lists of positions; the array is kept by reference, not copied.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.event;

import android.util.SparseArray;

import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldPosition;

import java.util.List;

public class UiFieldsUpdateCompleteEvent extends StepEvent {

    private final SparseArray<List<ConfigFieldPosition>> updatedFields;

    public UiFieldsUpdateCompleteEvent(long serverStepId, SparseArray<List<ConfigFieldPosition>> updatedFields) {
        super(serverStepId);
        this.updatedFields = updatedFields;
    }

    public SparseArray<List<ConfigFieldPosition>> getUpdatedFields() {
        return updatedFields;
    }
}
