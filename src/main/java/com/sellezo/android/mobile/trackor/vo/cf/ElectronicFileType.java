/*
 * Sorts files into categories by extension and gives each category a drawable resource id. Each
 * constant holds a fixed extension list. UNKNOWN has no extensions, so it matches none, and IMAGE
 * uses the same drawable as UNKNOWN.
 */
package com.sellezo.android.mobile.trackor.vo.cf;

import com.sellezo.android.mobile.trackor.R;

import java.util.Arrays;
import java.util.List;

public enum ElectronicFileType {
    IMAGE(R.drawable.file_unknown_new_gui_wrapped, "bmp", "gif", "jpg", "jpeg", "pcx", "png"),
    VIDEO(R.drawable.ic_video_wrapped, "mp4", "avi", "mpg", "mkv", "mpeg"),
    DOC(R.drawable.file_doc_new_gui_wrapped, "doc", "docx", "docm", "txt", "rtf", "tif", "sql"),
    EXCEL(R.drawable.file_excel_new_gui_wrapped, "xls", "xlsx", "xlsm", "csv"),
    PDF(R.drawable.file_pdf_new_gui_wrapped, "pdf"),
    UNKNOWN(R.drawable.file_unknown_new_gui_wrapped);

    private final List<String> fileExts;
    private final int drawable;

    ElectronicFileType(int drawable, String... fileExts) {
        this.drawable = drawable;
        // Fixed-size list view over the varargs array. For UNKNOWN it is empty.
        this.fileExts = Arrays.asList(fileExts);
    }

    public int getDrawable() {
        return drawable;
    }

    /**
     * Case-sensitive exact match with no leading dot. "jpg" fits IMAGE, but "JPG" and ".jpg" do
     * not, and null gives false.
     */
    public boolean isFitsToExtension(String fileExtension) {
        return fileExts.contains(fileExtension);
    }

    /**
     * Compares against the constant's name, not an extension. "IMAGE" gives true, while "image"
     * and "png" give false.
     */
    public static boolean isImageBlobType(String name) {
        return IMAGE.name().equals(name);
    }
}
