/*
 * Mutable per-file thumbnail state, identified by a fixed string key. It tracks the loaded
 * drawable, a loading flag, two error flags (general and offline) and a selection flag. Each
 * setter changes only its own field and never clears the others, so code that loads thumbnails has
 * to reset stale flags itself.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.sellezo.android.mobile.trackor.R;

public class EFileThumbnail {
    private Drawable thumbnailDrawable;
    private boolean thumbnailLoading;
    private boolean thumbnailLoadErrored;
    private boolean thumbnailLoadErroredOffline;
    private boolean selected = false;
    /**
     * Holders compare this value to find the thumbnail that belongs to a file.
     */
    private final String key;

    public EFileThumbnail(String key) {
        this.key = key;
    }

    public boolean isThumbnailLoading() {
        return thumbnailLoading;
    }

    public boolean isThumbnailLoadErrored() {
        return thumbnailLoadErrored;
    }

    public boolean isThumbnailLoadErroredOffline() {
        return thumbnailLoadErroredOffline;
    }

    public Drawable getThumbnailDrawable() {
        return thumbnailDrawable;
    }

    public Drawable getThumbnailDrawableOrProgressPlaceholder(Resources resources) {
        // Until a drawable is set, this loads the placeholder resource again on every call; after
        // that it returns the stored drawable.
        return thumbnailDrawable == null ? resources.getDrawable(R.drawable.thumbnail_placeholder, null) : thumbnailDrawable;
    }

    public void setThumbnailLoading(boolean thumbnailLoading) {
        this.thumbnailLoading = thumbnailLoading;
    }

    public void setThumbnailLoadErrored(boolean thumbnailLoadErrored) {
        this.thumbnailLoadErrored = thumbnailLoadErrored;
    }

    public void setThumbnailLoadErroredOffline(boolean thumbnailLoadErroredOffline) {
        this.thumbnailLoadErroredOffline = thumbnailLoadErroredOffline;
    }

    public void setThumbnailDrawable(Drawable thumbnailDrawable) {
        this.thumbnailDrawable = thumbnailDrawable;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Inverts the current selection, for example false becomes true.
     */
    public void toggleSelected() {
        selected = !selected;
    }
}
