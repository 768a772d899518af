/*
 * Drives a workflow step screen split into tabs. It loads the step, its tabs and a summary of
 * required fields, and builds one DI component per tab. It turns every field edit (value, date,
 * time, selector, checkbox, captured or picked electronic file) into a submit pending task and
 * schedules submission. After each change it recomputes which fields are hidden and tells the UI
 * which positions changed. Almost every reactive chain reads the local step id from the shared
 * loadInfo at subscription time, so fetchStep or fetchStepFromCache must finish first, and
 * fetchTabs must finish before anything that walks the tab array. Pending tasks come from one
 * cached list that some calls reuse and others reload.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseArray;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.RefreshSubject;
import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.SparseArrayIterable;
import com.sellezo.android.mobile.trackor.cache.FixedKeySingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.data.ConfigFieldFacade;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.TabFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldFacade;
import com.sellezo.android.mobile.trackor.data.WfStepTabDao;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabModule;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.gui.mvp.BaseModelWithOutputPortImpl;
import com.sellezo.android.mobile.trackor.gui.wf.step.LoadInfoProvider;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.LoadStepChangesHelper;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.EFileInfoCacheHelper;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.cf.ElectronicFileType;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.mobile.CheckboxConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDataType;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldPosition;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValueBuilders;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.DateTimeConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileThumbnailResult;
import com.sellezo.android.mobile.trackor.vo.mobile.ExternalRequest;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiElectronicFileConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.Request;
import com.sellezo.android.mobile.trackor.vo.mobile.RequiredFieldsInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SaveConfigFieldValueResult;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskFileAction;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskSuspendType;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;
import com.sellezo.android.mobile.trackor.vo.mobile.TabStepLoadInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.UpdateFieldsResult;
import com.sellezo.android.mobile.trackor.vo.mobile.event.FieldsUpdateComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.event.SubmitComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.event.SubmitPendingTaskDeletedEvent;
import com.sellezo.android.mobile.trackor.vo.mobile.event.UiFieldsUpdateCompleteEvent;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.BadUrlException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.IncompatibleFieldDataTypeException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoCapturedFileException;
import com.sellezo.android.mobile.trackor.wf.StepUtils;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitSuspendActionRunner;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;

import javax.inject.Inject;

/**
 * Model for one tabbed workflow step. It implements the step model contract and also exposes its
 * mutable loadInfo through LoadInfoProvider, so other holders of this instance see the same step
 * id, step and tabs that the methods here write.
 */
@TabStepScope
public class TabStepModel extends BaseModelWithOutputPortImpl<BaseTabStepOutputPort> implements BaseTabStepModel, LoadInfoProvider {
    /**
     * Caps how many unfilled required-field labels the step summary keeps;
     * createSummaryStepProgress trims or tops up to this many when merging tabs.
     */
    private static final int MAX_UNFILLED_REQ_FIELD_NAMES = 5;
    /**
     * Bundle key under which onViewSaveState stores loadInfo and onViewRestoreState reads it back.
     */
    private static final String EXTRA_LOAD_INFO = "EXTRA_LOAD_INFO";
    /**
     * Passed to retry(), so a failing tab load is subscribed up to three times in total before the
     * error reaches the caller.
     */
    private static final int MAX_TAB_LOAD_RETRIES = 2;

    /**
     * Shared, mutable per-screen state: step id and step (populateLoadInfo), tab array
     * (fetchTabs), step info (createStepInfo) and required-field summary
     * (createSummaryStepProgress). Readers pull from it lazily through Single.fromCallable, so
     * they see whatever was stored when they are subscribed.
     */
    protected final TabStepLoadInfo loadInfo = new TabStepLoadInfo();
    /**
     * Timestamp pattern used in generated names for captured images, videos and documents without
     * a name; Locale.US keeps the digits ASCII whatever the device locale.
     */
    private final SimpleDateFormat captureEfileFilenameFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    private final StepFacade stepFacade;
    private final TabFacade tabFacade;
    private final WfStepFacade wfStepFacade;
    private final ConfigFieldFacade configFieldFacade;
    private final ElectronicFileFacade electronicFileFacade;
    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    private final FormCfFacade formCfFacade;
    private final App app;
    private final ContextHelper contextHelper;
    private final TabComponent.Builder tabComponentBuilder;
    /**
     * Package-visible rather than private, so classes in this package can reach the scheduler used
     * by scheduleForStep.
     */
    final SubmitScheduler submitScheduler;
    private final Credentials credentials;
    private final WfStepTabFacade wfStepTabFacade;
    private final EFileInfoCacheHelper eFileInfoCacheHelper;
    private final FixedKeySingleValueDiskCacheProvider<List<SelectorItem>> selectedItemsCache;
    /**
     * Holds the server-side step id. It keys pending-task queries, file caches, thumbnails and the
     * UI update events.
     */
    final StepNavigationInfo navigationInfo;
    private final LoadStepChangesHelper loadStepChangesHelper;
    /**
     * Used by handleSaveConfigFieldValueResult to complete a freshly created task and move it back
     * to pending when the saved value asks for suspension.
     */
    final SubmitSuspendActionRunner submitSuspendActionRunner;
    private final WfStepHideFieldFacade wfStepHideFieldFacade;
    private final RxEventBus eventBus;

    /**
     * Caches the step's non-successful submit tasks. Reads that can use the current list go
     * through get(). Reads that must reflect tasks just created, submitted or deleted go through
     * refreshAndGet().
     */
    private final RefreshSubject<List<SubmitPendingTask>> pendingTaskListSubject;
    /**
     * Set only through setPeriodicUpdatesDisposable, which the step-changes helper calls back, so
     * stopPeriodicUpdates and a restart can cancel the running schedule.
     */
    private Disposable periodicUpdatesDisposable;
    /**
     * Not final because initDateTimeFormatters builds these three from the user's credential
     * patterns after construction; they format and parse date and time field values.
     */
    private SimpleDateFormat configFieldValueDateFormatter;
    private SimpleDateFormat configFieldValueTimeFormatter;
    private SimpleDateFormat configFieldValueTimeNoSecondsFormatter;

