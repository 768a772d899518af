/*
 * Pairs a tab id, a cfid with an optional drill index and a value with a list of
 * WfStepTabHideFieldSpec entries, each of which names another cfid and drill index. WfStep holds
 * these entries in hideFieldsByValue.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

import java.util.Collections;
import java.util.List;

public class WfStepTabHideField {
    /**
     * A primitive long, so it reads 0 when never set, unlike the boxed drillIdx, which stays null.
     */
    private long tabId;
    private String cfid;
    private Long drillIdx;
    private String value;
    /**
     * Starts as the immutable empty list; replace it with setHideFields rather than adding to it.
     */
    private List<WfStepTabHideFieldSpec> hideFields = Collections.emptyList();

    public long getTabId() {
        return tabId;
    }

    public void setTabId(long tabId) {
        this.tabId = tabId;
    }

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<WfStepTabHideFieldSpec> getHideFields() {
        return hideFields;
    }

    public void setHideFields(List<WfStepTabHideFieldSpec> hideFields) {
        this.hideFields = hideFields;
    }
}
