package com.sellezo.android.mobile.trackor.vo.mobile;

/**
 * Name and MIME type of a stored file, keyed by its path relative to the provider root. It is kept
 * as JSON in the efile-info disk cache, so the field names are part of the stored format.
 */
public class ElectronicFileInfo {
    private String originalName;
    private String mimeType;
    private String relativePath;

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    @Override
    public String toString() {
        return "ElectronicFileInfo{" +
                "originalName='" + originalName + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", relativePath='" + relativePath + '\'' +
                '}';
    }
}
