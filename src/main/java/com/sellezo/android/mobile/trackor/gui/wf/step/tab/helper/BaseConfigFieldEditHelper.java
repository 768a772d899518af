/*
 * Declares how a step screen opens editors, pickers, viewers and file transfers for its config
 * fields. File transfers return a Completable, which reports completion or failure to the
 * subscriber. The show methods return nothing, and the ones declaring Exception force callers to
 * handle a checked failure.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper;

import android.net.Uri;

import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldInfo;

import io.reactivex.Completable;

import java.io.File;

/**
 * Opens the editors, pickers and viewers of config field values for a step. Editors that return a
 * result through an activity take the request code the result comes back with.
 */
public interface BaseConfigFieldEditHelper {

    /**
     * Two download forms: by server file id and path together with the display value, or by URL
     * and file name. Both also take a parent Uri.
     */
    Completable downloadElectronicFile(long fileId, String path, String displayValue, Uri parentUri);

    Completable downloadElectronicFile(String url, String filename, Uri parentUri);

    /**
     * Downloading into the cache and opening the file for preview are reported as a single
     * Completable.
     */
    Completable downloadToCacheAndOpenToPreviewElectronicFile(long fileId, String path, Uri uri);

    Completable openElectronicFile(File file, String mimeType);

    void showConfigFieldDisplayValue(String displayValue, String tooltip);

    void showConfigFieldEditText(ConfigFieldInfo configField) throws Exception;

    void showConfigFieldEditHyperlink(ConfigFieldInfo configField) throws Exception;

    void showConfigFieldEditPassword(ConfigFieldInfo configField) throws Exception;

    void showConfigFieldEditNumber(ConfigFieldInfo configField) throws Exception;

    void showConfigFieldEditDropDown(ConfigFieldInfo configField) throws Exception;

    void showConfigFieldEditGeoCoordinate(ConfigFieldInfo configField) throws Exception;

    /**
     * The caller must keep each request code distinct from its other requests, so the returned
     * result can be routed to the right field.
     */
    void showConfigFieldEditMultilineText(int requestCode, ConfigFieldInfo configField);

    void showConfigFieldBarcodeScanner(int requestCode);

    void showConfigFieldEditSelector(int requestCode, ConfigFieldInfo configField);

    /**
     * The date and time editors take the current value in parts plus the field name, not a
     * ConfigFieldInfo.
     */
    void showConfigFieldEditDate(int year, int month, int day, String fieldName);

    void showConfigFieldEditTime(int hourOfDay, int minute, int second, boolean showSeconds, String fieldName);

    void showConfigFieldOpenHyperlink(String webLink);

    /**
     * The caller supplies the output file that the capture is given.
     */
    void showConfigFieldElectronicFileCapture(int requestCode, File outputFile);

    void showConfigFieldElectronicFileMarkupEditor(int requestCode, File file);

    void showConfigFieldElectronicFilePick(int requestCode, String fieldTitle);

    void showPopupPanel(String anchorTo, String config);

    /**
     * Returns true if the back press was consumed.
     */
    boolean handleOnBackPressed();
}
