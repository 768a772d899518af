/*
 * Summarises how many required fields are filled and unfilled, and keeps the labels of the
 * unfilled ones. It can travel through a Parcel. The counts and labels are stored as given and are
 * not checked against each other.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public class RequiredFieldsInfo implements Parcelable {
    /**
     * Shared zero-count instance; its list comes from Collections.emptyList, which rejects
     * modification.
     */
    public static final RequiredFieldsInfo EMPTY = new RequiredFieldsInfo(0, 0,
            Collections.emptyList());

    public static final Creator<RequiredFieldsInfo> CREATOR = new Creator<RequiredFieldsInfo>() {
        @Override
        public RequiredFieldsInfo createFromParcel(Parcel in) {
            return new RequiredFieldsInfo(in);
        }

        @Override
        public RequiredFieldsInfo[] newArray(int size) {
            return new RequiredFieldsInfo[size];
        }
    };

    private final int filledCount;
    private final int unfilledCount;
    private final List<String> unfilledFieldLabels;

    public RequiredFieldsInfo(int filledCount, int unfilledCount, List<String> unfilledFieldLabels) {
        this.filledCount = filledCount;
        this.unfilledCount = unfilledCount;
        this.unfilledFieldLabels = unfilledFieldLabels;
    }

    public int getFilledCount() {
        return filledCount;
    }

    public List<String> getUnfilledFieldLabels() {
        return unfilledFieldLabels;
    }

    /**
     * Tests the unfilled count, not the label list, so the two can disagree when a caller passes
     * values that don't match.
     */
    public boolean hasUnfilled() {
        return unfilledCount != 0;
    }

    public int getUnfilledCount() {
        return unfilledCount;
    }

    public int getTotalCount() {
        // For example, 3 filled and 2 unfilled give 5.
        return filledCount + unfilledCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(filledCount);
        dest.writeInt(unfilledCount);
        dest.writeStringList(unfilledFieldLabels);
    }

    private RequiredFieldsInfo(Parcel in) {
        filledCount = in.readInt();
        unfilledCount = in.readInt();
        // createStringArrayList reads what writeStringList wrote and builds a new ArrayList, or
        // returns null if null was written. An unparcelled copy of EMPTY therefore holds a
        // separate, modifiable list.
        unfilledFieldLabels = in.createStringArrayList();
    }
}
