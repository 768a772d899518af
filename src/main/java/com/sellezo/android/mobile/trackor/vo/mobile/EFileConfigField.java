/*
 * Holds one electronic file field and keeps its expand/collapse state and one thumbnail keyed by
 * the string form of the blob data id. toggleExpanded flips the expanded flag only while the field
 * is not disabled. Every thumbnail accessor returns that same single thumbnail, whatever position
 * or key is asked for. castFrom turns a config field into this type, unwrapping a selector
 * reference field first.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import java.util.Collections;
import java.util.List;

/**
 * Electronic file config field
 */
public class EFileConfigField extends ConfigField implements EFilePanelExpandable, EFileThumbnailsHolder {
    private final boolean isImage;
    private final Long blobDataId;
    private boolean expanded;
    private final List<EFileThumbnail> thumbnails;
    private boolean thumbnailForceReload = true;

    public EFileConfigField(Builder builder, boolean isImage, Long blobDataId) {
        super(builder);
        this.isImage = isImage;
        this.blobDataId = blobDataId;
        // Built once and held in an immutable one-element list; a null blob data id produces the
        // key "null".
        thumbnails = Collections.singletonList(new EFileThumbnail(String.valueOf(blobDataId)));
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void toggleExpanded() {
        // A disabled field keeps whatever expansion state it already had.
        if (isDisabled()) {
            return;
        }
        this.expanded = !this.expanded;
    }

    /**
     * @return the image flag
     */
    public boolean isImage() {
        return isImage;
    }

    /**
     * @return the blob data id
     */
    public Long getBlobDataId() {
        return blobDataId;
    }

    @Override
    public EFileThumbnail getThumbnail(int position) {
        // The position is ignored because the list only ever holds one entry.
        return thumbnails.get(0);
    }

    @Override
    public EFileThumbnail getThumbnail() {
        return getThumbnail(0);
    }

    @Override
    public EFileThumbnail getThumbnailByKey(String key) {
        // The key is not compared; the single thumbnail is returned for any key.
        return thumbnails.get(0);
    }

    @Override
    public List<EFileThumbnail> getThumbnails() {
        return thumbnails;
    }

    @Override
    public boolean isThumbnailForceReload() {
        return thumbnailForceReload;
    }

    @Override
    public void setThumbnailForceReload(boolean thumbnailForceReload) {
        this.thumbnailForceReload = thumbnailForceReload;
    }

    public static EFileConfigField castFrom(ConfigField field) {
        // This is an exact class match, so subclasses are cast directly; any other field type that
        // is not an EFileConfigField throws ClassCastException.
        if (field.getClass() == TrackorSelectorRefConfigField.class) {
            return (EFileConfigField) ((TrackorSelectorRefConfigField) field).getRefConfigField();
        }
        return (EFileConfigField) field;
    }

    public boolean shouldShowRetryLoadThumbnail() {
        // Reflects only the error flag of the single thumbnail.
        return thumbnails.get(0).isThumbnailLoadErrored();
    }

}
