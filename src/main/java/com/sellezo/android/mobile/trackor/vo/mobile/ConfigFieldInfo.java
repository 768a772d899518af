/*
 * Extends the value-less field description with the field's raw value and display value, both
 * taken from a LocalFormCf. writeToParcel writes the parent's fields first and then appends value
 * and displayValue. The Parcel constructor reads in that same order after super(in), so changing
 * the order on only one side misaligns every later read.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;

public class ConfigFieldInfo extends ConfigFieldNoValueInfo {

    private final String value;
    private final String displayValue;

    /**
     * The parent fields come from super(cf), and value and displayValue come from getVal and
     * getDispVal on the same cf.
     */
    public ConfigFieldInfo(LocalFormCf cf) {
        super(cf);
        this.value = cf.getVal();
        this.displayValue = cf.getDispVal();
    }

    public String getValue() {
        return value;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    /* START PARCELABLE IMPLEMENTATION */
    public static final Creator<ConfigFieldInfo> CREATOR =
            new Creator<ConfigFieldInfo>() {

                @Override
                public ConfigFieldInfo createFromParcel(Parcel in) {
                    return new ConfigFieldInfo(in);
                }

                @Override
                public ConfigFieldInfo[] newArray(int size) {
                    return new ConfigFieldInfo[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(value);
        dest.writeString(displayValue);
    }

    protected ConfigFieldInfo(Parcel in) {
        super(in);
        value = in.readString();
        displayValue = in.readString();
    }

    /* END PARCELABLE IMPLEMENTATION */
}
