/*
 * Declares what the workflow list screen can ask of its presenter: reloading and filtering steps,
 * reacting to clicks, sort-mode changes, login and task-return events, template selection, offline
 * storage of steps, distance updates, list or map visibility, and the map limit warning. Loading
 * behaviour can be switched at runtime by passing a ListPresenterState to changeState.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenter;
import com.sellezo.android.mobile.trackor.gui.wf.list.dialog.SortModeDialogParams;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepListItem;
import com.sellezo.android.mobile.trackor.vo.mobile.WorkflowListSortMode;

public interface BaseWorkflowListPresenter extends BasePresenter {

    Long getSelectedTemplateId();

    String getSelectedTemplateName();

    void reload();

    /**
     * The states passed here keep a back-reference to the presenter, which ListPresenterState's
     * constructor casts to WorkflowListPresenter.
     */
    void changeState(ListPresenterState state);

    /**
     * Handle click on list element.
     *
     * @param clickedItem list element we click on
     */
    void handleClick(StepListItem clickedItem);

    void filterSteps(String searchQuery);

    void onUserReturnedBackFromSameTask();

    void onWorkFlowStarted(Step startedWorkFlow);

    void onStepOpening(Step step);

    void onChangeSortModeRequested(WorkflowListSortMode sortMode);

    boolean isCanDownloadStepsNow();

    void onLoginSessionChanged();

    SortModeDialogParams getSortModeDialogParams();

    void requestTemplate(long templateId, String templateName);

    void deleteStepFromOffline(Step step);

    void loadStepIntoOffline(Step step);

    /**
     * Takes only the step id, unlike deleteStepFromOffline, which takes the whole Step.
     */
    void onWorkFlowDeleteFromOfflineConfirmed(long stepId);

    void startDistanceUpdate();

    void forceReloadFirstTime();

    void switchListVisibilityMode(WorkflowListVisibilityMode listVisibilityMode);

    void onShowMapClicked();

    void onMapLimitWarningResponded();
}