    /**
     * Copies every collaborator from the builder. It then wraps the deferred pending-task query in
     * a RefreshSubject, which runs no query yet, and builds the date and time formatters.
     */
    @Inject
    TabStepModel(final Lazy<BaseTabStepOutputPort> outputPort, TabStepModelBuilder modelBuilder) {
        super(outputPort);
        this.stepFacade = modelBuilder.stepFacade;
        this.tabFacade = modelBuilder.tabFacade;
        this.wfStepFacade = modelBuilder.wfStepFacade;
        this.configFieldFacade = modelBuilder.configFieldFacade;
        this.electronicFileFacade = modelBuilder.electronicFileFacade;
        this.submitPendingTaskFacade = modelBuilder.submitPendingTaskFacade;
        this.formCfFacade = modelBuilder.formCfFacade;
        this.app = modelBuilder.app;
        this.contextHelper = modelBuilder.contextHelper;
        this.tabComponentBuilder = modelBuilder.tabComponentBuilder;
        this.submitScheduler = modelBuilder.submitScheduler;
        this.credentials = modelBuilder.credentials;
        this.wfStepTabFacade = modelBuilder.wfStepTabFacade;
        this.eFileInfoCacheHelper = modelBuilder.eFileInfoCacheHelper;
        this.selectedItemsCache = modelBuilder.selectedItemsCache;
        this.navigationInfo = modelBuilder.navigationInfo;
        this.loadStepChangesHelper = modelBuilder.loadStepChangesHelper;
        this.submitSuspendActionRunner = modelBuilder.submitSuspendActionRunner;
        this.wfStepHideFieldFacade = modelBuilder.wfStepHideFieldFacade;
        this.eventBus = modelBuilder.eventBus;

        this.pendingTaskListSubject = new RefreshSubject<>(loadPendingTasks());

        // Must stay after the credentials assignment above, because the formatters read their
        // patterns from credentials.
        initDateTimeFormatters();
    }

    /**
     * Observable.defer postpones both the query and the read of the server step id until the list
     * is subscribed; toList then gathers every non-success submit task into one list.
     */
    private Single<List<SubmitPendingTask>> loadPendingTasks() {
        return Observable.defer(() -> submitPendingTaskFacade.findNonSuccessSubmitCfTasks(navigationInfo.getServerStepId()))
                .toList();
    }

    /**
     * The date formatter and the two time formatters, with and without seconds, all use Locale.US.
     * Field values are written and parsed in one fixed form regardless of the device language.
     */
    private void initDateTimeFormatters() {
        configFieldValueDateFormatter = new SimpleDateFormat(credentials.getJavaDateFormat(), Locale.US);
        configFieldValueTimeFormatter = new SimpleDateFormat(credentials.getJavaTimeFormat(true), Locale.US);
        configFieldValueTimeNoSecondsFormatter = new SimpleDateFormat(credentials.getJavaTimeFormat(false), Locale.US);
    }

    /**
     * Emits the cached pending tasks one by one, taken from the subject's current list without
     * forcing a reload.
     */
    private Observable<SubmitPendingTask> getPendingTasks() {
        return pendingTaskListSubject.get().flatMapObservable(Observable::fromIterable);
    }

    /**
     * Same as getPendingTasks, but reloads the list first, so callers see tasks changed by a
     * submit or deletion.
     */
    Observable<SubmitPendingTask> refreshAndGetPendingTasks() {
        return pendingTaskListSubject.refreshAndGet().flatMapObservable(Observable::fromIterable);
    }

