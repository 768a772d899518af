/*
 * Loads workflow steps from the server into the local store and makes concurrent requests for the
 * same server step share one load. Each running load is recorded in a map keyed by server step id.
 * Callers subscribe to that load's shared subject, and the entry is removed once the load ends,
 * fails or the device goes offline. A load either synchronizes and fetches the whole step, or asks
 * the server only for fields changed since the cached copy's timestamp. Offline failures fall back
 * to the cached step where one is offline-editable. The class also reports per-step loading states
 * and derives step states from pending submit tasks.
 */
package com.sellezo.android.mobile.trackor.data;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.helper.SubmitSynchronizeHelper;
import com.sellezo.android.mobile.trackor.network.ApiVersionProvider;
import com.sellezo.android.mobile.trackor.network.JsonObject;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStep;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStepWithUpdatedFields;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkStateEnum;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadingState;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadingStateWithId;
import com.sellezo.android.mobile.trackor.vo.mobile.StepState;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState;
import com.sellezo.android.mobile.trackor.vo.mobile.event.NetworkStateChanged;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepOfflineLoadComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.AppOfflineException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoCachedStepPresentException;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.vo.wf.WfUpdateFieldSpec;
import com.sellezo.android.mobile.trackor.vo.wf.WfUpdateFieldsResult;
import com.sellezo.android.mobile.trackor.wf.StepUtils;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.SingleSubject;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.HttpException;

@Singleton
public class StepFacade {

    /**
     * Used with retry(), so each network request is subscribed at most three times: the first
     * attempt plus two resubscriptions.
     */
    private static final int MAX_LOAD_STEP_OFFLINE_RETRY = 2;

    private final WfStepFacade wfStepFacade;
    private final FormCfFacade formCfFacade;
    private final SubmitPendingTaskDao submitPendingTaskDao;
    private final Lazy<SubmitPendingTaskFacade> submitPendingTaskFacade;
    private final RxEventBus eventBus;
    private final RxJavaHelper rxJavaHelper;
    private final Lazy<NetworkHelper> networkHelper;
    private final ApiVersionProvider apiVersionProvider;
    private final Lazy<SubmitScheduler> submitScheduler;
    private final SubmitSynchronizeHelper submitSynchronizeHelper;

    /**
     * An entry exists only while a load for that server step id is running. It is read from caller
     * threads and written from computation-scheduler callbacks.
     */
    private final Map<Long, StepLoadingHolder> loadingHolderByServerStepIdMap = new ConcurrentHashMap<>();

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Inject
    StepFacade(WfStepFacade wfStepFacade, SubmitPendingTaskDao submitPendingTaskDao,
                   Lazy<SubmitPendingTaskFacade> submitPendingTaskFacade, RxEventBus eventBus,
                   RxJavaHelper rxJavaHelper, Lazy<NetworkHelper> networkHelper,
                   ApiVersionProvider apiVersionProvider, FormCfFacade formCfFacade,
                   Lazy<SubmitScheduler> submitScheduler, SubmitSynchronizeHelper submitSynchronizeHelper) {
        this.wfStepFacade = wfStepFacade;
        this.submitPendingTaskDao = submitPendingTaskDao;
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.eventBus = eventBus;
        this.rxJavaHelper = rxJavaHelper;
        this.networkHelper = networkHelper;
        this.apiVersionProvider = apiVersionProvider;
        this.formCfFacade = formCfFacade;
        this.submitScheduler = submitScheduler;
        this.submitSynchronizeHelper = submitSynchronizeHelper;
    }

    public Single<Step> fetchStep(long serverStepId, boolean fullReload) {
        // Goes through fetchWfStep, so it keeps the same offline fallback and error mapping.
        return fetchWfStep(serverStepId, fullReload).map(Step::fromWfStep);
    }

