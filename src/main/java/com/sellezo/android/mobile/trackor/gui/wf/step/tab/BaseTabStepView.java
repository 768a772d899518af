/*
 * Declares what the tab step screen must render: the step with its tabs and progress, navigation
 * to another step, per-field change notices, errors, submit error dialogs, permission requests and
 * step info. Long operations are bracketed by started and completed calls, one pair keyed by
 * BlockType and one by LoadingType.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.util.SparseArray;

import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerView;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitErrorRequest;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;

import java.util.List;

public interface BaseTabStepView extends StepChangerView {
    void showStep(Step step, SparseArray<Tab> tabs, int currentProgress);

    void showOtherStep(long tabId, long nextStepId, long nextTabId);

    void showInfoUpdateFieldsSuccess(int count);

    void notifyConfigFieldChanged(TabComponent tabComponent, int confidFieldIndex);

    void notifyConfigFieldValueDeleted(ConfigFieldValue configFieldValue);

    void notifyBlockStarted(BlockType blockType);

    void showError(ErrorType type, String message);

    /**
     * Two overloads: the error can be given as a message string or as a Throwable.
     */
    void showError(ErrorType type, Throwable error);

    void showInfoConfigFieldSubmitError(String configFieldName, ServerError serverError);

    void showConfigFieldSubmitErrorRetryConfirm(SubmitErrorRequest submitErrorRequest);

    void notifyBlockCompleted(BlockType blockType);

    void notifyLoadingStarted(LoadingType loadingType);

    void notifyStepInfoUpdated(StepInfo stepInfo);

    /**
     * The Runnable is the work that depends on the read permission.
     */
    void requireReadExtStoragePermission(Runnable runnable);

    void showErrorUnableLoadStep(Throwable throwable, boolean isFirstLoading);

    void showDeleteMultiEfileConfirm(ConfigFieldDef configFieldDef, List<String> fileUIDs);

    void notifyNetworkStateChanged();

    void notifyLoadingCompleted(LoadingType loadingType);

    /**
     * Each block kind records whether it is visible; HANDLE_CLICK_FOR_RESULT is the only one
     * marked false, and LoadingType repeats the other five names but lacks that one.
     */
    enum BlockType {
        LOAD_STEP(true),
        MOVE_TO_ANOTHER_STEP(true),
        HANDLE_CLICK(true),
        HANDLE_CLICK_FOR_RESULT(false),
        DELETE_VALUE(true),
        UPDATE_CONFIG_FIELD(true);

        final boolean visible;

        BlockType(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    enum LoadingType {
        LOAD_STEP, MOVE_TO_ANOTHER_STEP, HANDLE_CLICK, DELETE_VALUE, UPDATE_CONFIG_FIELD
    }
}