    /**
     * After a submit finishes, rebuilds the affected fields with a fresh pending-task list and the
     * tab id to position map. It then recomputes hidden flags and adds any newly hidden or shown
     * fields into the same positions array before returning it.
     */
    @Override
    public Single<SparseArray<List<ConfigFieldPosition>>> handleSubmitComplete(SubmitComplete submitComplete) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> configFieldFacade.createConfigFieldForUpdate(stepId, submitComplete.getSubmitResult(),
                        refreshAndGetPendingTasks(), wfStepTabFacade.fetchTabIdPositions(stepId)))
                .flatMap(positions -> refreshFieldHiddenFlagForAllTabsAndWriteToArray(positions)
                        .andThen(Single.just(positions)));
    }

    /**
     * Reads the local step id first and tells the output port the step is available locally. Only
     * then does it fetch the step, from network or cache depending on forceRefresh, and store it
     * with its id in loadInfo.
     */
    @Override
    public Completable fetchStep(boolean forceRefresh) {
        long serverStepId = navigationInfo.getServerStepId();

        return wfStepFacade.readStepId(serverStepId)
                .flatMapCompletable(this::notifyStepAvailableLocal)
                .andThen(stepFacade.fetchStep(serverStepId, forceRefresh))
                .flatMapCompletable(this::populateLoadInfo);
    }

    /**
     * Offline path: loads the locally editable copy of the step and fills loadInfo from it, with
     * no network call and no stepAvailableLocal notification.
     */
    @Override
    public Completable fetchStepFromCache() {
        long serverStepId = navigationInfo.getServerStepId();

        return stepFacade.readOfflineEditable(serverStepId)
                .flatMapCompletable(this::populateLoadInfo);
    }

    /**
     * Resolves the local id again from the step's own server id and stores id and step in one
     * action, so loadInfo never holds the new step with an old id.
     */
    private Completable populateLoadInfo(Step step) {
        return wfStepFacade.readStepId(step.getServerStepId())
                .flatMapCompletable(stepId -> Completable.fromAction(() -> {
                    loadInfo.setStepId(stepId);
                    loadInfo.setStep(step);
                }));
    }

    /**
     * Only signals the view; the id passed in serves as the trigger once the local step is found.
     */
    private Completable notifyStepAvailableLocal(Long stepId) {
        return Completable.fromAction(() -> getOutputPort().stepAvailableLocal());
    }

    /**
     * Loads all tabs of the step with the current pending tasks and the optional filter. It
     * indexes them by tab position in a SparseArray on the computation scheduler. Two tabs
     * reporting the same position would leave only the last one.
     */
    @Override
    public Completable fetchTabs(String wfStepFilterById) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMapCompletable(stepId ->
                        tabFacade.fetchTabs(stepId, navigationInfo.getServerStepId(), getPendingTasks(), wfStepFilterById)
                                .toList()
                                .flatMapCompletable(tabs -> Completable.fromAction(() -> {
                                    SparseArray<Tab> tabSparseArray = new SparseArray<>();
                                    Stream.of(tabs).forEach(t -> tabSparseArray.put(t.getTabPosition(), t));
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
        // Fetched once here and shared by every tab's required-fields computation below.
        Observable<SubmitPendingTask> pendingTasks = getPendingTasks();

        // Builds one RequiredFieldsInfo per workflow tab, then folds them pairwise into a step
        // total. Filled and unfilled counts are summed, and at most MAX_UNFILLED_REQ_FIELD_NAMES
        // labels are kept. If there are no tabs, reduce emits nothing and RequiredFieldsInfo.EMPTY
        // is stored.
        return Single.fromCallable(loadInfo::getStepId)
                .flatMapObservable(stepId ->
                        wfStepTabFacade.readWfStepTabIds(stepId)
                                .flatMapSingle(wfStepTabId ->
                                        wfStepTabFacade.createRequiredFieldsInfo(stepId, wfStepTabId, pendingTasks)))
                .reduce((requiredFieldsInfo, requiredFieldsInfo1) -> {
                    // This list belongs to the accumulator and is extended in place. Example: 3
                    // labels so far and 4 in the next tab gives needed = 2, so two labels are
                    // appended for a total of 5.
                    List<String> unfilledFieldLabels = requiredFieldsInfo.getUnfilledFieldLabels();
                    final int neededUnfilledFieldsCount = MAX_UNFILLED_REQ_FIELD_NAMES - unfilledFieldLabels.size();
                    if (neededUnfilledFieldsCount > 0) {
                        unfilledFieldLabels.addAll(Stream.of(requiredFieldsInfo1.getUnfilledFieldLabels())
                                .limit(neededUnfilledFieldsCount).toList());
                    } else if (neededUnfilledFieldsCount < 0) {
                        unfilledFieldLabels = Stream.of(unfilledFieldLabels).limit(MAX_UNFILLED_REQ_FIELD_NAMES).toList();
                    }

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

    /**
     * Builds the tab's config fields from its form fields and the current pending tasks, then
     * creates a TabComponent holding those fields and the tab position. The work runs on the
     * computation scheduler with retries, and the component is delivered on the Android main
     * thread.
     */
    @Override
    public Single<TabComponent> loadTab(final Tab tab) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMapObservable(stepId ->
                        configFieldFacade.createConfigField(
                                stepId, formCfFacade.fetchFormCfs(tab.getWfStepTabId()), getPendingTasks()))
                .toList()
                .flatMap(fields -> Single.just(
                        tabComponentBuilder
                                .tabModule(new TabModule(fields, tab.getTabPosition()))
                                .build()))
                .subscribeOn(Schedulers.computation())
                .retry(MAX_TAB_LOAD_RETRIES)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Recomputes each tab's colour in turn. The step id is read from loadInfo per tab, so loadInfo
     * must hold both tabs and step id when subscribed.
     */
    @Override
    public Completable updateTabColor() {
        return Single.fromCallable(loadInfo::getTabSparseArray)
                .flatMapObservable(tabs -> Observable.fromIterable(new SparseArrayIterable<>(tabs)))
                .flatMapCompletable(tab ->
                        tabFacade.updateTabColor(loadInfo.getStepId(), navigationInfo.getServerStepId(), tab))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Recomputes the required-field summary of every loaded tab and stores it on the Tab objects
     * in loadInfo. No scheduler is set, so the work runs wherever the caller subscribes.
     */
    @Override
    public Completable updateRequiredFieldsInfoForAllTabs() {
        return Single.fromCallable(loadInfo::getTabSparseArray)
                .flatMapObservable(tabs -> Observable.fromIterable(new SparseArrayIterable<>(tabs)))
                .flatMapCompletable(tab -> Single.fromCallable(loadInfo::getStepId)
                        .flatMap(stepId -> wfStepTabFacade.createRequiredFieldsInfo(
                                stepId, tab.getWfStepTabId(), getPendingTasks()))
                        .flatMapCompletable(requiredFieldsInfo ->
                                Completable.fromAction(() -> tab.setRequiredFieldsInfo(requiredFieldsInfo))));
    }

    /**
     * Single-file variant: the thumbnail is looked up by config field id and blob type within this
     * step.
     */
    @Override
    public Single<EFileThumbnailResult> loadThumbnail(long cfId, String blobType) {
        return electronicFileFacade.loadThumbnail(navigationInfo.getServerStepId(), blobType, cfId);
    }

    /**
     * Multi-file variant: the file UUID picks one file among the field's several attachments.
     */
    @Override
    public Single<EFileThumbnailResult> loadThumbnail(ConfigFieldDef configFieldDef, String blobType, String fileUUID) {
        return electronicFileFacade.loadThumbnail(navigationInfo.getServerStepId(), blobType, configFieldDef, fileUUID);
    }

    /**
     * Returns the stored server error of the field's failed submit task for this step.
     */
    @Override
    public Single<ServerError> fetchSubmitError(ConfigFieldDef configFieldDef) {
        return submitPendingTaskFacade.getSubmitError(navigationInfo.getServerStepId(), configFieldDef);
    }

    /**
     * Records name and size information for a local file under the given blob id, so the UI can
     * show it without a server lookup.
     */
    @Override
    public Completable putEfileIntoCache(File file, String blobId) {
        return eFileInfoCacheHelper.putInfo(file, blobId);
    }

    /**
     * Queues the step's pending tasks for submission; every path that creates a task ends with
     * this call.
     */
    Completable scheduleForStep() {
        return submitScheduler.schedule();
    }

    /**
     * Puts a failed submit task back to pending, schedules submission, then recomputes hidden
     * flags and posts a UI update if any changed.
     */
    @Override
    public Completable retrySubmitConfigField(ConfigFieldDef configFieldDef) {
        return submitPendingTaskFacade.markPending(navigationInfo.getServerStepId(), configFieldDef)
                .andThen(scheduleForStep()
                        .andThen(refreshFieldHiddenFlagForAllTabsAndPostEvent()))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Aborts the field's submit action and refreshes hidden flags. Unlike retry, nothing is
     * rescheduled.
     */
    @Override
    public Completable abortSubmitConfigField(ConfigFieldDef configFieldDef) {
        return submitPendingTaskFacade.abortBySubmitAction(navigationInfo.getServerStepId(), configFieldDef)
                .andThen(refreshFieldHiddenFlagForAllTabsAndPostEvent());
    }

    /**
     * Deletes a value and returns what was there so the caller can offer undo. The old value is
     * loaded and stashed before the empty value is saved. The result is empty when the data type
     * does not support undo, because the holder stays null and Maybe.fromCallable turns null into
     * an empty Maybe.
     */
    @Override
    public Maybe<ConfigFieldValue> deleteConfigFieldValue(final ConfigField configField) {
        // Holder object, because a lambda cannot assign a local variable; the Maybe at the end
        // reads it only after the delete has completed.
        final ConfigFieldValueRef undoDeletedConfigFieldValueRef = new ConfigFieldValueRef();
        return createUndoConfigFieldValue(configField)
                .flatMapCompletable(configFieldValue ->
                        Completable.fromAction(() -> undoDeletedConfigFieldValueRef.configFieldValue = configFieldValue))
                .andThen(deleteConfigFieldValueAction(configField))
                .andThen(Maybe.fromCallable(undoDeletedConfigFieldValueRef::getConfigFieldValue))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Deleting is modelled as saving an empty value, so it goes through the same pending-task,
     * scheduling and hidden-flag path as any edit.
     */
    private Completable deleteConfigFieldValueAction(final ConfigField configField) {
        return Single.just(ConfigFieldValueBuilders.forEmptyValue(configField))
                .flatMapCompletable(this::saveConfigFieldValue);
    }

    /**
     * Only data types that declare undo support trigger the extra load of the current value; the
     * others skip it.
     */
    private Maybe<ConfigFieldValue> createUndoConfigFieldValue(ConfigField configField) {
        if (configField.getDataType().isSupportUndoDeletedValue()) {
            return loadConfigFieldValue(configField).toMaybe();
        } else {
            return Maybe.empty();
        }
    }

    /**
     * Rebuilds the field's current value from its form field and a freshly reloaded pending-task
     * list, so unsubmitted local edits are part of the undo value.
     */
    private Single<ConfigFieldValue> loadConfigFieldValue(final ConfigFieldDef configFieldDef) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> {
                    final Single<LocalFormCf> formCfSingle = formCfFacade.fetchFormCf(stepId, configFieldDef);
                    return configFieldFacade.createConfigFieldValue(stepId, formCfSingle, refreshAndGetPendingTasks());
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Prepares the target file for a camera capture. Multi-file fields are told apart by comparing
     * the form field's data type id, and the file plus its UUID are packed into the request for
     * the capture activity.
     */
    @Override
    public Single<ExternalRequest> captureElectronicFile(final ConfigFieldDef configFieldDef) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> formCfFacade.fetchFormCf(stepId, configFieldDef))
                .flatMap(localFormCf -> {
                            boolean multiEfile = FieldDataType.MULTI_ELECTRONIC_FILE.getId().equals(localFormCf.getFieldDataType());
                            final ElectronicFileFacade.FileWithUUID fileWithUUID = electronicFileFacade.prepareFileForCapture(
                                    navigationInfo.getServerStepId(), configFieldDef, multiEfile);
                            final ExternalRequest externalRequest = ExternalRequest.from(configFieldDef, fileWithUUID.getFile(),
                                    fileWithUUID.getUuid());
                            return Single.just(externalRequest);
                        }
                );
    }

    /**
     * Picking needs no prepared file; the request only identifies the field, and the chosen Uri
     * arrives later in handleChangeEfileFieldPickResult.
     */
    @Override
    public Single<ExternalRequest> pickElectronicFile(ConfigFieldDef configFieldDef) {
        return Single.just(ExternalRequest.from(configFieldDef));
    }

    /**
     * Gives the date picker its starting value. An empty field starts at now. A stored date that
     * the credential-based formatter cannot parse also falls back to the current date and time
     * instead of failing.
     */
    @Override
    public Single<Calendar> editDate(final DateTimeConfigField configField) {
        return Single.fromCallable(
                () -> {
                    final Calendar calendar = Calendar.getInstance();

                    if (configField.getDate() == null) {
                        return calendar;
                    }

                    Date date;
                    try {
                        date = configFieldValueDateFormatter.parse(configField.getDate());
                    } catch (ParseException e) {
                        date = new Date();
                    }
                    calendar.setTime(date);

                    return calendar;
                }
        );

    }

    /**
     * Same for the time picker. The formatter is chosen by whether the field shows seconds, and "
     * UTC" is appended to the stored time before parsing. A missing time or a ParseException
     * yields the current time.
     */
    @Override
    public Single<Calendar> editTime(final DateTimeConfigField configField) {
        return Single.fromCallable(
                () -> {
                    final Calendar calendar = Calendar.getInstance();

                    if (configField.getTime() == null) {
                        return calendar;
                    }

                    Date date;
                    try {
                        date = configField.isShowSeconds() ?
                                configFieldValueTimeFormatter.parse(configField.getTime() + " UTC") :
                                configFieldValueTimeNoSecondsFormatter.parse(configField.getTime() + " UTC");
                    } catch (ParseException e) {
                        date = new Date();
                    }
                    calendar.setTime(date);

                    return calendar;
                }
        );

    }

    /**
     * Fails with NoCapturedFileException when the capture target is missing or is not a regular
     * file, for example when the camera was cancelled, so nothing is saved or thumbnailed.
     */
    private Completable checkMediaExists(ExternalRequest event) {
        return Completable.fromAction(
                () -> {
                    if (!event.getMediaPath().isFile()) {
                        throw new NoCapturedFileException();
                    }
                }
        );
    }

    /**
     * Image capture path: verify the file, create its thumbnail, then save the field with a
     * generated IMG_ name; the true flag chooses image suspend types.
     */
    @Override
    public Completable handleChangeEfileImageCaptureResult(ExternalRequest event) {
        return checkMediaExists(event)
                .andThen(electronicFileFacade.createThumbnail(navigationInfo.getServerStepId(), event, event.getMediaPath(), event.getMediaUuid()))
                .andThen(saveEfileFieldResultByMediaPath(event, createFilenameForCaptureImage(), true))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Video capture path: no thumbnail is made, and the value is saved with a generated VIDEO_
     * name and video suspend types.
     */
    @Override
    public Completable handleChangeEfileVideoCaptureResult(ExternalRequest event) {
        return checkMediaExists(event)
                .andThen(saveEfileFieldResultByMediaPath(event, createFilenameForCaptureVideo(), false))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * For a picked document, the input stream is opened from the content resolver and handed to
     * saveEfileFieldResultByInputStream, together with a name taken from the Uri or generated.
     */
    @Override
    public Completable handleChangeEfileFieldPickResult(ExternalRequest configField, Uri pickResultData) {
        return RxJavaUtils.autoCloseableInputStreamCompletable(() -> app.getContentResolver().openInputStream(pickResultData),
                inputStream -> saveEfileFieldResultByInputStream(configField, getFileNameFromUri(pickResultData), inputStream))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Checks the value against the field's data type first, so an
     * IncompatibleFieldDataTypeException stops the chain before anything is saved.
     */
    @Override
    public Completable handleChangeFieldValue(final ConfigFieldValue configFieldValue) {
        return createConfigFieldInfo(configFieldValue)
                .flatMapCompletable(field -> validateDataType(configFieldValue, field))
                .andThen(saveConfigFieldValue(configFieldValue))
                .subscribeOn(Schedulers.computation());
    }

    private Completable validateDataType(ConfigFieldValue configFieldValue, ConfigFieldInfo configFieldInfo) {
        return Completable.fromAction(
                () -> {
                    ConfigFieldDataType dataType = configFieldInfo.getDataType();
                    if (!dataType.validateDataType(configFieldValue)) {
                        throw new IncompatibleFieldDataTypeException();
                    }
                }
        );
    }

    /**
     * Skips the data type check but asks the save to enforce required-field rules.
     */
    @Override
    public Completable handleChangeFieldValueWithRequiredCheck(ConfigFieldValue configFieldValue) {
        return saveConfigFieldValue(configFieldValue, true)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Saves a picked date. The month is Calendar's zero-based month. For DATE_TIME fields the
     * stored time is kept, or the current time is used if there is none. Example: date D with
     * stored time "09:30" gives "D 09:30"; an empty time becomes the current time in the field's
     * seconds or no-seconds format.
     */
    @Override
    public Completable handleChangeDateValue(Request request, int year, int month, int dayOfMonth) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> {
                    Single<LocalFormCf> formCfSingle = formCfFacade.fetchFormCf(stepId, request);
                    return configFieldFacade.createConfigField(stepId, formCfSingle, getPendingTasks());
                })
                .cast(DateTimeConfigField.class)
                .map(field -> {
                    final Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DATE, dayOfMonth);

                    String fieldValue = configFieldValueDateFormatter.format(c.getTime());
                    if (field.getDataType() == ConfigFieldDataType.DATE_TIME) {
                        String time = field.getTime();
                        time = TextUtils.isEmpty(time) ?
                                (field.isShowSeconds() ? configFieldValueTimeFormatter : configFieldValueTimeNoSecondsFormatter)
                                        .format(new Date()) :
                                time;
                        fieldValue += " " + time;
                    }

                    return fieldValue;
                })
                .map(newDateTime -> ConfigFieldValueBuilders.forValue(request, newDateTime))
                .flatMapCompletable(this::saveConfigFieldValue);
    }

    /**
     * Saves a picked time, formatted with or without seconds as the field requires. Example: hour
     * 9, minute 5, second 0 on a no-seconds field formats 09:05 in the user's pattern. For
     * DATE_TIME fields the stored date, or today's date if there is none, is put in front with one
     * space.
     */
    @Override
    public Completable handleChangeTimeValue(Request request, int hourOfDay, int minute, int second) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> {
                    Single<LocalFormCf> formCfSingle = formCfFacade.fetchFormCf(stepId, request);
                    return configFieldFacade.createConfigField(stepId, formCfSingle, getPendingTasks());
                })
                .cast(DateTimeConfigField.class)
                .map(field -> {
                    final Calendar c = Calendar.getInstance();
                    c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    c.set(Calendar.MINUTE, minute);
                    c.set(Calendar.SECOND, second);

                    String fieldValue = (field.isShowSeconds() ? configFieldValueTimeFormatter : configFieldValueTimeNoSecondsFormatter)
                            .format(c.getTime());
                    if (field.getDataType() == ConfigFieldDataType.DATE_TIME) {
                        String date = field.getDate();
                        date = TextUtils.isEmpty(date) ? configFieldValueDateFormatter.format(new Date()) : date;
                        fieldValue = date + " " + fieldValue;
                    }

                    return fieldValue;
                })
                .map(newDateTime -> ConfigFieldValueBuilders.forValue(request, newDateTime))
                .flatMapCompletable(this::saveConfigFieldValue);
    }

    /**
     * Saves the items picked in the selector screen, which are read back from the disk cache. Ids
     * are joined with "," for the value, and labels are joined with the field's display separator.
     * Example: items (1,"A") and (2,"B") give "1,2" and "A", separator, "B". If the cache yields
     * nothing, nothing is saved.
     */
    @Override
    public Completable handleChangeSelectorValue(ExternalRequest request) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMapCompletable(stepId -> {
                    Single<LocalFormCf> formCfSingle = formCfFacade.fetchFormCf(stepId, request);
                    return selectedItemsCache.get()
                            .flatMap(selectedItems -> formCfSingle
                                    .flatMap(field -> {
                                        String fieldValue = Stream.of(selectedItems).map(SelectorItem::getId).collect(Collectors.joining(","));
                                        String displayFieldValue =
                                                Stream.of(selectedItems)
                                                        .map(SelectorItem::getLabel)
                                                        .collect(Collectors.joining(StepUtils.getDisplayValueSeparator(field)));

                                        return Single.just(ConfigFieldValueBuilders.forValueAndDisplayValue(
                                                request, fieldValue, displayFieldValue));
                                    })
                                    .toMaybe())
                            .flatMapCompletable(this::saveConfigFieldValue)
                            .subscribeOn(Schedulers.computation());
                });
    }

    /**
     * fromCallable takes the timestamp when the name is subscribed, not when this method is
     * called; the result has the form IMG_ plus timestamp plus .JPG.
     */
    private Single<String> createFilenameForCaptureImage() {
        return Single.fromCallable(() -> "IMG_" + captureEfileFilenameFormatter.format(Calendar.getInstance().getTime()) + ".JPG");
    }

    /**
     * Same scheme for videos, with a VIDEO_ prefix and .MP4 suffix.
     */
    private Single<String> createFilenameForCaptureVideo() {
        return Single.fromCallable(() -> "VIDEO_" + captureEfileFilenameFormatter.format(Calendar.getInstance().getTime()) + ".MP4");
    }

    /**
     * Finds whether the field holds several files, asks the file facade which suspend types the
     * captured media needs (image or video), then builds and saves the value.
     */
    private Completable saveEfileFieldResultByMediaPath(ExternalRequest configField,
            Single<String> fileNameProvider, boolean isImage) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> formCfFacade.fetchFormCf(stepId, configField))
                .flatMapCompletable(localFormCf -> {
                    boolean multiEfile = FieldDataType.MULTI_ELECTRONIC_FILE.getId().equals(localFormCf.getFieldDataType());
                    return electronicFileFacade.getPendingTaskSuspendTypesForEfile(configField.getMediaPath(), isImage)
                            .flatMapCompletable(taskSuspendTypes ->
                                    createAndSaveConfigFieldValueForEfile(fileNameProvider, configField, multiEfile, taskSuspendTypes));
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Multi-file fields add a file entry keyed by the capture UUID. Single-file fields store the
     * current millisecond time as the value and the file name as display value. Both then record
     * the file name against the media path in the info cache.
     */
    private Completable createAndSaveConfigFieldValueForEfile(Single<String> fileNameProvider,
            ExternalRequest configField, boolean multiEfile, List<SubmitPendingTaskSuspendType> taskTypes) {
        return fileNameProvider
                .flatMapCompletable(fileName -> {
                    String blobType = StepUtils.getBlobTypeByFilename(fileName);
                    if (multiEfile) {
                        return saveConfigFieldValue(ConfigFieldValueBuilders.forMultiEFileAddAction(configField,
                                configField.getMediaUuid(), fileName, blobType, taskTypes))
                                .andThen(eFileInfoCacheHelper.putInfo(configField.getMediaPath(), fileName));
                    } else {
                        return saveConfigFieldValue(ConfigFieldValueBuilders.forValueAndDisplayValueWithSuspendTypes(
                                configField, String.valueOf(System.currentTimeMillis()), fileName, blobType, taskTypes))
                                .andThen(eFileInfoCacheHelper.putInfo(configField.getMediaPath(), fileName));
                    }
                });
    }

    /**
     * Removes the selected files of a multi-file field in two steps. First it deletes local add
     * tasks for files not yet uploaded. Then it saves a delete action for each matching
     * server-side file, both matched against the same UUID list.
     */
    @Override
    public Completable deleteMultiEFileFiles(ConfigFieldDef configFieldDef, List<String> fileUUIDsToBeDeleted) {
        return deleteMultiEfilePendingPieces(configFieldDef, fileUUIDsToBeDeleted)
                .andThen(deleteMultiEFileOriginalPieces(configFieldDef, fileUUIDsToBeDeleted))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Server-side files are matched by their blob data id turned into a string.
     * concatMapCompletable saves the deletions one after another with required-field checks
     * enforced.
     */
    private Completable deleteMultiEFileOriginalPieces(ConfigFieldDef configFieldDef, List<String> fileUUIDsToBeDeleted) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> formCfFacade.fetchFormCf(stepId, configFieldDef))
                .flatMapObservable(localFormCf -> Observable.fromIterable(localFormCf.getFiles())
                        .filter(f -> fileUUIDsToBeDeleted.contains(String.valueOf(f.getBlobDataId()))))
                .map(file -> ConfigFieldValueBuilders.forMultiEFileDeleteAction(configFieldDef, file))
                .concatMapCompletable(value -> saveConfigFieldValue(value, true));
    }

    /**
     * Only add-file tasks of this field whose state allows deletion and whose UUID is in the list
     * are dropped. Tasks without a UUID never match.
     */
    private Completable deleteMultiEfilePendingPieces(ConfigFieldDef configFieldDef, List<String> fileUUIDsToBeDeleted) {
        return getPendingTasks()
                .filter(task -> task.getSubmitCf().equalsTo(configFieldDef)
                        && task.getState().isTaskAllowToBeDeleted()
                        && task.getFileAction() == SubmitPendingTaskFileAction.ACTION_ADD
                        && task.getFileUuid() != null && fileUUIDsToBeDeleted.contains(task.getFileUuid().toString())
                )
                .concatMapCompletable(submitPendingTaskFacade::delete);
    }

    /**
     * Adds a thumbnail step only for image blob types. Thumbnail errors are swallowed, so a failed
     * thumbnail never blocks saving the field value.
     */
    private Completable createThumbnailFromPendingCacheIfNecessary(Completable completable, ExternalRequest request, String blobType, UUID uuidFileName) {
        if (ElectronicFileType.isImageBlobType(blobType)) {
            return completable
                    .andThen(electronicFileFacade.createThumbnailFromPendingCache(navigationInfo.getServerStepId(), request, uuidFileName)
                            .onErrorComplete());
        } else {
            return completable;
        }
    }

    /**
     * Picked-file path. The stream is copied into the pending cache first, its info is recorded,
     * and an image gets a thumbnail. Only then is the field value saved, so the value never refers
     * to a file that is not there yet.
     */
    private Completable saveEfileFieldResultByInputStream(ExternalRequest configField,
            Single<String> fileNameProvider, InputStream inputStream) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> formCfFacade.fetchFormCf(stepId, configField))
                .flatMapCompletable(localFormCf -> {
                    boolean multiEfile = FieldDataType.MULTI_ELECTRONIC_FILE.getId().equals(localFormCf.getFieldDataType());

                    return fileNameProvider
                            .flatMapCompletable(fileName -> {
                                String blobType = StepUtils.getBlobTypeByFilename(fileName);
                                if (multiEfile) {
                                    // Multi-file values get a fresh random UUID, which names the
                                    // cached copy and the thumbnail.
                                    MultiElectronicFileConfigFieldValue configFieldValue = ConfigFieldValueBuilders
                                            .forMultiEFileAddAction(configField, UUID.randomUUID(), fileName, blobType);
                                    return electronicFileFacade.saveInputStreamToPendingCacheForMultiEfile(
                                            inputStream, navigationInfo.getServerStepId(), configField, configFieldValue.getFileUuid())
                                            .flatMapCompletable(file -> eFileInfoCacheHelper.putInfo(file, fileName))
                                            .to(completable -> createThumbnailFromPendingCacheIfNecessary(completable, configField, blobType, configFieldValue.getFileUuid()))
                                            .andThen(saveConfigFieldValue(configFieldValue));
                                } else {
                                    // Single-file values use pk and cfid joined by an underscore
                                    // as the value, for example pk 12 and cfid 34 give "12_34".
                                    ConfigFieldId configFieldId = configField.getConfigFieldId();
                                    ConfigFieldValue configFieldValue = ConfigFieldValueBuilders
                                            .forValueAndDisplayValue(configField, configFieldId.getPk() + "_" + configFieldId.getCfid(), fileName, blobType);

                                    return electronicFileFacade.saveInputStreamToPendingCache(inputStream, navigationInfo.getServerStepId(), configField)
                                            .flatMapCompletable(file -> eFileInfoCacheHelper.putInfo(file, fileName))
                                            .to(completable -> createThumbnailFromPendingCacheIfNecessary(completable, configField, blobType, null))
                                            .andThen(saveConfigFieldValue(configFieldValue));
                                }
                            });
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Plain save without required-field enforcement.
     */
    private Completable saveConfigFieldValue(ConfigFieldValue newConfigFieldValue) {
        return saveConfigFieldValue(newConfigFieldValue, false);
    }

    /**
     * Writes the value as a config field change for the current step and tab, reacts to the result
     * (suspend and schedule), then recomputes hidden flags on all loaded tabs and posts a UI event
     * if any changed.
     */
    private Completable saveConfigFieldValue(ConfigFieldValue newConfigFieldValue, boolean enforceRequired) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> submitPendingTaskFacade.saveConfigFieldChanges(stepId, navigationInfo.getServerStepId(),
                        loadInfo.getWfStepTabId(), newConfigFieldValue, enforceRequired))
                .flatMapCompletable(result -> handleSaveConfigFieldValueResult(newConfigFieldValue, result))
                .andThen(refreshFieldHiddenFlagForAllTabsAndPostEvent());
    }

    /**
     * Only a TASK_CREATED result leads to further work. A new task is completed and moved back to
     * pending when it has an id and the value asked to suspend. Submission is scheduled either
     * way. Any other result completes at once.
     */
    Completable handleSaveConfigFieldValueResult(ConfigFieldValue newConfigFieldValue, SaveConfigFieldValueResult result) {
        Completable completable = Completable.complete();
        if (result.getResult() == SaveConfigFieldValueResult.Result.TASK_CREATED) {
            if (result.getSubmitPendingTaskId() != null && newConfigFieldValue.isShouldSuspend()) {
                long submitPendingTaskId = result.getSubmitPendingTaskId();
                completable = completable.andThen(submitSuspendActionRunner.completeTasksAndMoveBackToPending(
                        submitPendingTaskId, newConfigFieldValue.getTaskSuspendTypes()));
            }

            completable = completable.andThen(scheduleForStep());
        }
        return completable;
    }

    /**
     * Uses the name the content provider reports. If there is none, builds "Document_" plus
     * timestamp plus the Uri's extension.
     */
    private Single<String> getFileNameFromUri(Uri uri) {
        return Single.fromCallable(() -> {
            String filename = contextHelper.getFilenameFromUri(uri);
            if (filename == null) {
                filename = "Document_" + captureEfileFilenameFormatter.format(Calendar.getInstance().getTime())
                        + "." + contextHelper.getExtensionFromUri(uri);
            }

            return filename;
        });
    }

    /**
     * Rebuilds one field on every tab that shows it, with a reloaded pending-task list, and
     * returns the new field per tab position.
     */
    @Override
    public Single<SparseArray<ConfigFieldPosition>> loadConfigFieldForAllTabs(ConfigFieldDef addedFile) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> {
                    Observable<LocalFormCf> formCfObservable = formCfFacade.fetchFormCfs(stepId, addedFile);
                    Observable<WfStepTabDao.TabIdPosition> tabIdPositionObservable = wfStepTabFacade.fetchTabIdPositions(stepId);

                    return configFieldFacade.createSingleConfigFieldForUpdate(stepId, formCfObservable,
                            refreshAndGetPendingTasks(), tabIdPositionObservable);
                });
    }

    /**
     * Downloads the server-side file if needed and returns the local file.
     */
    @Override
    public Single<File> fetchEfileCachePath(Long blobDataId) {
        return electronicFileFacade.fetchRemoteFile(navigationInfo.getServerStepId(), blobDataId);
    }

    /**
     * Returns where the server-side file is cached for this step, without fetching it.
     */
    @Override
    public File getEfileCachePath(EFileConfigField configField) {
        return electronicFileFacade.getRemoteFile(navigationInfo.getServerStepId(), configField.getBlobDataId());
    }

    /**
     * Returns the locally stored, not yet uploaded file of a single-file field.
     */
    @Override
    public File getPendingEfileCachePath(EFileConfigField configField) {
        return electronicFileFacade.getPendingCachedFile(navigationInfo.getServerStepId(), configField);
    }

    /**
     * Multi-file variant, the UUID picking one pending file.
     */
    @Override
    public Single<File> fetchEfilePendingCachePath(ConfigFieldDef configField, UUID fileUuid) {
        return electronicFileFacade.fetchPendingCachedFile(navigationInfo.getServerStepId(), configField, fileUuid);
    }

    /**
     * Builds the value for a checkbox tap: the opposite of its current checked state.
     */
    @Override
    public Single<ConfigFieldValue> createNegativeCheckBoxValue(CheckboxConfigField checkboxConfigField) {
        return configFieldFacade.createConfigFieldValueForCheckbox(checkboxConfigField, !checkboxConfigField.isChecked());
    }

    /**
     * Runs on the computation scheduler and includes the current pending tasks, so the info
     * reflects unsubmitted edits.
     */
    @Override
    public Single<ConfigFieldInfo> createConfigFieldInfo(ConfigFieldDef configFieldDef) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> formCfFacade.createConfigFieldInfo(stepId, configFieldDef, getPendingTasks()))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Builds the field from its stored form field and the current pending tasks.
     */
    @Override
    public Single<ConfigField> fetchConfigField(ConfigFieldDef configFieldDef) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId ->
                        configFieldFacade.createConfigField(
                                stepId, formCfFacade.fetchFormCf(stepId, configFieldDef), getPendingTasks()));
    }

    @Override
    public Single<ExternalRequest> createExternalRequest(ConfigFieldDef configFieldDef) {
        return Single.just(configFieldDef)
                .map(ExternalRequest::from);
    }

    /**
     * Cancels any earlier schedule first so only one runs. The helper hands its new Disposable
     * back through setPeriodicUpdatesDisposable, which stopPeriodicUpdates later disposes.
     */
    @Override
    public Observable<UpdateFieldsResult> startPeriodicUpdates() {
        RxJavaUtils.dispose(periodicUpdatesDisposable);
        return loadStepChangesHelper.scheduleLoadCurrentStepChanges(this::setPeriodicUpdatesDisposable);
    }

    /**
     * Disposal happens only when the returned Completable is subscribed.
     */
    @Override
    public Completable stopPeriodicUpdates() {
        return Completable.fromAction(() -> RxJavaUtils.dispose(periodicUpdatesDisposable));
    }

    private void setPeriodicUpdatesDisposable(Disposable disposable) {
        periodicUpdatesDisposable = disposable;
    }

    /**
     * Rebuilds the fields changed by a background update with the cached pending tasks. It then
     * recomputes hidden flags and adds any changes into the same positions array before returning
     * it.
     */
    @Override
    public Single<SparseArray<List<ConfigFieldPosition>>> handleFieldsUpdateComplete(FieldsUpdateComplete updateComplete) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> {
                    Observable<WfStepTabDao.TabIdPosition> tabIdPositionObservable = wfStepTabFacade.fetchTabIdPositions(stepId);
                    return configFieldFacade.createConfigFieldForUpdate(stepId, updateComplete.getUpdatedFields(),
                            getPendingTasks(), tabIdPositionObservable);
                })
                .flatMap(positions -> refreshFieldHiddenFlagForAllTabsAndWriteToArray(positions)
                        .andThen(Single.just(positions)));
    }

    /**
     * Rebuilds the fields whose pending tasks were deleted, using a reloaded task list so those
     * tasks no longer apply. Hidden flags are not recomputed here.
     */
    @Override
    public Single<SparseArray<List<ConfigFieldPosition>>> handleSubmitPendingTaskDeleted(SubmitPendingTaskDeletedEvent event) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> Observable.fromIterable(event.getDeletedPendingTasks())
                        .map(SubmitPendingTask::getSubmitCf)
                        .toList()
                        .flatMap(submitCfList -> configFieldFacade.createConfigFieldForUpdate(stepId, submitCfList,
                                refreshAndGetPendingTasks(), wfStepTabFacade.fetchTabIdPositions(stepId))));
    }

    /**
     * The array starts empty and is filled by the refresh below. An event is posted only when at
     * least one field changed its hidden state, so saves that hide nothing stay silent.
     */
    private Completable refreshFieldHiddenFlagForAllTabsAndPostEvent() {
        SparseArray<List<ConfigFieldPosition>> positions = new SparseArray<>();
        return refreshFieldHiddenFlagForAllTabsAndWriteToArray(positions)
                .andThen(Completable.fromAction(() -> {
                    if (positions.size() != 0) {
                        eventBus.post(new UiFieldsUpdateCompleteEvent(navigationInfo.getServerStepId(), positions));
                    }
                }));
    }

    /**
     * Walks every loaded tab, skipping tabs with no assigned component or no fields. Changed
     * fields are added to the tab's list under its position, reusing any list already there.
     * Callers that pass a filled array therefore keep their entries and get the hidden-flag
     * changes appended.
     */
    private Completable refreshFieldHiddenFlagForAllTabsAndWriteToArray(
            SparseArray<List<ConfigFieldPosition>> positions) {
        return Single.fromCallable(loadInfo::getTabSparseArray)
                .map(SparseArrayIterable::new)
                .flatMapObservable(Observable::fromIterable)
                .flatMapCompletable(tab -> {
                    TabComponent tabComponent = tab.getAssignedTabComponent();
                    if (tabComponent != null) {
                        List<ConfigField> currentFields = tabComponent.configFieldsAnyThread();
                        if (!currentFields.isEmpty()) {
                            return refreshFieldHiddenFlag(currentFields)
                                    .flatMapCompletable(changedFields -> {
                                        if (changedFields.size() != 0) {
                                            List<ConfigFieldPosition> tabPositions = positions.get(tab.getTabPosition(),
                                                    new ArrayList<>());
                                            for (int changedFieldIndex = 0; changedFieldIndex < changedFields.size(); changedFieldIndex++) {
                                                int fieldIndex = changedFields.keyAt(changedFieldIndex);
                                                ConfigField configField = changedFields.valueAt(changedFieldIndex);
                                                tabPositions.add(new ConfigFieldPosition(configField, fieldIndex, tab.getWfStepTabId()));
                                            }

                                            positions.put(tab.getTabPosition(), tabPositions);
                                        }

                                        return Completable.complete();
                                    });
                        }
                    }

                    return Completable.complete();
                });
    }

    /**
     * Asks which field ids are hidden for the step and sets each field's flag in place. It returns
     * only the fields whose flag flipped, keyed by their index in the list. Example: fields [a, b,
     * c] where only b becomes hidden give {1: b}.
     */
    private Single<SparseArray<ConfigField>> refreshFieldHiddenFlag(List<? extends ConfigField> currentFields) {
        return Single.fromCallable(loadInfo::getStepId)
                .flatMap(stepId -> wfStepHideFieldFacade.findHiddenFieldIds(stepId, currentFields))
                .flatMap(hiddenFieldIds -> {
                    SparseArray<ConfigField> changedFields = new SparseArray<>();
                    for (int i = 0; i < currentFields.size(); i++) {
                        ConfigField configField = currentFields.get(i);
                        ConfigFieldId configFieldId = configField.getConfigFieldId();
                        boolean oldHiddenFlag = configField.isHidden();
                        // Hidden ids are compared with the pk cleared, so a rule matches the field
                        // whatever record it belongs to.
                        ConfigFieldId configFieldIdTemplate = configFieldId.cloneIdWithPk(null);
                        configField.setHidden(hiddenFieldIds.contains(configFieldIdTemplate));
                        if (configField.isHidden() != oldHiddenFlag) {
                            changedFields.put(i, configField);
                        }
                    }

                    return Single.just(changedFields);
                });
    }

    @Override
    public TabStepLoadInfo getLoadInfo() {
        return loadInfo;
    }

    @Override
    public String createUrlFromHyperlinkConfigField(ConfigField configField) throws BadUrlException {
        String value = configField.getDisplayValue();

        if (value == null) {
            value = "";
        }
        if (!(value.startsWith("http://") || value.startsWith("https://"))) {
            value = "http://" + value;
        }

        final Matcher url = Patterns.WEB_URL.matcher(value);
        if (!url.matches()) {
            throw new BadUrlException();
        }

        return value;
    }

    /**
     * Merges the saved snapshot into the existing loadInfo instead of replacing it, because
     * loadInfo is final and shared through getLoadInfo. getParcelable returns null when the key is
     * absent.
     */
    @Override
    public void onViewRestoreState(Bundle extras) {
        TabStepLoadInfo oldLoadInfo = extras.getParcelable(EXTRA_LOAD_INFO);
        TabStepLoadInfo.fillIfPresent(loadInfo, oldLoadInfo);
    }

    /**
     * Saves loadInfo as a parcelable under EXTRA_LOAD_INFO for onViewRestoreState.
     */
    @Override
    public Bundle onViewSaveState() {
        final Bundle outState = new Bundle();
        outState.putParcelable(EXTRA_LOAD_INFO, loadInfo);
        return outState;
    }

    /**
     * Mutable holder that lets deleteConfigFieldValue pass the undo value out of one lambda and
     * into a later step; it stays null when no undo value was made.
     */
    private static class ConfigFieldValueRef {
        private ConfigFieldValue configFieldValue;

        ConfigFieldValue getConfigFieldValue() {
            return configFieldValue;
        }
    }
}
