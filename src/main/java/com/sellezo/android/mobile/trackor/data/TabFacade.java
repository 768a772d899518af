/*
 * Builds the tab list for a workflow step and annotates each tab with its color and label, a state
 * derived from pending submit tasks, and required-fields info. fetchTabs reads or searches the
 * step's tabs, wraps each in a Tab with its list index, and then mutates every Tab in place.
 * updateTabColor and updateTabState run in sequence, and then required-fields info is attached.
 * The results are re-sorted by tab position because the per-tab work can finish in any order. The
 * same submitPendingTasks observable is passed to every per-tab step.
 */
package com.sellezo.android.mobile.trackor.data;

import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.cf.FormCfSubmitTask;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStepTab;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;
import com.sellezo.android.mobile.trackor.vo.mobile.TabState;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TabFacade {
    private final WfStepTabFacade wfStepTabFacade;
    private final FormCfFacade formCfFacade;

    @Inject
    TabFacade(WfStepTabFacade wfStepTabFacade, FormCfFacade formCfFacade) {
        this.wfStepTabFacade = wfStepTabFacade;
        this.formCfFacade = formCfFacade;
    }

    /**
     * A null searchText reads every tab of the step, and any other value searches. Work runs on
     * the computation scheduler, and the emitted Tabs are the same objects that were updated.
     */
    public Observable<Tab> fetchTabs(long wfStepId, long trackorId,
                                     Observable<SubmitPendingTask> submitPendingTasks,
                                     String searchText) {
        Observable<LocalWfStepTab> wfStepTabs = findWfStepTabs(wfStepId, searchText);

        // Collecting into a list first lets convertToTabList give each tab its index before any
        // per-tab work starts.
        return wfStepTabs
                .toList()
                .map(this::convertToTabList)
                .flatMapObservable(Observable::fromIterable)
                //update every tab color and pending task state and create required fields info for every tab
                .flatMap(tab -> updateTabColor(wfStepId, trackorId, tab)
                        .andThen(updateTabState(wfStepId, tab, submitPendingTasks))
                        .andThen(Observable.just(tab)))
                .flatMapSingle(tab -> wfStepTabFacade.createRequiredFieldsInfo(wfStepId, tab.getWfStepTabId(), submitPendingTasks)
                        .map(requiredFieldsInfo -> {
                            tab.setRequiredFieldsInfo(requiredFieldsInfo);
                            return tab;
                        }))
                .sorted(ComparatorCompat.comparingLong(Tab::getTabPosition))
                .subscribeOn(Schedulers.computation());
    }

    public Completable updateTabState(long wfStepId, Tab tab, Observable<SubmitPendingTask> submitPendingTasks) {
        return fetchTabPendingTaskStates(wfStepId, tab, submitPendingTasks)
                .toList()
                .flatMapCompletable(tabPendingTaskStates -> updateTabState(tab, tabPendingTaskStates))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Failure outranks progress. For example, states {in progress, failed} give ERRORED, {in
     * progress} gives PENDING, and an empty collection gives DEFAULT.
     */
    private Completable updateTabState(Tab tab, Collection<SubmitPendingTaskState> tabPendingTaskStates) {
        return Completable.fromAction(() -> {
            if (tabPendingTaskStates.stream().anyMatch(SubmitPendingTaskState::isFailed)) {
                tab.setTabState(TabState.ERRORED);
            } else if (tabPendingTaskStates.stream().anyMatch(SubmitPendingTaskState::isInProgress)) {
                tab.setTabState(TabState.PENDING);
            } else {
                tab.setTabState(TabState.DEFAULT);
            }
        });
    }

    public Completable updateTabColor(long wfStepId, long trackorId, Tab tab) {
        return wfStepTabFacade.fetchColor(wfStepId, trackorId, tab.getWfStepTabId())
                .map(Optional::of)
                .switchIfEmpty(Maybe.just(Optional.empty()))
                .flatMapCompletable(optionalColorToLabel -> Completable.fromAction(
                        () -> tab.setColorAndLabel(optionalColorToLabel.orElse(null))
                ));
    }

    /**
     * mapIndexed passes each element's zero-based index together with the element to the Tab
     * constructor.
     */
    private List<Tab> convertToTabList(List<LocalWfStepTab> wfStepTabs) {
        return Stream
                .of(wfStepTabs)
                .mapIndexed(Tab::new)
                .toList();
    }

    private Observable<LocalWfStepTab> findWfStepTabs(long wfStepId, String searchText) {
        return (searchText == null)
                ? wfStepTabFacade.readTabs(wfStepId)
                : wfStepTabFacade.searchTabs(wfStepId, searchText);
    }

    /**
     * Gathers the distinct states of every pending task tied to the tab's form fields. Fields
     * whose pending list is null are dropped before flattening.
     */
    private Observable<SubmitPendingTaskState> fetchTabPendingTaskStates(long wfStepId,
                                                                         Tab tab,
                                                                         Observable<SubmitPendingTask> submitPendingTasks) {
        Observable<LocalFormCf> formCfs = formCfFacade.fetchFormCfs(tab.getWfStepTabId());
        return formCfFacade.joinFormCfAndTasks(wfStepId, formCfs, submitPendingTasks)
                .filter(formCfSubmitTask -> Objects.nonNull(formCfSubmitTask.getPendingTaskList()))
                .map(FormCfSubmitTask::getPendingTaskList)
                .flatMap(Observable::fromIterable)
                .map(SubmitPendingTask::getState)
                .distinct();
    }
}
