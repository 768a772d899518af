/*
 * Names one field by cfid and an optional drill index; WfStepTabHideField keeps a list of these.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

public class WfStepTabHideFieldSpec {
    private String cfid;
    private Long drillIdx;

    public String getCfid() {
        return cfid;
    }

    public void setCfid(String cfid) {
        this.cfid = cfid;
    }

    public Long getDrillIdx() {
        return drillIdx;
    }

    public void setDrillIdx(Long drillIdx) {
        this.drillIdx = drillIdx;
    }
}
