/*
 * Describes one referenced form field value (pk, cfid, raw and display value, blob type and type)
 * that can be passed through Android Parcels. writeToParcel and the private Parcel constructor
 * must read and write the fields in the same order. CREATOR is the entry point the framework uses
 * to rebuild instances.
 */
package com.sellezo.android.mobile.trackor.vo.cf;

import android.os.Parcel;
import android.os.Parcelable;

public class RefFormCf implements Parcelable {
    private Long pk;
    private Long cfid;
    private String val;
    private String dispVal;
    private String blobType;
    private Long type;

    /**
     * The public no-arg constructor leaves every field null and lets the setters fill them in.
     */
    public RefFormCf() {
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public Long getCfid() {
        return cfid;
    }

    public void setCfid(Long cfid) {
        this.cfid = cfid;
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
        this.dispVal = dispVal;
    }

    public String getBlobType() {
        return blobType;
    }

    public void setBlobType(String blobType) {
        this.blobType = blobType;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Long fields so that a null survives the round trip, which
        // writeLong could not represent.
        dest.writeValue(cfid);
        dest.writeString(val);
        dest.writeString(dispVal);
        dest.writeString(blobType);
        dest.writeValue(pk);
        dest.writeValue(type);
    }

    /**
     * The framework looks this static field up by name to unparcel a RefFormCf, so it must stay
     * public static and named CREATOR.
     */
    public static final Parcelable.Creator<RefFormCf> CREATOR = new Parcelable.Creator<RefFormCf>() {
        @Override
        public RefFormCf createFromParcel(Parcel in) {
            return new RefFormCf(in);
        }

        @Override
        public RefFormCf[] newArray(int size) {
            return new RefFormCf[size];
        }
    };

    private RefFormCf(Parcel in) {
        // readValue returns an Object, so it is cast back to Long; null comes back as null.
        cfid = (Long) in.readValue(Long.class.getClassLoader());
        val = in.readString();
        dispVal = in.readString();
        blobType = in.readString();
        pk = (Long) in.readValue(Long.class.getClassLoader());
        type = (Long) in.readValue(Long.class.getClassLoader());
    }
}
