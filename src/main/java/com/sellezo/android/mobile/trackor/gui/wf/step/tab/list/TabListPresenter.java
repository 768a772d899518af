/*
 * Presents one workflow step as a list of tabs. It drives the model through a fixed chain that
 * fetches the step, builds its step info, fetches the tabs and their state, and computes progress,
 * then shows what that chain stored in the model's TabStepLoadInfo. After a full load succeeds it
 * subscribes to per-step bus events (submits, field updates, deleted pending tasks, offline loads)
 * and reruns parts of that chain to keep tabs, required fields and step-change state current.
 * Periodic field updates follow the view lifecycle and entry into or exit from FORCED_OFFLINE.
 * Step navigation presses are passed to StepChangeHelper; the output-port callbacks and the
 * step-change events subscribed in the constructor then refresh the block and loading state.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;

import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabListScope;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.output.StepChangeReactivePresenter;
import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenterImpl;
import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerPresenter;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.ExternalRequest;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkStateEnum;
import com.sellezo.android.mobile.trackor.vo.mobile.Request;
import com.sellezo.android.mobile.trackor.vo.mobile.RequiredFieldsInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;
import com.sellezo.android.mobile.trackor.vo.mobile.TabStepLoadInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.event.FieldsUpdateComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.event.NetworkStateChanged;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeCancelled;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeError;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeSuccess;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepEvent;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepOfflineLoadComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.event.SubmitComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.event.SubmitPendingTaskDeletedEvent;
import com.sellezo.android.mobile.trackor.vo.mobile.event.UiFieldsUpdateCompleteEvent;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorker;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@TabListScope
public class TabListPresenter extends BasePresenterImpl<BaseTabListView, BaseTabListModel> implements BaseTabListPresenter, StepChangerPresenter, BaseTabListOutputPort, StepChangeReactivePresenter {
    /**
     * Bundle keys for the three values carried across recreation by onViewSaveState and
     * onViewRestoreState.
     */
    private static final String EXTRA_SKIP_LOAD_STEP = "EXTRA_SKIP_LOAD_STEP";
    private static final String EXTRA_EXTERNAL_REQUEST_ARRAY = "EXTRA_EXTERNAL_REQUEST_ARRAY";
    private static final String EXTRA_CONFIG_FIELD_EDIT_REQUEST = "EXTRA_CONFIG_FIELD_EDIT_REQUEST";

    /**
     * Collects the chains started by submit, field-update and deleted-task events. It is disposed
     * once in onViewDestroyed; once a CompositeDisposable is disposed, RxJava disposes anything
     * added to it later at once.
     */
    private final CompositeDisposable handleTabUpdateCompleteDisposable = new CompositeDisposable();

    private final LocationHelper locationHelper;
    private final Activity activity;
    private final StepNavigationInfo navigationInfo;
    private final EventBusHelper eventBusHelper;
    private final RxJavaHelper rxJavaHelper;
    private final NotificationHelper notificationHelper;
    private final StepChangeHelper stepChangeHelper;

    /**
     * Holds the per-step event subscriptions made by subscribeStepEvents. That method overwrites
     * this field, so the old value must be disposed before it is called again.
     */
    private Disposable handleChangesStepEventsDisposable;
    private Disposable getStepInfoDisposable;
    /**
     * Holds the wrapper built in loadStep, not the raw chain, so disposing it also clears the
     * LOAD_STEP indicators.
     */
    private Disposable loadStepDisposable;
    private Disposable locationWarmUpDisposable;
    private Disposable stepOfflineLoadCompleteEventDisposable;

    /**
     * Holds either the presenter's periodic-update subscription or, after a pause, the model stop
     * request, so starting again disposes whichever one is current.
     */
    private Disposable periodicUpdatesDisposable;
    /**
     * Set through stepAvailableLocal() and only passed to the view when a full load fails.
     */
    private boolean stepAvailableLocal;
    /**
     * Set when a full load fails. While set, non-forced loads and network changes do not start
     * another full load; only a forced load, which clears it, retries. It is saved in the state
     * bundle so a recreated view keeps it.
     */
    private boolean skipLoadStep;
    private SparseArray<ExternalRequest> externalRequestArray = new SparseArray<>();
    /**
     * Last filter given to loadStep; reused by tab clicks and the offline reload, and reset to
     * null by reloadStep.
     */
    private String filterPattern;

    /**
     * Chains tracked by startPendingOperation; all are disposed and the list cleared at the start
     * of every loadStep, and disposed again in onViewDestroyed.
     */
    private final List<Disposable> pendingOperationDisposableList = new ArrayList<>();

    /**
     * Starts from the network helper at construction, then follows NetworkStateChanged events; it
     * decides whether a pending step change is shown as running now or later.
     */
    private boolean online;

    /**
     * The current wait started by completeStepPressed; each press disposes the previous one before
     * replacing it.
     */
    Disposable waitPendingOperationsBeforeCompleteStepDisposable;
    /**
     * Entries are polled and pruned by isAllConfigFieldsUpdateOperationsAreDisposed; an empty list
     * counts as all done.
     */
    private final List<Disposable> configFieldUpdateDisposableList = new ArrayList<>();
    private Request configFieldEditRequest;

    @Inject
    TabListPresenter(BaseTabListView view, TabListPresenterBuilder presenterBuilder) {
        super(view, presenterBuilder.model);
        locationHelper = presenterBuilder.locationHelper;
        activity = presenterBuilder.activity;
        eventBusHelper = presenterBuilder.eventBusHelper;
        rxJavaHelper = presenterBuilder.rxJavaHelper;
        navigationInfo = presenterBuilder.navigationInfo;
        notificationHelper = presenterBuilder.notificationHelper;
        stepChangeHelper = presenterBuilder.stepChangeHelper;

        // The disposables returned by these four subscriptions are not stored, so unlike the step
        // events from subscribeStepEvents they are not touched by loadStep.
        long serverStepId = navigationInfo.getServerStepId();

        eventBusHelper.subscribeEvent(NetworkStateChanged.class, this::onNetworkStateChanged);
        eventBusHelper.subscribeStepEvent(serverStepId, StepChangeSuccess.class, this::onStepChanged);
        eventBusHelper.subscribeStepEvent(serverStepId, StepChangeError.class, event -> onStepChangeError());
        eventBusHelper.subscribeStepEvent(serverStepId, StepChangeCancelled.class, event -> onStepChangeCancelled());

        // Read once here so notifyUpdateStepInfoSuccess has a value before the first network event
        // arrives.
        online = presenterBuilder.networkHelper.isConnected();
    }

    @Override
    public void onViewCreated() {
        // Non-forced, so a step and tabs already present in the model are shown without fetching
        // again.
        loadStep();
    }

    private void loadStep() {
        loadStep(false, null);
    }

    private void loadStep(boolean isForce, String filterPattern) {
        // Every load first cancels the tracked pending chains, the presenter's periodic updates
        // and the offline-load subscription, so those earlier chains stop before the new one
        // starts.
        RxJavaUtils.dispose(new CompositeDisposable(pendingOperationDisposableList));
        pendingOperationDisposableList.clear();
        RxJavaUtils.dispose(periodicUpdatesDisposable);
        RxJavaUtils.dispose(stepOfflineLoadCompleteEventDisposable);
        // A forced reload keeps the existing step event subscriptions until its success branch
        // replaces them. A non-forced load drops them here. On success the old subscription is
        // disposed before subscribing again, so the step events are never subscribed twice.
        if (!isForce) {
            RxJavaUtils.dispose(handleChangesStepEventsDisposable);
        }

        this.filterPattern = filterPattern;

        TabStepLoadInfo loadInfo = model.getLoadInfo();
        // A full load runs when the step or its tabs are missing and no earlier load failed, or
        // when forced. Example: after filterTabs nulls the step with skipLoadStep false, this
        // branch fetches again with the new pattern. With skipLoadStep true and no step, neither
        // branch runs and nothing is shown.
        if (((loadInfo.getStep() == null || loadInfo.getTabSparseArray() == null) && !skipLoadStep) || isForce) { // load step
            skipLoadStep = false;
            RxJavaUtils.dispose(loadStepDisposable);
            // The model stops its own updates before fetching and restarts them at the end.
            // ignoreElements keeps only the completion of that restart, so its emitted results are
            // dropped here.
            Disposable task = model.stopPeriodicUpdates()
                    .andThen(model.fetchStep(isForce))
                    .andThen(model.createStepInfo())
                    .andThen(model.fetchTabs(filterPattern))
                    .andThen(model.updateTabState())
                    .andThen(model.createSummaryStepProgress())
                    .andThen(model.startPeriodicUpdates().ignoreElements())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        view.notifyLoadingStarted(BaseTabListView.LoadingType.LOAD_STEP);
                        view.notifyBlockStarted(BaseTabListView.BlockType.LOAD_STEP);
                    })
                    .doAfterTerminate(() -> {
                        notifyUpdateStepInfoSuccess();
                        view.notifyLoadingCompleted(BaseTabListView.LoadingType.LOAD_STEP);
                        view.notifyBlockCompleted(BaseTabListView.BlockType.LOAD_STEP);
                    })
                    .subscribeWith(rxJavaHelper.completableObserver(() -> {
                        // By now loadStepDisposable is this load's wrapper, so disposing it clears
                        // the LOAD_STEP indicators of a chain that has already completed.
                        disposeNetworkOperations();
                        // A successful load clears the saved config-field edit request.
                        configFieldEditRequestComplete();
                        // Periodic updates are restarted with a presenter subscription so their
                        // results reach the view.
                        startPeriodicUpdatesWithDispose();
                        RxJavaUtils.dispose(handleChangesStepEventsDisposable);
                        subscribeStepEvents();

                        // The offline-load event is subscribed only here, after a full load
                        // succeeds.
                        subscribeStepOfflineLoadCompleteEvent();
                        Step step = loadInfo.getStep();
                        SparseArray<Tab> tabMap = loadInfo.getTabSparseArray();
                        view.showStep(step, tabMap);
                        // The complete-step button is requested only when the step allows moving
                        // on and at least one tab is present; with zero tabs, for example after
                        // filtering, it is not requested.
                        if (step.isCanGoToNextStep() && tabMap.size() != 0) {
                            view.showCompleteStepButton(loadInfo.getRequiredFieldsInfo());
                        }
                    }, e -> {
                        // Blocks automatic retries until a forced reload; stepAvailableLocal is
                        // passed along to the view with the error.
                        skipLoadStep = true;
                        view.showErrorUnableLoadStep(e, stepAvailableLocal);
                    }));
            // doAfterTerminate does not run when the chain is disposed, so this wrapper clears the
            // LOAD_STEP loading and block indicators itself. Without it, cancelling a load (going
            // offline, filtering, destroy) would leave the view blocked. The clearing runs at once
            // on the main thread and is otherwise posted there, because dispose may be called from
            // any thread.
            loadStepDisposable = new Disposable() {
                @Override
                public void dispose() {
                    task.dispose();
                    Runnable clear = () -> {
                        view.notifyLoadingCompleted(BaseTabListView.LoadingType.LOAD_STEP);
                        view.notifyBlockCompleted(BaseTabListView.BlockType.LOAD_STEP);
                    };
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        clear.run();
                    } else {
                        AndroidSchedulers.mainThread().scheduleDirect(clear);
                    }
                }

                // Reports the wrapped task's state, so onNetworkStateChanged can tell whether a
                // full load is still running.
                @Override
                public boolean isDisposed() {
                    return task.isDisposed();
                }
            };
        } else { // step was loaded earlier
            // Reached only when not forced, so the step-event subscription was already disposed
            // above and may be made again here. Only progress and tab state are recomputed from
            // data already in the model, and the offline-load event is not resubscribed on this
            // path.
            if (loadInfo.getStep() != null && loadInfo.getTabSparseArray() != null) {
                Disposable disposable = model.createSummaryStepProgress()
                        .andThen(model.updateTabState())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(rxJavaHelper.completableObserver(() -> {
                            startPeriodicUpdatesWithDispose();
                            Step step = loadInfo.getStep();
                            SparseArray<Tab> tabSparseArray = loadInfo.getTabSparseArray();
                            subscribeStepEvents();
                            view.showStep(step, tabSparseArray);
                            notifyUpdateStepInfoSuccess();

                            if (step.isCanGoToNextStep() && tabSparseArray.size() != 0) {
                                view.showCompleteStepButton(loadInfo.getRequiredFieldsInfo());
                            }
                        }, e -> {
                        }));

                // Errors above are dropped. The chain is tracked so that the next loadStep or
                // onViewDestroyed cancels it.
                startPendingOperation(disposable);
            }
        }
    }

    /**
     * Both field-update event types go to onFieldsUpdateComplete, which is why that handler takes
     * the common StepEvent type. The new composite replaces handleChangesStepEventsDisposable
     * without disposing it, so callers dispose the old one first.
     */
    private void subscribeStepEvents() {
        long serverStepId = navigationInfo.getServerStepId();
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(eventBusHelper.subscribeStepEvent(serverStepId, SubmitComplete.class, this::onSubmitComplete));
        disposable.add(eventBusHelper.subscribeStepEvent(serverStepId, FieldsUpdateComplete.class, this::onFieldsUpdateComplete));
        disposable.add(eventBusHelper.subscribeStepEvent(serverStepId, UiFieldsUpdateCompleteEvent.class, this::onFieldsUpdateComplete));
        disposable.add(eventBusHelper.subscribeStepEvent(serverStepId, SubmitPendingTaskDeletedEvent.class, this::onSubmitPendingTaskDeleted));

        handleChangesStepEventsDisposable = disposable;
    }

    /**
     * Disposes before subscribing, so repeated successful loads keep a single subscription.
     */
    private void subscribeStepOfflineLoadCompleteEvent() {
        long serverStepId = navigationInfo.getServerStepId();
        RxJavaUtils.dispose(stepOfflineLoadCompleteEventDisposable);
        stepOfflineLoadCompleteEventDisposable = eventBusHelper.subscribeStepEvent(serverStepId, StepOfflineLoadComplete.class, this::onStepOfflineLoadComplete);
    }

    /**
     * Maps step info to the MOVE_TO_ANOTHER_STEP indicators. A failed change blocks the list
     * without a spinner and shows the error. A pending change blocks it, with a spinner only while
     * online, and shows the pending message. Otherwise both indicators are cleared. Without step
     * info nothing changes, not even notifyStepInfoUpdated.
     */
    private void notifyUpdateStepInfoSuccess() {
        StepInfo stepInfo = model.getLoadInfo().getStepInfo();
        if (stepInfo == null) {
            return;
        }

        if (stepInfo.isStepChangeFailed()) {
            view.notifyLoadingCompleted(BaseTabListView.LoadingType.MOVE_TO_ANOTHER_STEP);
            view.notifyBlockStarted(BaseTabListView.BlockType.MOVE_TO_ANOTHER_STEP);
            notifyStepChangeFailed();
        } else if (stepInfo.isStepChangePending()) {
            view.notifyBlockStarted(BaseTabListView.BlockType.MOVE_TO_ANOTHER_STEP);
            if (online) {
                view.notifyLoadingStarted(BaseTabListView.LoadingType.MOVE_TO_ANOTHER_STEP);
            } else {
                view.notifyLoadingCompleted(BaseTabListView.LoadingType.MOVE_TO_ANOTHER_STEP);
            }
            notifyStepChangePendingMessage();
        } else {
            view.notifyLoadingCompleted(BaseTabListView.LoadingType.MOVE_TO_ANOTHER_STEP);
            view.notifyBlockCompleted(BaseTabListView.BlockType.MOVE_TO_ANOTHER_STEP);
        }

        view.notifyStepInfoUpdated(stepInfo);
    }

    /**
     * Calls arriving while a rebuild is still running are dropped rather than queued, so several
     * step-change events in a row run at most one rebuild at a time.
     */
    private void updateStepInfo() {
        if (getStepInfoDisposable != null && !getStepInfoDisposable.isDisposed()) {
            return;
        }

        getStepInfoDisposable = model.createStepInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(rxJavaHelper.completableObserver(
                        this::notifyUpdateStepInfoSuccess,
                        e -> {
                        })
                );
    }

    /**
     * online picks between the changing-now and change-in-the-future messages. Step info is read
     * without a null check; all three callers check it first.
     */
    private void notifyStepChangePendingMessage() {
        StepInfo stepInfo = model.getLoadInfo().getStepInfo();
        if (online) {
            view.showInfoStepChangingNow(stepInfo.getStepChangeType());
        } else {
            view.showInfoStepChangeFuture(stepInfo.getStepChangeType());
        }
    }

    /**
     * Only NEXT and PREV change types produce an error message; any other type shows nothing.
     */
    private void notifyStepChangeFailed() {
        StepInfo stepInfo = model.getLoadInfo().getStepInfo();
        switch (stepInfo.getStepChangeType()) {
            case NEXT:
                view.showError(ErrorType.UNABLE_CHANGE_STEP_TO_NEXT, stepInfo.getStepChangeErrorMessage());
                break;
            case PREV:
                view.showError(ErrorType.UNABLE_CHANGE_STEP_TO_PREV, stepInfo.getStepChangeErrorMessage());
                break;
        }
    }

    @Override
    public void stepAvailableLocal() {
        stepAvailableLocal = true;
    }


    @Override
    public void onViewPaused() {
        RxJavaUtils.dispose(locationWarmUpDisposable);
        stopPeriodicUpdatesWithDispose();
    }


    @Override
    public void onViewResumed() {
        startWarmUpLocationUpdates();

        // The notification id is derived from the workflow id, so returning to the screen clears
        // this workflow's success notifications.
        int requestCode = StepUtils.createNotifyIdForWorkflow(navigationInfo.getWfId());
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS, requestCode);
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS_STEP_CHANGE, requestCode);

        startPeriodicUpdatesWithDispose();
    }


    private void startWarmUpLocationUpdates() {
        RxJavaUtils.dispose(locationWarmUpDisposable);
        locationWarmUpDisposable = locationHelper.startWarmUpLocationUpdates();
    }

    @Override
    public void onViewDestroyed() {
        // Order matters: the load wrapper goes first so its indicators clear, then every presenter
        // subscription. The model's stop is run through RxJavaUtils before the bus helper and the
        // step-change helper are released.
        disposeNetworkOperations();
        RxJavaUtils.dispose(periodicUpdatesDisposable);
        RxJavaUtils.dispose(handleChangesStepEventsDisposable);
        RxJavaUtils.dispose(stepOfflineLoadCompleteEventDisposable);
        RxJavaUtils.dispose(new CompositeDisposable(pendingOperationDisposableList));
        RxJavaUtils.dispose(new CompositeDisposable(configFieldUpdateDisposableList));
        RxJavaUtils.subscribeAndAwaitWithoutThrowExceptionUp(model.stopPeriodicUpdates());
        RxJavaUtils.dispose(getStepInfoDisposable);
        RxJavaUtils.dispose(handleTabUpdateCompleteDisposable);
        eventBusHelper.dispose();
        stepChangeHelper.onViewDestroyed();
    }

    @Override
    public void onViewRestoreState(Bundle stateBundle) {
        // Restores only skipLoadStep and the two requests; step data comes from the model, not
        // from the bundle.
        super.onViewRestoreState(stateBundle);

        skipLoadStep = stateBundle.getBoolean(EXTRA_SKIP_LOAD_STEP);
        externalRequestArray = stateBundle.getSparseParcelableArray(EXTRA_EXTERNAL_REQUEST_ARRAY);
        configFieldEditRequest = stateBundle.getParcelable(EXTRA_CONFIG_FIELD_EDIT_REQUEST);
    }

    @Override
    public Bundle onViewSaveState() {
        Bundle stateBundle = super.onViewSaveState();

        stateBundle.putBoolean(EXTRA_SKIP_LOAD_STEP, skipLoadStep);
        stateBundle.putSparseParcelableArray(EXTRA_EXTERNAL_REQUEST_ARRAY, externalRequestArray);
        stateBundle.putParcelable(EXTRA_CONFIG_FIELD_EDIT_REQUEST, configFieldEditRequest);

        return stateBundle;
    }

    @Override
    public void handleBlockClick() {
        // Tapping the block repeats the message for the current state. With step info that is
        // neither pending nor failed, the tap does nothing.
        StepInfo stepInfo = model.getLoadInfo().getStepInfo();
        if (stepInfo == null) {
            return;
        }

        if (stepInfo.isStepChangePending()) {
            notifyStepChangePendingMessage();
        } else if (stepInfo.isStepChangeFailed()) {
            notifyStepChangeFailed();
        }
    }

    @Override
    public void configFieldEditRequestComplete() {
        configFieldEditRequest = null;
    }

    @Override
    public void filterTabs(final String newFilterPattern) {
        // Cancelling first clears the indicators of any running load. Clearing the step then
        // steers loadStep into the full-load branch, so the tabs are fetched with the new pattern.
        RxJavaUtils.dispose(loadStepDisposable);
        model.getLoadInfo().setStep(null);
        loadStep(false, newFilterPattern);
    }

    @Override
    public void onTabClick(int clickedTabOrderNum) {
        // -1 means no tab. Clicks are also ignored until the step and tabs are loaded, and when
        // the order number has no tab.
        if (clickedTabOrderNum == -1) {
            return;
        }

        TabStepLoadInfo loadInfo = model.getLoadInfo();
        Step step = loadInfo.getStep();
        SparseArray<Tab> tabSparseArray = loadInfo.getTabSparseArray();
        if (tabSparseArray == null || step == null) {
            return;
        }

        // Tabs are keyed by order number, so the clicked order number is used directly as the key.
        Tab tab = tabSparseArray.get(clickedTabOrderNum);
        if (tab == null) {
            return;
        }

        WfStepType stepType = WfStepType.getForId(step.getStepTypeId());
        // The current filter is passed on to the tab screen.
        Intent intent = StepUtils.createTabStepIntent(activity, navigationInfo.getWfId(), navigationInfo.getServerStepId(), stepType, tab.getOrderNum(), filterPattern);
        activity.startActivity(intent);
    }

    @Override
    public void reloadStep() {
        // Posted to the main thread, so callers on other threads can use it; the forced load also
        // resets the filter to null.
        AndroidSchedulers.mainThread().scheduleDirect(() -> loadStep(true, null));
    }

    private void startPendingOperation(Disposable disposable) {
        // Entries are never removed here; the list is only emptied by loadStep.
        pendingOperationDisposableList.add(disposable);
    }

    private void startPeriodicUpdatesWithDispose() {
        RxJavaUtils.dispose(periodicUpdatesDisposable);

        // Each result goes to the view. A throwable is shown as UNABLE_UPDATE_FIELDS. Otherwise a
        // positive count, for example 3 updated fields, shows the success info, and a null or zero
        // count shows nothing.
        periodicUpdatesDisposable = model.startPeriodicUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateFieldsResult -> {
                    if (updateFieldsResult.getThrowable() != null) {
                        view.showError(ErrorType.UNABLE_UPDATE_FIELDS, updateFieldsResult.getThrowable());
                    } else if (updateFieldsResult.getUpdatedFieldCount() != null && updateFieldsResult.getUpdatedFieldCount() > 0) {
                        view.showInfoUpdateFieldsSuccess(updateFieldsResult.getUpdatedFieldCount());
                    }
                });
    }

    private void stopPeriodicUpdatesWithDispose() {
        RxJavaUtils.dispose(periodicUpdatesDisposable);
        periodicUpdatesDisposable = model.stopPeriodicUpdates().subscribe();
    }

    private void onNetworkStateChanged(NetworkStateChanged networkStateChanged) {
        online = networkStateChanged.getNetworkState().isConnected();
        // Going offline cancels a running full load through disposeNetworkOperations, whose
        // wrapper clears the LOAD_STEP indicators.
        if (!networkStateChanged.getNetworkState().isConnected()) {
            disposeNetworkOperations();
        }

        TabStepLoadInfo loadInfo = model.getLoadInfo();
        // Starts a load only when no step is loaded, no earlier load failed and no load is
        // running. Otherwise a pending step change has its block and spinner redrawn for the new
        // online value.
        if ((loadInfo.getStep() == null && !skipLoadStep) && (loadStepDisposable == null || loadStepDisposable.isDisposed())) {
            loadStep();
        } else if (loadInfo.getStepInfo() != null && loadInfo.getStepInfo().isStepChangePending()) {
            view.notifyBlockStarted(BaseTabListView.BlockType.MOVE_TO_ANOTHER_STEP);
            if (online) {
                view.notifyLoadingStarted(BaseTabListView.LoadingType.MOVE_TO_ANOTHER_STEP);
            } else {
                view.notifyLoadingCompleted(BaseTabListView.LoadingType.MOVE_TO_ANOTHER_STEP);
            }
            notifyStepChangePendingMessage();
        }

        // Periodic updates react only to entering or leaving FORCED_OFFLINE; any other state
        // change leaves them as they are.
        if (networkStateChanged.getOldNetworkState() == NetworkStateEnum.FORCED_OFFLINE &&
                networkStateChanged.getNetworkState() != NetworkStateEnum.FORCED_OFFLINE) {
            startPeriodicUpdatesWithDispose();
        } else if (networkStateChanged.getOldNetworkState() != NetworkStateEnum.FORCED_OFFLINE &&
                networkStateChanged.getNetworkState() == NetworkStateEnum.FORCED_OFFLINE) {
            stopPeriodicUpdatesWithDispose();
        }

        view.notifyNetworkStateChanged();
    }

    private void disposeNetworkOperations() {
        // Only the full load is treated as a network operation here.
        RxJavaUtils.dispose(loadStepDisposable);
    }

    private void onStepChanged(StepChangeSuccess step) {
        int notifyId = StepUtils.createNotifyIdForWorkflow(navigationInfo.getWfId());
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS, notifyId);
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS_STEP_CHANGE, notifyId);

        // When the new step is unavailable, the action decides the message: ACTION_NEXT_STEP gives
        // the no-next-step notice and any other action the no-previous-step error. Step info is
        // then rebuilt and shown. Otherwise the view opens the new step.
        if (step.isNewStepUnavailable()) {
            if (step.getAction() == SubmitPendingTaskAction.ACTION_NEXT_STEP) {
                view.notifyNoNextStepAvailable();
            } else {
                view.showErrorNoPrevStepAvailable();
            }
            updateStepInfo();
        } else {
            view.showOtherStep(navigationInfo.getWfId(), step.getNewServerStepId(), step.getNewStepTypeId());
        }
    }

    private void onStepChangeError() {
        // Rebuilds and shows step info, then cancels this workflow's error notification.
        updateStepInfo();

        int requestCode = StepUtils.createNotifyIdForWorkflow(navigationInfo.getWfId());
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_ERROR, requestCode);
    }

    private void onStepChangeCancelled() {
        // Recomputes required fields, then step info. The chain is tracked as pending, so a later
        // loadStep or destroy cancels it.
        startPendingOperation(
                updateRequiredFieldsInfoAndNotifyView()
                        .andThen(updateStepInfoAndNotifyView())
                        .subscribe()
        );
    }

    private void onStepOfflineLoadComplete(StepOfflineLoadComplete complete) {
        // Failed offline loads are ignored. A successful one reruns the full-load chain from the
        // cache with the current filter, but without LOAD_STEP indicators and without touching the
        // event subscriptions.
        if (!complete.isSuccess()) {
            return;
        }

        Disposable task = model.stopPeriodicUpdates()
                .andThen(model.fetchStepFromCache())
                .andThen(model.createStepInfo())
                .andThen(model.fetchTabs(filterPattern))
                .andThen(model.updateTabState())
                .andThen(model.createSummaryStepProgress())
                .andThen(model.startPeriodicUpdates().ignoreElements())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::notifyUpdateStepInfoSuccess)
                .subscribeWith(rxJavaHelper.completableObserver(() -> {
                    startPeriodicUpdatesWithDispose();

                    TabStepLoadInfo loadInfo = model.getLoadInfo();
                    Step step = loadInfo.getStep();
                    SparseArray<Tab> tabSparseArray = loadInfo.getTabSparseArray();
                    if (step == null || tabSparseArray == null) {
                        return;
                    }

                    view.showStep(step, tabSparseArray);

                    if (step.isCanGoToNextStep() && tabSparseArray.size() != 0) {
                        view.showCompleteStepButton(loadInfo.getRequiredFieldsInfo());
                    }
                }, Utils::handleError));

        startPendingOperation(task);
    }

    private Completable updateStepInfoAndNotifyView() {
        // Whatever thread createStepInfo completes on, subscribeOn on the inner action moves the
        // view notification to the main thread.
        return model.createStepInfo()
                .andThen(
                        Completable.fromAction(this::notifyUpdateStepInfoSuccess)
                                .subscribeOn(AndroidSchedulers.mainThread())
                );
    }

    private Completable updateRequiredFieldsInfoAndNotifyView() {
        // Required fields for all tabs are recomputed before summary progress. After that, the
        // button and tab list are refreshed on the main thread.
        return model.updateRequiredFieldsInfoForAllTabs()
                .andThen(model.createSummaryStepProgress())
                .andThen(
                        Completable.fromAction(this::notifyViewAfterUpdateRequiredFieldsInfo)
                                .subscribeOn(AndroidSchedulers.mainThread())
                );
    }

    private void notifyViewAfterUpdateRequiredFieldsInfo() {
        Step step = model.getLoadInfo().getStep();
        SparseArray<Tab> tabMap = model.getLoadInfo().getTabSparseArray();
        // Returns without notifying when no step or tabs are loaded, for example after filterTabs
        // cleared the step.
        if (step == null || tabMap == null) {
            return;
        }

        if (step.isCanGoToNextStep() && tabMap.size() != 0) {
            view.showCompleteStepButton(model.getLoadInfo().getRequiredFieldsInfo());
        }

        view.notifyTabsUpdated();
    }

    private void onSubmitComplete(SubmitComplete submitComplete) {
        int requestCode = StepUtils.createNotifyIdForWorkflow(navigationInfo.getWfId());
        // Cancels the workflow's success notification first.
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS, requestCode);

        // Reloads tasks before tab state, then runs colour, required fields and step info in
        // sequence.
        handleTabUpdateCompleteDisposable.add(
                model.refreshTasksAndUpdateTabState()
                        .andThen(model.updateTabColor())
                        .andThen(updateRequiredFieldsInfoAndNotifyView())
                        .andThen(updateStepInfoAndNotifyView())
                        .subscribe()
        );
    }

    private void onFieldsUpdateComplete(StepEvent fieldsUpdateCompleteEvent) {
        handleTabUpdateCompleteDisposable.add(
                model.updateTabState()
                        .andThen(model.updateTabColor())
                        .andThen(updateRequiredFieldsInfoAndNotifyView())
                        .andThen(updateStepInfoAndNotifyView())
                        .subscribe()
        );
    }

    private void onSubmitPendingTaskDeleted(SubmitPendingTaskDeletedEvent event) {
        // Same sequence as onSubmitComplete, but no notification is cancelled.
        handleTabUpdateCompleteDisposable.add(
                model.refreshTasksAndUpdateTabState()
                        .andThen(model.updateTabColor())
                        .andThen(updateRequiredFieldsInfoAndNotifyView())
                        .andThen(updateStepInfoAndNotifyView())
                        .subscribe()
        );
    }


    Completable waitForConfigFieldsUpdateComplete() {
        // Completes at once when every tracked config-field update is disposed. Otherwise it polls
        // every 100 ms on the main thread until they are. Example: with one update running for
        // another 250 ms, the checks at about 100 and 200 ms fail and the one at about 300 ms
        // completes.
        return Single
                .fromCallable(this::isAllConfigFieldsUpdateOperationsAreDisposed)
                .flatMapCompletable(isAllDisposed -> {
                    if (isAllDisposed) {
                        return Completable.complete();
                    } else {
                        return Completable.complete()
                                .delay(100, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .repeatUntil(this::isAllConfigFieldsUpdateOperationsAreDisposed);
                    }
                });
    }

    private boolean isAllConfigFieldsUpdateOperationsAreDisposed() {
        // Also prunes: each disposed entry is removed as it is checked, so the list keeps only
        // running ones. An empty list returns true.
        boolean isAllDisposed = true;
        Iterator<Disposable> disposables = configFieldUpdateDisposableList.iterator();
        while (disposables.hasNext()) {
            Disposable disposable = disposables.next();
            if (disposable.isDisposed()) {
                disposables.remove();
            } else {
                isAllDisposed = false;
            }
        }
        return isAllDisposed;
    }

    @Override
    public void onCompleteStepFirstStage() {
        // Checks run in order. Missing required-field info does nothing. Past that check the
        // indicators are refreshed, unfilled required fields are reported ahead of errored fields,
        // and only a step with neither gets the confirm dialog.
        TabStepLoadInfo loadInfo = model.getLoadInfo();
        RequiredFieldsInfo requiredFieldsInfo = loadInfo.getRequiredFieldsInfo();
        if (requiredFieldsInfo == null) {
            return;
        }

        notifyUpdateStepInfoSuccess();

        if (requiredFieldsInfo.hasUnfilled()) {
            view.showErrorUnableCompleteStepRequiredFieldsEmpty(requiredFieldsInfo.getUnfilledFieldLabels(), requiredFieldsInfo.getUnfilledCount());
            return;
        }

        if (loadInfo.getStepInfo().isContainsErroredFields()) {
            view.showErrorUnableCompleteStepErroredFields();
            return;
        }

        view.showCompleteStepConfirm();
    }

    @Override
    public void onTerminateRetryOrAbort() {
        // Retry or abort has ended, so step info is rebuilt to redraw the change state.
        updateStepInfo();
    }

    @Override
    public void onCompleteStepChange() {
        notifyUpdateStepInfoSuccess();
    }

    @Override
    public void onErrorStepChange(ErrorType errorType, Throwable e) {
        view.showError(errorType, e);
    }

    @Override
    public void onErrorRetryOrAbortStepChange(ErrorType errorType, Throwable e) {
        // Shows the error, then rebuilds step info the same way onTerminateRetryOrAbort does.
        view.showError(errorType, e);
        updateStepInfo();
    }

    @Override
    public void completeStepPressed() {
        // A press during a wait disposes the earlier wait, so only the latest press goes on to
        // complete the step. The step-info rebuild is passed to StepChangeHelper as a Completable,
        // not run here.
        RxJavaUtils.dispose(waitPendingOperationsBeforeCompleteStepDisposable);
        waitPendingOperationsBeforeCompleteStepDisposable = waitForConfigFieldsUpdateComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(rxJavaHelper.completableObserver(
                        () -> stepChangeHelper.completeStep(model.createStepInfo()),
                        e -> {
                        })
                );
    }

    @Override
    public void previousStepPressed() {
        // This and the presses below delegate to StepChangeHelper with the model's load info; this
        // one and completeStepConfirmedPressed also pass a fresh step-info rebuild Completable.
        stepChangeHelper.previousStep(model.createStepInfo(), model.getLoadInfo());
    }

    @Override
    public void completeStepConfirmedPressed() {
        stepChangeHelper.completeStepConfirmed(model.createStepInfo(), model.getLoadInfo());
    }

    @Override
    public void retryCompleteStepPressed() {
        stepChangeHelper.retryCompleteStep(model.getLoadInfo());
    }

    @Override
    public void abortCompleteStepPressed() {
        stepChangeHelper.abortCompleteStep(model.getLoadInfo());
    }

    @Override
    public void retryPreviousStepPressed() {
        stepChangeHelper.retryPreviousStep(model.getLoadInfo());
    }

    @Override
    public void abortPreviousStepPressed() {
        stepChangeHelper.abortPreviousStep(model.getLoadInfo());
    }
}
