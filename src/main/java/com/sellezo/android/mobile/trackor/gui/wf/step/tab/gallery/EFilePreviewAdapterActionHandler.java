package com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery;

import com.sellezo.android.mobile.trackor.vo.mobile.EFileThumbnail;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiEFileConfigField;

/**
 * What the preview adapter asks of the gallery: the field whose thumbnails it shows, whether
 * selection mode is on, and where to send presses on a thumbnail at a list position.
 */
public interface EFilePreviewAdapterActionHandler {
    MultiEFileConfigField getConfigField();
    boolean isSelectingWorkMode();
    void adapterItemLongPressed(EFileThumbnail thumbnail, int position);
    void adapterItemPressed(MultiEFileConfigField field, EFileThumbnail thumbnail, int position);
}
