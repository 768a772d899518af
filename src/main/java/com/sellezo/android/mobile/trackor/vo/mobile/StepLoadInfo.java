/*
 * Mutable holder for a loaded step: its id, the Step, and its StepInfo, all of which go into a
 * parcel. A local-availability flag is kept only in memory. fillIfPresent copies the parcelled
 * fields from one instance into another.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

public class StepLoadInfo implements Parcelable {
    public static final Parcelable.Creator<StepLoadInfo> CREATOR = new Parcelable.Creator<StepLoadInfo>() {
        @Override
        public StepLoadInfo createFromParcel(Parcel source) {
            return new StepLoadInfo(source);
        }

        @Override
        public StepLoadInfo[] newArray(int size) {
            return new StepLoadInfo[size];
        }
    };

    // Not stored in parcel
    private boolean stepAvailableLocal;

    /**
     * Boxed, so it may be null; writeValue and readValue carry null through the parcel.
     */
    private Long stepId;

    private Step step;

    private StepInfo stepInfo;

    public StepLoadInfo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; stepAvailableLocal is not read, so it
     * is false after unparcelling.
     */
    StepLoadInfo(Parcel in) {
        stepId = (Long) in.readValue(Long.class.getClassLoader());
        step = in.readParcelable(Step.class.getClassLoader());
        stepInfo = in.readParcelable(StepInfo.class.getClassLoader());
    }

    public Long getStepId() {
        return stepId;
    }

    public void setStepId(Long taskId) {
        this.stepId = taskId;
    }

    public Step getStep() {
        return step;
    }

    public void setStep(Step step) {
        this.step = step;
    }

    public StepInfo getStepInfo() {
        return stepInfo;
    }

    public void setStepInfo(StepInfo stepInfo) {
        this.stepInfo = stepInfo;
    }

    public boolean isStepAvailableLocal() {
        return stepAvailableLocal;
    }

    public void setStepAvailableLocal(boolean stepAvailableLocal) {
        this.stepAvailableLocal = stepAvailableLocal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.stepId);
        dest.writeParcelable(this.step, flags);
        dest.writeParcelable(this.stepInfo, flags);
    }

    /**
     * Copies the id, step and info but not stepAvailableLocal. A null source leaves the target
     * unchanged, and a null target with a non-null source throws.
     */
    public static void fillIfPresent(StepLoadInfo loadInfoNeedFill, StepLoadInfo loadInfoWithData) {
        if (loadInfoWithData == null) {
            return;
        }
        loadInfoNeedFill.setStepId(loadInfoWithData.getStepId());
        loadInfoNeedFill.setStep(loadInfoWithData.getStep());
        loadInfoNeedFill.setStepInfo(loadInfoWithData.getStepInfo());
    }
}
