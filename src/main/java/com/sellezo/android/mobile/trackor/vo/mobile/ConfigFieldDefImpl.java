/*
 * Wraps just a ConfigFieldId so that the identity alone can move between components, as a
 * Parcelable or through Java serialization. The Parcel constructor reads the id back with
 * ConfigFieldId's class loader, matching the single writeParcelable call.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ConfigFieldDefImpl implements ConfigFieldDef, Parcelable, Serializable {
    private final ConfigFieldId configFieldId;

    public ConfigFieldDefImpl(ConfigFieldId configFieldId) {
        this.configFieldId = configFieldId;
    }

    @Override
    public ConfigFieldId getConfigFieldId() {
        return configFieldId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates to the id's own Parcelable writing, since ConfigFieldId extends Parcelable.
        dest.writeParcelable(configFieldId, flags);
    }

    /**
     * Protected, so subclasses can reuse it; the read must mirror the single value written in
     * writeToParcel.
     */
    protected ConfigFieldDefImpl(Parcel in) {
        configFieldId = in.readParcelable(ConfigFieldId.class.getClassLoader());
    }

    public static final Creator<ConfigFieldDefImpl> CREATOR = new Creator<ConfigFieldDefImpl>() {
        @Override
        public ConfigFieldDefImpl createFromParcel(Parcel in) {
            return new ConfigFieldDefImpl(in);
        }

        @Override
        public ConfigFieldDefImpl[] newArray(int size) {
            return new ConfigFieldDefImpl[size];
        }
    };
}
