/*
 * A FormCf with two extra local values: an order number, which starts at -1, and a workflow step
 * tab id. from converts a plain FormCf by copying its properties one by one through setters. A
 * FormCf whose class is exactly LocalFormCf is returned as the same object. For parceling, the
 * superclass fields are written first, then orderNum as an int, then wfStepTabId as a long; the
 * Parcel constructor reads them back in that order. equalsTo compares config field ids and ignores
 * the PK when a drill index is present.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Objects;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;

public class LocalFormCf extends FormCf {
    /**
     * Stays -1 until setOrderNum is called; parceling and createFormCfForRef both carry the value
     * over.
     */
    private int orderNum = -1;
    private long wfStepTabId;


    public LocalFormCf() {
    }

    protected LocalFormCf(Parcel in) {
        super(in);
        orderNum = in.readInt();
        wfStepTabId = in.readLong();
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public long getWfStepTabId() {
        return wfStepTabId;
    }

    public void setWfStepTabId(long wfStepTabId) {
        this.wfStepTabId = wfStepTabId;
    }

    @Override
    public LocalFormCf clone() {
        // The cast depends on super.clone() returning an object whose runtime class is
        // LocalFormCf.
        return (LocalFormCf) super.clone();
    }

    @Override
    public LocalFormCf createFormCfForRef() {
        // The two local fields are set explicitly on the result after the superclass builds it.
        LocalFormCf formCf = (LocalFormCf) super.createFormCfForRef();
        formCf.setOrderNum(orderNum);
        formCf.setWfStepTabId(wfStepTabId);

        return formCf;
    }

    /**
     * Check is the config field def equals to this config field, ignoring the PK when a drill index is set
     *
     * @param otherConfigFieldDef the config field def to compare
     * @return result of checking
     */
    public boolean equalsTo(ConfigFieldDef otherConfigFieldDef) {
        ConfigFieldId thisConfigFieldId = getConfigFieldId();
        ConfigFieldId otherConfigFieldId = otherConfigFieldDef.getConfigFieldId();

        // Only this side's drill index is checked. For example, two ids that differ only in PK
        // compare equal when this id has a drill index, and unequal when it has none.
        if (thisConfigFieldId.getDrillIdx() != null) {
            return Objects.equals(
                    thisConfigFieldId.cloneIdWithPk(null),
                    otherConfigFieldId.cloneIdWithPk(null)
            );
        }

        return Objects.equals(thisConfigFieldId, otherConfigFieldId);
    }

    public static LocalFormCf from(FormCf formCf) {
        // This is an exact class match, so an instance of a LocalFormCf subclass is copied into a
        // new plain LocalFormCf.
        if (formCf.getClass() == LocalFormCf.class) {
            return (LocalFormCf) formCf;
        }

        // A new instance keeps the default orderNum of -1 and a wfStepTabId of 0; from does not
        // set either one.
        LocalFormCf localFormCf = new LocalFormCf();
        localFormCf.setCfid(formCf.getCfid());
        localFormCf.setPk(formCf.getPk());
        localFormCf.setFieldDataType(formCf.getFieldDataType());
        localFormCf.setRo(formCf.isRo());
        localFormCf.setLocked(formCf.isLocked());
        localFormCf.setShowSeconds(formCf.isShowSeconds());
        localFormCf.setVal(formCf.getVal());
        localFormCf.setDispVal(formCf.getDispVal());
        localFormCf.setLblNoPrefix(formCf.getLblNoPrefix());
        localFormCf.setObjTtid(formCf.getObjTtid());
        localFormCf.setMaxLen(formCf.getMaxLen());
        localFormCf.setFieldType(formCf.getFieldType());
        localFormCf.setBlobType(formCf.getBlobType());
        localFormCf.setTtid(formCf.getTtid());
        localFormCf.setLinesQty(formCf.getLinesQty());
        localFormCf.setMult(formCf.isMult());
        localFormCf.setRtid(formCf.getRtid());
        localFormCf.setDefVal(formCf.getDefVal());
        localFormCf.setTrackorKey(formCf.isTrackorKey());
        localFormCf.setTrackorClass(formCf.isTrackorClass());
        localFormCf.setAccessible(formCf.isAccessible());
        localFormCf.setMultSelector(formCf.isMultSelector());
        localFormCf.setReqdProps(formCf.getReqdProps());
        localFormCf.setRefFormCf(formCf.getRefFormCf());
        localFormCf.setTabId(formCf.getTabId());
        localFormCf.setTabPk(formCf.getTabPk());
        localFormCf.setDrillIdx(formCf.getDrillIdx());
        localFormCf.setSupportBarcode(formCf.isSupportBarcode());
        localFormCf.setShowExpanded(formCf.isShowExpanded());
        localFormCf.setDescription(formCf.getDescription());
        localFormCf.setFiles(formCf.getFiles());

        return localFormCf;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These writes must match the reads in the Parcel constructor: int first, then long.
        dest.writeInt(orderNum);
        dest.writeLong(wfStepTabId);
    }

    public static final Parcelable.Creator<LocalFormCf> CREATOR = new Parcelable.Creator<LocalFormCf>() {
        public LocalFormCf createFromParcel(Parcel in) {
            return new LocalFormCf(in);
        }

        public LocalFormCf[] newArray(int size) {
            return new LocalFormCf[size];
        }
    };
}
