/*
 * Describes one electronic-file download: where the data comes from (a source type with a cached
 * path, a source path or a blob data id), the display name, the target Uri, whether to open the
 * file afterwards, and the notification id. The task is passed between Android components as a
 * Parcelable, so writeToParcel and the private Parcel constructor must handle the fields in
 * exactly the same order. Equality and hashing use only the source type, source path and blob data
 * id. The Disposable is the only mutable field, and it is never parcelled.
 */
package com.sellezo.android.mobile.trackor.wf.download;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

public class ElectronicFileDownloadTask implements Parcelable {

    /**
     * Android finds this static field by name when unparcelling, and it rebuilds each task through
     * the private Parcel constructor.
     */
    public static final Creator<ElectronicFileDownloadTask> CREATOR = new Creator<ElectronicFileDownloadTask>() {
        @Override
        public ElectronicFileDownloadTask createFromParcel(Parcel source) {
            return new ElectronicFileDownloadTask(source);
        }

        @Override
        public ElectronicFileDownloadTask[] newArray(int size) {
            return new ElectronicFileDownloadTask[size];
        }
    };

    private final ElectronicFileDownloadSourceType sourceType;
    private final String cachedSourceFilePath;
    private final String sourceFilePath;
    private final Long sourceBlobDataId;
    private final String name;
    private final Uri targetUri;
    private final boolean openAfterSuccess;
    private final int notifyId;
    /**
     * Holds the subscription of the running download through the setter and getter. It is not
     * written to the Parcel, so a task rebuilt from a Parcel starts with null here.
     */
    private Disposable disposable;

    public ElectronicFileDownloadTask(ElectronicFileDownloadSourceType sourceType,
                                      String cachedSourceFilePath, String sourceFilePath,
                                      Long sourceBlobDataId,
                                      String name, Uri targetUri,
                                      boolean openAfterSuccess, int notifyId) {
        this.sourceType = sourceType;
        this.cachedSourceFilePath = cachedSourceFilePath;
        this.sourceFilePath = sourceFilePath;
        this.sourceBlobDataId = sourceBlobDataId;
        this.name = name;
        this.targetUri = targetUri;
        this.openAfterSuccess = openAfterSuccess;
        this.notifyId = notifyId;
    }

    public ElectronicFileDownloadSourceType getSourceType() {
        return sourceType;
    }

    public String getCachedSourceFilePath() {
        return cachedSourceFilePath;
    }

    public String getSourceFilePath() {
        return sourceFilePath;
    }

    public Long getSourceBlobDataId() {
        return sourceBlobDataId;
    }

    public String getName() {
        return name;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public boolean isOpenAfterSuccess() {
        return openAfterSuccess;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ElectronicFileDownloadTask that = (ElectronicFileDownloadTask) o;
        // The cached path, name, target, open flag, notify id and disposable are ignored. For
        // example, two tasks with the same type and source path but notify ids 3 and 4 are equal,
        // and a Set keeps only one of them.
        return sourceType == that.sourceType && Objects.equals(sourceFilePath, that.sourceFilePath)
                && Objects.equals(sourceBlobDataId, that.sourceBlobDataId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three fields that equals compares, so equal tasks always get equal
        // hash codes.
        return Objects.hash(sourceType, sourceFilePath, sourceBlobDataId);
    }

    @Override
    public String toString() {
        return "ElectronicFileDownloadTask{" +
                "sourceType=" + sourceType +
                ", cachedSourceFilePath='" + cachedSourceFilePath + '\'' +
                ", sourceFilePath='" + sourceFilePath + '\'' +
                ", sourceBlobDataId=" + sourceBlobDataId +
                ", name='" + name + '\'' +
                ", targetUri=" + targetUri +
                ", openAfterSuccess=" + openAfterSuccess +
                ", notifyId=" + notifyId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading constructor follows this order. notifyId comes before openAfterSuccess here,
        // unlike in the public constructor's parameter list, so both sides must be changed
        // together.
        dest.writeSerializable(sourceType);
        dest.writeString(cachedSourceFilePath);
        dest.writeString(sourceFilePath);
        // writeValue is used so that a null blob id survives the round trip, which writeLong could
        // not do.
        dest.writeValue(sourceBlobDataId);
        dest.writeString(name);
        dest.writeParcelable(targetUri, flags);
        dest.writeInt(notifyId);
        // The boolean is stored as byte 1 or 0, and the constructor reads it back by comparing
        // with 1.
        dest.writeByte((byte) (openAfterSuccess ? 1 : 0));
    }

    private ElectronicFileDownloadTask(Parcel in) {
        this.sourceType = (ElectronicFileDownloadSourceType) in.readSerializable();
        this.cachedSourceFilePath = in.readString();
        this.sourceFilePath = in.readString();
        // readValue returns the boxed Long, or null when null was written, matching writeValue
        // above.
        this.sourceBlobDataId = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.targetUri = in.readParcelable(getClass().getClassLoader());
        this.notifyId = in.readInt();
        this.openAfterSuccess = in.readByte() == 1;
    }
}
