/*
 * Defines how fields hand out their thumbnails: by index, by default, by key or as the whole list,
 * plus a flag for forcing a reload.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import java.util.List;

public interface EFileThumbnailsHolder {
    EFileThumbnail getThumbnail(int index);

    EFileThumbnail getThumbnail();

    EFileThumbnail getThumbnailByKey(String key);

    List<EFileThumbnail> getThumbnails();

    boolean isThumbnailForceReload();

    void setThumbnailForceReload(boolean thumbnailForceReload);
}
