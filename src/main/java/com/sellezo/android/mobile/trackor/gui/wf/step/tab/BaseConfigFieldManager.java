/*
 * Declares the callbacks through which a tab's config field UI reports user actions and returned
 * results: field setup and thumbnail loading, drop-down, date and time changes, clicks, delete and
 * undo, submit error retry and abort, and electronic file pick, capture, markup and gallery
 * actions. Methods that act on a whole row take the TabComponent and a stepChangerRequestId
 * together, while results coming back from outside screens arrive wrapped in an ExternalRequest.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldClickType;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldPosition;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownValue;
import com.sellezo.android.mobile.trackor.vo.mobile.ExternalRequest;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiEFileConfigField;

import java.util.List;

public interface BaseConfigFieldManager {

    void onInitConfigField(@NonNull TabComponent tabComponent, @NonNull ConfigField configField, int stepChangerRequestId);

    /**
     * silentModeIfBadField and forceRefresh are independent flags; handleRetryLoadThumbnail takes
     * the same first three arguments without them.
     */
    void loadElectronicFileThumbnail(@NonNull TabComponent tabComponent, @NonNull ConfigField configField, int stepChangerRequestId, boolean silentModeIfBadField, boolean forceRefresh);

    void handleDropDownValueChanged(@NonNull TabComponent tabComponent, int stepChangerRequestId, @Nullable DropDownValue dropDownValue);

    /**
     * Neither the date nor the time handler names a field or request, so the field a picked value
     * applies to must come from state kept by an earlier call.
     */
    void handleDateValueChanged(int year, int month, int day);

    void handleTimeValueChanged(int hour, int minute, int second);

    void handleClick(@NonNull TabComponent tabComponent, @NonNull ConfigFieldClickType clickType, int stepChangerRequestId);

    void handleClickDefaultType(@NonNull ConfigFieldDef configFieldDef);

    void handleDeleteValue(@NonNull ConfigField configField);

    void handleUndoDeletedValue(@NonNull ConfigFieldValue value);

    void handleShowSubmitError(@NonNull ConfigField configField);

    void handleRetrySubmit(@NonNull ConfigFieldDef configFieldDef);

    void handleDownloadElectronicFile(@NonNull ConfigField configField);

    /**
     * viewPagerItem is the page index to open on, given alongside the uid of the file.
     */
    void showEFile(@NonNull MultiEFileConfigField multiEFileField, @NonNull String uid, int viewPagerItem);

    void handleChangeExternalFieldResult(@NonNull ExternalRequest externalRequest, @NonNull String filteredProjectToken);

    void handleChangeEfileFieldPickResult(@NonNull ExternalRequest externalRequest, @NonNull Uri selectedFileUri);

    /**
     * isSuccess reports whether the image capture finished; the video variant below carries no
     * such flag.
     */
    void handleChangeEfileImageCaptureResult(@NonNull ExternalRequest externalRequest, boolean isSuccess);

    void handleChangeEfileVideoCaptureResult(@NonNull ExternalRequest externalRequest);

    void handleEfileImageMarkupResult(@NonNull ExternalRequest externalRequest, @NonNull Intent intent);

    void handleChangeSelectorValue(@NonNull ExternalRequest externalRequest);

    void handleConfigFieldEditResult(@NonNull String configFieldName, @NonNull String fieldValue);

    void handleFileGalleryAddAction(@NonNull ConfigField configField, @NonNull ConfigFieldClickType clickType);

    void handleFileGalleryDeleteAction(@NonNull ConfigFieldDef configFieldDef, @NonNull List<String> eFileNames);

    void handleFileGalleryDownloadAction(@NonNull MultiEFileConfigField configField, @NonNull List<String> eFileNames);

    /**
     * Takes, per key, the list of field positions to refresh, the same SparseArray shape that the
     * model's field update, submit and pending-delete handlers emit.
     */
    void updateStepInfoForManyFields(@NonNull SparseArray<List<ConfigFieldPosition>> updatedPositions);

    void handleRetryLoadThumbnail(@NonNull TabComponent tabComponent, @NonNull ConfigField configField, int stepChangerRequestId);

    void handleAbortSubmit(@NonNull ConfigFieldDef configFieldDef);
}