    public Single<LocalWfStep> fetchWfStep(long serverStepId, boolean fullReload) {
        return fetchOrUpdateStepFromNetwork(serverStepId, fullReload)
                .map(LocalWfStepWithUpdatedFields::getLocalWfStep)
                .onErrorResumeNext(ex -> {
                    // Errors may arrive wrapped, so the checks look at the unwrapped cause.
                    Throwable originalThrowable = Utils.getOriginalThrowable(ex);
                    if (originalThrowable instanceof HttpException) {
                        return Single.error(ex);
                    } else if (originalThrowable.getClass() == AppOfflineException.class) {
                        // Only a cached copy marked offline-editable is served. A missing or
                        // non-editable copy becomes NoCachedStepPresentException.
                        return wfStepFacade.readByServerStepId(serverStepId)
                                .filter(LocalWfStep::isOfflineEditable)
                                .switchIfEmpty(Single.error(new NoCachedStepPresentException()));
                    }
                    return Single.error(ex);
                });
    }

    public Single<Integer> updateStepChangedFieldsAndReturnCountOfUpdatedFields(long serverStepId) {
        // Always takes the incremental path. If there is no usable cache, that path falls back to
        // a full reload inside fetchOrUpdateStepFromNetwork.
        return fetchOrUpdateStepFromNetwork(serverStepId, false)
                .map(LocalWfStepWithUpdatedFields::getUpdatedFieldCount)
                .onErrorResumeNext(e -> {
                    Throwable originalThrowable = Utils.getOriginalThrowable(e);
                    // Expected connectivity, server and missing-cache failures are logged and
                    // reported as zero updated fields, so callers see no error. Any other failure
                    // is handled and rethrown unwrapped.
                    if (originalThrowable instanceof InterruptedException
                            || originalThrowable instanceof IOException
                            || originalThrowable instanceof HttpException
                            || originalThrowable.getClass() == NoCachedStepPresentException.class) {
                        Utils.printStackTrace(originalThrowable, false);
                        return Single.just(0);
                    }

                    Utils.handleError(originalThrowable);
                    return Single.error(originalThrowable);
                })
                .doAfterSuccess(i -> logger.debug("[{}] fields updated for serverStepId=[{}]", i, serverStepId));
    }

    public Disposable getLoadDisposable(long serverStepId, boolean fullReload) {
        // A holder is returned only when its mode matches the request. For example, asking with
        // fullReload=true while an incremental load runs yields null.
        StepLoadingHolder stepLoadingHolder = loadingHolderByServerStepIdMap.get(serverStepId);
        if (stepLoadingHolder != null && fullReload == stepLoadingHolder.fullReload) {
            return new CompositeDisposable(
                    stepLoadingHolder.loadDisposable,
                    // Drops the holder from the cache once the load is disposed
                    Disposables.fromAction(() -> loadingHolderByServerStepIdMap.remove(serverStepId, stepLoadingHolder))
            );
        } else {
            return null;
        }
    }

