/*
 * Immutable description of one field to update: a string field id, a primary key, a drill index, a
 * tab id and a tab key. The last four are boxed Longs that may be null. Values are fixed at
 * construction and exposed only through getters.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

public class WfUpdateFieldSpec {

    private final String cfid;
    private final Long pk;
    private final Long drillIdx;
    private final Long tabId;
    private final Long tabPk;

    public WfUpdateFieldSpec(String cfid, Long pk, Long drillIdx, Long tabId, Long tabPk) {
        this.cfid = cfid;
        this.pk = pk;
        this.drillIdx = drillIdx;
        this.tabId = tabId;
        this.tabPk = tabPk;
    }

    public String getCfid() {
        return cfid;
    }

    public Long getPk() {
        return pk;
    }

    public Long getDrillIdx() {
        return drillIdx;
    }

    public Long getTabId() {
        return tabId;
    }

    public Long getTabPk() {
        return tabPk;
    }
}
