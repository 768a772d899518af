/*
 * A Parcelable request that carries a config field id, with an optional media UUID and file path.
 * writeToParcel writes the superclass state first, then the UUID, then the path, both as
 * Serializable. The Parcel constructor reads them back in the same order. Changing the order on
 * one side only would corrupt the restored request. Instances come only from the from factories or
 * from CREATOR.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.UUID;

public class ExternalRequest extends Request {
    private final UUID mediaUuid;
    private final File mediaPath;

    private ExternalRequest(ConfigFieldId configFieldId, UUID mediaUuid, File mediaPath) {
        super(configFieldId);
        this.mediaUuid = mediaUuid;
        this.mediaPath = mediaPath;
    }

    public UUID getMediaUuid() {
        return mediaUuid;
    }

    public File getMediaPath() {
        return mediaPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay in the same order as the reads in the Parcel constructor: UUID first, then
        // File.
        dest.writeSerializable(mediaUuid);
        dest.writeSerializable(mediaPath);
    }

    private ExternalRequest(Parcel in) {
        super(in);
        mediaUuid = (UUID) in.readSerializable();
        mediaPath = (File) in.readSerializable();
    }

    /**
     * The factory takes the path before the UUID, while the private constructor takes the UUID
     * first; the call below swaps them into place.
     */
    public static ExternalRequest from(ConfigFieldDef cf, File mediaPath, UUID mediaUuid) {
        // Passes the result of cloneId() rather than cf's own id object.
        return new ExternalRequest(cf.getConfigFieldId().cloneId(), mediaUuid, mediaPath);
    }

    public static ExternalRequest from(ConfigFieldDef cf) {
        // Creates a request with no media; both the UUID and the path are null.
        return from(cf, null, null);
    }

    public static final Parcelable.Creator<ExternalRequest> CREATOR = new Parcelable.Creator<ExternalRequest>() {
        public ExternalRequest createFromParcel(Parcel in) {
            return new ExternalRequest(in);
        }

        public ExternalRequest[] newArray(int size) {
            return new ExternalRequest[size];
        }
    };
}