    private Single<LocalWfStepWithUpdatedFields> fetchOrUpdateStepFromNetwork(final long serverStepId, final boolean fullReload) {
        // A full request joins a running full load. An incremental request joins whatever load is
        // running, full or incremental.
        StepLoadingHolder stepLoadingHolder = loadingHolderByServerStepIdMap.get(serverStepId);
        // A running incremental load cannot satisfy a full reload, so it is cancelled. The new
        // holder then overwrites its map entry at the put below.
        if (fullReload && stepLoadingHolder != null && !stepLoadingHolder.fullReload) {
            stepLoadingHolder.loadDisposable.dispose();
            stepLoadingHolder = null;
        }

        if (stepLoadingHolder == null) {
            // Callers subscribe to this subject instead of the load chain itself. Many callers
            // therefore share one result, and a caller that subscribes late still receives the
            // value the subject has cached.
            SingleSubject<LocalWfStepWithUpdatedFields> singleSubject = SingleSubject.create();
            Single<LocalWfStepWithUpdatedFields> single;
            // A mutable holder is needed because lambdas can capture only effectively final
            // locals. The flag records whether a full load actually ran, including a fallback from
            // the incremental path.
            final FetchOrUpdateStepFromNetworkDto dto = new FetchOrUpdateStepFromNetworkDto();

            if (fullReload) {
                dto.fullReload = true;
                single = synchronizeAndFetchStepDataFromNetwork(serverStepId);
            } else {
                // The incremental path needs a cached step that is offline-editable and not
                // flagged for reload. Any of these filters emptying the Maybe, or a step type
                // without fields, switches to a full synchronize-and-fetch.
                single = wfStepFacade.readByServerStepId(serverStepId)
                        .filter(LocalWfStep::isOfflineEditable)
                        .filter(step -> !StepUtils.isShouldReloadStepData(step))
                        .flatMap(this::fetchAndUpdateChangedFieldsFromNetwork)
                        .switchIfEmpty(synchronizeAndFetchStepDataFromNetwork(serverStepId)
                                .doOnSubscribe(disposable -> dto.fullReload = true));
            }

            // Holds three subscriptions: the load, the watcher on the subject, and the offline
            // listener. Disposing it stops all three.
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            // Cleanup shared by every way a load can end. It drops the map entry and disposes the
            // subscriptions, and when given an error it also fails the waiting subject.
            Consumer<Throwable> afterTerminate = (ex) -> {
                loadingHolderByServerStepIdMap.remove(serverStepId);
                compositeDisposable.dispose();
                Optional.ofNullable(ex).ifPresent(singleSubject::onError);
            };
            Runnable afterTerminateWithoutError = () -> afterTerminate.accept(null);
            // doAfterTerminate runs cleanup after the observer has already forwarded success or
            // error to the subject.
            compositeDisposable.add(single
                    .observeOn(Schedulers.computation())
                    .doAfterTerminate(afterTerminateWithoutError::run)
                    .subscribeOn(Schedulers.computation())
                    .subscribeWith(rxJavaHelper.<LocalWfStepWithUpdatedFields>singleNetworkObserverIgnoreInterrupted(cancelStepSynchronize -> {
                        // Listeners of StepOfflineLoadComplete hear only about full loads, with a
                        // null error on success.
                        if (dto.fullReload) {
                            eventBus.post(new StepOfflineLoadComplete(serverStepId, null));
                        }
                        singleSubject.onSuccess(cancelStepSynchronize);

                    }, ex -> {
                        if (dto.fullReload) {
                            eventBus.post(new StepOfflineLoadComplete(serverStepId, ex));
                        }
                        singleSubject.onError(ex);
                    })));
            // Runs cleanup whenever the subject terminates by success or error, including when the
            // offline listener failed it.
            compositeDisposable.add(singleSubject.ignoreElement().subscribeOn(Schedulers.computation()).subscribe(afterTerminateWithoutError::run, ex -> afterTerminateWithoutError.run()));
            // Losing connectivity cancels the running load, clears the holder for this step and
            // fails waiting callers as offline, so they can fall back to the cached step.
            compositeDisposable.add(eventBus.filteredObservable(NetworkStateChanged.class)
                    .map(NetworkStateChanged::getNetworkState)
                    .filter(NetworkStateEnum::isNotConnected)
                    .subscribeOn(Schedulers.computation())
                    .subscribe(nse -> afterTerminate.accept(new AppOfflineException())));
            // The entry is published only after the subscriptions are in place, and the subject is
            // returned instead of the chain. Disposing a caller's subscription therefore does not
            // cancel the load; getLoadDisposable does.
            loadingHolderByServerStepIdMap.put(serverStepId, new StepLoadingHolder(fullReload, singleSubject, compositeDisposable));
            return singleSubject;
        } else {
            return stepLoadingHolder.subject;
        }
    }

    private Single<LocalWfStepWithUpdatedFields> synchronizeAndFetchStepDataFromNetwork(long stepId) {
        // The soft-synchronize result for the step is held across the fetch and the submit
        // scheduling. doFinally releases it on success, error or disposal.
        return submitSynchronizeHelper.setSoftSynchronizeSingle(stepId).flatMap(result ->
                fetchStepDataFromNetwork(stepId)
                    .flatMap(localWfStepWithUpdatedFields -> submitScheduler.get().schedule().andThen(Single.just(localWfStepWithUpdatedFields)))
                .doFinally(result::release));
    }

