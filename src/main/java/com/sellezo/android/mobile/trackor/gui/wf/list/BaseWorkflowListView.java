package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.graphics.drawable.Drawable;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepMapMarker;

import java.util.List;

/**
 * View side of the workflow list. The presenter calls these methods to push state and results.
 */
public interface BaseWorkflowListView {

    void notifyStepAdapterDataSetChanged();

    /**
     * Positions of the changed steps are passed as an annimon Stream rather than a List.
     */
    void notifyStepUpdated(Stream<Integer> stepPositions);

    void notifyMenuAdapterDataSetChanged();

    void notifyMenuAdapterItemChanged(int selectedTemplateId);

    void closeMenu();

    void noWorkflowsAvailable();

    /**
     * Show workflow steps in its RecyclerView
     */
    void showSteps();

    /**
     * Update main menu header
     *
     * @param title header title
     * @param subtitle header subtitle
     * @param icon header icon
     */
    void setMainMenuHeader(String title, String subtitle, Drawable icon);

    void showError(ErrorType errorType, Throwable th);

    void showErrorUnableLoadData(Throwable th);

    String getSearchQuery();

    /**
     * Paired with notifyLoadingCompleted, which ends the loading started here.
     */
    void notifyLoadingStarted();

    void notifyLoadingCompleted();

    void notifyNetworkStateChanged();

    void setSearchQuery(String searchQuery);

    /**
     * Set sort mode menu item title
     *
     * @param sortModeLabel sort mode menu item title
     */
    void setSortModeTitle(String sortModeLabel);

    void showStep(Step step);

    void setMapButtonVisibility(boolean enable);

    void tryStartDistanceUpdate();

    void showMapActivity(List<StepMapMarker> markers);

    /**
     * The user's answer is reported back through the presenter's onMapLimitWarningResponded.
     */
    void showMapLimitWarning(long locatedWorkflowsCount);

    void onLanguageChanged();

    void showStepDeleteFromOfflineConfirm(long stepId, boolean isLastDeleteStepId);

    /**
     * Takes both the visibility mode and the map state, so the buttons reflect both.
     */
    void refreshListVisibilityButtons(WorkflowListVisibilityMode listVisibilityMode, boolean mapActive);
}
