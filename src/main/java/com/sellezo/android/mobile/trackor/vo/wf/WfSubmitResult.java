/*
 * Outcome of a workflow submit: fields that succeeded, per-field failures, an optional created id,
 * further updated fields and a timestamp.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

import com.sellezo.android.mobile.trackor.vo.cf.FormCf;

import java.util.List;

public class WfSubmitResult {
    private List<FormCf> success;
    private List<WfSubmitCfFail> fails;
    private Long createdTid;
    private List<FormCf> updatedFields;
    private Long lastUpdateTs;

    public List<FormCf> getSuccess() {
        return success;
    }

    public void setSuccess(List<FormCf> success) {
        this.success = success;
    }

    public List<WfSubmitCfFail> getFails() {
        return fails;
    }

    public void setFails(List<WfSubmitCfFail> fails) {
        this.fails = fails;
    }

    public Long getCreatedTid() {
        return createdTid;
    }

    public void setCreatedTid(Long createdTid) {
        this.createdTid = createdTid;
    }

    public List<FormCf> getUpdatedFields() {
        return updatedFields;
    }

    public void setUpdatedFields(List<FormCf> updatedFields) {
        this.updatedFields = updatedFields;
    }

    public Long getLastUpdateTs() {
        return lastUpdateTs;
    }

    public void setLastUpdateTs(Long lastUpdateTs) {
        this.lastUpdateTs = lastUpdateTs;
    }

    /**
     * A null fail list and an empty one both count as no failures.
     */
    public boolean hasFails() {
        return fails != null && !fails.isEmpty();
    }

    /**
     * True only when there are neither successes nor failures. createdTid, updatedFields and
     * lastUpdateTs are ignored, so a result carrying only a created id still reports empty.
     */
    public boolean isEmpty() {
        return (success == null || success.isEmpty()) && !hasFails();
    }
}