    private Single<LocalWfStepWithUpdatedFields> fetchStepDataFromNetwork(long serverStepId) {
        // Retries the download twice, then filters the step's CFs before saving. The save also
        // marks the step offline-editable, which lets the later incremental path and offline
        // fallback accept it.
        return networkHelper.get().getApiClient().loadStep(serverStepId)
                .retry(MAX_LOAD_STEP_OFFLINE_RETRY)
                .subscribeOn(Schedulers.io())
                .flatMap(wfStep -> StepUtils.filterStepCfs(wfStep)
                        .andThen(wfStepFacade.saveContentsAndMarkOfflineEditable(wfStep))
                        .flatMap(localStep -> Single.just(new LocalWfStepWithUpdatedFields(localStep)))
                        .subscribeOn(Schedulers.computation()));
    }

    private Maybe<LocalWfStepWithUpdatedFields> fetchAndUpdateChangedFieldsFromNetwork(LocalWfStep step) {
        // Step types without fields return empty, which makes the caller fall back to a full
        // reload.
        WfStepType stepType = WfStepType.getForId(step.getStepTypeId());

        if (StepUtils.isStepContainsFields(stepType)) {
            // If the local step id or the request result is missing, the unchanged step is emitted
            // rather than empty, so the incremental path still completes without a full reload.
            return wfStepFacade.readStepId(step.getServerStepId())
                    .flatMap(stepId -> formCfFacade.findSpecsToUpdateFields(stepId)
                        .map(specList -> new UpdateFieldsRequestExecutor(step, specList))
                        .flatMap(UpdateFieldsRequestExecutor::execute)
                        .retry(MAX_LOAD_STEP_OFFLINE_RETRY)
                        .flatMap(result -> handleUpdateFieldsResult(step.getServerStepId(), stepId, result))
                        .map(changedFields -> new LocalWfStepWithUpdatedFields(step, changedFields)))
                    .switchIfEmpty(Maybe.just(new LocalWfStepWithUpdatedFields(step)));
        } else {
            return Maybe.empty();
        }
    }

    /**
     * Kept as an inner class because execute reads the outer apiVersionProvider and networkHelper.
     */
    private class UpdateFieldsRequestExecutor {

        private final long serverStepId;
        private final long lastUpdateTs;
        private final List<WfUpdateFieldSpec> updateFieldSpecList;

        private UpdateFieldsRequestExecutor(LocalWfStep localWfStep, List<WfUpdateFieldSpec> updateFieldSpecList) {
            serverStepId = localWfStep.getServerStepId();
            lastUpdateTs = localWfStep.getLastUpdateTs();
            this.updateFieldSpecList = updateFieldSpecList;
        }

        private Maybe<WfUpdateFieldsResult> execute() {
            // Duplicates collapse and null PKs are dropped. For example, specs with PKs 5, null
            // and 5 give pks {5}.
            Set<String> cfIds = Stream.of(updateFieldSpecList).map(WfUpdateFieldSpec::getCfid).collect(Collectors.toSet());
            Set<Long> pks = Stream.of(updateFieldSpecList).map(WfUpdateFieldSpec::getPk).filter(Objects::nonNull).collect(Collectors.toSet());

            // no request when there are no PKs and the API supports PK lists
            if (pks.isEmpty() && apiVersionProvider.getApiVersion().isSupportFieldPkLists()) {
                return Maybe.empty();
            } else {
                // On APIs without PK-list support the request is sent even with no PKs. The full
                // spec list goes as JSON together with the PK and CF id sets and the cached
                // timestamp.
                return networkHelper.get().getApiClient()
                        .loadStepChangedFields(serverStepId, JsonObject.createOrNull(updateFieldSpecList), pks, cfIds, lastUpdateTs)
                        .subscribeOn(Schedulers.io())
                        .toMaybe();
            }
        }
    }

