/*
 * Model behind the tabbed step list that fills one TabStepLoadInfo with the step, its local id,
 * the tabs, step info and required-field summaries, exposing each stage as a lazy Completable for
 * the presenter to chain. fetchStep or fetchStepFromCache has to complete first, because
 * populateLoadInfo sets the step id that fetchTabs, createSummaryStepProgress and the tab update
 * methods read when they are subscribed. The tab update methods also walk the tab array that
 * fetchTabs stores. Pending submit tasks for the server step are held in a RefreshSubject and
 * shared by the tab queries until refreshTasksAndUpdateTabState reloads them. A single Disposable
 * tracks the periodic change loading, and loadInfo round-trips through a Bundle across view state
 * saves.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import android.os.Bundle;
import android.util.SparseArray;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.RefreshSubject;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.SparseArrayIterable;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.TabFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabListScope;
import com.sellezo.android.mobile.trackor.gui.mvp.BaseModelWithOutputPortImpl;
import com.sellezo.android.mobile.trackor.gui.wf.step.LoadInfoProvider;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.LoadStepChangesHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.RequiredFieldsInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;
import com.sellezo.android.mobile.trackor.vo.mobile.TabStepLoadInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.UpdateFieldsResult;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads a tabbed step and its tabs into loadInfo. Tabs are keyed by their order number, the key
 * TabListPresenter.onTabClick looks them up by.
 */
@TabListScope
public class TabListModel extends BaseModelWithOutputPortImpl<BaseTabListOutputPort> implements BaseTabListModel, LoadInfoProvider {
    /**
     * Upper bound on how many unfilled required field labels the step summary gathers across tabs.
     * It does not limit the unfilled count.
     */
    private static final int MAX_UNFILLED_REQ_FIELD_NAMES = 5;
    /**
     * The same key is used by onViewSaveState to write loadInfo and by onViewRestoreState to read
     * it back.
     */
    private static final String EXTRA_LOAD_INFO = "EXTRA_LOAD_INFO";

    /**
     * Final and shared: every stage writes into this one object and getLoadInfo returns it, so
     * callers see later updates without fetching it again.
     */
    private final TabStepLoadInfo loadInfo = new TabStepLoadInfo();

    private final StepFacade stepFacade;
    private final TabFacade tabFacade;
    private final WfStepFacade wfStepFacade;
    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    private final StepNavigationInfo navigationInfo;
    private final WfStepTabFacade wfStepTabFacade;
    private final LoadStepChangesHelper loadStepChangesHelper;

    private final RefreshSubject<List<SubmitPendingTask>> pendingTaskListSubject;
    /**
     * Subscription of the current periodic run, null until setPeriodicUpdatesDisposable first
     * stores one.
     */
    private Disposable periodicUpdatesDisposable;

    @Inject
    TabListModel(final Lazy<BaseTabListOutputPort> outputPort, TabListModelBuilder modelBuilder) {
        super(outputPort);
        this.stepFacade = modelBuilder.stepFacade;
        this.tabFacade = modelBuilder.tabFacade;
        this.wfStepFacade = modelBuilder.wfStepFacade;
        this.submitPendingTaskFacade = modelBuilder.submitPendingTaskFacade;
        this.navigationInfo = modelBuilder.navigationInfo;
        this.wfStepTabFacade = modelBuilder.wfStepTabFacade;
        this.loadStepChangesHelper = modelBuilder.loadStepChangesHelper;

        // defer reruns the query on every subscription, so refreshing the subject reloads
        // non-success tasks for the current server step id.
        this.pendingTaskListSubject = new RefreshSubject<>(loadPendingTasks());
    }

    private Single<List<SubmitPendingTask>> loadPendingTasks() {
        // The server step id is read inside defer at each subscription, and toList collects the
        // emitted tasks into one list, which is empty rather than an error when there are none.
        return Observable.defer(() -> submitPendingTaskFacade.findNonSuccessSubmitCfTasks(navigationInfo.getServerStepId()))
                .toList();
    }

    /**
     * Returns the last loaded task list without querying again.
     */
    private Observable<SubmitPendingTask> getPendingTasks() {
        // Spreads the list into one emission per task so the tab facades can consume the tasks as
        // a stream.
        return pendingTaskListSubject.get().flatMapObservable(Observable::fromIterable);
    }

    @Override
    public Completable fetchStep(boolean forceRefresh) {
        // Read once when fetchStep is called, so the local lookup and the fetch both use the same
        // id.
        long serverStepId = navigationInfo.getServerStepId();

        // The output port hears stepAvailableLocal once the local step id lookup succeeds, before
        // andThen subscribes to the possibly slower fetch; if the lookup fails, the fetch is never
        // started.
        return wfStepFacade.readStepId(serverStepId)
                .flatMapCompletable(this::notifyStepAvailableLocal)
                .andThen(stepFacade.fetchStep(serverStepId, forceRefresh))
                .flatMapCompletable(this::populateLoadInfo);
    }

