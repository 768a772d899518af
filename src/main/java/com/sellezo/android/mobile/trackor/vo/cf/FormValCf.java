/*
 * Mutable holder for one field value, its cfid, and the keys that place it: pk or a string
 * pkParam, tab, tab pk, ttid and drill index, plus two flags.
 */
package com.sellezo.android.mobile.trackor.vo.cf;

/**
 * Has no constructor or validation, so any field can be left unset.
 */
public class FormValCf {
    private String cfid;
    /**
     * Every numeric field is a boxed Long, so an unset value reads as null rather than zero;
     * callers must null-check before unboxing.
     */
    private Long pk;
    private String pkParam;
    private String val;
    private Long fieldType;
    private Long tabId;
    private Long tabPk;
    private Long ttid;
    private Long drillIdx;
    /**
     * The two primitive flags default to false when their setters are never called.
     */
    private boolean trackorKey;
    private boolean trackorClass;

    public String getCfid() {
        return cfid;
    }

    public void setCfid(String cfid) {
        this.cfid = cfid;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getPkParam() {
        return pkParam;
    }

    public void setPkParam(String pkParam) {
        this.pkParam = pkParam;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public Long getFieldType() {
        return fieldType;
    }

    public void setFieldType(Long fieldType) {
        this.fieldType = fieldType;
    }

    public Long getTabId() {
        return tabId;
    }

    public void setTabId(Long tabId) {
        this.tabId = tabId;
    }

    public Long getTabPk() {
        return tabPk;
    }

    public void setTabPk(Long tabPk) {
        this.tabPk = tabPk;
    }

    public Long getTtid() {
        return ttid;
    }

    public void setTtid(Long ttid) {
        this.ttid = ttid;
    }

    public Long getDrillIdx() {
        return drillIdx;
    }

    public void setDrillIdx(Long drillIdx) {
        this.drillIdx = drillIdx;
    }

    public boolean isTrackorKey() {
        return trackorKey;
    }

    public void setTrackorKey(boolean trackorKey) {
        this.trackorKey = trackorKey;
    }

    public boolean isTrackorClass() {
        return trackorClass;
    }

    public void setTrackorClass(boolean trackorClass) {
        this.trackorClass = trackorClass;
    }
}
