/*
 * Receives the gallery's user actions. Delete and download take the keys of the selected
 * thumbnails, showEFile opens one file by key and list position, and add passes the field with the
 * chosen capture or choose type.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery;

import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldClickType;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiEFileConfigField;

import java.util.List;

public interface EFileGalleryActionHandler {
    void handleFileGalleryDeleteAction(ConfigFieldDef configField, List<String> toList);
    void handleFileGalleryDownloadAction(MultiEFileConfigField configField, List<String> toList);
    void showEFile(MultiEFileConfigField configField, String key, int positionInList);
    void handleFileGalleryAddAction(ConfigField configField, ConfigFieldClickType clickType);
}