    private Maybe<Integer> handleUpdateFieldsResult(long serverStepId, long localStepId, final WfUpdateFieldsResult result) {
        // The steps run in order: save changed CFs for the local step, store the server's returned
        // timestamp on the step, then post the fields-update event. The updated-field count is
        // emitted only after all three complete.
        return Observable.fromIterable(result.getFormCfs())
                .map(LocalFormCf::from)
                .toList()
                .flatMap(formCfs -> formCfFacade.updateChangedFields(localStepId, formCfs))
                .flatMapMaybe(dto -> wfStepFacade.updateTimestamp(serverStepId, result.getLastUpdateTs()).andThen(Maybe.just(dto)))
                .flatMap(dto -> submitPendingTaskFacade.get().postFieldsUpdateCompleteEvent(serverStepId, dto.getUpdatedFields())
                        .andThen(Maybe.just(dto.getUpdatedFieldCount())));
    }

    public Single<StepLoadingState> getStepLoadingState(long serverStepId) {
        // Unlike the batch variant, this waits briefly on a running load. When idle it reports
        // LOADED whenever a local step id exists, without checking offline-editability.
        return isStepLoadingNow(serverStepId)
                .flatMap(loading -> {
                    if (loading) {
                        return Single.just(StepLoadingState.LOADING);
                    } else {
                        return wfStepFacade.readStepId(serverStepId)
                                .isEmpty()
                                .map(absent -> absent ? StepLoadingState.NOT_LOADED : StepLoadingState.LOADED);
                    }
                })
                .subscribeOn(Schedulers.computation());
    }

    public Observable<StepLoadingStateWithId> getStepLoadingStateWithIds(List<Step> stepList) {
        // The offline-editable ids are queried once for the whole list, then each id is classified
        // locally.
        return Observable.fromIterable(stepList)
                .map(Step::getServerStepId)
                .toList()
                .flatMapObservable(serverStepIds -> wfStepFacade.findOfflineEditableServerStepIds(serverStepIds)
                        .toList()
                        .flatMapObservable(offlineEditableServerStepIds -> createStepLoadingStateWithIds(serverStepIds, offlineEditableServerStepIds)
                                .flatMapObservable(Observable::fromIterable)))
                .subscribeOn(Schedulers.computation());
    }

    private Single<Boolean> isStepLoadingNow(long serverStepId) {
        // Waits up to two seconds on a running load. If the load finishes in 0.5 s the result is
        // false; if it is still running at 2 s the result is true. A load that fails within the
        // window propagates its error.
        return Maybe.fromCallable(() -> loadingHolderByServerStepIdMap.get(serverStepId))
                .flatMapSingleElement(stepLoadingHolder ->
                        stepLoadingHolder.subject.ignoreElement()
                                .andThen(Single.just(false)) // Return loading false when fetch load finish
                                .timeout(2, TimeUnit.SECONDS, Single.just(true))) // Prevent hanging thread
                .switchIfEmpty(Single.just(false));
    }

    private Single<List<StepLoadingStateWithId>> createStepLoadingStateWithIds(List<Long> serverStepIds, List<Long> offlineEditableStepIds) {
        return Observable.fromIterable(serverStepIds)
                .map(serverStepId -> createStepLoadingStateWithId(serverStepId, offlineEditableStepIds))
                .toList();
    }

    private StepLoadingStateWithId createStepLoadingStateWithId(long serverStepId, List<Long> offlineEditableServerStepIds) {
        final StepLoadingState stepLoadingState;
        // A running load outranks a cached copy. Presence in the map is checked without waiting,
        // unlike isStepLoadingNow.
        if (loadingHolderByServerStepIdMap.containsKey(serverStepId)) {
            stepLoadingState = StepLoadingState.LOADING;
        } else if (offlineEditableServerStepIds.contains(serverStepId)) {
            stepLoadingState = StepLoadingState.LOADED;
        } else {
            stepLoadingState = StepLoadingState.NOT_LOADED;
        }

        return new StepLoadingStateWithId(serverStepId, stepLoadingState);
    }

