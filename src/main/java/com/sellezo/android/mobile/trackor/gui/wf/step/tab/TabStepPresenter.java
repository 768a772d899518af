/*
 * Loads a workflow step and its tabs through a chain of model calls, shows them on the view, and
 * keeps them current with periodic updates and event-bus events filtered by the server step id.
 * Network changes, step-change results, submits and field updates arrive as events; each field
 * update recomputes the step-wide info before the changed field positions go to
 * BaseConfigFieldManager. Field actions and results from external activities are forwarded to that
 * manager, and step moves go through StepChangeHelper. Two lists of disposables track running
 * work, and the wait methods poll them every 100 ms so that completing a step first lets field
 * updates finish. The expected order is init, then onViewCreated for the first load, then
 * onViewResumed and onViewPaused to start and stop updates, and onViewDestroyed to release
 * everything.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.collect.Iterables;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.SparseArrayIterable;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.output.StepChangeReactivePresenter;
import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenterImpl;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFileGallery;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFileGalleryActionHandler;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.BaseConfigFieldEditHelper;
import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerPresenter;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldClickType;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldPosition;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownValue;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileThumbnailResult;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.ExternalRequest;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiEFileConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkStateEnum;
import com.sellezo.android.mobile.trackor.vo.mobile.Request;
import com.sellezo.android.mobile.trackor.vo.mobile.RequiredFieldsInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.StepInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitErrorRequest;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;
import com.sellezo.android.mobile.trackor.vo.mobile.TabStepLoadInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.event.FieldsUpdateComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.event.NetworkStateChanged;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeCancelled;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeError;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeSuccess;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepOfflineLoadComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.event.SubmitComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.event.SubmitPendingTaskDeletedEvent;
import com.sellezo.android.mobile.trackor.vo.mobile.event.UiFieldsUpdateCompleteEvent;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoCachedTabPresentException;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.vo.wf.submit.SubmitServerError;
import com.sellezo.android.mobile.trackor.wf.StepUtils;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorker;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Presenter of a workflow step shown as tabs.
 * Reloads the step when a {@link StepOfflineLoadComplete} event arrives.
 * {@link #stepAvailableLocal()} marks the step as available locally for the load error message.
 */
