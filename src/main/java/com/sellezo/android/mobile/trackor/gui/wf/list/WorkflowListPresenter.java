/*
 * Drives the workflow step list screen: it loads templates and their steps through the model,
 * feeds them to WorkflowListDataSetProcessor and tells the view what to redraw. Every load goes
 * through processTemplateWithSteps, which cancels the previous load, may sort by distance from a
 * fresh location fix, refreshes step states and then rebuilds the menu and list on the main
 * thread. Which source a load reads is chosen by the current ListPresenterState (online all,
 * online downloaded, no internet, forced offline), swapped by network events, the visibility
 * toggle and the offline switch. Event bus callbacks keep single rows current, and the navigation
 * menu is kept here as header, template and footer sections addressed by one flat position.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.android.gms.location.LocationRequest;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.LocationUtils;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.cache.StepCache;
import com.sellezo.android.mobile.trackor.di.scopes.wf.list.WorkflowListScope;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenterImpl;
import com.sellezo.android.mobile.trackor.gui.wf.list.dialog.SortModeDialogParams;
import com.sellezo.android.mobile.trackor.gui.wf.list.menu.MenuItemType;
import com.sellezo.android.mobile.trackor.gui.wf.list.menu.MenuPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.list.menu.NavigationMenuItem;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkStateEnum;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepFolder;
import com.sellezo.android.mobile.trackor.vo.mobile.StepListItem;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadSource;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadingState;
import com.sellezo.android.mobile.trackor.vo.mobile.StepState;
import com.sellezo.android.mobile.trackor.vo.mobile.Template;
import com.sellezo.android.mobile.trackor.vo.mobile.WorkflowListInfoContainer;
import com.sellezo.android.mobile.trackor.vo.mobile.WorkflowListSortMode;
import com.sellezo.android.mobile.trackor.vo.mobile.event.NetworkStateChanged;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeError;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeSuccess;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepEvent;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepOfflineLoadComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.event.SubmitComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.AppOfflineException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoRxCachePresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.StepTypeNotImplementedException;
import com.sellezo.android.mobile.trackor.vo.wf.WfTemplate;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@WorkflowListScope
public class WorkflowListPresenter extends BasePresenterImpl<BaseWorkflowListView, BaseWorkflowListModel>
        implements BaseWorkflowListPresenter, MenuPresenter {

    /**
     * Seconds between periodic distance refreshes; used as both the initial delay and the period
     * in startDistanceUpdate, so the first refresh comes 20 seconds after it starts.
     */
    private static final long DISTANCE_REFRESH_INTERVAL = 20;

    /**
     * Keys for the Bundle written by onViewSaveState and read by onViewRestoreState; each key must
     * be the same in both methods.
     */
    private static final String EXTRA_CURRENT_TEMPLATE = "EXTRA_CURRENT_TEMPLATE";
    private static final String EXTRA_CURRENT_PATTERN = "EXTRA_CURRENT_PATTERN";
    private static final String EXTRA_TEMPLATE_LIST = "EXTRA_TEMPLATE_LIST";
    private static final String EXTRA_USER_EXPLICITLY_SET_SORT_MODE_FOR_CURRENT_TEMPLATE = "EXTRA_USER_EXPLICITLY_SET_SORT_MODE_FOR_CURRENT_TEMPLATE";
    private static final String EXTRA_SERVER_STEP_IDS_FOR_SHOW_OFFLINE_LOAD_ERROR = "EXTRA_SERVER_STEP_IDS_FOR_SHOW_OFFLINE_LOAD_ERROR";
    private static final String EXTRA_LAST_LOAD_SOURCE = "EXTRA_LAST_LOAD_SOURCE";
    private static final String EXTRA_LIST_PRESENTER_STATE = "EXTRA_LIST_PRESENTER_STATE";
    private static final String EXTRA_LIST_DATA_SET_PROCESSOR_STATE = "EXTRA_LIST_DATA_SET_PROCESSOR_STATE";

    /**
     * Cap on map markers collected in onShowMapClicked; reaching it shows a warning before the map
     * opens.
     */
    private static final long MAP_MARKER_LIMIT = 200L;
    /**
     * Maximum wait for location batches: 20 seconds for the periodic distance refresh, 2 seconds
     * for the fix taken while a list loads, so a load is held up only briefly.
     */
    private static final long LOCATION_REQ_DISTANCE_REFRESH_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(20);
    private static final long LOCATION_REQ_WF_LIST_LOAD_LOCATION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2);

    /**
     * Used while a list loads: high accuracy, 500 ms interval, short max wait, and it does not
     * wait for an accurate fix, trading precision for speed.
     */
    private final LocationRequest locationRequestOnWfListLoad = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(500L)
            .setMaxWaitTime(LOCATION_REQ_WF_LIST_LOAD_LOCATION_TIMEOUT_MS).setWaitForAccurateLocation(false);
    /**
     * Used by the periodic refresh, which waits for an accurate fix within the longer max wait.
     */
    private final LocationRequest locationRequestOnDistanceRefresh = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(500L)
            .setMaxWaitTime(LOCATION_REQ_DISTANCE_REFRESH_TIMEOUT_MS).setWaitForAccurateLocation(true);

    private final Activity activity;
    private final EventBusHelper eventBusHelper;
    private final RxJavaHelper rxJavaHelper;
    private final AppPreferences appPreferences;
    private final NetworkHelper networkHelper;
    private final CredentialsManager credentialsManager;
    private final AlertDialogHelper alertDialogHelper;
    private final NetworkStateMenuHelper networkStateMenuHelper;
    private final WorkflowListDataSetProcessor dataSetProcessor;
    private final LocaleHelper localeHelper;
    private final RxLocationApi rxLocation;
    private final LocationHelper locationHelper;

    /**
     * Template whose steps are shown; null until a load or requestTemplate picks one, and while
     * null, loads pass a null template id to the model.
     */
    private WfTemplate currentTemplate;
    /**
     * Search text passed to every load; set by filterSteps and requestTemplate.
     */
    private String currentPattern = null;
    /**
     * Templates from the latest successful load; requestTemplate looks the requested id up in this
     * list.
     */
    private ArrayList<WfTemplate> templateList = null;
    /**
     * Source reported by the latest successful load; read by internalLoadStepsFromLastSource,
     * where null means nothing has loaded yet.
     */
    private StepLoadSource lastLoadSource;
    /**
     * True once the user picked a sort mode for the current template; passed to overrideIfNeeded
     * and reset by requestTemplate.
     */
    private boolean userExplicitlySetSortModeForCurrentTemplate;
    /**
     * Ids of steps whose offline load was started by loadStepIntoOffline; a failure event shows an
     * error only for ids still in this set, and onStepOpening removes an id so opening the step
     * silences its later error.
     */
    private HashSet<Long> serverStepIdsForShowOfflineLoadError = new HashSet<>();
    /**
     * Set by forceReloadFirstTime and consumed by the next onViewCreated, which then does a full
     * loadSteps instead of a last-source load.
     */
    private boolean forceReloadFirstTime = false;
    /**
     * Not written to the saved Bundle; onViewCreated reloads it from preferences when it is null.
     */
    private WorkflowListSortMode sortMode;
    /**
     * Current mode of the state machine; every load request goes through it, and the state classes
     * replace it via changeState.
     */
    private ListPresenterState listPresenterState;

    /**
     * Menu sections in display order: header, templates, footer; getMenuItem maps a flat adapter
     * position onto them.
     */
    private final ArrayList<NavigationMenuItem> menuHeaderItems = new ArrayList<>();
    private final ArrayList<NavigationMenuItem> menuFooterItems = new ArrayList<>();
    private final ArrayList<NavigationMenuItem> menuTemplateItems = new ArrayList<>();
    /**
     * Holds subscriptions for event handling, offline load and delete, step state updates and the
     * header picture; disposed only in onViewDestroyed.
     */
    private final CompositeDisposable processEventDisposable = new CompositeDisposable();
    /**
     * Composite for the running list load; while it is not disposed a load is in progress, and
     * sort requests queue onto it.
     */
    private CompositeDisposable loadDisposable;
    /**
     * Re-sort started by onChangeSortModeRequested; cancelled when a new load starts or the app
     * goes offline.
     */
    private Disposable changeSortModeDisposable;
    /**
     * Periodic distance refresh; replaced on each start and disposed on destroy and before each
     * new list is shown.
     */
    private Disposable distanceUpdateDisposable;
    /**
     * Location warm-up subscription, started on resume and by startDistanceUpdate, disposed on
     * pause.
     */
    private Disposable locationWarmUpDisposable;

    @Inject
    WorkflowListPresenter(BaseWorkflowListView view, Activity activity, BaseWorkflowListModel model,
                          EventBusHelper eventBusHelper, RxJavaHelper rxJavaHelper,
                          AppPreferences appPreferences, NetworkHelper networkHelper,
                          CredentialsManager credentialsManager, AlertDialogHelper alertDialogHelper,
                          NetworkStateMenuHelper networkStateMenuHelper, WorkflowListDataSetProcessor dataSetProcessor,
                          LocaleHelper localeHelper, RxLocationApi rxLocation, LocationHelper locationHelper) {
        super(view, model);
        this.activity = activity;
        this.eventBusHelper = eventBusHelper;
        this.rxJavaHelper = rxJavaHelper;
        this.appPreferences = appPreferences;
        this.networkHelper = networkHelper;
        this.credentialsManager = credentialsManager;
        this.alertDialogHelper = alertDialogHelper;
        this.networkStateMenuHelper = networkStateMenuHelper;
        this.dataSetProcessor = dataSetProcessor;
        this.localeHelper = localeHelper;
        this.rxLocation = rxLocation;
        this.locationHelper = locationHelper;

        // StepChangeError and SubmitComplete share onStepAction, which recomputes only the
        // affected step, while StepChangeSuccess reloads the whole list from the last source.
        eventBusHelper.subscribeEvent(StepChangeSuccess.class, this::onStepChangeSuccess);
        eventBusHelper.subscribeEvent(StepChangeError.class, this::onStepAction);
        eventBusHelper.subscribeEvent(NetworkStateChanged.class, this::onNetworkStateChanged);
        eventBusHelper.subscribeEvent(StepOfflineLoadComplete.class, this::onStepLoadIntoOfflineComplete);
        eventBusHelper.subscribeEvent(SubmitComplete.class, this::onStepAction);

        // The starting state matches the network at construction; onViewRestoreState later
        // overwrites it with the saved state.
        switch (networkHelper.getNetworkState()) {
            case FORCED_OFFLINE:
                this.listPresenterState = new ForcedOfflineState(this);
                break;
            case NETWORK_AVAILABLE:
                this.listPresenterState = new OnlineShowAllState(this);
                break;
            case NETWORK_UNAVAILABLE:
                this.listPresenterState = new NoInternetState(this);
                break;
        }
    }

    /**
     * Reloads from the last source, which after a remote or cached load reads the cache rather
     * than the server.
     */
    private void onStepChangeSuccess(StepChangeSuccess event) {
        listPresenterState.loadStepsFromLastSource();
    }

    @Override
    public void changeState(ListPresenterState listPresenterState) {
        this.listPresenterState = listPresenterState;
    }

    /**
     * The state reacts first so that the toggle refresh and cached load below run in the state the
     * event leads to; for example NETWORK_UNAVAILABLE in OnlineShowAllState switches to
     * NoInternetState, whose loadStepsWithCache reads the local source.
     */
    private void onNetworkStateChanged(NetworkStateChanged event) {
        listPresenterState.onNetworkStateChanged(event);
        listPresenterState.refreshToggleButtonState();
        listPresenterState.loadStepsWithCache();

        // menu id 3: force offline mode switch
        Optional.ofNullable(getHeaderFooterItemByMenuId(3))
                .ifPresent(menuItem -> menuItem.setSelected(event.getNetworkState() == NetworkStateEnum.FORCED_OFFLINE));
        view.notifyMenuAdapterDataSetChanged();
        view.notifyNetworkStateChanged();
    }

    /**
     * remove both tests and clears the id, so an error is shown at most once per
     * loadStepIntoOffline call.
     */
    private void onStepLoadIntoOfflineComplete(StepOfflineLoadComplete event) {
        long serverStepId = event.getServerStepId();
        boolean showError = serverStepIdsForShowOfflineLoadError.remove(serverStepId);

        // On success the row is marked LOADED directly; on failure the real loading state is read
        // back from the model instead of being assumed.
        if (event.isSuccess())
            updateStepLoadingState(serverStepId, StepLoadingState.LOADED);
        else {
            processEventDisposable.add(model.getStepLoadingState(serverStepId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(currentLoadingState -> {
                        updateStepLoadingState(serverStepId, currentLoadingState);

                        if (showError) {
                            // Unwraps the cause through Utils; a root AppOfflineException is not
                            // reported, any other failure shows UNABLE_LOAD_STEP_INTO_OFFLINE with
                            // the throwable from the event.
                            Throwable originalThrowable = Utils.getOriginalThrowable(event.getThrowable());
                            Class<? extends Throwable> originalThrowableClass = originalThrowable.getClass();
                            if (originalThrowableClass != AppOfflineException.class)
                                view.showError(ErrorType.UNABLE_LOAD_STEP_INTO_OFFLINE, event.getThrowable());
                        }
                    }));
        }
    }

    /**
     * Does nothing when the id is not in the current data set, for example after switching
     * templates. NOT_LOADED also resets the state to DEFAULT, and only the rows the processor
     * reports for the item's upstream chain are redrawn.
     */
    private void updateStepLoadingState(long serverStepId, StepLoadingState loadingState) {
        dataSetProcessor.findItemByServerStepId(serverStepId)
                .ifPresent(stepListItem -> {
                    stepListItem.setLoadingState(loadingState);
                    if (loadingState == StepLoadingState.NOT_LOADED) {
                        stepListItem.setState(StepState.DEFAULT);
                    }

                    view.notifyStepUpdated(dataSetProcessor.getUpstreamChainIndexes(stepListItem));
                });
    }

    /**
     * Folders are skipped; only a Step with that server id has its state recomputed by the model,
     * and its chain of rows is redrawn afterwards on the main thread.
     */
    private void onStepAction(StepEvent event) {
        long serverStepId = event.getServerStepId();

        dataSetProcessor.findItemByServerStepId(serverStepId)
                .filter(Step.class::isInstance)
                .map(Step.class::cast)
                .ifPresent(step ->
                        processEventDisposable.add(model.updateStepState(step)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> {
                                    view.notifyStepUpdated(dataSetProcessor.getUpstreamChainIndexes(step));
                                })));
    }

    /**
     * Steps open only when StepUtils supports their type, otherwise
     * StepTypeNotImplementedException is shown. Folders toggle their expanded flag through
     * storeFolderState, and the whole adapter is refreshed rather than single rows.
     */
    @Override
    public void handleClick(StepListItem stepListItem) {
        if (stepListItem instanceof Step) {
            Step step = (Step) stepListItem;
            if (StepUtils.isStepTypeSupported(step.getStepTypeId()))
                view.showStep(step);
            else view.showError(ErrorType.UNABLE_OPEN_STEP, new StepTypeNotImplementedException());
        } else if (stepListItem instanceof StepFolder) {
            StepFolder stepFolder = (StepFolder) stepListItem;
            dataSetProcessor.storeFolderState(stepFolder, stepFolder::toggleExpanded);
            view.notifyStepAdapterDataSetChanged();
        }
    }

    /**
     * Stores the query so later loads keep it, then reloads from the last source.
     */
    @Override
    public void filterSteps(String query) {
        currentPattern = query;
        listPresenterState.loadStepsFromLastSource();
    }

    /**
     * Looks the id up in templateList; an unknown id leaves currentTemplate null. Clearing the
     * explicit flag and taking the mode from preferences means a sort choice made for the previous
     * template is no longer treated as explicit.
     */
    @Override
    public void requestTemplate(long wfTemplateId, String query) {
        currentPattern = query;
        currentTemplate = Stream.of(templateList)
                .filter(t -> t.getWfTemplateId() == wfTemplateId)
                .findFirst()
                .orElse(null);
        userExplicitlySetSortModeForCurrentTemplate = false;
        sortMode = appPreferences.getWorkflowListSortMode();
        listPresenterState.loadStepsFromLastSource();
    }

    /**
     * Full reload through the state's loadSteps: remote in OnlineShowAllState, local in the other
     * states.
     */
    @Override
    public void reload() {
        listPresenterState.loadSteps();
    }

    /**
     * If the account locale differs, the view handles the language change and nothing is reloaded
     * here. Otherwise the template menu and list are emptied before a full reload, so nothing from
     * the previous session stays on screen, and the header is redrawn for the new credentials.
     */
    @Override
    public void onLoginSessionChanged() {
        if (localeHelper.updateLocaleFromActiveCredentials(activity))
            view.onLanguageChanged();
        else {
            showMenuTemplates(Collections.emptyList());
            dataSetProcessor.clearDataSet();
            view.showSteps();
            listPresenterState.loadSteps();
            updateMenuHeader();
        }
    }

    /**
     * The id is registered before subscribing so the completion event can find it. Both observer
     * callbacks are empty; the row is updated from onStepLoadIntoOfflineComplete instead.
     */
    @Override
    public void loadStepIntoOffline(Step step) {
        serverStepIdsForShowOfflineLoadError.add(step.getServerStepId());

        model.loadStepIntoOffline(step)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Runs on subscription, so the row shows LOADING before any work completes,
                    // and the subscription joins processEventDisposable to be cancelled on
                    // destroy.
                    processEventDisposable.add(disposable);
                    step.setLoadingState(StepLoadingState.LOADING);

                    view.notifyStepUpdated(dataSetProcessor.getUpstreamChainIndexes(step));
                })
                .subscribe(rxJavaHelper.completableObserver(() -> {
                }, e -> {
                }));
    }

    /**
     * Only asks for confirmation; the flag tells the dialog whether the step is PENDING or
     * ERRORED, and the delete itself runs in onWorkFlowDeleteFromOfflineConfirmed.
     */
    @Override
    public void deleteStepFromOffline(Step step) {
        view.showStepDeleteFromOfflineConfirm(step.getServerStepId(),
                step.getState() == StepState.PENDING || step.getState() == StepState.ERRORED);
    }

    private Long getCurrentTemplateId() {
        return Optional.ofNullable(currentTemplate)
                .map(WfTemplate::getWfTemplateId)
                .orElse(null);
    }

    /**
     * Every load ends here. Cancelling the pending sort and the previous load first means only the
     * newest load can update the screen, and loadDisposable doubles as the load-running marker
     * read by onChangeSortModeRequested.
     */
    private void processTemplateWithSteps(Single<WorkflowListInfoContainer> containerSingle) {
        RxJavaUtils.dispose(changeSortModeDisposable);
        RxJavaUtils.dispose(loadDisposable);
        CompositeDisposable initLoadDisposable = new CompositeDisposable();
        loadDisposable = initLoadDisposable;

        // Chain: optional distance sort, then the model refreshes the states of every leaf Step
        // before the container moves on, then the result is handled on the main thread with
        // loading notifications around the whole run.
        Single<WorkflowListInfoContainer> observable = containerSingle
                .flatMap(this::orderStepsByDistanceIfNecessary)
                .flatMap((container -> {
                    List<Step> stepList = Stream.of(container.getStepList())
                            .flatMap(StepListItem::getOnlyChilds)
                            .filter(Step.class::isInstance)
                            .map(Step.class::cast)
                            .toList();
                    return model.updateStepStates(stepList)
                            .andThen(Single.just(container));
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.notifyLoadingStarted())
                .doAfterTerminate(view::notifyLoadingCompleted);
        // Disposing the composite once the Single terminates marks the load as finished and runs
        // any sort queued onto it in the meantime.
        initLoadDisposable.add(observable
                .doAfterTerminate(initLoadDisposable::dispose)
                .subscribeWith(rxJavaHelper.singleNetworkObserver(container -> {
                    // currentTemplate is resolved by matching the container's template id against
                    // the new list, so an id that is not in the list yields null.
                    lastLoadSource = container.getLoadSource();
                    templateList = new ArrayList<>(container.getTemplateList());
                    currentTemplate = Optional.ofNullable(container.getCurrentTemplate())
                            .map(templateId -> Stream.of(templateList)
                                    .filter(t -> t.getWfTemplateId() == templateId)
                                    .findFirst()
                                    .orElse(null))
                            .orElse(null);
                    // When nothing is selected, showMenuTemplates calls requestTemplate, which
                    // sets currentTemplate to the first template and may start another load, so
                    // the check below then sees that template.
                    showMenuTemplates(templateList);

                    if (currentTemplate != null) {
                        dataSetProcessor.clearAndPopulateDataSet(container.getStepList());
                        // overrideIfNeeded gets whether field sorting is allowed for the new data
                        // and whether the user chose the mode, and the title shows the mode it
                        // returns.
                        sortMode = sortMode.overrideIfNeeded(dataSetProcessor.isSortByFieldAllowed(),
                                userExplicitlySetSortModeForCurrentTemplate);
                        view.setSortModeTitle(sortMode.formatTitle(activity.getResources(),
                                dataSetProcessor.getSortFieldName()));
                        view.showSteps();
                        boolean hasMapData = hasMapData(container.getStepList());
                        view.setMapButtonVisibility(hasMapData);
                        // The old distance refresh stops for every new list and is restarted
                        // through the view only when some top-level item has coordinates.
                        RxJavaUtils.dispose(distanceUpdateDisposable);
                        if (hasMapData) {
                            view.tryStartDistanceUpdate();
                        }
                    } else {
                        dataSetProcessor.clearDataSet();
                        view.noWorkflowsAvailable();
                    }
                }, e -> {
                    // NoRxCachePresentException is dropped, so a cache read with nothing cached
                    // shows no error.
                    if (e.getClass() != NoRxCachePresentException.class)
                        view.showErrorUnableLoadData(e);
                })));
    }

    /**
     * Distance sorting needs both location permissions and at least one top-level item with
     * coordinates; otherwise the container passes through unchanged.
     */
    private Single<WorkflowListInfoContainer> orderStepsByDistanceIfNecessary(WorkflowListInfoContainer container) {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            boolean hasMapData = hasMapData(container.getStepList());
            if (!hasMapData) {
                return Single.just(container);
            }

            // firstElement takes the first fix and then cancels the updates. If no location
            // arrives the Maybe completes empty, flatMapCompletable completes without computing
            // distances and the container goes on unsorted.
            Maybe<Location> currentLocationUpdates = rxLocation
                    .checkAndHandleResolutionCompletable(locationRequestOnWfListLoad)
                    .andThen(rxLocation.updates(locationRequestOnWfListLoad))
                    .onErrorResumeNext(LocationUtils::convertRxLocationExceptionToEmptyObservable)
                    .doOnNext(location ->
                            LocationUtils.logReceivedLocation(location, WorkflowListPresenter.this, "locationRequestOnWfListLoad"))
                    .firstElement();

            return currentLocationUpdates
                    .flatMapSingleElement(location ->
                            model.calculateDistance(container.stepListStream(), location))
                    .flatMapCompletable(distanceCalculated -> {
                        // Sorts only when the model reports that distances were calculated; the
                        // sorted list replaces the container's step list before the container is
                        // emitted.
                        if (distanceCalculated) {
                            return model.sortStepList(container.stepListStream(), sortMode)
                                    .flatMapCompletable(list -> {
                                        container.setStepList(list);
                                        return Completable.complete();
                                    });
                        } else {
                            return Completable.complete();
                        }
                    }).andThen(Single.just(container));
        } else {
            return Single.just(container);
        }
    }

    /**
     * Warm-up starts regardless of permissions; the periodic refresh needs both location
     * permissions.
     */
    @Override
    public void startDistanceUpdate() {
        startWarmUpLocationUpdates();

        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            RxJavaUtils.dispose(distanceUpdateDisposable);

            // Each tick asks for one new fix. flatMapMaybe does not cancel an earlier tick, so
            // with a 20 second max wait and a 20 second period, a tick at 20 s that waits the full
            // time is still running when the tick at 40 s starts.
            distanceUpdateDisposable = Observable.interval(DISTANCE_REFRESH_INTERVAL, DISTANCE_REFRESH_INTERVAL, TimeUnit.SECONDS)
                    .flatMapMaybe(tick -> {
                        return rxLocation.checkAndHandleResolutionCompletable(locationRequestOnDistanceRefresh)
                                .andThen(rxLocation.updates(locationRequestOnDistanceRefresh))
                                .onErrorResumeNext(LocationUtils::convertRxLocationExceptionToEmptyObservable)
                                .doOnNext(location ->
                                        LocationUtils.logReceivedLocation(location, WorkflowListPresenter.this, "locationRequestOnDistanceRefresh"))
                                .firstElement();
                    })
                    .flatMapSingle(location ->
                            model.calculateDistance(dataSetProcessor.getTopLevelItems(), location))
                    .flatMapMaybe(distanceCalculated -> {
                        // When distances are not calculated the tick emits nothing and the list
                        // stays as it is; otherwise the top-level items are re-sorted in the
                        // current sortMode and the data set is rebuilt on the main thread.
                        if (distanceCalculated) {
                            return model.sortStepList(dataSetProcessor.getTopLevelItems(), sortMode)
                                    .toMaybe();
                        } else {
                            return Maybe.empty();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stepList -> {
                        dataSetProcessor.clearAndPopulateDataSet(stepList);
                        view.notifyStepAdapterDataSetChanged();
                    });
        }
    }

    /**
     * True when any top-level item has both coordinates; nested children are not examined.
     */
    private boolean hasMapData(List<? extends StepListItem> stepList) {
        return Stream.of(stepList)
                .anyMatch(stepListItem -> stepListItem.getLatitude() != null && stepListItem.getLongitude() != null);
    }

    @Override
    public Long getSelectedTemplateId() {
        return Optional.ofNullable(currentTemplate)
                .map(WfTemplate::getWfTemplateId)
                .orElse(null);
    }

    @Override
    public String getSelectedTemplateName() {
        return Optional.ofNullable(currentTemplate)
                .map(WfTemplate::getTemplateName)
                .orElse(null);
    }

    /**
     * Sets the one-shot flag read by onViewCreated and clears StepCache.AVAILABLE, a static field.
     */
    @Override
    public void forceReloadFirstTime() {
        forceReloadFirstTime = true;
        StepCache.AVAILABLE = false;
    }

    @Override
    public void onUserReturnedBackFromSameTask() {
        listPresenterState.loadStepsFromLastSource();
    }

    @Override
    public void onWorkFlowStarted(Step step) {
        listPresenterState.loadStepsFromLastSource();
    }

    /**
     * Removing the id means a later failure of this step's offline load is not shown as an error.
     */
    @Override
    public void onStepOpening(Step step) {
        serverStepIdsForShowOfflineLoadError.remove(step.getServerStepId());
    }

    @Override
    public void onShowMapClicked() {
        onShowMapClicked(true);
    }

    /**
     * Collects non-null markers from all leaf items, stopping at MAP_MARKER_LIMIT, so the size
     * equals the limit whenever there are that many or more: 350 markers give 200 and a warning,
     * and after onMapLimitWarningResponded the map opens with those first 200.
     */
    public void onShowMapClicked(boolean isCheckStepMarkerLimit) {
        List markers = dataSetProcessor.getOnlyChilds()
                .map(StepListItem::getStepMapMarker)
                .filter(Objects::nonNull)
                .limit(MAP_MARKER_LIMIT)
                .toList();
        if (isCheckStepMarkerLimit && markers.size() >= MAP_MARKER_LIMIT) {
            view.showMapLimitWarning(MAP_MARKER_LIMIT);
        } else {
            view.showMapActivity(markers);
        }
    }

    /**
     * The row shows LOADING while the delete runs; on success it becomes NOT_LOADED, which also
     * resets its state to DEFAULT, and on failure UNABLE_DELETE_STEP_FROM_OFFLINE is shown.
     */
    @Override
    public void onWorkFlowDeleteFromOfflineConfirmed(long serverStepId) {
        model.deleteStepFromOffline(serverStepId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    processEventDisposable.add(disposable);
                    updateStepLoadingState(serverStepId, StepLoadingState.LOADING);
                })
                .subscribe(rxJavaHelper.completableObserver(
                        () -> updateStepLoadingState(serverStepId, StepLoadingState.NOT_LOADED),
                        e -> view.showError(ErrorType.UNABLE_DELETE_STEP_FROM_OFFLINE, e)));
    }

    @Override
    public void onMapLimitWarningResponded() {
        onShowMapClicked(false);
    }

    /**
     * Same order as network changes: the state may switch first, then the toggle and the cached
     * load use the new state.
     */
    @Override
    public void switchListVisibilityMode(WorkflowListVisibilityMode mode) {
        listPresenterState.onListVisibilityChanged(mode);
        listPresenterState.refreshToggleButtonState();
        listPresenterState.loadStepsWithCache();
    }

    @Override
    public boolean isCanDownloadStepsNow() {
        return networkHelper.isConnected();
    }

    /**
     * Choosing the current mode is ignored; a new mode is saved to preferences and flagged as the
     * user's choice for this template.
     */
    @Override
    public void onChangeSortModeRequested(WorkflowListSortMode newSortMode) {
        if (sortMode == newSortMode) return;
        sortMode = newSortMode;
        appPreferences.setWorkflowListSortMode(newSortMode);
        userExplicitlySetSortModeForCurrentTemplate = true;
        // Sorts the top-level items the processor holds at the time it runs and replaces any
        // earlier sort still pending.
        Runnable sortStepListRunnable = () -> {
            RxJavaUtils.dispose(changeSortModeDisposable);
            changeSortModeDisposable = model.sortStepList(dataSetProcessor.getTopLevelItems(), sortMode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        dataSetProcessor.clearAndPopulateDataSet(list);
                        view.setSortModeTitle(sortMode.formatTitle(activity.getResources(),
                                dataSetProcessor.getSortFieldName()));
                        view.notifyStepAdapterDataSetChanged();
                    });
        };
        // a running load re-sorts once it has finished
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            // Disposing a CompositeDisposable disposes its members, so the runnable fires when the
            // load ends, and also when the load is cancelled by a new load or by entering an
            // offline state.
            loadDisposable.add(Disposables.fromRunnable(sortStepListRunnable));
        } else {
            sortStepListRunnable.run();
        }
    }

    /**
     * Lists all sort modes, or all but BY_FIELD when the data set allows no field sort, each
     * titled with the processor's field name; the selected index is the enum ordinal of the
     * current mode.
     */
    @Override
    public SortModeDialogParams getSortModeDialogParams() {
        Resources resources = activity.getResources();
        CharSequence[] itemArray = (dataSetProcessor.isSortByFieldAllowed() ?
                Stream.of(WorkflowListSortMode.values())
                        .map(mode -> mode.formatTitle(resources, dataSetProcessor.getSortFieldName())) :
                Stream.of(WorkflowListSortMode.values())
                        .filter(mode -> mode != WorkflowListSortMode.BY_FIELD)
                        .map(mode -> mode.formatTitle(resources, dataSetProcessor.getSortFieldName())))
                .toArray(CharSequence[]::new);

        int selectedItem = sortMode.ordinal();
        return new SortModeDialogParams(itemArray, selectedItem);
    }

    /**
     * sortMode is null on first creation and after a restore, since it is not saved.
     */
    @Override
    public void onViewCreated() {
        if (sortMode == null)
            sortMode = appPreferences.getWorkflowListSortMode();
        sortMode = sortMode.overrideIfNeeded(dataSetProcessor.isSortByFieldAllowed(),
                userExplicitlySetSortModeForCurrentTemplate);
        view.setSortModeTitle(sortMode.formatTitle(activity.getResources(),
                dataSetProcessor.getSortFieldName()));

        // The forced reload happens once; the flag is cleared so later recreations load from the
        // last source.
        if (forceReloadFirstTime) {
            listPresenterState.loadSteps();
            forceReloadFirstTime = false;
        } else {
            listPresenterState.loadStepsFromLastSource();
        }

        updateMenuHeader();
        initMainMenu();
        listPresenterState.refreshToggleButtonState();
    }

    /**
     * The picture is rendered on the computation scheduler and set together with host and user
     * name on the main thread.
     */
    private void updateMenuHeader() {
        Credentials credentials = credentialsManager.get();
        processEventDisposable.add(ViewUtils.generateUserPictureBitmap(credentials.getUserPicture(), activity.getResources())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userPictureDrawable -> {
                    view.setMainMenuHeader(credentials.getHost(), credentials.getUserName(), userPictureDrawable);
                }));
    }

    /**
     * Cancels the running load and pending sort; called from the constructors of the offline
     * states and on destroy.
     */
    private void disposeNetworkOperations() {
        RxJavaUtils.dispose(loadDisposable);
        RxJavaUtils.dispose(changeSortModeDisposable);
    }

    /**
     * Cancels loads, event work and the distance refresh, then disposes eventBusHelper, the helper
     * the constructor subscribed through.
     */
    @Override
    public void onViewDestroyed() {
        disposeNetworkOperations();
        RxJavaUtils.dispose(processEventDisposable);
        RxJavaUtils.dispose(distanceUpdateDisposable);

        eventBusHelper.dispose();
    }

    /**
     * Rechecks the states of the listed steps each time the screen resumes and restarts location
     * warm-up, which onViewPaused stops.
     */
    @Override
    public void onViewResumed() {
        updateStepStates();
        startWarmUpLocationUpdates();
    }

    private void startWarmUpLocationUpdates() {
        RxJavaUtils.dispose(locationWarmUpDisposable);
        locationWarmUpDisposable = locationHelper.startWarmUpLocationUpdates();
    }

    @Override
    public void onViewPaused() {
        RxJavaUtils.dispose(locationWarmUpDisposable);
    }

    /**
     * Collects every leaf Step and asks the model to recompute their states; nothing runs when the
     * list holds no Step.
     */
    private void updateStepStates() {
        List<Step> stepList = dataSetProcessor.getOnlyChilds()
                .filter(Step.class::isInstance)
                .map(Step.class::cast)
                .collect(Collectors.toList());
        if (!stepList.isEmpty()) {
            processEventDisposable.add(model.updateStepStates(stepList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(view::notifyStepAdapterDataSetChanged));
        }
    }

    /**
     * Restores the fields saved by onViewSaveState. The restored ListPresenterState replaces the
     * one chosen in the constructor and is bound back to this presenter through setPresenter.
     */
    @Override
    public void onViewRestoreState(Bundle savedInstanceState) {
        super.onViewRestoreState(savedInstanceState);

        currentTemplate = savedInstanceState.getParcelable(EXTRA_CURRENT_TEMPLATE);
        currentPattern = savedInstanceState.getString(EXTRA_CURRENT_PATTERN);
        templateList = savedInstanceState.getParcelableArrayList(EXTRA_TEMPLATE_LIST);
        userExplicitlySetSortModeForCurrentTemplate = savedInstanceState
                .getBoolean(EXTRA_USER_EXPLICITLY_SET_SORT_MODE_FOR_CURRENT_TEMPLATE);
        serverStepIdsForShowOfflineLoadError = (HashSet<Long>) savedInstanceState
                .getSerializable(EXTRA_SERVER_STEP_IDS_FOR_SHOW_OFFLINE_LOAD_ERROR);
        lastLoadSource = (StepLoadSource) savedInstanceState.getSerializable(EXTRA_LAST_LOAD_SOURCE);
        listPresenterState = (ListPresenterState) savedInstanceState.getSerializable(EXTRA_LIST_PRESENTER_STATE);
        if (listPresenterState != null)
            listPresenterState.setPresenter(this);
        // The processor restores its own part only when that bundle is present.
        Bundle dataSetProcessorSavedInstanceState = savedInstanceState.getBundle(EXTRA_LIST_DATA_SET_PROCESSOR_STATE);
        if (dataSetProcessorSavedInstanceState != null)
            dataSetProcessor.onViewRestoreState(dataSetProcessorSavedInstanceState);
    }

    /**
     * Writes the keys onViewRestoreState reads; sortMode, menus and disposables are not saved.
     */
    @Override
    public Bundle onViewSaveState() {
        Bundle outState = super.onViewSaveState();

        outState.putParcelable(EXTRA_CURRENT_TEMPLATE, currentTemplate);
        outState.putString(EXTRA_CURRENT_PATTERN, currentPattern);
        outState.putParcelableArrayList(EXTRA_TEMPLATE_LIST, templateList);
        outState.putBoolean(EXTRA_USER_EXPLICITLY_SET_SORT_MODE_FOR_CURRENT_TEMPLATE,
                userExplicitlySetSortModeForCurrentTemplate);
        outState.putSerializable(EXTRA_SERVER_STEP_IDS_FOR_SHOW_OFFLINE_LOAD_ERROR,
                serverStepIdsForShowOfflineLoadError);
        outState.putSerializable(EXTRA_LAST_LOAD_SOURCE, lastLoadSource);
        outState.putSerializable(EXTRA_LIST_PRESENTER_STATE, listPresenterState);
        outState.putBundle(EXTRA_LIST_DATA_SET_PROCESSOR_STATE, dataSetProcessor.onViewSaveState());

        return outState;
    }

    /**
     * Total flat positions across the three menu sections.
     */
    @Override
    public int getMenuItemCount() {
        return menuHeaderItems.size() + menuFooterItems.size() + menuTemplateItems.size();
    }

    /**
     * Rebuilds the template section. A selected template's item is marked; with no selection the
     * first item is marked and requested with the view's current query, which starts a load. An
     * empty list selects nothing.
     */
    @Override
    public void showMenuTemplates(List<? extends Template> list) {
        menuTemplateItems.clear();
        menuTemplateItems.addAll(Stream.of(list)
                .map(template -> new NavigationMenuItem(template.getName(), null, template.getId(), R.drawable.ic_menu_templates,
                        MenuItemType.TEMPLATE_TYPE, 0, 0))
                .collect(Collectors.toList()));

        Optional.ofNullable(getSelectedTemplateId())
                .ifPresentOrElse(
                        selectedTemplateId -> {
                            for (int i = 0; i < menuTemplateItems.size(); i++) {
                                NavigationMenuItem menuItem = menuTemplateItems.get(i);
                                if (menuItem.getTemplateId() == selectedTemplateId) {
                                    menuItem.setSelected(true);
                                    break;
                                }
                            }
                        },
                        () -> {
                            if (menuTemplateItems.size() > 0) {
                                NavigationMenuItem menuItem = menuTemplateItems.get(0);
                                menuItem.setSelected(true);

                                requestTemplate(menuItem.getTemplateId(), view.getSearchQuery());
                            }
                        });

        view.notifyMenuAdapterDataSetChanged();
    }

    @Override
    public void onMenuItemSelected(int position) {
        NavigationMenuItem menuItem = getMenuItem(position);

        // layout type 0 items close the menu when selected
        if (menuItem.getMenuItemLayoutType() == 0)
            view.closeMenu();

        // Picking the template already shown only redraws its item; another template clears the
        // search, refreshes the options menu and loads the new template with no query.
        switch (menuItem.getMenuItemType()) {
            case OPTION_MENU_TYPE:
                handleOptionMenuItemClick(menuItem);
            break;
            case TEMPLATE_TYPE:
                long newTemplateId = menuItem.getTemplateId();
                if (getSelectedTemplateId() != null && getSelectedTemplateId() == newTemplateId)
                    break;

                view.setSearchQuery(null);
                activity.invalidateOptionsMenu();
                requestTemplate(newTemplateId, null);
            break;
        }

        view.notifyMenuAdapterItemChanged(position);
    }

    /**
     * Ids match those given in initMainMenu. For id 3 the switch's selected flag is not flipped
     * here; onNetworkStateChanged sets it from the event's network state.
     */
    private void handleOptionMenuItemClick(NavigationMenuItem menuItem) {
        switch (menuItem.getMenuId()) {
            case 2: // log off
                alertDialogHelper.logOffWithConfirm();
                break;
            case 3: // force offline mode
                listPresenterState.setForceOfflineMode(!menuItem.isSelected());
                break;
            case 4: // settings
                alertDialogHelper.showSettingsDialog();
                break;
            case 1: // about
                alertDialogHelper.showAbout();
                break;
        }
    }

    /**
     * Sections are laid out header, templates, footer. With 1 header, 3 template and 3 footer
     * items: position 5 gives footerPosition 1; position 2 gives footerPosition -2 and
     * templatePosition 1; position 0 gives header item 0.
     */
    @Override
    public NavigationMenuItem getMenuItem(int position) {
        int footerPosition = position - menuHeaderItems.size() - menuTemplateItems.size();
        if (footerPosition >= 0)
            return menuFooterItems.get(footerPosition);

        int templatePosition = position - menuHeaderItems.size();
        if (templatePosition >= 0)
            return menuTemplateItems.get(templatePosition);

        return menuHeaderItems.get(position);
    }

    /**
     * True for the position right after the header items, and only when there is at least one
     * template; with 1 header item that is position 1.
     */
    @Override
    public boolean isFirstTemplateItem(int listPosition) {
        return listPosition - menuHeaderItems.size() == 0 && menuTemplateItems.size() > 0;
    }

    /**
     * True when the position equals header count plus template count minus one; with 1 header and
     * 3 templates that is position 3.
     */
    @Override
    public boolean isLastTemplateItem(int listPosition) {
        return listPosition - menuHeaderItems.size() - menuTemplateItems.size() + 1 == 0;
    }

    @Override
    public int getMenuItemViewType(int position) {
        return getMenuItem(position).getMenuItemLayoutType();
    }

    /**
     * Searches header then footer items by menu id; template items are not searched, and null is
     * returned when nothing matches.
     */
    @Override
    public NavigationMenuItem getHeaderFooterItemByMenuId(int menuId) {
        return Stream.concat(Stream.of(menuHeaderItems), Stream.of(menuFooterItems))
                .filter(menuItem -> menuItem.getMenuId() == menuId)
                .findFirst()
                .orElse(null);
    }

    /**
     * Builds the fixed items: the force offline switch in the header, with layout type 1 so
     * selecting it keeps the menu open, and settings, about and log off in the footer. Their menu
     * ids are the ones handleOptionMenuItemClick switches on.
     */
    private void initMainMenu() {
        Resources resources = activity.getResources();

        NavigationMenuItem menuOfflineMode = new NavigationMenuItem(resources.getString(R.string.menu_force_offline_mode),
                resources.getString(R.string.menu_force_offline_mode_hint), 0, 0,
                MenuItemType.OPTION_MENU_TYPE, 1, 3);
        // The switch starts selected when the app is already in forced offline mode.
        menuOfflineMode.setSelected(networkHelper.getNetworkState() == NetworkStateEnum.FORCED_OFFLINE);
        menuHeaderItems.add(menuOfflineMode);

        menuFooterItems.add(new NavigationMenuItem(resources.getString(R.string.settings_title), null, 0,
                R.drawable.ic_settings, MenuItemType.OPTION_MENU_TYPE, 0, 4));

        menuFooterItems.add(new NavigationMenuItem(resources.getString(R.string.about_title), null, 0,
                R.drawable.ic_info, MenuItemType.OPTION_MENU_TYPE, 0, 1));

        menuFooterItems.add(new NavigationMenuItem(resources.getString(R.string.menu_logoff), null, 0,
                R.drawable.ic_logoff, MenuItemType.OPTION_MENU_TYPE, 0, 2));
    }

    /**
     * Every load path returns early when this is true, so an expired or logged-out session gets no
     * new data and no error.
     */
    private boolean isCredentialsExpired() {
        return appPreferences.isSessionExpired() || !appPreferences.isActiveCredentialsLoggedIn();
    }

    /**
     * Online with only downloaded steps shown: every load reads the local source. A lost network
     * moves to NoInternetState, ALL visibility to OnlineShowAllState, and turning forced offline
     * on to ForcedOfflineState.
     */
    private static class OnlineShowDownloadedState extends BaseListPresenterStateImpl {
        OnlineShowDownloadedState(WorkflowListPresenter listPresenter) {
            super(listPresenter);
        }

        @Override
        public void onNetworkStateChanged(NetworkStateChanged event) {
            if (event.getNetworkState() == NetworkStateEnum.NETWORK_UNAVAILABLE)
                listPresenter.changeState(new NoInternetState(listPresenter));
        }

        @Override
        public void onListVisibilityChanged(WorkflowListVisibilityMode mode) {
            if (mode == WorkflowListVisibilityMode.ALL)
                listPresenter.changeState(new OnlineShowAllState(listPresenter));
        }

        @Override
        public void setForceOfflineMode(boolean forceOffline) {
            if (forceOffline) {
                listPresenter.changeState(new ForcedOfflineState(listPresenter));
                listPresenter.networkStateMenuHelper.updateForceOfflineMode(true);
            }
        }

        @Override
        public void refreshToggleButtonState() {
            listPresenter.view.refreshListVisibilityButtons(WorkflowListVisibilityMode.DOWNLOADED, true);
        }

        /**
         * The cast lets the subclass call the base class's private methods, which Java does not
         * inherit but allows within the same top-level class.
         */
        @Override
        public void loadStepsFromLastSource() {
            ((BaseListPresenterStateImpl) this).internalLoadStepsFromLocalSource();
        }

        @Override
        public void loadSteps() {
            ((BaseListPresenterStateImpl) this).internalLoadStepsFromLocalSource();
        }

        @Override
        public void loadStepsWithCache() {
            ((BaseListPresenterStateImpl) this).internalLoadStepsFromLocalSource();
        }
    }

    /**
     * Online with all steps: loadSteps reads the server, loadStepsWithCache uses the cache or the
     * server, and loadStepsFromLastSource follows the inherited last-source rule.
     */
    private static class OnlineShowAllState extends BaseListPresenterStateImpl {
        OnlineShowAllState(WorkflowListPresenter listPresenter) {
            super(listPresenter);
        }

        @Override
        public void onNetworkStateChanged(NetworkStateChanged event) {
            if (event.getNetworkState() == NetworkStateEnum.NETWORK_UNAVAILABLE)
                listPresenter.changeState(new NoInternetState(listPresenter));
        }

        @Override
        public void onListVisibilityChanged(WorkflowListVisibilityMode mode) {
            if (mode == WorkflowListVisibilityMode.DOWNLOADED)
                listPresenter.changeState(new OnlineShowDownloadedState(listPresenter));
        }

        @Override
        public void setForceOfflineMode(boolean forceOffline) {
            if (forceOffline) {
                listPresenter.changeState(new ForcedOfflineState(listPresenter));
                listPresenter.networkStateMenuHelper.updateForceOfflineMode(true);
            }
        }

        @Override
        public void refreshToggleButtonState() {
            listPresenter.view.refreshListVisibilityButtons(WorkflowListVisibilityMode.ALL, true);
        }

        @Override
        public void loadSteps() {
            ((BaseListPresenterStateImpl) this).internalLoadStepsFromRemoteSource();
        }

        @Override
        public void loadStepsWithCache() {
            ((BaseListPresenterStateImpl) this).internalLoadStepsFromCacheOrRemoteSource();
        }
    }

    /**
     * Entered when the network is lost; its constructor cancels running loads. Loads read the
     * local source, and only NETWORK_AVAILABLE leads back to OnlineShowAllState.
     */
    private static class NoInternetState extends BaseListPresenterStateImpl {
        NoInternetState(WorkflowListPresenter listPresenter) {
            super(listPresenter);
            listPresenter.disposeNetworkOperations();
        }

        @Override
        public void onNetworkStateChanged(NetworkStateChanged event) {
            if (event.getNetworkState() == NetworkStateEnum.NETWORK_AVAILABLE) {
                listPresenter.changeState(new OnlineShowAllState(listPresenter));
            }
        }

        @Override
        public void setForceOfflineMode(boolean forceOffline) {
            if (forceOffline) {
                listPresenter.changeState(new ForcedOfflineState(listPresenter));
                listPresenter.networkStateMenuHelper.updateForceOfflineMode(true);
            }
        }

        @Override
        public void refreshToggleButtonState() {
            // Offline states pass false with DOWNLOADED, while the online states pass true.
            listPresenter.view.refreshListVisibilityButtons(WorkflowListVisibilityMode.DOWNLOADED, false);
        }

        @Override
        public void loadSteps() {
            ((BaseListPresenterStateImpl) this).internalLoadStepsFromLocalSource();
        }

        @Override
        public void loadStepsWithCache() {
            ((BaseListPresenterStateImpl) this).internalLoadStepsFromLocalSource();
        }

        @Override
        public void onListVisibilityChanged(WorkflowListVisibilityMode mode) {
            // should be always downloaded visibility
        }
    }

    /**
     * Entered from the menu switch; its constructor cancels running loads. NETWORK_AVAILABLE
     * events keep this state, a lost network moves to NoInternetState, and turning forced offline
     * off returns to OnlineShowAllState.
     */
    private static class ForcedOfflineState extends BaseListPresenterStateImpl {
        ForcedOfflineState(WorkflowListPresenter listPresenter) {
            super(listPresenter);
            listPresenter.disposeNetworkOperations();
        }

        @Override
        public void onNetworkStateChanged(NetworkStateChanged event) {
            if (event.getNetworkState() == NetworkStateEnum.NETWORK_UNAVAILABLE)
                listPresenter.changeState(new NoInternetState(listPresenter));
        }

        @Override
        public void setForceOfflineMode(boolean forceOffline) {
            if (!forceOffline) {
                listPresenter.changeState(new OnlineShowAllState(listPresenter));
                listPresenter.networkStateMenuHelper.updateForceOfflineMode(false);
            }
        }

        @Override
        public void refreshToggleButtonState() {
            listPresenter.view.refreshListVisibilityButtons(WorkflowListVisibilityMode.DOWNLOADED, false);
        }

        @Override
        public void loadSteps() {
            ((BaseListPresenterStateImpl) this).internalLoadStepsFromLocalSource();
        }

        @Override
        public void loadStepsWithCache() {
            ((BaseListPresenterStateImpl) this).internalLoadStepsFromLocalSource();
        }

        @Override
        public void onListVisibilityChanged(WorkflowListVisibilityMode mode) {
            // download button should always be pressed because it is always pressed for offline mode
        }
    }

    /**
     * Shared base: each load path returns early when credentials are expired, builds the Single
     * from the model, groups it by workflow id in the current sort mode and hands it to
     * processTemplateWithSteps.
     */
    abstract static class BaseListPresenterStateImpl extends ListPresenterState {
        BaseListPresenterStateImpl(BaseWorkflowListPresenter listPresenter) {
            super(listPresenter);
        }

        @Override
        public void loadStepsFromLastSource() {
            internalLoadStepsFromLastSource();
        }

        private void internalLoadStepsFromRemoteSource() {
            if (listPresenter.isCredentialsExpired()) {
                return;
            }

            Single<WorkflowListInfoContainer> stepsContainerObservable = listPresenter.model.loadStepsFromRemoteSource(
                    listPresenter.getCurrentTemplateId(), listPresenter.currentPattern);
            listPresenter.processTemplateWithSteps(listPresenter.model.groupStepsByWfId(stepsContainerObservable, listPresenter.sortMode));
        }

        private void internalLoadStepsFromCache() {
            if (listPresenter.isCredentialsExpired()) {
                return;
            }

            Single<WorkflowListInfoContainer> stepsContainerObs = listPresenter.model.loadStepsFromCache(
                    listPresenter.getCurrentTemplateId(), listPresenter.currentPattern);
            listPresenter.processTemplateWithSteps(listPresenter.model.groupStepsByWfId(stepsContainerObs, listPresenter.sortMode));
        }

        private void internalLoadStepsFromCacheOrRemoteSource() {
            if (listPresenter.isCredentialsExpired()) {
                return;
            }

            Single<WorkflowListInfoContainer> stepsContainerObservable = listPresenter.model.loadStepsFromCacheOrRemoteSource(
                    listPresenter.getCurrentTemplateId(), listPresenter.currentPattern);
            listPresenter.processTemplateWithSteps(listPresenter.model.groupStepsByWfId(stepsContainerObservable, listPresenter.sortMode));
        }

        private void internalLoadStepsFromLocalSource() {
            if (listPresenter.isCredentialsExpired()) {
                return;
            }

            // Same value as getCurrentTemplateId, computed inline.
            Long currentTemplateId = Optional.ofNullable(listPresenter.currentTemplate)
                    .map(WfTemplate::getWfTemplateId)
                    .orElse(null);
            Single<WorkflowListInfoContainer> stepsContainerObservable = listPresenter.model.loadStepsFromLocalSource(
                    currentTemplateId, listPresenter.currentPattern);
            listPresenter.processTemplateWithSteps(listPresenter.model.groupStepsByWfId(stepsContainerObservable, listPresenter.sortMode));
        }

        /**
         * Null means no load has succeeded yet, so the server is used. After a remote or cache
         * load the cache is read, and after a local load the local source is read again; this rule
         * holds in every state, the offline ones included.
         */
        private void internalLoadStepsFromLastSource() {
            if (listPresenter.lastLoadSource == null) {
                internalLoadStepsFromRemoteSource();
                return;
            }
            switch (listPresenter.lastLoadSource) {
                case REMOTE_SOURCE:
                case LOCAL_CACHE:
                    internalLoadStepsFromCache();
                    break;
                case LOCAL_SOURCE:
                    internalLoadStepsFromLocalSource();
                    break;
            }
        }
    }
}
