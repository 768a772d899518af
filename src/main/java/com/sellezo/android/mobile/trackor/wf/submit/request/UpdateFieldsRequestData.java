package com.sellezo.android.mobile.trackor.wf.submit.request;

import com.sellezo.android.mobile.trackor.vo.wf.WfUpdateFieldSpec;

import java.util.List;

/**
 * The fields whose changed values a request asks back for, and the step's last update timestamp
 * those changes are counted from.
 */
public class UpdateFieldsRequestData {

    private final List<WfUpdateFieldSpec> updateFieldSpecs;
    private final Long lastUpdateTs;

    public UpdateFieldsRequestData(List<WfUpdateFieldSpec> updateFieldSpecs, Long lastUpdateTs) {
        this.updateFieldSpecs = updateFieldSpecs;
        this.lastUpdateTs = lastUpdateTs;
    }

    public List<WfUpdateFieldSpec> getUpdateFieldSpecs() {
        return updateFieldSpecs;
    }

    public Long getLastUpdateTs() {
        return lastUpdateTs;
    }
}
