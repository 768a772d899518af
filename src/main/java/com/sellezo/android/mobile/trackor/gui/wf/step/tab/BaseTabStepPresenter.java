/*
 * Declares the operations the tab step screen calls on its presenter: set-up with a step id and
 * name, reload, tab creation and teardown, config field interaction, results from external
 * screens, back handling and multi-file gallery actions. Many field methods mirror
 * BaseConfigFieldManager one for one, while the presenter adds step-level calls such as init,
 * reload and handleExternalResult.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenter;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldClickType;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownValue;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;

import io.reactivex.Single;

import java.util.List;

public interface BaseTabStepPresenter extends BasePresenter {

    void init(int stepId, @NonNull String stepName);

    void reload();

    boolean isStepChangeAvailable();

    /**
     * May return null, so callers must handle a missing component; onInitTab supplies one
     * asynchronously instead.
     */
    @Nullable
    TabComponent findCachedTabComponent(int tabId);

    @NonNull
    Single<TabComponent> onInitTab(@NonNull Tab tab);

    void onDestroyTab(@NonNull Tab tab);

    void onInitConfigField(@NonNull TabComponent tab, @NonNull ConfigField configField, int stepChangerRequestId);

    void handleDateValueChanged(int year, int month, int day);

    void handleTimeValueChanged(int hour, int minute, int second);

    void handleDropDownValueChanged(@NonNull TabComponent tabComponent, int stepChangerRequestId, DropDownValue dropDownValue);

    void handleConfigFieldEditResult(@NonNull String configFieldName, String fieldValue);

    void configFieldEditRequestComplete();

    /**
     * Takes the same three values as Activity.onActivityResult: requestCode, resultCode and the
     * possibly null Intent.
     */
    void handleExternalResult(int requestCode, int resultCode, Intent data);

    void handleDeleteValue(@NonNull ConfigField configField);

    void handleUndoDeletedValue(@NonNull ConfigFieldValue value);

    void handleShowSubmitError(@NonNull ConfigField configField);

    void handleRetrySubmit(@NonNull ConfigFieldDef configFieldDef);

    void handleDownloadElectronicFile(@NonNull ConfigField configField);

    void handleClick(@NonNull TabComponent tabComponent, @NonNull ConfigFieldClickType clickType, int stepChangerRequestId);

    void handleClickDefaultType(@NonNull ConfigFieldDef configFieldDef);

    void handleBlockClick();

    /**
     * Returns a boolean so the caller can tell whether the press was handled here.
     */
    boolean handleOnBackPressed();

    void showConfigFieldMultiEFileGallery(@NonNull ConfigField multiEFileConfigField);

    /**
     * Pairs with BaseTabStepView.showDeleteMultiEfileConfirm, which receives the same definition
     * and uid list for confirmation.
     */
    void deleteMultiEfileConfirmedPressed(@NonNull ConfigFieldDef configFieldDef, @NonNull List<String> eFileUids);

    void handleRetryLoadThumbnail(@NonNull TabComponent tabComponent, @NonNull ConfigField configField, int stepChangerRequestId);

    void handleAbortSubmit(@NonNull ConfigFieldDef configFieldDef);
}
