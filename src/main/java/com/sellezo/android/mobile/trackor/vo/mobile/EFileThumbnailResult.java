/*
 * Immutable result of loading one thumbnail: the key plus a bitmap or an error. Each constructor
 * sets the other field to null, so a result never carries both.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.graphics.drawable.BitmapDrawable;

public class EFileThumbnailResult {
    public final String key;
    public final BitmapDrawable bitmapDrawable;
    /**
     * A non-null value here means the load failed and bitmapDrawable is null.
     */
    public final Throwable error;

    public EFileThumbnailResult(String key, BitmapDrawable bitmapDrawable) {
        this.key = key;
        this.bitmapDrawable = bitmapDrawable;
        this.error = null;
    }

    public EFileThumbnailResult(String key, Throwable error) {
        this.key = key;
        this.bitmapDrawable = null;
        this.error = error;
    }
}
