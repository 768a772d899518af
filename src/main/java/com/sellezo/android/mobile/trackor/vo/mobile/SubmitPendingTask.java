/*
 * Describes one queued submit. It is either a single field value tied to a step tab, or a step
 * change for a workflow, and it carries a state, error details and an optional file action. The
 * two static factories fill the fields each kind needs and set the starting state; the remaining
 * fields are set through setters. The object moves between components as a Parcelable, so the
 * private Parcel constructor must read fields in exactly the order writeToParcel writes them.
 * equals and hashCode rest only on the id, server step id, action, submitted field and workflow
 * id.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.annimon.stream.Objects;
import com.sellezo.android.mobile.trackor.vo.MobileExceptionType;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.cf.FormCfFile;

import java.util.UUID;

@Keep
public class SubmitPendingTask implements Parcelable, Cloneable {

    /**
     * Primitive long, so an id that was never set reads as 0 and is compared and parceled as 0.
     */
    private long submitPendingTaskId;
    private long serverStepId;

    /**
     * Boxed so it can stay null: createForFieldSubmit fills it, while createForChangeStep leaves
     * it unset.
     */
    private Long wfStepTabId;
    private SubmitPendingTaskAction action;

    private LocalFormCf submitCf;
    /**
     * Of the two factories, only createForChangeStep sets this; a field-submit task keeps it null.
     */
    private Long wfId;
    private SubmitPendingTaskState state;

    /**
     * errorTitle, errorMessage and errorCode together make up the ServerError built by
     * getServerError.
     */
    private String errorMessage;

    private String errorTitle;
    private MobileExceptionType errorCode;

    private SubmitPendingTaskFileAction fileAction;
    private FormCfFile file;
    private UUID fileUuid;

    public SubmitPendingTask() {
        // Nothing to do
    }

    /**
     * Mirror of writeToParcel: each read must match the type and position of its write, or every
     * later field is read from the wrong bytes.
     */
    private SubmitPendingTask(Parcel in) {
        submitPendingTaskId = in.readLong();
        serverStepId = in.readLong();
        wfStepTabId = (Long) in.readValue(Long.class.getClassLoader());
        String actionName = in.readString();
        // writeToParcel writes a null enum as an empty string, so that marker maps back to null.
        // Any other text goes through valueOf, which throws IllegalArgumentException if the name
        // is not a constant of the enum.
        action = TextUtils.isEmpty(actionName) ? null : SubmitPendingTaskAction.valueOf(actionName);
        submitCf = in.readParcelable(LocalFormCf.class.getClassLoader());
        wfId = (Long) in.readValue(Long.class.getClassLoader());
        String stateName = in.readString();
        state = TextUtils.isEmpty(stateName) ? null : SubmitPendingTaskState.valueOf(stateName);
        errorMessage = in.readString();
        errorTitle = in.readString();
        String errorCodeName = in.readString();
        errorCode = TextUtils.isEmpty(errorCodeName) ? null : MobileExceptionType.valueOf(errorCodeName);
        String fileActionName = in.readString();
        fileAction = TextUtils.isEmpty(fileActionName) ? null : SubmitPendingTaskFileAction.valueOf(fileActionName);
        file = in.readParcelable(getClass().getClassLoader());
        // UUID is Serializable, so it travels through the Serializable path and is cast back here.
        fileUuid = (UUID) in.readSerializable();
    }

    public long getSubmitPendingTaskId() {
        return submitPendingTaskId;
    }

    public void setSubmitPendingTaskId(long submitPendingTaskId) {
        this.submitPendingTaskId = submitPendingTaskId;
    }

    public long getServerStepId() {
        return serverStepId;
    }

    public void setServerStepId(long serverStepId) {
        this.serverStepId = serverStepId;
    }

    public Long getWfStepTabId() {
        return wfStepTabId;
    }

    public void setWfStepTabId(Long wfStepTabId) {
        this.wfStepTabId = wfStepTabId;
    }

    public SubmitPendingTaskAction getAction() {
        return action;
    }

    public void setAction(SubmitPendingTaskAction action) {
        this.action = action;
    }

    public LocalFormCf getSubmitCf() {
        return submitCf;
    }

    public void setSubmitCf(LocalFormCf submitCf) {
        this.submitCf = submitCf;
    }

    public Long getWfId() {
        return wfId;
    }

    public void setWfId(Long wfId) {
        this.wfId = wfId;
    }

    public SubmitPendingTaskState getState() {
        return state;
    }

    public void setState(SubmitPendingTaskState state) {
        this.state = state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public MobileExceptionType getErrorCode() {
        return errorCode;
    }

    /**
     * Builds a new ServerError on every call from the three error fields, any of which may be
     * null.
     */
    public ServerError getServerError() {
        return new ServerError(errorTitle, errorMessage, errorCode);
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public void setErrorCode(MobileExceptionType code) {
        this.errorCode = code;
    }

    public SubmitPendingTaskFileAction getFileAction() {
        return fileAction;
    }

    public void setFileAction(SubmitPendingTaskFileAction fileAction) {
        this.fileAction = fileAction;
    }

    public FormCfFile getFile() {
        return file;
    }

    public void setFile(FormCfFile file) {
        this.file = file;
    }

    public UUID getFileUuid() {
        return fileUuid;
    }

    public void setFileUuid(UUID fileUuid) {
        this.fileUuid = fileUuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;
        SubmitPendingTask that = (SubmitPendingTask) o;
        // Only five fields count here. State, error fields, wfStepTabId and file data are ignored,
        // so a task whose state has changed still equals its earlier copy, and hashCode gives both
        // the same value.
        return submitPendingTaskId == that.submitPendingTaskId &&
                serverStepId == that.serverStepId &&
                action == that.action &&
                Objects.equals(submitCf, that.submitCf) &&
                Objects.equals(wfId, that.wfId);
    }

    @NonNull
    @Override
    public String toString() {
        // submitCf is shown through five of its getters, each guarded so a null submitCf prints
        // null instead of throwing.
        return "SubmitPendingTask{" +
                "submitPendingTaskId=" + submitPendingTaskId +
                ", serverStepId=" + serverStepId +
                ", wfStepTabId=" + wfStepTabId +
                ", action=" + action +
                ", submitCf.cfid=" + (submitCf == null ? null : submitCf.getCfid()) +
                ", submitCf.pk=" + (submitCf == null ? null : submitCf.getPk()) +
                ", submitCf.dataType=" + (submitCf == null ? null : submitCf.getFieldDataType()) +
                ", submitCf.val=" + (submitCf == null ? null : submitCf.getVal()) +
                ", submitCf.dispVal=" + (submitCf == null ? null : submitCf.getDispVal()) +
                ", wfId=" + wfId +
                ", state=" + state +
                ", errorMessage='" + errorMessage + '\'' +
                ", fileAction='" + fileAction + '\'' +
                ", file='" + file + '\'' +
                ", fileUuid='" + fileUuid + '\'' +
                '}';
    }

    @Override
    public SubmitPendingTask clone() {
        try {
            // Object.clone makes a shallow copy, so submitCf, file and fileUuid are shared with
            // the clone. Because the class implements Cloneable, Object.clone does not throw here.
            return (SubmitPendingTask) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal tasks hash alike.
        return Objects.hash(submitPendingTaskId, serverStepId, action, submitCf, wfId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(submitPendingTaskId);
        dest.writeLong(serverStepId);
        dest.writeValue(wfStepTabId);
        // A null enum is written as an empty string, which the Parcel constructor reads back as
        // null.
        dest.writeString(action == null ? "" : action.name());
        dest.writeParcelable(submitCf, flags);
        dest.writeValue(wfId);
        dest.writeString(state == null ? "" : state.name());
        dest.writeString(errorMessage);
        dest.writeString(errorTitle);
        dest.writeString(errorCode == null ? "" : errorCode.name());
        dest.writeString(fileAction == null ? "" : fileAction.name());
        dest.writeParcelable(file, flags);
        dest.writeSerializable(fileUuid);
    }

    /**
     * Builds a field-submit task, leaving wfId null. The FormCf is converted with
     * LocalFormCf.from. An async tab starts the task in SUSPENDED_TASK_STATE and any other tab in
     * PENDING_TASK_STATE; for example, isTabAsync false gives PENDING_TASK_STATE.
     */
    public static SubmitPendingTask createForFieldSubmit(long serverStepId, long wfStepTabId, FormCf submitted, boolean isTabAsync) {
        SubmitPendingTask pendingFormCf = new SubmitPendingTask();
        pendingFormCf.setAction(SubmitPendingTaskAction.ACTION_SUBMIT_CF);
        pendingFormCf.setServerStepId(serverStepId);
        pendingFormCf.setWfStepTabId(wfStepTabId);
        pendingFormCf.setSubmitCf(LocalFormCf.from(submitted));
        pendingFormCf.setState(isTabAsync ? SubmitPendingTaskState.SUSPENDED_TASK_STATE : SubmitPendingTaskState.PENDING_TASK_STATE);

        return pendingFormCf;
    }

    /**
     * Builds a step-change task that stores the caller's action as given and leaves wfStepTabId
     * and submitCf null. It always starts in PENDING_TASK_STATE.
     */
    public static SubmitPendingTask createForChangeStep(SubmitPendingTaskAction action, long serverStepId, long wfId) {
        SubmitPendingTask pendedStepChange = new SubmitPendingTask();
        pendedStepChange.setAction(action);
        pendedStepChange.setServerStepId(serverStepId);
        pendedStepChange.setWfId(wfId);
        pendedStepChange.setState(SubmitPendingTaskState.PENDING_TASK_STATE);

        return pendedStepChange;
    }

    /**
     * Rebuilds tasks through the private Parcel constructor when they are read back from a Parcel.
     */
    public static final Creator<SubmitPendingTask> CREATOR = new Creator<SubmitPendingTask>() {

        @NonNull
        @Override
        public SubmitPendingTask createFromParcel(@NonNull Parcel source) {
            return new SubmitPendingTask(source);
        }

        @NonNull
        @Override
        public SubmitPendingTask[] newArray(int size) {
            return new SubmitPendingTask[size];
        }
    };
}
