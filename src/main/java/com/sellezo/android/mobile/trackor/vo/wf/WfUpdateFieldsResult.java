/*
 * Mutable holder pairing a list of form fields with a last update timestamp. Both start null and
 * are stored exactly as passed to the setters.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

import com.sellezo.android.mobile.trackor.vo.cf.FormCf;

import java.util.List;

public class WfUpdateFieldsResult {

    private List<FormCf> formCfs;

    private Long lastUpdateTs;


    public List<FormCf> getFormCfs() {
        return formCfs;
    }

    public void setFormCfs(List<FormCf> formCfs) {
        this.formCfs = formCfs;
    }

    public Long getLastUpdateTs() {
        return lastUpdateTs;
    }

    public void setLastUpdateTs(Long lastUpdateTs) {
        this.lastUpdateTs = lastUpdateTs;
    }
}
