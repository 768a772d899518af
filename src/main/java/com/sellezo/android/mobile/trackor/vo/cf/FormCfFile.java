/*
 * Describes one file attached to a form field by blob id, name, size and type. It moves through a
 * Parcel in the fixed order blob id, name, size, type, and the Parcel constructor and
 * writeToParcel must keep that order in step.
 */
package com.sellezo.android.mobile.trackor.vo.cf;

import android.os.Parcel;
import android.os.Parcelable;

public class FormCfFile implements Parcelable {
    public static final Parcelable.Creator<FormCfFile> CREATOR = new Parcelable.Creator<FormCfFile>() {
        @Override
        public FormCfFile createFromParcel(Parcel source) {
            return new FormCfFile(source);
        }

        @Override
        public FormCfFile[] newArray(int size) {
            return new FormCfFile[size];
        }
    };
    private Long blobDataId;
    private String fileName;
    private Long fileSize;
    private String blobType;

    public FormCfFile() {}

    public FormCfFile(Long blobDataId, String fileName, Long fileSize, String blobType) {
        this.blobDataId = blobDataId;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.blobType = blobType;
    }

    /**
     * Nullable numbers go through readValue, matching writeValue in writeToParcel, so that null
     * ids and sizes survive the round trip.
     */
    protected FormCfFile(Parcel in) {
        this.blobDataId = (Long) in.readValue(Long.class.getClassLoader());
        this.fileName = in.readString();
        this.fileSize = (Long) in.readValue(Long.class.getClassLoader());
        this.blobType = in.readString();
    }

    // Copy constructor
    public FormCfFile(FormCfFile src) {
        // All four fields are Long or String values, which cannot be changed, so the copy does not
        // depend on src afterwards. A null src throws NullPointerException.
        this.blobDataId = src.blobDataId;
        this.fileName = src.fileName;
        this.fileSize = src.fileSize;
        this.blobType = src.blobType;
    }

    public Long getBlobDataId() {
        return blobDataId;
    }

    public void setBlobDataId(Long blobDataId) {
        this.blobDataId = blobDataId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getBlobType() {
        return blobType;
    }

    public void setBlobType(String blobType) {
        this.blobType = blobType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.blobDataId);
        dest.writeString(this.fileName);
        dest.writeValue(this.fileSize);
        dest.writeString(this.blobType);
    }
}