@TabStepScope
public class TabStepPresenter extends BasePresenterImpl<BaseTabStepView, BaseTabStepModel>
        implements BaseTabStepPresenter,
        StepChangerPresenter,
        BaseTabStepOutputPort,
        StepChangeReactivePresenter,
        EFileGalleryActionHandler {
    /**
     * Bundle keys for the three values that survive recreation: written in onViewSaveState and
     * read back in onViewRestoreState.
     */
    private static final String EXTRA_SKIP_LOAD_STEP = "EXTRA_SKIP_LOAD_STEP";
    private static final String EXTRA_EXTERNAL_REQUEST_ARRAY = "EXTRA_EXTERNAL_REQUEST_ARRAY";
    private static final String EXTRA_CONFIG_FIELD_EDIT_REQUEST = "EXTRA_CONFIG_FIELD_EDIT_REQUEST";

    /**
     * Activity request codes, also used as keys into externalRequestArray and matched in
     * handleExternalResult. They must stay distinct because each one indexes a single stored
     * request. Both image-capture codes reach the same handler, and only the markup code sets its
     * flag.
     */
    static final int REQUEST_CODE_EFILE_IMAGE_CAPTURE = 2;
    static final int REQUEST_CODE_EFILE_PICK = 3;
    static final int REQUEST_CODE_SELECTOR = 4;
    static final int REQUEST_CODE_MULTILINE = 5;
    static final int REQUEST_CODE_EFILE_VIDEO_CAPTURE = 6;
    static final int REQUEST_CODE_MARKUP_EDITOR = 7;
    static final int REQUEST_CODE_BARCODE = 8;
    static final int REQUEST_CODE_EFILE_IMAGE_MARKUP_CAPTURE = 9;

    @NonNull
    private final RxJavaHelper rxJavaHelper;
    @NonNull
    private final LocationHelper locationHelper;
    /**
     * Receives nearly every field-level call from the view, along with the results of external
     * activities.
     */
    @NonNull
    private final BaseConfigFieldManager configFieldManager;
    /**
     * Supplies the server step id that scopes every event subscription and the workflow id used to
     * build notification tags.
     */
    @NonNull
    private final StepNavigationInfo navigationInfo;
    @NonNull
    private final NotificationHelper notificationHelper;
    /**
     * Lazy, so the gallery is created only on the first get(). fileGalleryInstantiated records
     * that get() has been called, so back presses and change notices do not create a gallery just
     * to query it.
     */
    @NonNull
    private final Lazy<EFileGallery> eFileGallery;

    /**
     * Gets the first chance at a back press in handleOnBackPressed.
     */
    @NonNull
    final BaseConfigFieldEditHelper configFieldHelper;

    @Nullable
    Disposable waitPendingOperationsBeforeClickDisposable;
    /**
     * Holds the wait started by completeStepPressed. A new press disposes the previous wait, so at
     * most one is pending.
     */
    @Nullable
    Disposable waitPendingOperationsBeforeCompleteStepDisposable;

    /**
     * Disposed and cleared in disposeNetworkOperations, which runs on network loss, after a
     * successful step load and on destroy.
     */
    final Map<String, Disposable> loadThumbnailDisposables = new ArrayMap<>();
    /**
     * Disposed and cleared, together with the observable cache below, in disposeThumbnailsCache.
     */
    final Map<String, Disposable> updateFieldThumbnailDisposables = new ArrayMap<>();
    final Map<String, Observable<EFileThumbnailResult>> thumbnailObservableMap =
            new ArrayMap<>();
    private final StepChangeHelper stepChangeHelper;
    @NonNull
    private final EventBusHelper eventBusHelper;
    /**
     * Collects the field-update subscriptions started by submit events. Once onViewDestroyed
     * disposes this composite, RxJava disposes anything added later at once.
     */
    private final CompositeDisposable handleSubmitCompleteDisposable = new CompositeDisposable();
    /**
     * Same role as handleSubmitCompleteDisposable, for field-update, UI field-update and
     * deleted-task events.
     */
    private final CompositeDisposable handleFieldsUpdateCompleteDisposable = new CompositeDisposable();

    /**
     * Entries are removed only when a check finds them disposed, so the list can hold finished
     * operations until the next wait polls it.
     */
    private final List<Disposable> pendingOperationDisposableList = new ArrayList<>();
    /**
     * Tracks field-update subscriptions. completeStepPressed waits until every entry is disposed.
     */
    private final List<Disposable> configFieldUpdateDisposableList = new ArrayList<>();

    /**
     * Wrapper around the current network load. onNetworkStateChanged reads it to avoid starting a
     * second load while one is running.
     */
    @Nullable
    private Disposable loadStepDisposable;
    @Nullable
    private Disposable locationWarmUpDisposable;
    /**
     * Composite of the four step-event subscriptions made in subscribeStepEvents. It exists only
     * after a step has been shown.
     */
    @Nullable
    private Disposable handleChangesStepEventsDisposable;
    @Nullable
    private Disposable stepOfflineLoadCompleteEventDisposable;
    /**
     * Subscription of the cache reload started by a successful StepOfflineLoadComplete event.
     */
    @Nullable
    private Disposable stepOfflineLoadCompleteEventReloadDisposable;
    /**
     * Guards updateStepInfo: while this is live, further requests are dropped rather than queued.
     */
    @Nullable
    private Disposable getStepInfoDisposable;
    /**
     * Holds either the running periodic-update stream or the subscription that stops it, so
     * starting again always disposes whichever is present.
     */
    @Nullable
    private Disposable periodicUpdatesDisposable;

    /**
     * Set after a failed network load. While true and no step is cached, onViewCreated and network
     * changes do not load again; only reload() bypasses it. It is saved in the Bundle, so a
     * recreated screen keeps the failed state.
     */
    private boolean skipLoadStep;
    /**
     * Starts from the network helper and is updated on every NetworkStateChanged event. It decides
     * whether a pending step change shows a spinner and which info message appears.
     */
    boolean online;
    /**
     * Indicates that the step is available locally; passed to the load error message
     */
    private boolean stepAvailableLocal;
    /**
     * Set once the gallery has been shown. It is never cleared afterwards.
     */
    private boolean fileGalleryInstantiated = false;
    /**
     * Set by init and passed to fetchTabs on both the network load and the cache reload.
     */
    @Nullable
    private String filterPattern;
    /**
     * Set by init. It selects which tab is shown and whose id is stored in the load info. Defaults
     * to 0 when init is not called.
     */
    private int tabOrder;
    /**
     * Cleared after each successful network load. While it is non-null, onSubmitComplete skips the
     * single-error retry dialog.
     */
    @Nullable Request configFieldEditRequest;
    /**
     * Maps a request code to the request awaiting its activity result. It is replaced as a whole
     * on restore.
     */
    SparseArray<ExternalRequest> externalRequestArray = new SparseArray<>();

    /**
     * Copies the collaborators from the builder and subscribes to network and step-change events
     * for the presenter's whole life. These subscriptions are not kept in a field; they end when
     * onViewDestroyed calls eventBusHelper.dispose().
     */
    @Inject
    TabStepPresenter(@NonNull BaseTabStepView view, @NonNull TabStepPresenterBuilder builder) {
        super(view, builder.model);

        locationHelper = builder.locationHelper;
        eventBusHelper = builder.eventBusHelper;
        configFieldHelper = builder.configFieldHelper;
        configFieldManager = builder.configFieldManager;
        rxJavaHelper = builder.rxJavaHelper;
        navigationInfo = builder.navigationInfo;
        notificationHelper = builder.notificationHelper;
        stepChangeHelper = builder.stepChangeHelper;
        eFileGallery = builder.eFileGallery;

        long serverStepId = navigationInfo.getServerStepId();

        // Unlike the submit and field events, step-change results must be heard even before a step
        // loads, so they are subscribed here instead of in subscribeStepEvents.
        eventBusHelper.subscribeEvent(NetworkStateChanged.class, this::onNetworkStateChanged);
        eventBusHelper.subscribeStepEvent(serverStepId, StepChangeSuccess.class, this::onStepChanged);
        eventBusHelper.subscribeStepEvent(serverStepId, StepChangeError.class, event -> onStepChangeError());
        eventBusHelper.subscribeStepEvent(serverStepId, StepChangeCancelled.class,
                event -> onStepChangeCancelled());

        online = builder.networkHelper.isConnected();
    }

    @Override
    public void onViewCreated() {
        // Not a reload, so load info the model already holds is shown without fetching.
        loadStep(false);
    }

    private void loadStep(boolean reload) {
        loadStep(tabOrder, filterPattern, reload);
    }

    /**
     * Chooses one of three paths. With reload true, it always fetches from the network. With no
     * cached step or tabs and skipLoadStep false, it also fetches. With both cached, it shows them
     * at once. Example: after a failed load, skipLoadStep is true and the step is null, so neither
     * branch runs and only the disposals at the top take effect.
     */
    private void loadStep(int tabOrder, @Nullable String filterPattern, boolean reload) {
        // Periodic updates and the offline-reload subscriptions are stopped first so that neither
        // can change the load info while it is rebuilt. Each path below restarts what it needs.
        RxJavaUtils.dispose(periodicUpdatesDisposable);

        RxJavaUtils.dispose(stepOfflineLoadCompleteEventDisposable);
        RxJavaUtils.dispose(stepOfflineLoadCompleteEventReloadDisposable);

        // On reload the step-event subscriptions are kept while loading; the success path
        // subscribes them again.
        if (!reload) {
            RxJavaUtils.dispose(handleChangesStepEventsDisposable);
        }

        TabStepLoadInfo loadInfo = model.getLoadInfo();

        // && binds tighter than ||, so reload alone is enough to fetch, whatever is cached or
        // skipped.
        if ((loadInfo.getStep() == null || loadInfo.getTabSparseArray() == null) && !skipLoadStep
                || reload) {
            RxJavaUtils.dispose(loadStepDisposable);
            // The order matters. Periodic updates stop before the step is fetched, and step info,
            // tabs and summary progress are built from the fetched step. The success handler then
            // reads the step and tabs from the loadInfo obtained before the chain started.
            Disposable loadDisposable = model.stopPeriodicUpdates()
                    .andThen(model.fetchStep(reload))
                    .andThen(model.createStepInfo())
                    .andThen(model.fetchTabs(filterPattern))
                    .andThen(model.createSummaryStepProgress())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        view.notifyLoadingStarted(BaseTabStepView.LoadingType.LOAD_STEP);
                        view.notifyBlockStarted(BaseTabStepView.BlockType.LOAD_STEP);
                    })
                    .doAfterTerminate(() -> {
                        // Runs after success or error, so step-change indicators are recomputed
                        // from whatever step info the load produced.
                        notifyUpdateStepInfoSuccess();

                        view.notifyLoadingCompleted(BaseTabStepView.LoadingType.LOAD_STEP);
                        view.notifyBlockCompleted(BaseTabStepView.BlockType.LOAD_STEP);
                    })
                    .subscribeWith(
                            rxJavaHelper.completableObserver(
                                    () -> {
                                        // Drops cached thumbnails and cancels thumbnail loads so
                                        // that the tabs shown below request fresh ones.
                                        disposeThumbnailsCache();
                                        disposeNetworkOperations();

                                        configFieldEditRequestComplete();

                                        // A reload restarts periodic updates here; a first load
                                        // starts them from onViewResumed. Step events are
                                        // subscribed again after every successful load.
                                        if (reload) {
                                            startPeriodicUpdatesWithDispose();
                                        }
                                        // A reload kept the old step-event subscriptions, so they
                                        // are disposed here before subscribing again. Without this
                                        // a reload would deliver each event twice.
                                        RxJavaUtils.dispose(handleChangesStepEventsDisposable);
                                        subscribeStepEvents();

                                        subscribeStepOfflineLoadCompleteEvent();

                                        // Must come before showStep so the stored tab id matches
                                        // the tab about to be shown.
                                        updateTabId(tabOrder);

                                        SparseArray<Tab> tabSparseArray = loadInfo.getTabSparseArray();
                                        view.showStep(loadInfo.getStep(), tabSparseArray, tabOrder);

                                        // The complete-step button needs both the step's
                                        // permission and at least one tab. A step with zero tabs
                                        // never shows it.
                                        if (loadInfo.getStep().isCanGoToNextStep() && tabSparseArray.size() != 0) {
                                            view.showCompleteStepButton(loadInfo.getRequiredFieldsInfo());
                                        }
                                    },
                                    throwable -> {
                                        // Blocks further automatic loads until reload() is called.
                                        // The flag is also saved across recreation.
                                        skipLoadStep = true;
                                        view.showErrorUnableLoadStep(throwable, stepAvailableLocal);
                                    }
                            )
                    );

            // Wraps the load so that cancelling it also clears the loading and block indicators.
            // doAfterTerminate only runs on completion or error, so without this a disposed load
            // would leave the screen blocked. The clearing runs at once on the main thread, so a
            // load started right after it keeps its indicators.
            loadStepDisposable = new Disposable() {
                @Override
                public void dispose() {
                    loadDisposable.dispose();
                    Runnable clear = () -> {
                        view.notifyLoadingCompleted(BaseTabStepView.LoadingType.LOAD_STEP);
                        view.notifyBlockCompleted(BaseTabStepView.BlockType.LOAD_STEP);
                    };
                    // The indicators are view calls, so they must run on the main thread. When
                    // dispose comes from another thread, the clearing is posted there.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        clear.run();
                    } else {
                        AndroidSchedulers.mainThread().scheduleDirect(clear);
                    }
                }

                @Override
                public boolean isDisposed() {
                    return loadDisposable.isDisposed();
                }
            };
        } else if (loadInfo.getStep() != null && loadInfo.getTabSparseArray() != null) {
            startPeriodicUpdatesWithDispose();
            subscribeStepEvents();
            subscribeStepOfflineLoadCompleteEvent();

            updateTabId(tabOrder);

            SparseArray<Tab> tabSparseArray = loadInfo.getTabSparseArray();
            view.showStep(loadInfo.getStep(), tabSparseArray, tabOrder);

            notifyUpdateStepInfoSuccess();

            if (loadInfo.getStep().isCanGoToNextStep() && tabSparseArray.size() != 0) {
                view.showCompleteStepButton(loadInfo.getRequiredFieldsInfo());
            }
        }
    }

    /**
     * Overwrites handleChangesStepEventsDisposable without disposing it. Every caller disposes the
     * old composite first, and a new caller must do the same or the old subscriptions stay live.
     */
    private void subscribeStepEvents() {
        long serverStepId = navigationInfo.getServerStepId();

        CompositeDisposable disposable = new CompositeDisposable();

        disposable.add(eventBusHelper
                .subscribeStepEvent(serverStepId, SubmitComplete.class, this::onSubmitComplete));
        disposable.add(eventBusHelper
                .subscribeStepEvent(serverStepId, FieldsUpdateComplete.class, this::onFieldsUpdateComplete));
        disposable.add(eventBusHelper
                .subscribeStepEvent(serverStepId, UiFieldsUpdateCompleteEvent.class, this::onUiFieldsUpdateComplete));
        disposable.add(eventBusHelper
                .subscribeStepEvent(serverStepId, SubmitPendingTaskDeletedEvent.class, this::onSubmitPendingTaskDeleted));

        handleChangesStepEventsDisposable = disposable;
    }

    /**
     * Disposes any earlier subscription before subscribing, so repeated loads keep exactly one.
     */
    private void subscribeStepOfflineLoadCompleteEvent() {
        long serverStepId = navigationInfo.getServerStepId();

        RxJavaUtils.dispose(stepOfflineLoadCompleteEventDisposable);
        stepOfflineLoadCompleteEventDisposable = eventBusHelper
                .subscribeStepEvent(serverStepId, StepOfflineLoadComplete.class, this::onStepOfflineLoadComplete);
    }

    /**
     * Stores the wfStepTabId of the first tab whose order number equals tabOrder. Example: tabs
     * numbered 0, 1 and 2 with tabOrder 1 store the id of the tab numbered 1. If no tab matches,
     * the previously stored id is left unchanged.
     */
    private void updateTabId(int tabOrder) {
        TabStepLoadInfo loadInfo = model.getLoadInfo();

        Stream.of(new SparseArrayIterable<>(loadInfo.getTabSparseArray()))
                .filter(t -> t.getOrderNum() == tabOrder)
                .findFirst()
                .ifPresent(tab ->
                        loadInfo.setWfStepTabId(tab.getWfStepTabId()));
    }

    /**
     * Maps step info to the MOVE_TO_ANOTHER_STEP indicators. A failed change stops the spinner,
     * keeps the screen blocked and shows the error. A pending change blocks and spins only while
     * online. Any other state clears both. With no step info yet, nothing is sent to the view.
     */
    private void notifyUpdateStepInfoSuccess() {
        StepInfo stepInfo = model.getLoadInfo().getStepInfo();

        if (stepInfo == null) {
            return;
        }

        if (stepInfo.isStepChangeFailed()) {
            view.notifyLoadingCompleted(BaseTabStepView.LoadingType.MOVE_TO_ANOTHER_STEP);

            view.notifyBlockStarted(BaseTabStepView.BlockType.MOVE_TO_ANOTHER_STEP);
            notifyStepChangeFailed();
        } else if (stepInfo.isStepChangePending()) {
            view.notifyBlockStarted(BaseTabStepView.BlockType.MOVE_TO_ANOTHER_STEP);

            if (online) {
                view.notifyLoadingStarted(BaseTabStepView.LoadingType.MOVE_TO_ANOTHER_STEP);
            } else {
                view.notifyLoadingCompleted(BaseTabStepView.LoadingType.MOVE_TO_ANOTHER_STEP);
            }

            notifyStepChangePendingMessage();
        } else {
            view.notifyLoadingCompleted(BaseTabStepView.LoadingType.MOVE_TO_ANOTHER_STEP);
            view.notifyBlockCompleted(BaseTabStepView.BlockType.MOVE_TO_ANOTHER_STEP);
        }


        view.notifyStepInfoUpdated(stepInfo);
    }

    /**
     * Rebuilds step info, then refreshes the indicators. A call made while a rebuild is still
     * running is ignored, and errors are swallowed, so the indicators simply stay as they were.
     */
    private void updateStepInfo() {
        if (getStepInfoDisposable == null || getStepInfoDisposable.isDisposed()) {
            getStepInfoDisposable = model.createStepInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(
                            rxJavaHelper.completableObserver(
                                    this::notifyUpdateStepInfoSuccess,
                                    throwable -> {
                                    }
                            )
                    );
        }
    }

    /**
     * Only PREV and NEXT change types produce an error message. Any other type leaves the screen
     * blocked without one.
     */
    private void notifyStepChangeFailed() {
        StepInfo stepInfo = model.getLoadInfo().getStepInfo();

        switch (stepInfo.getStepChangeType()) {
            case PREV:
                view.showError(ErrorType.UNABLE_CHANGE_STEP_TO_PREV, stepInfo.getStepChangeErrorMessage());
                break;
            case NEXT:
                view.showError(ErrorType.UNABLE_CHANGE_STEP_TO_NEXT, stepInfo.getStepChangeErrorMessage());
                break;
        }
    }

    /**
     * Online, the message says the change is in progress; offline, it says the change will happen
     * later.
     */
    private void notifyStepChangePendingMessage() {
        StepInfo stepInfo = model.getLoadInfo().getStepInfo();

        if (online) {
            view.showInfoStepChangingNow(stepInfo.getStepChangeType());
        } else {
            view.showInfoStepChangeFuture(stepInfo.getStepChangeType());
        }
    }

    @Override
    public void stepAvailableLocal() {
        stepAvailableLocal = true;
    }

    /**
     * Stops location warm-up and replaces the periodic stream with a stop call until the next
     * resume.
     */
    @Override
    public void onViewPaused() {
        RxJavaUtils.dispose(locationWarmUpDisposable);

        stopPeriodicUpdatesWithDispose();
    }

    /**
     * Cancels success notifications for this workflow, since the user is now looking at it. The
     * tag is derived from the workflow id, so other workflows' notifications stay.
     */
    @Override
    public void onViewResumed() {
        startWarmUpLocationUpdates();
        int notifyTag = StepUtils.createNotifyIdForWorkflow(navigationInfo.getWfId());
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS, notifyTag);
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS_STEP_CHANGE, notifyTag);

        startPeriodicUpdatesWithDispose();
    }

    private void startWarmUpLocationUpdates() {
        RxJavaUtils.dispose(locationWarmUpDisposable);

        locationWarmUpDisposable = locationHelper.startWarmUpLocationUpdates();
    }

    /**
     * Releases every subscription this presenter holds, including running loads, thumbnail work,
     * event listeners and step-change waits. The model's periodic updates are stopped through
     * RxJavaUtils rather than by the fire-and-forget call used on pause.
     */
    @Override
    public void onViewDestroyed() {
        disposeThumbnailsCache();
        disposeNetworkOperations();

        RxJavaUtils.dispose(periodicUpdatesDisposable);

        RxJavaUtils.dispose(handleChangesStepEventsDisposable);
        RxJavaUtils.dispose(stepOfflineLoadCompleteEventDisposable);
        RxJavaUtils.dispose(stepOfflineLoadCompleteEventReloadDisposable);

        // Wrapping each list in a CompositeDisposable disposes every entry in one call. The lists
        // themselves are not cleared.
        RxJavaUtils.dispose(new CompositeDisposable(pendingOperationDisposableList));
        RxJavaUtils.dispose(new CompositeDisposable(configFieldUpdateDisposableList));

        RxJavaUtils.subscribeAndAwaitWithoutThrowExceptionUp(model.stopPeriodicUpdates());

        RxJavaUtils.dispose(getStepInfoDisposable);
        RxJavaUtils.dispose(handleSubmitCompleteDisposable);
        RxJavaUtils.dispose(handleFieldsUpdateCompleteDisposable);

        RxJavaUtils.dispose(waitPendingOperationsBeforeClickDisposable);
        RxJavaUtils.dispose(waitPendingOperationsBeforeCompleteStepDisposable);

        eventBusHelper.dispose();
        stepChangeHelper.onViewDestroyed();
    }

    /**
     * Restores the three saved values. The restored externalRequestArray replaces the field's
     * initial empty array entirely.
     */
    @Override
    public void onViewRestoreState(Bundle savedInstanceState) {
        super.onViewRestoreState(savedInstanceState);

        skipLoadStep = savedInstanceState.getBoolean(EXTRA_SKIP_LOAD_STEP);
        externalRequestArray = savedInstanceState.getSparseParcelableArray(EXTRA_EXTERNAL_REQUEST_ARRAY);
        configFieldEditRequest = savedInstanceState.getParcelable(EXTRA_CONFIG_FIELD_EDIT_REQUEST);
    }

    @Override
    public Bundle onViewSaveState() {
        Bundle savedInstanceState = super.onViewSaveState();
        savedInstanceState.putBoolean(EXTRA_SKIP_LOAD_STEP, skipLoadStep);
        savedInstanceState.putSparseParcelableArray(EXTRA_EXTERNAL_REQUEST_ARRAY, externalRequestArray);
        savedInstanceState.putParcelable(EXTRA_CONFIG_FIELD_EDIT_REQUEST, configFieldEditRequest);

        return savedInstanceState;
    }

    /**
     * Looks up by SparseArray key, not by index. Returns null when tabs are not loaded, no tab has
     * that key, or the tab has no component yet.
     */
    @Nullable
    @Override
    public TabComponent findCachedTabComponent(int position) {
        return Optional.ofNullable(model.getLoadInfo().getTabSparseArray())
                .map(a -> a.get(position))
                .map(Tab::getAssignedTabComponent)
                .orElse(null);
    }

    /**
     * Reuses the component already attached to the tab. Its absence is signalled with
     * NoCachedTabPresentException, and any error here switches to loading from the model. The
     * fallback Single is built when this method runs but subscribed only on error.
     */
    @Override
    public Single<TabComponent> onInitTab(@NonNull Tab tab) {
        return Single.fromCallable(() -> {
                    TabComponent component = tab.getAssignedTabComponent();
                    if (component == null) {
                        throw new NoCachedTabPresentException();
                    } else {
                        return component;
                    }
                })
                .onErrorResumeNext(loadTabFromModel(tab));
    }

    private Single<TabComponent> loadTabFromModel(Tab tab) {
        // Attaches the loaded component to the tab, so later calls to onInitTab and
        // findCachedTabComponent find it.
        return model.loadTab(tab)
                .doOnSuccess(tab::setAssignedTabComponent);
    }

    @Override
    public void onDestroyTab(Tab tab) {
        // Cancels any toast the tab still shows and drops the reference, so nothing outlives the
        // destroyed tab.
        if (tab.getToast() != null) {
            tab.getToast().cancel();
            tab.setToast(null);
        }
    }


    @Override
    public void onInitConfigField(@NonNull TabComponent tab, @NonNull ConfigField field, int position) {
        // This handler and the ones that follow pass view input to configFieldManager unchanged.
        // The presenter keeps no state for them.
        configFieldManager.onInitConfigField(tab, field, position);
    }

    @Override
    public void handleClickDefaultType(ConfigFieldDef configFieldDef) {
        configFieldManager.handleClickDefaultType(configFieldDef);
    }

    @Override
    public void handleClick(@NonNull TabComponent tab, @NonNull ConfigFieldClickType clickType, int position) {
        configFieldManager.handleClick(tab, clickType, position);
    }

    @Override
    public void handleDropDownValueChanged(@NonNull TabComponent tab, int position, @NonNull DropDownValue value) {
        configFieldManager.handleDropDownValueChanged(tab, position, value);
    }

    @Override
    public void handleShowSubmitError(ConfigField configField) {
        configFieldManager.handleShowSubmitError(configField);
    }

    @Override
    public void handleDownloadElectronicFile(ConfigField configField) {
        configFieldManager.handleDownloadElectronicFile(configField);
    }

    @Override
    public void handleRetryLoadThumbnail(TabComponent tab, ConfigField configField, int position) {
        configFieldManager.handleRetryLoadThumbnail(tab, configField, position);
    }

    @Override
    public void handleRetrySubmit(ConfigFieldDef configFieldDef) {
        configFieldManager.handleRetrySubmit(configFieldDef);
    }

    @Override
    public void handleAbortSubmit(ConfigFieldDef configFieldDef) {
        configFieldManager.handleAbortSubmit(configFieldDef);
    }

    @Override
    public void handleDeleteValue(@NonNull ConfigField configField) {
        configFieldManager.handleDeleteValue(configField);
    }

    @Override
    public void handleConfigFieldEditResult(String lblNoPrefix, String multiLineValue) {
        configFieldManager.handleConfigFieldEditResult(lblNoPrefix, multiLineValue);
    }

    @Override
    public void handleDateValueChanged(int year, int month, int dayOfMonth) {
        configFieldManager.handleDateValueChanged(year, month, dayOfMonth);
    }

    @Override
    public void handleTimeValueChanged(int hourOfDay, int minutes, int seconds) {
        configFieldManager.handleTimeValueChanged(hourOfDay, minutes, seconds);
    }

    @Override
    public void handleUndoDeletedValue(@NonNull ConfigFieldValue configFieldValue) {
        configFieldManager.handleUndoDeletedValue(configFieldValue);
    }

    /**
     * Results are ignored unless the activity returned RESULT_OK and a request was stored for that
     * code. The multiline and barcode results differ only in which Intent extra holds the new
     * text.
     */
    @Override
    public void handleExternalResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        ExternalRequest externalRequest = externalRequestArray.get(requestCode);

        if (externalRequest == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_EFILE_PICK:
                configFieldManager.handleChangeEfileFieldPickResult(externalRequest, data.getData());
                break;
            case REQUEST_CODE_EFILE_VIDEO_CAPTURE:
                configFieldManager.handleChangeEfileVideoCaptureResult(externalRequest);
                break;
            case REQUEST_CODE_EFILE_IMAGE_CAPTURE:
            case REQUEST_CODE_EFILE_IMAGE_MARKUP_CAPTURE:
                // The two capture codes share this handler; the boolean tells the manager whether
                // the capture went through the markup flow.
                configFieldManager.handleChangeEfileImageCaptureResult(externalRequest,
                        requestCode == REQUEST_CODE_EFILE_IMAGE_MARKUP_CAPTURE);
                break;
            case REQUEST_CODE_SELECTOR:
                configFieldManager.handleChangeSelectorValue(externalRequest);
                break;
            case REQUEST_CODE_MULTILINE: {
                String result = data.getStringExtra("EXTRA_NEW_VALUE");
                configFieldManager.handleChangeExternalFieldResult(externalRequest, result);
                break;
            }
            case REQUEST_CODE_BARCODE: {
                String result = data.getStringExtra("SCAN_RESULT");
                configFieldManager.handleChangeExternalFieldResult(externalRequest, result);
                break;
            }
            case REQUEST_CODE_MARKUP_EDITOR:
                configFieldManager.handleEfileImageMarkupResult(externalRequest, data);
                break;
        }
    }

    @Override
    public void configFieldEditRequestComplete() {
        // Also called after each successful network load, so a finished load never leaves an edit
        // request open.
        configFieldEditRequest = null;
    }

    @Override
    public void init(int tabOrder, @Nullable String filterPattern) {
        this.tabOrder = tabOrder;
        this.filterPattern = filterPattern;
    }

    @Override
    public void reload() {
        loadStep(true);
    }

    /**
     * The disposable stays listed until a later check sees it disposed and removes it.
     */
    void startPendingOperation(Disposable pendingOperationDisposable) {
        pendingOperationDisposableList.add(pendingOperationDisposable);
    }

    @NonNull
    Completable waitForPendingOperationsComplete() {
        return Single.fromCallable(this::isAllPendingOperationsAreDisposed)
                .flatMapCompletable(isAllDisposed -> {
                    if (isAllDisposed) {
                        return Completable.complete();
                    } else {
                        return Completable.complete()
                                .delay(100, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .repeatUntil(this::isAllPendingOperationsAreDisposed);
                    }
                });
    }

    /**
     * Removes disposed entries while scanning and returns true only when none remain live. An
     * empty list returns true.
     */
    private boolean isAllPendingOperationsAreDisposed() {
        boolean result = true;

        for (Iterator<Disposable> i = pendingOperationDisposableList.iterator(); i.hasNext(); ) {
            Disposable disposable = i.next();

            if (disposable.isDisposed()) {
                i.remove();
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Returns its argument so that a new subscription can be registered and stored in one
     * expression.
     */
    private Disposable startConfigFieldsUpdateOperation(Disposable disposable) {
        configFieldUpdateDisposableList.add(disposable);

        return disposable;
    }

    @NonNull
    Completable waitForConfigFieldsUpdateComplete() {
        return Single.fromCallable(this::isAllConfigFieldsUpdateOperationsAreDisposed)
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

    /**
     * Same pruning scan as isAllPendingOperationsAreDisposed, over the field-update list.
     */
    private boolean isAllConfigFieldsUpdateOperationsAreDisposed() {
        boolean result = true;

        for (Iterator<Disposable> i = configFieldUpdateDisposableList.iterator(); i.hasNext(); ) {
            Disposable disposable = i.next();

            if (disposable.isDisposed()) {
                i.remove();
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Each result carries either an error or an updated-field count. An error shows
     * UNABLE_UPDATE_FIELDS, a count above 0 shows a success message, and a null or 0 count shows
     * nothing.
     */
    private void startPeriodicUpdatesWithDispose() {
        RxJavaUtils.dispose(periodicUpdatesDisposable);
        periodicUpdatesDisposable = model.startPeriodicUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result.getThrowable() != null) {
                                view.showError(ErrorType.UNABLE_UPDATE_FIELDS, result.getThrowable());
                            } else if (result.getUpdatedFieldCount() != null
                                    && result.getUpdatedFieldCount() > 0) {
                                view.showInfoUpdateFieldsSuccess(result.getUpdatedFieldCount());
                            }
                        }
                );
    }

    private void stopPeriodicUpdatesWithDispose() {
        // The stop call is stored in the same field, so a following start disposes it before
        // restarting.
        RxJavaUtils.dispose(periodicUpdatesDisposable);
        periodicUpdatesDisposable = model.stopPeriodicUpdates()
                .subscribe();
    }

    /**
     * Updates online first, because the checks below and notifyStepChangePendingMessage read it.
     * Losing the network cancels the running load and thumbnail loads.
     */
    private void onNetworkStateChanged(NetworkStateChanged event) {
        online = event.getNetworkState().isConnected();

        if (!event.getNetworkState().isConnected()) {
            disposeNetworkOperations();
        }

        TabStepLoadInfo loadInfo = model.getLoadInfo();

        // Starts a first load only when no step is held, loading was not blocked by a failure, and
        // no load is running. Otherwise, a pending step change gets its indicators and message
        // refreshed for the new network state.
        if ((loadInfo.getStep() == null && !skipLoadStep)
                && (loadStepDisposable == null || loadStepDisposable.isDisposed())) {
            loadStep(false);
        } else if (loadInfo.getStepInfo() != null && loadInfo.getStepInfo().isStepChangePending()) {
            view.notifyBlockStarted(BaseTabStepView.BlockType.MOVE_TO_ANOTHER_STEP);

            if (online) {
                view.notifyLoadingStarted(BaseTabStepView.LoadingType.MOVE_TO_ANOTHER_STEP);
            } else {
                view.notifyLoadingCompleted(BaseTabStepView.LoadingType.MOVE_TO_ANOTHER_STEP);
            }

            notifyStepChangePendingMessage();
        }

        // Back online, thumbnails are requested again for each field of every tab whose component
        // is already built, indexed by the field's position in the tab.
        if (online) {
            SparseArray<Tab> tabSparseArray = loadInfo.getTabSparseArray();

            if (tabSparseArray != null) {
                for (int i = 0; i < tabSparseArray.size(); i++) {
                    Tab tab = tabSparseArray.valueAt(i);

                    TabComponent component = tab.getAssignedTabComponent();

                    if (component != null) {
                        Stream.of(component.configFields())
                                .forEachIndexed((j, configField) ->
                                        configFieldManager.loadElectronicFileThumbnail(
                                                component,
                                                configField,
                                                j,
                                                true,
                                                false
                                        ));
                    }
                }
            }
        }

        // Only transitions into or out of FORCED_OFFLINE touch periodic updates. Example: leaving
        // FORCED_OFFLINE for any other state restarts them, while moving between two other states
        // leaves them alone.
        if (event.getOldNetworkState() == NetworkStateEnum.FORCED_OFFLINE
                && event.getNetworkState() != NetworkStateEnum.FORCED_OFFLINE) {
            startPeriodicUpdatesWithDispose();
        } else if (event.getOldNetworkState() != NetworkStateEnum.FORCED_OFFLINE
                && event.getNetworkState() == NetworkStateEnum.FORCED_OFFLINE) {
            stopPeriodicUpdatesWithDispose();
        }

        view.notifyNetworkStateChanged();
    }

    /**
     * Clears the cached thumbnail observables and cancels the field thumbnail updates built on
     * them.
     */
    private void disposeThumbnailsCache() {
        thumbnailObservableMap.clear();
        Stream.of(updateFieldThumbnailDisposables.values()).forEach(Disposable::dispose);
        updateFieldThumbnailDisposables.clear();
    }

    /**
     * Also disposes loadStepDisposable, whose wrapper clears the LOAD_STEP indicators.
     */
    private void disposeNetworkOperations() {
        RxJavaUtils.dispose(loadStepDisposable);
        Stream.of(loadThumbnailDisposables.values()).forEach(Disposable::dispose);
        loadThumbnailDisposables.clear();
    }

    /**
     * When the server reports no step to move to, the view is told which direction was missing and
     * the step info is rebuilt. Otherwise the view opens the new step by workflow id, server step
     * id and step type.
     */
    private void onStepChanged(StepChangeSuccess event) {
        int notifyTag = StepUtils.createNotifyIdForWorkflow(navigationInfo.getWfId());
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS, notifyTag);
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS_STEP_CHANGE, notifyTag);

        if (event.isNewStepUnavailable()) {
            if (event.getAction() == SubmitPendingTaskAction.ACTION_NEXT_STEP) {
                view.notifyNoNextStepAvailable();
            } else {
                view.showErrorNoPrevStepAvailable();
            }

            updateStepInfo();
        } else {
            view.showOtherStep(
                    navigationInfo.getWfId(),
                    event.getNewServerStepId(),
                    event.getNewStepTypeId()
            );
        }
    }

    /**
     * Rebuilds step info so the failure state and indicators show, and drops the workflow's error
     * notification.
     */
    private void onStepChangeError() {
        updateStepInfo();

        int notifyTag = StepUtils.createNotifyIdForWorkflow(navigationInfo.getWfId());
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_ERROR, notifyTag);
    }

    private void onStepChangeCancelled() {
        updateStepInfo();
    }

    /**
     * Failed offline loads are ignored. Unlike loadStep, this shows no loading indicators, keeps
     * the event subscriptions and running network operations, and passes errors to
     * Utils.handleError. If the cache yields no step or no tabs, only periodic updates restart.
     */
    private void onStepOfflineLoadComplete(StepOfflineLoadComplete event) {
        if (!event.isSuccess()) {
            return;
        }

        RxJavaUtils.dispose(stepOfflineLoadCompleteEventReloadDisposable);
        stepOfflineLoadCompleteEventReloadDisposable = model.stopPeriodicUpdates()
                .andThen(model.fetchStepFromCache())
                .andThen(model.createStepInfo())
                .andThen(model.fetchTabs(filterPattern))
                .andThen(model.createSummaryStepProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::notifyUpdateStepInfoSuccess)
                .subscribeWith(rxJavaHelper.completableObserver(() -> {
                    disposeThumbnailsCache();

                    startPeriodicUpdatesWithDispose();
                    updateTabId(tabOrder);

                    TabStepLoadInfo loadInfo = model.getLoadInfo();

                    SparseArray<Tab> tabSparseArray = loadInfo.getTabSparseArray();

                    if (loadInfo.getStep() == null || tabSparseArray == null) {
                        return;
                    }

                    view.showStep(loadInfo.getStep(), tabSparseArray, tabOrder);

                    if (loadInfo.getStep().isCanGoToNextStep() && tabSparseArray.size() != 0) {
                        view.showCompleteStepButton(loadInfo.getRequiredFieldsInfo());
                    }
                }, Utils::handleError));
    }

    /**
     * An empty result returns early and updates no fields. The retry dialog appears only when
     * exactly one field failed and no edit request is open. The dialog uses the first task of the
     * first failure group, and the field updates still run afterwards.
     */
    private void onSubmitComplete(SubmitComplete event) {
        int notifyTag = StepUtils.createNotifyIdForWorkflow(navigationInfo.getWfId());
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS, notifyTag);

        if (event.getSubmitResult().isEmpty()) {
            return;
        }

        if (configFieldEditRequest == null
                && event.getSubmitResult().hasFails()
                && event.getSubmitResult().getErrorCount() == 1) {
            notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_ERROR, notifyTag);

            Map<SubmitPendingTask, SubmitServerError> submitFields = Iterables.getFirst(
                    event.getSubmitResult().getFailFields().values(),
                    null
            );

            if (submitFields != null) {
                Map.Entry<SubmitPendingTask, SubmitServerError> failPendingTaskErrorEntry = Iterables.getFirst(
                        submitFields.entrySet(),
                        null
                );

                if (failPendingTaskErrorEntry != null) {
                    LocalFormCf localFormCf = failPendingTaskErrorEntry.getKey().getSubmitCf();
                    SubmitServerError submitServerError = failPendingTaskErrorEntry.getValue();

                    // The id is cloned so the error request does not share the ConfigFieldId
                    // object held by the pending task's form field.
                    ConfigFieldId configFieldId = localFormCf.getConfigFieldId().cloneId();
                    SubmitErrorRequest submitErrorRequest = new SubmitErrorRequest(
                            configFieldId,
                            submitServerError.getTitle(),
                            submitServerError.getMessage(),
                            localFormCf.getLblNoPrefix()
                    );

                    view.showConfigFieldSubmitErrorRetryConfirm(submitErrorRequest);
                }
            }
        }

        // Registered so that completeStepPressed waits for it, and added to the composite so
        // onViewDestroyed can cancel it.
        Disposable disposable = startConfigFieldsUpdateOperation(
                handleRemoteUpdateComplete(model.handleSubmitComplete(event))
        );

        handleSubmitCompleteDisposable.add(disposable);
    }

    private void onFieldsUpdateComplete(FieldsUpdateComplete fieldUpdateComplete) {
        Disposable disposable = startConfigFieldsUpdateOperation(
                handleRemoteUpdateComplete(model.handleFieldsUpdateComplete(fieldUpdateComplete))
        );

        handleFieldsUpdateCompleteDisposable.add(disposable);
    }

    private void onUiFieldsUpdateComplete(UiFieldsUpdateCompleteEvent uiFieldsUpdateCompleteEvent) {
        // The event already carries the changed positions, so no model call is needed before the
        // shared update path.
        Disposable disposable = startConfigFieldsUpdateOperation(
                handleRemoteUpdateComplete(Single.just(uiFieldsUpdateCompleteEvent.getUpdatedFields()))
        );

        handleFieldsUpdateCompleteDisposable.add(disposable);
    }

    private void onSubmitPendingTaskDeleted(SubmitPendingTaskDeletedEvent event) {
        Disposable disposable = startConfigFieldsUpdateOperation(
                handleRemoteUpdateComplete(model.handleSubmitPendingTaskDeleted(event))
        );

        handleFieldsUpdateCompleteDisposable.add(disposable);
    }

    /**
     * Rebuilds all step-wide info before the changed positions reach the manager, so the fields
     * are redrawn against current required-field counts, progress and tab colors. The positions
     * are grouped in a SparseArray. Any failure shows UNABLE_HANDLE_SUBMIT_RESULT.
     */
    private Disposable handleRemoteUpdateComplete(Single<SparseArray<List<ConfigFieldPosition>>> fieldsObs) {
        return fieldsObs
                .flatMap(fieldsInfo -> updateAllStepInfo().andThen(Single.just(fieldsInfo)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                        rxJavaHelper.singleObserver(
                                configFieldManager::updateStepInfoForManyFields,
                                throwable -> view.showError(ErrorType.UNABLE_HANDLE_SUBMIT_RESULT, throwable)
                        )
                );
    }

    @SuppressWarnings("WeakerAccess")
    Completable updateAllStepInfo() {
        return model.updateRequiredFieldsInfoForAllTabs()
                .andThen(model.createSummaryStepProgress())
                .andThen(model.createStepInfo())
                .andThen(model.updateTabColor());
    }

    /**
     * Checks in order and stops at the first failure: no required-field info does nothing,
     * unfilled required fields show their labels and count, and fields with errors block
     * completion. Only a step passing every check gets the confirm dialog. Indicators are
     * refreshed before the checks.
     */
    @Override
    public void onCompleteStepFirstStage() {
        TabStepLoadInfo loadInfo = model.getLoadInfo();
        RequiredFieldsInfo requiredFieldsInfo = loadInfo.getRequiredFieldsInfo();

        if (requiredFieldsInfo == null) {
            return;
        }

        notifyUpdateStepInfoSuccess();

        if (requiredFieldsInfo.hasUnfilled()) {
            view.showErrorUnableCompleteStepRequiredFieldsEmpty(
                    requiredFieldsInfo.getUnfilledFieldLabels(),
                    requiredFieldsInfo.getUnfilledCount()
            );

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
        // Rebuilds step info after a retry or abort ends, so the indicators leave the pending or
        // failed state.
        updateStepInfo();
    }

    @Override
    public void onCompleteStepChange() {
        notifyUpdateStepInfoSuccess();
    }

    @Override
    public void onErrorStepChange(@NonNull ErrorType errorType, @NonNull Throwable throwable) {
        view.showError(errorType, throwable);
    }

    @Override
    public void onErrorRetryOrAbortStepChange(@NonNull ErrorType errorType, @NonNull Throwable throwable) {
        // Step info is rebuilt after the error is shown so the screen reflects the failed retry or
        // abort.
        view.showError(errorType, throwable);
        updateStepInfo();
    }

    @Override
    public void completeStepPressed() {
        RxJavaUtils.dispose(waitPendingOperationsBeforeCompleteStepDisposable);

        waitPendingOperationsBeforeCompleteStepDisposable = waitForConfigFieldsUpdateComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                        rxJavaHelper.completableObserver(
                                () -> stepChangeHelper.completeStep(model.createStepInfo()),
                                throwable -> {
                                }
                        )
                );
    }

    @Override
    public void previousStepPressed() {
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

    @Override
    public boolean isStepChangeAvailable() {
        return StepUtils.isConfigFieldStep(WfStepType.getForId(model.getLoadInfo().getStep().getStepTypeId()));
    }

    @Override
    public boolean handleOnBackPressed() {
        boolean handled = configFieldHelper.handleOnBackPressed();

        if (fileGalleryInstantiated) {
            handled = handled || eFileGallery.get().handleOnBackPressed();
        }

        return handled;
    }

    @Override
    public void showConfigFieldMultiEFileGallery(ConfigField configField) {
        if (configField instanceof MultiEFileConfigField) {
            eFileGallery.get().showGallery((MultiEFileConfigField) configField);
            fileGalleryInstantiated = true;
        }
    }

    @Override
    public void deleteMultiEfileConfirmedPressed(@NonNull ConfigFieldDef configFieldDef,
                                                 @NonNull List<String> electronicFileNames) {
        configFieldManager.handleFileGalleryDeleteAction(configFieldDef, electronicFileNames);
    }

    void notifyConfigFieldChanged(ConfigField changedConfigField) {
        // Skipped until the gallery has been shown, so a change notice never creates it.
        if (fileGalleryInstantiated) {
            eFileGallery.get().notifyConfigFieldChanged(changedConfigField);
        }
    }

    @Override
    public void showEFile(MultiEFileConfigField configField, String lblNoPrefix, int clickedIndex) {
        configFieldManager.showEFile(configField, lblNoPrefix, clickedIndex);
    }

    @Override
    public void handleFileGalleryAddAction(ConfigField configField, ConfigFieldClickType clickType) {
        configFieldManager.handleFileGalleryAddAction(configField, clickType);
    }

    @Override
    public void handleFileGalleryDeleteAction(ConfigFieldDef configFieldDef, List<String> electronicFileNames) {
        view.showDeleteMultiEfileConfirm(configFieldDef, electronicFileNames);
    }

    @Override
    public void handleFileGalleryDownloadAction(MultiEFileConfigField configField, List<String> electronicFileNames) {
        configFieldManager.handleFileGalleryDownloadAction(configField, electronicFileNames);
    }

    @Override
    public void handleBlockClick() {
        // Block clicks are ignored
    }
}
