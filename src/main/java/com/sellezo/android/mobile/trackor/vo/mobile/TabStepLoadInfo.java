/*
 * Extends StepLoadInfo with the step's tabs held in a SparseArray, required-field info and a step
 * tab id. Parceling writes the base fields first, then the tab array and the tab id.
 * requiredFieldsInfo is not parceled, so it is null after a round trip.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TabStepLoadInfo extends StepLoadInfo {

    private SparseArray<Tab> tabSparseArray;
    private RequiredFieldsInfo requiredFieldsInfo;
    private Long wfStepTabId;

    public TabStepLoadInfo() {
        // Nothing to do
    }

    private TabStepLoadInfo(Parcel in) {
        super(in);

        // These reads must follow super(in) and keep the write order of writeToParcel: tab array
        // first, then tab id.
        tabSparseArray = in.readSparseArray(Tab.class.getClassLoader());
        wfStepTabId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public SparseArray<Tab> getTabSparseArray() {
        return tabSparseArray;
    }

    public void setTabSparseArray(SparseArray<Tab> tabSparseArray) {
        this.tabSparseArray = tabSparseArray;
    }

    public RequiredFieldsInfo getRequiredFieldsInfo() {
        return requiredFieldsInfo;
    }

    public void setRequiredFieldsInfo(RequiredFieldsInfo requiredFieldsInfo) {
        this.requiredFieldsInfo = requiredFieldsInfo;
    }

    public Long getWfStepTabId() {
        return wfStepTabId;
    }

    public void setWfStepTabId(Long wfStepTabId) {
        this.wfStepTabId = wfStepTabId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeSparseArray(tabSparseArray);
        dest.writeValue(wfStepTabId);
    }

    /**
     * Does nothing when sender is null. Otherwise it copies the base fields and the tab array
     * reference, so both objects share one SparseArray. The receiver's wfStepTabId and
     * requiredFieldsInfo are left unchanged.
     */
    public static void fillIfPresent(@NonNull TabStepLoadInfo receiver, @Nullable TabStepLoadInfo sender) {
        if (sender == null) return;

        StepLoadInfo.fillIfPresent(receiver, sender);

        receiver.setTabSparseArray(sender.getTabSparseArray());
    }

    public static final Parcelable.Creator<TabStepLoadInfo> CREATOR = new Parcelable.Creator<TabStepLoadInfo>() {

        @NonNull
        @Override
        public TabStepLoadInfo createFromParcel(@NonNull Parcel source) {
            return new TabStepLoadInfo(source);
        }

        @NonNull
        @Override
        public TabStepLoadInfo[] newArray(int size) {
            return new TabStepLoadInfo[size];
        }
    };

}
