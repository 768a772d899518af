/*
 * Loads workflow steps for the list screen from one of three sources: the local database when the
 * static StepCache.AVAILABLE flag is set, the server through ApiClient, or only the
 * offline-editable local steps. Every load path turns WfStep records into Step objects and then
 * runs packUpContainer, which builds the sorted template list, resolves the selected template and
 * filters steps by template, connectivity and keyword. The remote path first brings the local
 * database in line with the server list and only then sets StepCache.AVAILABLE, which is what lets
 * later cache loads succeed. Other methods group steps into folders, sort them, refresh distances
 * and pass loading-state and offline-storage work to helpers.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.location.Location;

import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.sellezo.android.mobile.trackor.cache.StepCache;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.di.scopes.wf.list.WorkflowListScope;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.helper.SubmitSynchronizeHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepFolder;
import com.sellezo.android.mobile.trackor.vo.mobile.StepListItem;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadSource;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadingState;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadingStateWithId;
import com.sellezo.android.mobile.trackor.vo.mobile.WorkflowListInfoContainer;
import com.sellezo.android.mobile.trackor.vo.mobile.WorkflowListSortMode;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoRxCachePresentException;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfTemplate;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@WorkflowListScope
public class WorkflowListModel implements BaseWorkflowListModel {

    /**
     * Orders templates by name ignoring case, so "alpha" sorts before "Beta". packUpContainer
     * sorts with it before picking a default, so it decides which template is selected when none
     * is given.
     */
    private static final Comparator<WfTemplate> TEMPLATE_COMPARATOR =
            ComparatorCompat.comparing(WfTemplate::getTemplateName, String.CASE_INSENSITIVE_ORDER);

    private final NetworkHelper networkHelper;
    private final StepOfflineHelper stepOfflineHelper;
    private final StepFacade stepFacade;
    private final WfStepFacade wfStepFacade;
    private final ContextHelper contextHelper;
    private final ApiClient apiClient;
    private final SubmitSynchronizeHelper submitSynchronizeHelper;

    @Inject
    WorkflowListModel(NetworkHelper networkHelper,
                      StepOfflineHelper stepOfflineHelper,
                      StepFacade stepFacade,
                      WfStepFacade wfStepFacade,
                      ContextHelper contextHelper,
                      ApiClient apiClient,
                      SubmitSynchronizeHelper submitSynchronizeHelper) {
        this.networkHelper = networkHelper;
        this.stepOfflineHelper = stepOfflineHelper;
        this.stepFacade = stepFacade;
        this.wfStepFacade = wfStepFacade;
        this.contextHelper = contextHelper;
        this.apiClient = apiClient;
        this.submitSynchronizeHelper = submitSynchronizeHelper;
    }

    @Override
    public Single<WorkflowListInfoContainer> loadStepsFromCache(Long wfTemplateId,
                                                                String keyword) {
        // StepCache.AVAILABLE is read when this method is called, not when the Single is
        // subscribed. If it is false, the chain fails with NoRxCachePresentException before any
        // database read, which loadStepsFromCacheOrRemoteSource treats as the signal to go to the
        // server. If it is true, all local steps are read without content and their loading states
        // are refreshed.
        return Single.just(StepCache.AVAILABLE)
                .filter(isCacheAvailable -> isCacheAvailable)
                .switchIfEmpty(Maybe.error(new NoRxCachePresentException()))
                .ignoreElement()
                .andThen(updateStepLoadingStates(wfStepFacade.readAllWithoutContent()
                        .flatMapObservable(Observable::fromIterable)
                        .map(Step::fromWfStep)
                        .toList()))
                .flatMap(steps -> packUpContainer(steps, wfTemplateId, keyword,
                        StepLoadSource.LOCAL_CACHE))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<WorkflowListInfoContainer> loadStepsFromCacheOrRemoteSource(Long wfTemplateId,
                                                                              String keyword) {
        return loadStepsFromCache(wfTemplateId, keyword)
                .onErrorResumeNext(error -> {
                    // Only the exact class NoRxCachePresentException triggers the remote fallback;
                    // any other error, a subclass included, is passed on unchanged.
                    if (error.getClass() == NoRxCachePresentException.class) {
                        return loadStepsFromRemoteSource(wfTemplateId, keyword);
                    } else {
                        return Single.error(error);
                    }
                });
    }

    @Override
    public Single<WorkflowListInfoContainer> loadStepsFromRemoteSource(Long wfTemplateId,
                                                                       String keyword) {
        // The network request inside loadWfSteps has its own subscribeOn(io), which takes
        // precedence for that source over the computation scheduler set here.
        return fetchAllSteps()
                .flatMap(steps -> packUpContainer(steps, wfTemplateId, keyword,
                        StepLoadSource.REMOTE_SOURCE))
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Single<WorkflowListInfoContainer> loadStepsFromLocalSource(Long wfTemplateId,
                                                                      String keyword) {
        // Uses only the offline-editable steps and, unlike the cache and remote paths, does not
        // refresh their loading states before packing.
        return loadLocalSteps()
                .flatMap(steps -> packUpContainer(steps, wfTemplateId, keyword,
                        StepLoadSource.LOCAL_SOURCE))
                .subscribeOn(Schedulers.computation());
    }

    private Single<List<Step>> fetchAllSteps() {
        return updateStepLoadingStates(loadWfSteps()
                .flatMapObservable(Observable::fromIterable)
                .map(Step::fromWfStep)
                .toList());
    }

    private Single<List<Step>> loadLocalSteps() {
        return wfStepFacade.readOfflineEditableWithoutContent()
                .flatMapObservable(Observable::fromIterable)
                .map(Step::fromWfStep)
                .toList()
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Brings local storage in line with the server before returning the list. The fetched step ids
     * go to findNotExistsServerStepIds, and each id it emits is removed through
     * deleteStepFromOffline. Then all fetched steps are upserted and StepCache.AVAILABLE is set. A
     * failed deletion or upsert stops the chain, so the flag is left unchanged and no list is
     * emitted.
     */
    private Single<List<WfStep>> loadWfSteps() {
        return apiClient.loadRunningWfSteps()
                .subscribeOn(Schedulers.io())
                .flatMap(wfSteps -> Observable.fromIterable(wfSteps)
                        .map(WfStep::getServerStepId)
                        .toList()
                        .flatMapObservable(wfStepFacade::findNotExistsServerStepIds)
                        .flatMapCompletable(this::deleteStepFromOffline)
                        .andThen(wfStepFacade.batchUpsert(wfSteps))
                        .andThen(Completable.fromAction(() -> StepCache.AVAILABLE = true))
                        .andThen(Single.just(wfSteps)));
    }

    @Override
    public Single<WorkflowListInfoContainer> groupStepsByWfId(Single<WorkflowListInfoContainer> containerSingle,
                                                              WorkflowListSortMode sortMode) {
        // Steps that share a workflow id collapse into one StepFolder, while a lone step stays as
        // it is; the top-level items are sorted with the same comparator used inside each folder.
        // Example: wf ids 4, 7, 4 give one folder with the two wf-4 steps plus the single wf-7
        // step, in comparator order. Templates, current template and load source are copied from
        // the input container.
        return containerSingle
                .flatMap(container ->
                        Observable.fromIterable(container.getStepList())
                                .groupBy(StepListItem::getWfId)
                                .flatMapSingle(group ->
                                        group.collect((Callable<List<StepListItem>>) ArrayList::new, List::add))
                                .map(stepList -> createStepOrFolder(stepList, sortMode))
                                .sorted(sortMode.comparator())
                                .toList()
                                .map(steps -> new WorkflowListInfoContainer(steps,
                                        container.getTemplateList(),
                                        container.getCurrentTemplate(),
                                        container.getLoadSource())));
    }

    /**
     * Larger groups are cast to Step, so a group must contain only Step instances or a
     * ClassCastException ends the stream.
     */
    private StepListItem createStepOrFolder(List<StepListItem> stepList, WorkflowListSortMode sortMode) {
        if (stepList.size() == 1) {
            return stepList.get(0);
        } else {
            List<Step> steps = Stream.of(stepList)
                    .map(Step.class::cast)
                    .sorted(sortMode.comparator())
                    .toList();
            return new StepFolder(steps);
        }
    }

    /**
     * Sets loading states in place on the given Step objects and then emits that same list. Each
     * StepLoadingStateWithId from stepFacade is applied to every step with a matching server step
     * id, and steps without a record keep their current state.
     */
    private Single<List<Step>> updateStepLoadingStates(Single<List<Step>> stepsSingle) {
        return stepsSingle.flatMap(steps ->
                stepFacade.getStepLoadingStateWithIds(steps)
                        .flatMapCompletable(stepWithId -> updateStepLoadingState(stepWithId, steps))
                        .andThen(Single.just(steps)));
    }

    private Completable updateStepLoadingState(StepLoadingStateWithId stepWithId,
                                               List<Step> steps) {
        return Completable.fromAction(() -> Stream.of(steps)
                .filter(step -> step.getServerStepId() == stepWithId.getServerStepId())
                .forEach(step -> step.setLoadingState(stepWithId.getStepLoadingState())));
    }

    private Single<WorkflowListInfoContainer> packUpContainer(List<Step> steps,
                                                              Long selectedTemplateId,
                                                              String keyword,
                                                              StepLoadSource loadSource) {
        // Templates come from the steps themselves, so a template with no steps never appears.
        // distinct() relies on WfTemplate equality to merge duplicates before sorting.
        return Observable.fromIterable(steps)
                .map(WfTemplate::fromStep)
                .distinct()
                .sorted(TEMPLATE_COMPARATOR)
                .toList()
                .flatMap(templates -> {
                    // Without a selection the first template is used; a selection missing from the list is dropped
                    Long templateId = selectedTemplateId;
                    // Worked cases with sorted template ids 5 and 9: a null selection becomes 5, a
                    // selection of 9 stays 9, and a selection of 7 becomes null, after which the
                    // template filter keeps only steps whose template id is null. With no steps at
                    // all, a null selection stays null.
                    if (templateId == null
                            || !Stream.of(templates).anyMatch(template ->
                            template.getWfTemplateId() == selectedTemplateId)) {
                        if (templateId == null) {
                            templateId = Stream.of(templates).findFirst()
                                    .map(WfTemplate::getWfTemplateId)
                                    .orElse(null);
                        } else {
                            templateId = null;
                        }
                    }
                    Long finalSelectedTemplateId = templateId;
                    // When isConnected is false for a step, only a step in the LOADED state
                    // passes; the check runs again for each step at subscription time.
                    return createFilterPredicate(
                            Observable.fromIterable(steps)
                                    .filter(step -> networkHelper.isConnected()
                                            || step.getLoadingState() == StepLoadingState.LOADED)
                                    .filter(step -> Objects
                                            .equals(step.getTemplateId(), finalSelectedTemplateId)),
                            keyword)
                            .toList()
                            .flatMap(filteredSteps -> Single.just(new WorkflowListInfoContainer(
                                    filteredSteps, templates, finalSelectedTemplateId, loadSource)));
                });
    }

    private Observable<Step> createFilterPredicate(Observable<Step> stepObservable, String keyword) {
        // A null keyword turns text filtering off. An empty keyword matches every step, because
        // any string contains the empty string.
        if (keyword == null) {
            return stepObservable;
        }

        // The keyword and each field are both lowercased with the default locale, so "Pump" finds
        // a step named "Main PUMP check"; a step passes if any one of the five fields contains it.
        final String filter = keyword.toLowerCase();

        return stepObservable.filter(step -> checkStepMatches(Step::getStepName, step, filter)
                || checkStepMatches(Step::getStepDesc, step, filter)
                || checkStepMatches(Step::getWfName, step, filter)
                || checkStepMatches(Step::getWfDesc, step, filter)
                || checkStepMatches(Step::getStatusText, step, filter));
    }

    /**
     * A null field counts as an empty string, so it matches only an empty filter instead of
     * throwing.
     */
    private boolean checkStepMatches(Function<Step, String> fieldProvider, Step step, String filter) {
        return Optional.ofNullable(fieldProvider.apply(step))
                .map(String::toLowerCase)
                .orElse("")
                .contains(filter);
    }

    @Override
    public Single<StepLoadingState> getStepLoadingState(long serverStepId) {
        return stepFacade.getStepLoadingState(serverStepId);
    }

    @Override
    public Completable updateStepStates(List<Step> stepList) {
        return stepFacade.updateStepStates(stepList);
    }

    @Override
    public Completable updateStepState(Step step) {
        return stepFacade.updateStepState(step);
    }

    @Override
    public Completable loadStepIntoOffline(Step step) {
        return stepOfflineHelper.loadStepForOffline(step.getServerStepId());
    }

    @Override
    public Completable deleteStepFromOffline(long serverStepId) {
        // Content is deleted only after the wait for the step's soft-sync release completes. If
        // that wait ends in an error, deleteStepContent is not called and the error reaches the
        // caller, which inside loadWfSteps stops the whole reconciliation.
        return submitSynchronizeHelper.waitForSoftSyncReleasedWithTimeout(serverStepId,
                        100, TimeUnit.MILLISECONDS, 10, TimeUnit.SECONDS)
                .andThen(Completable.fromAction(() -> contextHelper.deleteStepContent(serverStepId)).subscribeOn(Schedulers.computation()));
    }

    @Override
    public Single<List<StepListItem>> sortStepList(Stream<StepListItem> stepList,
                                                   WorkflowListSortMode sortMode) {
        // Calling toList consumes the given Stream, so the caller cannot reuse it; a new sorted
        // list is emitted.
        return Observable.fromIterable(stepList.toList())
                .sorted(sortMode.comparator())
                .toList()
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Single<Boolean> calculateDistance(Stream<StepListItem> stepList,
                                             Location location) {
        // Recomputes and stores the distance of every item, even after a change has been found,
        // and emits true if at least one stored distance changed. An item without both coordinates
        // gets -1. An empty list emits false.
        return Observable.fromIterable(stepList.toList())
                .map(step -> {
                    Double stepLatitude = step.getLatitude();
                    Double stepLongitude = step.getLongitude();
                    double newDistance;
                    if (stepLatitude != null && stepLongitude != null) {
                        float[] results = new float[1];
                        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                                stepLatitude, stepLongitude,
                                results);
                        // distanceBetween writes the distance in metres as a float into
                        // results[0].
                        newDistance = results[0];
                    } else {
                        newDistance = -1;
                    }
                    // Exact comparison, so any difference, including a switch to or from -1,
                    // counts as a change: an item stored at 120.0 whose new distance is 120.0
                    // contributes false.
                    double oldDistance = step.getDistance();
                    step.setDistance(newDistance);
                    return oldDistance != newDistance;
                })
                .reduce(false, (acc, item) -> acc || item)
                .subscribeOn(Schedulers.computation());
    }
}