    public Completable updateStepStates(List<Step> steps) {
        // Ids are collected into a HashSet so duplicate steps produce one lookup. Each Step object
        // is then updated in place.
        return Observable.fromIterable(steps)
                .map(Step::getServerStepId)
                .toList(HashSet::new)
                .flatMapCompletable(stepIds -> submitPendingTaskFacade.get().findPendingTaskStates(stepIds)
                        .flatMapCompletable(map -> fillStepStates(steps, map)));
    }

    public Completable updateStepState(Step step) {
        // The single-step variant gets its task states as a stream and collects them into a list.
        return submitPendingTaskFacade.get().findPendingTaskStates(step.getServerStepId())
                .toList()
                .flatMapCompletable(pendingTaskList -> fillStepState(step, pendingTaskList));
    }

    private Completable fillStepStates(List<Step> steps, Map<Long, Set<SubmitPendingTaskState>> serverStepIdToPendingTaskStatesMap) {
        return Observable.fromIterable(steps)
                .flatMapCompletable(step -> fillStepState(step, serverStepIdToPendingTaskStatesMap));
    }

    private Completable fillStepState(Step step, Map<Long, Set<SubmitPendingTaskState>> serverStepIdToPendingTaskStatesMap) {
        // A step with no entry in the map gives null, hence an empty Maybe, so its state is left
        // unchanged.
        return Maybe.fromCallable(() -> serverStepIdToPendingTaskStatesMap.get(step.getServerStepId()))
                .flatMapCompletable(taskStates -> fillStepState(step, taskStates));
    }

    private Completable fillStepState(Step step, Collection<SubmitPendingTaskState> taskStates) {
        return Completable.fromAction(() -> {
            // Errors take precedence over in-flight tasks. For example, {ERROR, PENDING} gives
            // ERRORED, and an empty collection gives DEFAULT.
            if (taskStates.contains(SubmitPendingTaskState.ERROR_TASK_STATE)) {
                step.setState(StepState.ERRORED);
            } else if (taskStates.contains(SubmitPendingTaskState.SUSPENDED_TASK_STATE)
                    || taskStates.contains(SubmitPendingTaskState.PENDING_TASK_STATE)
                    || taskStates.contains(SubmitPendingTaskState.RUNNING_TASK_STATE)) {
                step.setState(StepState.PENDING);
            } else {
                step.setState(StepState.DEFAULT);
            }
        });
    }

    public Single<StepInfo> createStepInfo(final long serverStepId) {
        return
              Single.fromCallable(() -> StepInfo.create(submitPendingTaskDao.findNonSuccessTasks(serverStepId)))
                    .subscribeOn(Schedulers.computation());
    }

    public Maybe<Step> readOfflineEditable(long serverStepId) {
        // Reads only the local store with no network access, and is empty unless the cached step
        // is offline-editable.
        return wfStepFacade.readByServerStepId(serverStepId)
                .filter(LocalWfStep::isOfflineEditable)
                .map(Step::fromWfStep);
    }

    /**
     * Per-load record kept in the map: its mode, the shared subject callers subscribe to, and the
     * disposable that cancels all of the load's subscriptions.
     */
    private static class StepLoadingHolder {
        private final boolean fullReload;
        private final SingleSubject<LocalWfStepWithUpdatedFields> subject;
        private final Disposable loadDisposable;

        StepLoadingHolder(boolean fullReload, SingleSubject<LocalWfStepWithUpdatedFields> subject, Disposable loadDisposable) {
            this.fullReload = fullReload;
            this.subject = subject;
            this.loadDisposable = loadDisposable;
        }
    }

    static class FetchOrUpdateStepFromNetworkDto {
        /**
         * Starts false and is set only when the full synchronize-and-fetch path runs.
         */
        private boolean fullReload = false;

        private FetchOrUpdateStepFromNetworkDto() {}
    }

}
