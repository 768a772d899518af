/*
 * Immutable parcelable that identifies a step to navigate to by server step id, workflow id and
 * step type id. The three longs are written and read in the same order, and the step type id can
 * be checked against the config-field step type.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;

public class StepNavigationInfo implements Parcelable {

    public static final Parcelable.Creator<StepNavigationInfo> CREATOR = new Parcelable.Creator<StepNavigationInfo>() {
        @Override
        public StepNavigationInfo createFromParcel(Parcel source) {
            return new StepNavigationInfo(source);
        }

        @Override
        public StepNavigationInfo[] newArray(int size) {
            return new StepNavigationInfo[size];
        }
    };

    private final long serverStepId;
    private final long wfId;
    private final long stepTypeId;

    public StepNavigationInfo(long serverStepId, long wfId, long stepTypeId) {
        this.serverStepId = serverStepId;
        this.wfId = wfId;
        this.stepTypeId = stepTypeId;
    }

    private StepNavigationInfo(Parcel in) {
        this.serverStepId = in.readLong();
        this.wfId = in.readLong();
        this.stepTypeId = in.readLong();
    }

    public long getServerStepId() {
        return serverStepId;
    }

    public long getWfId() {
        return wfId;
    }

    public long getStepTypeId() {
        return stepTypeId;
    }

    /**
     * Resolves the raw type id through WfStepType.getForId and compares the result with
     * CONFIG_FIELD.
     */
    public boolean isConfigFieldStepType() {
        return WfStepType.getForId(stepTypeId) == WfStepType.CONFIG_FIELD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.serverStepId);
        dest.writeLong(this.wfId);
        dest.writeLong(this.stepTypeId);
    }
}