    @Override
    public Completable fetchStepFromCache() {
        long serverStepId = navigationInfo.getServerStepId();

        // Reads the offline editable copy instead of fetching, then stores it through the same
        // populateLoadInfo path.
        return stepFacade.readOfflineEditable(serverStepId)
                .flatMapCompletable(this::populateLoadInfo);
    }

    /**
     * Step id and step are set together. The other methods read loadInfo.getStepId at
     * subscription, so they depend on this having run.
     */
    private Completable populateLoadInfo(Step step) {
        // The id is looked up from the step's own server id, and both values are set in one action
        // so the step id and the step always change together.
        return wfStepFacade.readStepId(step.getServerStepId())
                .flatMapCompletable(stepId -> Completable.fromAction(() -> {
                    loadInfo.setStepId(stepId);
                    loadInfo.setStep(step);
                }));
    }

    private Completable notifyStepAvailableLocal(Long stepId) {
        // fromAction defers the output port call until subscription, and the completable finishes
        // right after it.
        return Completable.fromAction(() -> getOutputPort().stepAvailableLocal());
    }

    @Override
    public Completable fetchTabs(String filterPattern) {
        // fromCallable reads the step id only at subscription, so it picks up the id set by a
        // fetch that completed earlier in the chain.
        return Single.fromCallable(loadInfo::getStepId)
                .flatMapCompletable(stepId ->
                        tabFacade.fetchTabs(stepId, navigationInfo.getServerStepId(), getPendingTasks(), filterPattern)
                                .toList()
                                .flatMapCompletable(tabs -> Completable.fromAction(() -> {
                                    // A new array replaces the old one, so tabs that a narrower
                                    // filter pattern leaves out disappear. Put overwrites equal
                                    // keys, so for tabs with order numbers 1, 2 and 2 the array
                                    // keeps two entries, the later tab winning key 2.
                                    SparseArray<Tab> tabSparseArray = new SparseArray<>();
                                    Stream.of(tabs).forEach(t -> tabSparseArray.put(t.getOrderNum(), t));
                                    loadInfo.setTabSparseArray(tabSparseArray);
                                }).subscribeOn(Schedulers.computation())));
    }

    @Override
    public Completable createStepInfo() {
        return stepFacade.createStepInfo(navigationInfo.getServerStepId())
                .flatMapCompletable(stepInfo -> Completable.fromAction(() -> loadInfo.setStepInfo(stepInfo)));
    }

