/*
 * Holds a FormCf, an add error message, delete error messages keyed by blob data id, further
 * updated FormCfs and a last-update timestamp. The two helper methods read the delete-error map so
 * that callers need not null-check it.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

import com.sellezo.android.mobile.trackor.vo.cf.FormCf;

import java.util.List;
import java.util.Map;

public class WfMultiElectronicFileSubmitResult {

    private FormCf formCf;
    private Map<Long, String> deleteErrMessageByBlobDataId;
    private String addErrorMessage;
    private List<FormCf> updatedFormCfs;
    private Long lastUpdateTs;

    public FormCf getFormCf() {
        return formCf;
    }

    public void setFormCf(FormCf formCf) {
        this.formCf = formCf;
    }

    public Map<Long, String> getDeleteErrMessageByBlobDataId() {
        return deleteErrMessageByBlobDataId;
    }

    public void setDeleteErrMessageByBlobDataId(Map<Long, String> deleteErrMessageByBlobDataId) {
        this.deleteErrMessageByBlobDataId = deleteErrMessageByBlobDataId;
    }

    public String getAddErrorMessage() {
        return addErrorMessage;
    }

    public void setAddErrorMessage(String addErrorMessage) {
        this.addErrorMessage = addErrorMessage;
    }

    public List<FormCf> getUpdatedFormCfs() {
        return updatedFormCfs;
    }

    public void setUpdatedFormCfs(List<FormCf> updatedFormCfs) {
        this.updatedFormCfs = updatedFormCfs;
    }

    public Long getLastUpdateTs() {
        return lastUpdateTs;
    }

    public void setLastUpdateTs(Long lastUpdateTs) {
        this.lastUpdateTs = lastUpdateTs;
    }

    /**
     * Returns null when the map is absent, when the id has no entry, or when the entry holds null;
     * use containsDeleteErrorMessage to tell these cases apart.
     */
    public String getDeleteErrorMessage(Long blobDataId) {
        return deleteErrMessageByBlobDataId != null ? deleteErrMessageByBlobDataId.get(blobDataId) : null;
    }

    /**
     * True only when the map exists and has the key, even if the stored message is null.
     */
    public boolean containsDeleteErrorMessage(Long blobDataId) {
        return deleteErrMessageByBlobDataId != null && deleteErrMessageByBlobDataId.containsKey(blobDataId);
    }
}
