/*
 * Declares the data operations behind the workflow step list, each returning an RxJava Single or
 * Completable. Steps for a template id and search query can be loaded from cache, local storage, a
 * remote source, or cache-or-remote, each yielding a WorkflowListInfoContainer. Separate calls
 * sort and group items, update step state, move steps into or out of offline storage, report a
 * step's loading state and work with distances from a Location.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.location.Location;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.gui.mvp.BaseModel;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepListItem;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadingState;
import com.sellezo.android.mobile.trackor.vo.mobile.WorkflowListInfoContainer;
import com.sellezo.android.mobile.trackor.vo.mobile.WorkflowListSortMode;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface BaseWorkflowListModel extends BaseModel {

    Single<WorkflowListInfoContainer> loadStepsFromCache(Long activeTemplateId, String searchQuery);

    Single<List<StepListItem>> sortStepList(Stream<StepListItem> items, WorkflowListSortMode sortMode);

    /**
     * Takes the load result as a Single rather than a value, so grouping can be chained onto any
     * of the load calls.
     */
    Single<WorkflowListInfoContainer> groupStepsByWfId(Single<WorkflowListInfoContainer> stepGroupInfo,
                                                       WorkflowListSortMode sortMode);

    Single<WorkflowListInfoContainer> loadStepsFromLocalSource(Long activeTemplateId, String searchQuery);

    Single<WorkflowListInfoContainer> loadStepsFromRemoteSource(Long activeTemplateId, String searchQuery);

    Single<WorkflowListInfoContainer> loadStepsFromCacheOrRemoteSource(Long activeTemplateId, String searchQuery);

    Completable updateStepState(Step step);

    Completable updateStepStates(List<Step> steps);

    Single<StepLoadingState> getStepLoadingState(long stepId);

    Completable deleteStepFromOffline(long stepId);

    Completable loadStepIntoOffline(Step step);

    Single<Boolean> calculateDistance(Stream<StepListItem> stepList, Location location);

}
