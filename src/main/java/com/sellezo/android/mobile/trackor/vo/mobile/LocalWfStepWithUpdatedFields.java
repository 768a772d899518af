/*
 * Immutable pair of a local workflow step and a count of updated fields. The one-argument
 * constructor sets the count to 0.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public class LocalWfStepWithUpdatedFields {
    private final LocalWfStep localWfStep;
    private final int updatedFieldCount;

    public LocalWfStepWithUpdatedFields(LocalWfStep localWfStep) {
        this(localWfStep, 0);
    }

    public LocalWfStepWithUpdatedFields(LocalWfStep localWfStep, int updatedFieldCount) {
        this.localWfStep = localWfStep;
        this.updatedFieldCount = updatedFieldCount;
    }

    public LocalWfStep getLocalWfStep() {
        return localWfStep;
    }

    public int getUpdatedFieldCount() {
        return updatedFieldCount;
    }
}
