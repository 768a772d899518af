/*
 * Holds one file entry of a multi-file field as a Parcelable snapshot. The public constructor
 * copies the blob id, file name and blob type out of a FormCfFile, alongside the caller's key,
 * error text, state and pending UUID. getFilePath chooses which identifier names the file: the
 * blob id in the DEFAULT state, otherwise the UUID. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so the two must change together.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellezo.android.mobile.trackor.vo.cf.FormCfFile;

import java.util.UUID;

public class MultiEFileFieldPiece implements Parcelable {
    public static final Creator<MultiEFileFieldPiece> CREATOR = new Creator<MultiEFileFieldPiece>() {
        @Override
        public MultiEFileFieldPiece createFromParcel(Parcel in) {
            return new MultiEFileFieldPiece(in);
        }

        @Override
        public MultiEFileFieldPiece[] newArray(int size) {
            return new MultiEFileFieldPiece[size];
        }
    };

    private final String key;
    private final String errorMessage;

    private final ConfigFieldState fileState;
    private final Long blobDataId;
    private final UUID fileUuid;

    private final String fileName;
    private final String blobType;

    public MultiEFileFieldPiece(FormCfFile formCfFile, String key, String errorMessage, ConfigFieldState fileState, UUID fileUuid) {
        this.key = key;
        this.errorMessage = errorMessage;

        this.fileState = fileState;
        this.fileUuid = fileUuid;
        // formCfFile must be non-null, since its getters are called here; only its current values
        // are copied.
        this.blobDataId = formCfFile.getBlobDataId();

        this.fileName = formCfFile.getFileName();
        this.blobType = formCfFile.getBlobType();
    }

    public String getKey() {
        return key;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ConfigFieldState getFileState() {
        return fileState;
    }

    public String getFilePath() {
        // In DEFAULT state a null blobDataId becomes the text "null" through String.valueOf. Any
        // other state, including a null fileState, uses the UUID and throws
        // IllegalArgumentException when none was given.
        return fileState == ConfigFieldState.DEFAULT ? String.valueOf(blobDataId) : getUuidString();
    }

    public String getFileName() {
        return fileName;
    }

    public String getBlobType() {
        return blobType;
    }

    private String getUuidString() {
        if (fileUuid == null) {
            throw new IllegalArgumentException("Missed pending file identification");
        }

        return fileUuid.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected MultiEFileFieldPiece(Parcel in) {
        key = in.readString();
        errorMessage = in.readString();

        int tmpFileState = in.readInt();
        // -1 marks a null state; any other value indexes values(), so it relies on the same
        // constant order the writer's ordinal() used.
        fileState = tmpFileState == -1 ? null : ConfigFieldState.values()[tmpFileState];

        String tmpFileUuid = in.readString();
        fileUuid = tmpFileUuid != null ? UUID.fromString(tmpFileUuid) : null;

        // readValue pairs with writeValue, which keeps a null blobDataId null without needing a
        // sentinel.
        blobDataId = (Long) in.readValue(Long.class.getClassLoader());

        fileName = in.readString();
        blobType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(errorMessage);

        dest.writeInt(fileState == null ? -1 : fileState.ordinal());

        dest.writeString(fileUuid != null ? fileUuid.toString() : null);

        dest.writeValue(blobDataId);

        dest.writeString(fileName);
        dest.writeString(blobType);
    }
}
