/*
 * Takes a snapshot of one form field's definition from a LocalFormCf: its id, whether a value is
 * required, its label, its selector and relational flags, its maximum length and its data type,
 * but no value. Instances are immutable. toNoValue copies any instance, including a subclass that
 * carries a value, into a plain instance of this class. Parceling works through writeToParcel and
 * the Parcel constructor, which mirror each other field by field.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;

public class ConfigFieldNoValueInfo implements ConfigFieldDef, Parcelable {

    private final ConfigFieldId configFieldId;
    private final boolean valueRequired;
    private final String label;
    private final boolean multiSelector;
    private final boolean relational;
    private final Integer maxLength;
    private final ConfigFieldDataType dataType;

    /**
     * valueRequired is true if either isReqd or isReqdByTab is set. multiSelector is true for a
     * MULTISELECTOR data type, or for a relational field flagged as multi-select. Because && binds
     * tighter than ||, a non-relational field with isMultSelector set and another data type gets
     * false. maxLength is narrowed to int with intValue and stays null when no maximum is given.
     */
    ConfigFieldNoValueInfo(LocalFormCf localFormCf) {
        // The id is stored as the result of cloneId rather than as the form field's own id object.
        this.configFieldId = localFormCf.getConfigFieldId().cloneId();
        this.valueRequired = localFormCf.isReqd() || localFormCf.isReqdByTab();
        this.label = localFormCf.getDispLbl();
        this.relational = localFormCf.isRelational();
        this.maxLength = localFormCf.getMaxLen() != null ? localFormCf.getMaxLen().intValue() : null;
        FieldDataType fieldDataType = FieldDataType.getForId(localFormCf.getFieldDataType());
        this.multiSelector = FieldDataType.MULTISELECTOR == fieldDataType ||
                localFormCf.isRelational() && localFormCf.isMultSelector();
        this.dataType = ConfigFieldDataType.fromFieldDataType(fieldDataType);
    }

    /**
     * Used by toNoValue: copies every definition field and clones the id, so a ConfigFieldInfo
     * passed in loses its value and displayValue.
     */
    private ConfigFieldNoValueInfo(ConfigFieldNoValueInfo configFieldNoValueInfo) {
        this.configFieldId = configFieldNoValueInfo.getConfigFieldId().cloneId();
        this.valueRequired = configFieldNoValueInfo.valueRequired;
        this.label = configFieldNoValueInfo.label;
        this.multiSelector = configFieldNoValueInfo.multiSelector;
        this.relational = configFieldNoValueInfo.relational;
        this.maxLength = configFieldNoValueInfo.maxLength;
        this.dataType = configFieldNoValueInfo.dataType;
    }

    @Override
    public ConfigFieldId getConfigFieldId() {
        return configFieldId;
    }

    public boolean isValueRequired() {
        return valueRequired;
    }

    public String getLabel() {
        return label;
    }

    public boolean isMultiSelector() {
        return multiSelector;
    }

    public boolean isRelational() {
        return relational;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public ConfigFieldDataType getDataType() {
        return dataType;
    }

    public ConfigFieldNoValueInfo toNoValue() {
        return new ConfigFieldNoValueInfo(this);
    }

    /* START PARCELABLE IMPLEMENTATION */
    public static final Creator<ConfigFieldNoValueInfo> CREATOR =
            new Creator<ConfigFieldNoValueInfo>() {

                @Override
                public ConfigFieldNoValueInfo createFromParcel(Parcel in) {
                    return new ConfigFieldNoValueInfo(in);
                }

                @Override
                public ConfigFieldNoValueInfo[] newArray(int size) {
                    return new ConfigFieldNoValueInfo[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(configFieldId, flags);
        // Each boolean is written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(valueRequired ? (byte) 1 : 0);
        dest.writeString(label);
        dest.writeByte(multiSelector ? (byte) 1 : 0);
        dest.writeByte(relational ? (byte) 1 : 0);
        dest.writeValue(maxLength);
        // The enum is stored by its ordinal, with -1 for null, so reordering the
        // ConfigFieldDataType constants changes what already-written parcels decode to.
        dest.writeInt(dataType == null ? -1 : dataType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    ConfigFieldNoValueInfo(Parcel in) {
        // The id is read with ConfigFieldId's class loader, and the concrete class is resolved
        // from what writeParcelable recorded.
        configFieldId = (ConfigFieldId) in.readParcelable(ConfigFieldId.class.getClassLoader());
        valueRequired = in.readByte() != 0;
        label = in.readString();
        multiSelector = in.readByte() != 0;
        relational = in.readByte() != 0;
        maxLength = (Integer) in.readValue(Integer.class.getClassLoader());
        int dataTypeIndex = in.readInt();
        // For example, an index of 2 gives values()[2], and -1 restores null.
        dataType = dataTypeIndex == -1 ? null : ConfigFieldDataType.values()[dataTypeIndex];
    }

    /* END PARCELABLE IMPLEMENTATION */
}
