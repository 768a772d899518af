/*
 * Holds one configured form field: its value, display text, flags, required state and attached
 * files. It is read from JSON through Moshi, where the @Json names map keys, and passed between
 * Android components as a Parcelable. Callers read it through getters and derive other objects
 * from it: createFormValCf builds a value object, createFormCfForRef builds a LocalFormCf for the
 * referenced field, and getHtmlCtrlName builds a control name. equals and hashCode use
 * getConfigFieldId plus the data type, so two instances holding different values can still be
 * equal. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.sellezo.android.mobile.trackor.vo.cf;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import com.annimon.stream.Objects;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldIdImpl;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class FormCf implements Cloneable, Parcelable, ConfigFieldDef {
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<FormCf> CREATOR = new Parcelable.Creator<FormCf>() {
        @Override
        public FormCf createFromParcel(Parcel source) {
            return new FormCf(source);
        }

        @Override
        public FormCf[] newArray(int size) {
            return new FormCf[size];
        }
    };

    /**
     * Appended to the label by getDispLbl when the field is required, either on its own or by its
     * tab.
     */
    private static final String REQUIRED_CF_POSTFIX = " *";
    /**
     * Fixed parts of the name built by getHtmlCtrlName, which uses these values rather than the
     * instance's drillIdx.
     */
    private static final Long DEFAULT_LN = 1L;
    private static final Long DEFAULT_DRILL_IDX = 0L;
    private String cfid;
    private Long pk;
    /**
     * Moshi maps the JSON key "type" to this field; isRelational and isValueChanged resolve it
     * through FieldDataType.getForId.
     */
    @Json(name = "type")
    private Long fieldDataType;
    private boolean ro;
    private boolean locked;
    private boolean showSeconds;
    private String val;
    private String dispVal;
    private String lblNoPrefix;
    private Long objTtid;
    private Long maxLen;
    private Long fieldType;
    private String blobType;
    private Long ttid;
    private Integer linesQty;
    private boolean mult;
    private Long rtid;
    private String defVal;
    private boolean trackorKey;
    private boolean trackorClass;
    /**
     * Holds both required flags. It stays null until a setter runs or JSON or a Parcel supplies
     * it, and while it is null isReqd and isReqdByTab return false.
     */
    private RequiredProp reqdProps;
    private boolean accessible;
    private boolean multSelector;
    private RefFormCf refFormCf;
    private Long tabId;
    /**
     * Kept as a fallback: getTabId returns it when tabId is null.
     */
    @Deprecated
    private Long cgid;
    private Long tabPk;
    private Long drillIdx;
    private boolean supportBarcode;
    private boolean showExpanded;
    /**
     * Moshi maps the JSON key "title" to this field.
     */
    @Json(name = "title")
    private String description;
    /**
     * Starts empty in both constructors, but setFiles can replace it with any list, including
     * null.
     */
    private List<FormCfFile> files;

    public FormCf() {
        this.files = new ArrayList<>();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every later read. Booleans travel as one byte each, with
     * nonzero meaning true, and nullable numbers go through readValue so that null survives the
     * round trip.
     */
    protected FormCf(Parcel in) {
        this.cfid = in.readString();
        this.pk = (Long) in.readValue(Long.class.getClassLoader());
        this.fieldDataType = (Long) in.readValue(Long.class.getClassLoader());
        this.ro = in.readByte() != 0;
        this.locked = in.readByte() != 0;
        this.showSeconds = in.readByte() != 0;
        this.val = in.readString();
        this.dispVal = in.readString();
        this.lblNoPrefix = in.readString();
        this.objTtid = (Long) in.readValue(Long.class.getClassLoader());
        this.maxLen = (Long) in.readValue(Long.class.getClassLoader());
        this.fieldType = (Long) in.readValue(Long.class.getClassLoader());
        this.blobType = in.readString();
        this.ttid = (Long) in.readValue(Long.class.getClassLoader());
        this.linesQty = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mult = in.readByte() != 0;
        this.rtid = (Long) in.readValue(Long.class.getClassLoader());
        this.defVal = in.readString();
        this.trackorKey = in.readByte() != 0;
        this.trackorClass = in.readByte() != 0;
        this.reqdProps = in.readParcelable(RequiredProp.class.getClassLoader());
        this.accessible = in.readByte() != 0;
        this.multSelector = in.readByte() != 0;
        this.refFormCf = in.readParcelable(RefFormCf.class.getClassLoader());
        this.tabId = (Long) in.readValue(Long.class.getClassLoader());
        this.cgid = (Long) in.readValue(Long.class.getClassLoader());
        this.tabPk = (Long) in.readValue(Long.class.getClassLoader());
        this.drillIdx = (Long) in.readValue(Long.class.getClassLoader());
        this.supportBarcode = in.readByte() != 0;
        this.showExpanded = in.readByte() != 0;
        this.description = in.readString();
        // readTypedList fills an existing list, so the list is created first.
        this.files = new ArrayList<>();
        in.readTypedList(files, FormCfFile.CREATOR);
    }

    public Long getTabPk() {
        return tabPk;
    }

    public void setTabPk(Long tabPk) {
        this.tabPk = tabPk;
    }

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

    public Long getFieldDataType() {
        return fieldDataType;
    }

    public void setFieldDataType(Long fieldDataType) {
        this.fieldDataType = fieldDataType;
    }

    public boolean isRo() {
        return ro;
    }

    public void setRo(boolean ro) {
        this.ro = ro;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * False when no RequiredProp has been set.
     */
    public boolean isReqd() {
        return reqdProps != null && reqdProps.isReqd();
    }

    public void setReqd(boolean reqd) {
        // Creates the holder lazily, so setting one flag leaves the other false.
        if (reqdProps == null) {
            reqdProps = new RequiredProp();
        }

        reqdProps.setReqd(reqd);
    }

    public boolean isReqdByTab() {
        return reqdProps != null && reqdProps.isReqdByTab();
    }

    public void setReqdByTab(boolean reqdByTab) {
        if (reqdProps == null) {
            reqdProps = new RequiredProp();
        }

        reqdProps.setReqdByTab(reqdByTab);
    }

    public boolean isShowSeconds() {
        return showSeconds;
    }

    public void setShowSeconds(boolean showSeconds) {
        this.showSeconds = showSeconds;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getDispVal() {
        return dispVal;
    }

    public void setDispVal(String dispVal) {
        // Null or empty input is stored as "", so after this setter getDispVal returns "" rather
        // than null; any other input is decoded, e.g. "A &amp; B" becomes "A & B".
        this.dispVal = TextUtils.isEmpty(dispVal) ? "" : Html.fromHtml(dispVal).toString(); // to convert html special characters to normal view
    }

    public String getLblNoPrefix() {
        return lblNoPrefix;
    }

    /**
     * Builds the label shown to the user. With label "Name" and either required flag set, the
     * result is "Name *". HTML entities are then decoded as in setDispVal. A null label with
     * neither flag set returns null.
     */
    public String getDispLbl() {
        String str;
        if (isReqd() || isReqdByTab()) {
            str = lblNoPrefix + REQUIRED_CF_POSTFIX;
        } else {
            str = lblNoPrefix;
        }
        return str != null ? Html.fromHtml(str).toString() : str;
    }

    public void setLblNoPrefix(String lblNoPrefix) {
        this.lblNoPrefix = lblNoPrefix;
    }

    public Long getObjTtid() {
        return objTtid;
    }

    public void setObjTtid(Long objTtid) {
        this.objTtid = objTtid;
    }

    public Long getMaxLen() {
        return maxLen;
    }

    public void setMaxLen(Long maxLen) {
        this.maxLen = maxLen;
    }

    public Long getFieldType() {
        return fieldType;
    }

    public void setFieldType(Long fieldType) {
        this.fieldType = fieldType;
    }

    public String getBlobType() {
        return blobType;
    }

    public void setBlobType(String blobType) {
        this.blobType = blobType;
    }

    public Long getTtid() {
        return ttid;
    }

    public void setTtid(Long ttid) {
        this.ttid = ttid;
    }

    public Integer getLinesQty() {
        return linesQty;
    }

    public void setLinesQty(Integer linesQty) {
        this.linesQty = linesQty;
    }

    public boolean isMult() {
        return mult;
    }

    public void setMult(boolean mult) {
        this.mult = mult;
    }

    public Long getRtid() {
        return rtid;
    }

    public void setRtid(Long rtid) {
        this.rtid = rtid;
    }

    public String getDefVal() {
        return defVal;
    }

    public void setDefVal(String defVal) {
        this.defVal = defVal;
    }

    public boolean isMultSelector() {
        return multSelector;
    }

    public void setMultSelector(boolean multSelector) {
        this.multSelector = multSelector;
    }

    /**
     * Copies the identity and the current value into a new FormValCf. The tab id comes from
     * getTabId, so a null tabId falls back to cgid here.
     */
    public FormValCf createFormValCf() {
        FormValCf formValCf = new FormValCf();
        formValCf.setCfid(getCfid());
        formValCf.setFieldType(getFieldType());
        formValCf.setPk(getPk());
        formValCf.setDrillIdx(drillIdx);
        formValCf.setTrackorKey(trackorKey);
        formValCf.setTrackorClass(trackorClass);
        // pkParam is set only when rtid exists, as its decimal text (rtid 42 gives "42");
        // otherwise it keeps the FormValCf default.
        if (getRtid() != null) {
            formValCf.setPkParam(getRtid().toString());
        }
        formValCf.setVal(getVal());
        formValCf.setTtid(getTtid());
        formValCf.setTabId(getTabId());
        formValCf.setTabPk(getTabPk());
        return formValCf;
    }

    /**
     * Builds the name from cfid, the two fixed constants and pk when present: cfid "12" with pk 5
     * gives "fe12_1_0_5", and with pk null gives "fe12_1_0". A null cfid throws instead of
     * producing a name.
     */
    public String getHtmlCtrlName() {
        if (cfid == null) {
            throw new RuntimeException("Internal error: [cfid] is required param");
        }

        String id = "fe" + cfid + "_" + DEFAULT_LN + "_" + DEFAULT_DRILL_IDX;

        if (pk != null) {
            id += "_" + pk;
        }

        return id;
    }

    /**
     * True only when all three conditions hold: the data type resolves to TRACKOR_SELECTOR,
     * trackorKey is set and rtid is non-null.
     */
    public boolean isRelational() {
        return FieldDataType.getForId(fieldDataType) == FieldDataType.TRACKOR_SELECTOR &&
                trackorKey && rtid != null;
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

    public boolean isAccessible() {
        return accessible;
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
    }

    /**
     * super.clone copies fields by reference, so the clone shares the files list, reqdProps and
     * refFormCf with the original. Once reqdProps exists, changing a required flag or the file
     * list on one object shows on the other.
     */
    @Override
    public FormCf clone() {
        try {
            FormCf clone = (FormCf) super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable; it is wrapped as unchecked so
            // callers need no try block.
            throw new UnsupportedOperationException(e);
        }
    }

    public RequiredProp getReqdProps() {
        return reqdProps;
    }

    public void setReqdProps(RequiredProp reqdProps) {
        this.reqdProps = reqdProps;
    }

    public RefFormCf getRefFormCf() {
        return refFormCf;
    }

    public void setRefFormCf(RefFormCf refFormCf) {
        this.refFormCf = refFormCf;
    }

    /**
     * Falls back to the deprecated cgid when tabId is null. getConfigFieldId reads the raw tabId
     * field instead, so equality and hashing do not see this fallback.
     */
    public Long getTabId() {
        return tabId == null ? getCgid() : tabId;
    }

    public void setTabId(Long tabId) {
        this.tabId = tabId;
    }

    @Deprecated
    public Long getCgid() {
        return cgid;
    }

    @Deprecated
    public void setCgid(Long cgid) {
        this.cgid = cgid;
    }

    public Long getDrillIdx() {
        return drillIdx;
    }

    public void setDrillIdx(Long drillIdx) {
        this.drillIdx = drillIdx;
    }

    public boolean isSupportBarcode() {
        return supportBarcode;
    }

    public void setSupportBarcode(boolean supportBarcode) {
        this.supportBarcode = supportBarcode;
    }

    public boolean isShowExpanded() {
        return showExpanded;
    }

    public void setShowExpanded(boolean showExpanded) {
        this.showExpanded = showExpanded;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<FormCfFile> getFiles() {
        return files;
    }

    public void setFiles(List<FormCfFile> files) {
        this.files = files;
    }

    /**
     * Returns false for any class other than exactly FormCf or LocalFormCf. Equality ignores val,
     * dispVal and the flags. It compares the ConfigFieldId built from cfid, pk, tabId, tabPk and
     * drillIdx, plus fieldDataType.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(FormCf.class == o.getClass() || LocalFormCf.class == o.getClass())) {
            return false;
        }

        FormCf formCf = (FormCf) o;
        return Objects.equals(getConfigFieldId(), formCf.getConfigFieldId())
                && Objects.equals(fieldDataType, formCf.fieldDataType);
    }

    /**
     * Uses the same two inputs as equals, so equal instances hash alike. Changing any of the id
     * fields or fieldDataType while the object is a key in a HashSet or HashMap makes it
     * unreachable there.
     */
    public int hashCode() {
        return Objects.hash(getConfigFieldId(), fieldDataType);
    }

    public String toString() {
        return getClass().getSimpleName() + "{" +
                "id=" + getConfigFieldId() +
                ", fieldDataType=" + fieldDataType +
                ", val='" + val + '\'' +
                ", dispVal='" + dispVal + '\'' +
                ", ttid=" + ttid +
                ", accessible=" + accessible +
                '}';
    }

    /**
     * Builds a LocalFormCf describing the referenced field. Its cfid, value, display value, blob
     * type, pk and data type come from refFormCf. Its tab, label, access, lock, required and
     * seconds flags come from this field. refFormCf must be non-null, or the first read throws
     * NullPointerException.
     */
    public LocalFormCf createFormCfForRef() {
        LocalFormCf localFormCf = new LocalFormCf();
        localFormCf.setCfid(String.valueOf(refFormCf.getCfid()));
        localFormCf.setTabId(getTabId());
        localFormCf.setTabPk(tabPk);
        localFormCf.setVal(refFormCf.getVal());
        localFormCf.setDispVal(refFormCf.getDispVal());
        localFormCf.setLblNoPrefix(lblNoPrefix);
        localFormCf.setBlobType(refFormCf.getBlobType());
        localFormCf.setPk(refFormCf.getPk());
        localFormCf.setFieldDataType(refFormCf.getType());
        localFormCf.setAccessible(accessible);
        localFormCf.setRo(ro);
        localFormCf.setLocked(locked);
        localFormCf.setReqd(isReqd());
        localFormCf.setReqdByTab(isReqdByTab());
        localFormCf.setShowSeconds(showSeconds);
        return localFormCf;
    }

    @Override
    public ConfigFieldId getConfigFieldId() {
        return new ConfigFieldIdImpl(cfid, pk, tabId, tabPk, drillIdx);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cfid);
        dest.writeValue(this.pk);
        dest.writeValue(this.fieldDataType);
        dest.writeByte(ro ? (byte) 1 : (byte) 0);
        dest.writeByte(locked ? (byte) 1 : (byte) 0);
        dest.writeByte(showSeconds ? (byte) 1 : (byte) 0);
        dest.writeString(this.val);
        dest.writeString(this.dispVal);
        dest.writeString(this.lblNoPrefix);
        dest.writeValue(this.objTtid);
        dest.writeValue(this.maxLen);
        dest.writeValue(this.fieldType);
        dest.writeString(this.blobType);
        dest.writeValue(this.ttid);
        dest.writeValue(this.linesQty);
        dest.writeByte(mult ? (byte) 1 : (byte) 0);
        dest.writeValue(this.rtid);
        dest.writeString(this.defVal);
        dest.writeByte(trackorKey ? (byte) 1 : (byte) 0);
        dest.writeByte(trackorClass ? (byte) 1 : (byte) 0);
        // Nested objects go through writeParcelable, which also accepts null, and are read back
        // with readParcelable.
        dest.writeParcelable(this.reqdProps, flags);
        dest.writeByte((byte) (accessible ? 1 : 0));
        dest.writeByte((byte) (multSelector ? 1 : 0));
        dest.writeParcelable(this.refFormCf, flags);
        dest.writeValue(this.tabId);
        dest.writeValue(this.cgid);
        dest.writeValue(this.tabPk);
        dest.writeValue(this.drillIdx);
        dest.writeByte(supportBarcode ? (byte) 1 : (byte) 0);
        dest.writeByte(showExpanded ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeTypedList(this.files);
    }

    /**
     * Decides whether newValue differs from the stored value. Electronic-file fields always report
     * a change. For coordinates, "0" against a stored null or empty value is not a change.
     * Otherwise "" and null count as equal: stored "" against new null gives false, and stored "5"
     * against "6" gives true.
     */
    public static boolean isValueChanged(FormCf vo, String newValue) {
        switch (FieldDataType.getForId(vo.getFieldDataType())) {
            case ELECTRONIC_FILE:
                return true;
            case LONGITUDE:
            case LATITUDE:
                // "0" for an empty coordinate is not a change
                if ("0".equals(newValue) && TextUtils.isEmpty(vo.getVal())) {
                    return false;
                }
                break;
            default:
                break;
        }
        return !Objects.equals("".equals(vo.getVal()) ? null : vo.getVal(), "".equals(newValue) ? null : newValue);
    }

    /**
     * Parcelable holder of the two required flags, written and read as two bytes in the order
     * reqd, then reqdByTab.
     */
    public static class RequiredProp implements Parcelable {
        public static final Parcelable.Creator<RequiredProp> CREATOR = new Parcelable.Creator<RequiredProp>() {
            @Override
            public RequiredProp createFromParcel(Parcel source) {
                return new RequiredProp(source);
            }

            @Override
            public RequiredProp[] newArray(int size) {
                return new RequiredProp[size];
            }
        };
        private boolean reqd;
        private boolean reqdByTab;

        public boolean isReqd() {
            return reqd;
        }

        public void setReqd(boolean reqd) {
            this.reqd = reqd;
        }

        public boolean isReqdByTab() {
            return reqdByTab;
        }

        public void setReqdByTab(boolean reqdByTab) {
            this.reqdByTab = reqdByTab;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.reqd ? (byte) 1 : (byte) 0);
            dest.writeByte(this.reqdByTab ? (byte) 1 : (byte) 0);
        }

        public RequiredProp() {
        }

        protected RequiredProp(Parcel in) {
            this.reqd = in.readByte() != 0;
            this.reqdByTab = in.readByte() != 0;
        }
    }
}