    @Override
    public Completable createSummaryStepProgress() {
        // One pending-task stream is shared by every tab's required-fields query, all reading the
        // same cached list.
        Observable<SubmitPendingTask> pendingTasks = getPendingTasks();

        // Builds one required-fields info per tab and folds them pairwise. With no tabs, reduce
        // completes empty and toSingle stores RequiredFieldsInfo.EMPTY. With exactly one tab, the
        // merger never runs, so that tab's labels are kept untrimmed.
        return Single.fromCallable(loadInfo::getStepId)
                .flatMapObservable(stepId ->
                        wfStepTabFacade.readWfStepTabIds(stepId)
                                .flatMapSingle(wfStepTabId ->
                                        wfStepTabFacade.createRequiredFieldsInfo(stepId, wfStepTabId, pendingTasks)))
                .reduce((requiredFieldsInfo, requiredFieldsInfo1) -> {
                    // Pairwise merge of per-tab info: counts are summed, and the label list keeps
                    // at most MAX_UNFILLED_REQ_FIELD_NAMES entries.
                    List<String> unfilledFieldLabels = requiredFieldsInfo.getUnfilledFieldLabels();
                    // Example: the first info holds 3 labels and the second holds 4, so needed is
                    // 2 and the first 2 of the second's labels are appended, giving 5. If the
                    // first already holds 7, needed is -2, the list is cut to its first 5 and the
                    // second's labels are dropped. At 0 the list stays as it is.
                    final int neededUnfilledFieldsCount = MAX_UNFILLED_REQ_FIELD_NAMES - unfilledFieldLabels.size();
                    if (neededUnfilledFieldsCount > 0) {
                        // addAll changes the first info's label list in place before it is passed
                        // on to the new object.
                        unfilledFieldLabels.addAll(Stream.of(requiredFieldsInfo1.getUnfilledFieldLabels())
                                .limit(neededUnfilledFieldsCount).toList());
                    } else if (neededUnfilledFieldsCount < 0) {
                        unfilledFieldLabels = Stream.of(unfilledFieldLabels).limit(MAX_UNFILLED_REQ_FIELD_NAMES).toList();
                    }

                    // Counts are summed in full whatever the label cap does; for example, filled 2
                    // plus 3 gives 5.
                    return new RequiredFieldsInfo(
                            requiredFieldsInfo.getFilledCount() + requiredFieldsInfo1.getFilledCount(),
                            requiredFieldsInfo.getUnfilledCount() + requiredFieldsInfo1.getUnfilledCount(),
                            unfilledFieldLabels);
                })
                .toSingle(RequiredFieldsInfo.EMPTY)
                .flatMapCompletable(requiredFieldsInfo ->
                        Completable.fromAction(() -> loadInfo.setRequiredFieldsInfo(requiredFieldsInfo)))
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Completable updateTabColor() {
        // Every tab in the array is sent to updateTabColor with the step id read at that point;
        // the completable finishes once all tabs finish, and the first error fails it.
        return Single.fromCallable(loadInfo::getTabSparseArray)
                .flatMapObservable(tabs -> Observable.fromIterable(new SparseArrayIterable<>(tabs)))
                .flatMapCompletable(tab ->
                        tabFacade.updateTabColor(loadInfo.getStepId(), navigationInfo.getServerStepId(), tab))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * getPendingTasks is called once per tab, and each call reads the cached task list rather than
     * querying again.
     */
    @Override
    public Completable updateTabState() {
        // Each Tab object in loadInfo is updated in place from the cached pending tasks.
        return Single.fromCallable(loadInfo::getTabSparseArray)
                .flatMapObservable(tabs -> Observable.fromIterable(new SparseArrayIterable<>(tabs)))
                .flatMapCompletable(tab -> tabFacade.updateTabState(loadInfo.getStepId(), tab, getPendingTasks()));
    }

    @Override
    public Completable refreshTasksAndUpdateTabState() {
        // refreshAndGet reloads the pending tasks, ignoreElement keeps only completion, and
        // andThen then recomputes tab states from the new list; a failed reload skips the state
        // update.
        return pendingTaskListSubject.refreshAndGet()
                .ignoreElement()
                .andThen(updateTabState());
    }

    /**
     * Step id and pending tasks are read once per tab, at that tab's subscription, so each tab
     * uses the values current at that time.
     */
    @Override
    public Completable updateRequiredFieldsInfoForAllTabs() {
        // Each Tab object in loadInfo is updated in place.
        return Single.fromCallable(loadInfo::getTabSparseArray)
                .flatMapObservable(tabs -> Observable.fromIterable(new SparseArrayIterable<>(tabs)))
                .flatMapCompletable(tab -> Single.fromCallable(loadInfo::getStepId)
                        .flatMap(stepId -> wfStepTabFacade.createRequiredFieldsInfo(
                                stepId, tab.getWfStepTabId(), getPendingTasks()))
                        .flatMapCompletable(requiredFieldsInfo ->
                                Completable.fromAction(() -> tab.setRequiredFieldsInfo(requiredFieldsInfo))));
    }

    @Override
    public Observable<UpdateFieldsResult> startPeriodicUpdates() {
        // Any earlier update run is disposed first. The presenter also subscribes this inside its
        // load chain, possibly after another start, so the setter disposes the run it replaces.
        RxJavaUtils.dispose(periodicUpdatesDisposable);
        // The setter is passed as a callback; any Disposable the helper hands to it becomes the
        // one that stopPeriodicUpdates disposes.
        return loadStepChangesHelper.scheduleLoadCurrentStepChanges(this::setPeriodicUpdatesDisposable);
    }

    @Override
    public Completable stopPeriodicUpdates() {
        // Disposal happens only when the returned completable is subscribed.
        return Completable.fromAction(() -> RxJavaUtils.dispose(periodicUpdatesDisposable));
    }

    private void setPeriodicUpdatesDisposable(Disposable disposable) {
        // The previous run is disposed before the new one is stored, so a replaced run is not left
        // running with nothing referring to it.
        RxJavaUtils.dispose(periodicUpdatesDisposable);
        periodicUpdatesDisposable = disposable;
    }

    @Override
    public TabStepLoadInfo getLoadInfo() {
        // Returns the live instance, not a copy.
        return loadInfo;
    }

    @Override
    public void onViewRestoreState(Bundle extras) {
        TabStepLoadInfo oldLoadInfo = extras.getParcelable(EXTRA_LOAD_INFO);
        // loadInfo is final, so the saved state is copied into the existing object through
        // fillIfPresent instead of replacing it.
        TabStepLoadInfo.fillIfPresent(loadInfo, oldLoadInfo);
    }

    @Override
    public Bundle onViewSaveState() {
        final Bundle outState = new Bundle();
        // Stores the whole load info as one parcelable under EXTRA_LOAD_INFO, the key
        // onViewRestoreState reads.
        outState.putParcelable(EXTRA_LOAD_INFO, loadInfo);
        return outState;
    }
}
