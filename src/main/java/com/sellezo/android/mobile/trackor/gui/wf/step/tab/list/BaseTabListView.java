/*
 * Declares what the tab list screen must show: paired start and completion notices for loading and
 * for blocking, step info and tab updates, a step with its tabs held in a SparseArray keyed by
 * int, a jump to another workflow step, network changes, and errors given as a Throwable or a
 * message.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import android.util.SparseArray;

import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerView;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;

public interface BaseTabListView extends StepChangerView {
    void notifyLoadingStarted(LoadingType loadingType);
    void notifyBlockStarted(BlockType blockType);
    void notifyLoadingCompleted(LoadingType loadingType);
    void notifyBlockCompleted(BlockType blockType);
    void notifyStepInfoUpdated(StepInfo stepInfo);

    void notifyTabsUpdated();

    void showStep(Step step, SparseArray<Tab> tabs);
    void showInfoUpdateFieldsSuccess(int step);
    void showOtherStep(long workflowId, long userWorkflowId, long objectId);

    void notifyNetworkStateChanged();

    void showError(ErrorType errorType, Throwable throwable);
    void showError(ErrorType errorType, String errorMessage);
    void showErrorUnableLoadStep(Throwable throwable, boolean isOffline);

    /**
     * Has the same constants as BlockType but is a separate type, so a loading notice cannot be
     * passed where a block notice is expected.
     */
    enum LoadingType {
        LOAD_STEP,
        MOVE_TO_ANOTHER_STEP
    }

    enum BlockType {
        LOAD_STEP,
        MOVE_TO_ANOTHER_STEP
    }
}
