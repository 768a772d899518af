/*
 * Holds an immutable summary of a step's pending submit tasks: whether a previous-step or
 * next-step change is pending or failed, its type and error message, and whether any custom-field
 * submit is in the error state. Instances are built through create(), which fills a private
 * Builder, or restored from a parcel whose read order matches writeToParcel.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import java.util.List;

public class StepInfo implements Parcelable {
    public static final Creator<StepInfo> CREATOR = new Creator<StepInfo>() {
        @Override
        public StepInfo createFromParcel(Parcel in) {
            return new StepInfo(in);
        }

        @Override
        public StepInfo[] newArray(int size) {
            return new StepInfo[size];
        }
    };

    /**
     * True when any ACTION_SUBMIT_CF task in the source list is in ERROR_TASK_STATE.
     */
    private final boolean containsErroredFields;

    private final boolean stepChangePending;
    private final boolean stepChangeFailed;
    private final StepChangeType stepChangeType;
    private final String stepChangeErrorMessage;

    private StepInfo(Builder builder) {
        this.containsErroredFields = builder.containsErroredFields;

        this.stepChangePending = builder.stepChangePending;
        this.stepChangeFailed = builder.stepChangeFailed;
        this.stepChangeType = builder.stepChangeType;
        this.stepChangeErrorMessage = builder.stepChangeErrorMessage;
    }

    public boolean isContainsErroredFields() {
        return containsErroredFields;
    }

    public boolean isStepChangePending() {
        return stepChangePending;
    }

    public boolean isStepChangeFailed() {
        return stepChangeFailed;
    }

    public StepChangeType getStepChangeType() {
        return stepChangeType;
    }

    public String getStepChangeErrorMessage() {
        return stepChangeErrorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.containsErroredFields ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stepChangePending ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stepChangeFailed ? (byte) 1 : (byte) 0);
        // Stores the enum as its ordinal, or -1 for null, so reordering the StepChangeType
        // constants would change the meaning of values already in a parcel.
        dest.writeInt(this.stepChangeType == null ? -1 : this.stepChangeType.ordinal());
        dest.writeString(this.stepChangeErrorMessage);
    }

    private StepInfo(Parcel in) {
        this.containsErroredFields = in.readByte() != 0;
        this.stepChangePending = in.readByte() != 0;
        this.stepChangeFailed = in.readByte() != 0;
        int tmpStepChangeType = in.readInt();
        // Turns -1 back into null; any other value is used as an index into values().
        this.stepChangeType = tmpStepChangeType == -1 ? null : StepChangeType.values()[tmpStepChangeType];
        this.stepChangeErrorMessage = in.readString();
    }

    public static StepInfo create(List<SubmitPendingTask> pendingTaskList) {
        Builder builder = new Builder();
        // Only the first task in list order whose action is previous or next step is used. When
        // there is none, the step change fields keep the builder defaults of false and null.
        SubmitPendingTask submitPendingTask = Stream.of(pendingTaskList)
                .filter(Predicate.Util.or(
                        pendingTask -> pendingTask.getAction() == SubmitPendingTaskAction.ACTION_PREV_STEP,
                        pendingTask -> pendingTask.getAction() == SubmitPendingTaskAction.ACTION_NEXT_STEP)
                )
                .findFirst()
                .orElse(null);
        if (submitPendingTask != null) {
            StepChangeType stepChangeType = StepChangeType.fromSubmitPendingTaskAction(submitPendingTask.getAction());
            // The failed and pending flags both come from the same task's state, so each reflects
            // that one task only.
            builder.stepChangeFailed(submitPendingTask.getState().isFailed())
                    .stepChangePending(submitPendingTask.getState().isInProgress())
                    .stepChangeType(stepChangeType)
                    .stepChangeErrorMessage(submitPendingTask.getErrorMessage());
        }

        // Works separately from the step-change lookup above; an empty task list yields false.
        builder.containsErroredFields(Stream.of(pendingTaskList)
                .filter(pendingTask -> pendingTask.getAction() == SubmitPendingTaskAction.ACTION_SUBMIT_CF)
                .anyMatch(pendingTask -> pendingTask.getState() == SubmitPendingTaskState.ERROR_TASK_STATE));
        return builder.build();
    }

    /**
     * Starts from false and null defaults; each setter returns the builder so calls can be
     * chained.
     */
    private static final class Builder {
        private boolean containsErroredFields;
        private boolean stepChangePending;
        private boolean stepChangeFailed;
        private StepChangeType stepChangeType;
        private String stepChangeErrorMessage;

        public Builder() {
        }

        public Builder containsErroredFields(boolean val) {
            containsErroredFields = val;
            return this;
        }

        public Builder stepChangePending(boolean val) {
            stepChangePending = val;
            return this;
        }

        public Builder stepChangeFailed(boolean val) {
            stepChangeFailed = val;
            return this;
        }

        public Builder stepChangeType(StepChangeType val) {
            stepChangeType = val;
            return this;
        }

        public Builder stepChangeErrorMessage(String val) {
            stepChangeErrorMessage = val;
            return this;
        }

        public StepInfo build() {
            return new StepInfo(this);
        }
    }
}
