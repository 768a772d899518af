/*
 * Queues local edits to form fields and step transitions as submit tasks in local storage, and
 * exposes reactive reads and state changes for those tasks. A field save compares the new value
 * with the stored form field and with any unfinished task for that field, then creates, replaces
 * or cancels a task. Afterwards it empties every dependent drop-down field through the same save
 * path and posts one FieldsUpdateComplete event for them. File fields take a separate path keyed
 * by a per-file add or delete action. Most methods wrap a blocking DAO call and subscribe on the
 * computation scheduler, so the work runs only when the caller subscribes.
 */
package com.sellezo.android.mobile.trackor.data;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.BooleanUtils;
import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.cf.FormCfFile;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDefImpl;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValueBuilders;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStepTab;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiElectronicFileConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.SaveConfigFieldValueResult;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState;
import com.sellezo.android.mobile.trackor.vo.mobile.event.FieldsUpdateComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoValuePresentException;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.sellezo.android.mobile.trackor.vo.cf.FormCf.isValueChanged;
import static com.sellezo.android.mobile.trackor.vo.mobile.SaveConfigFieldValueResult.Result.TASK_CANCELLED;
import static com.sellezo.android.mobile.trackor.vo.mobile.SaveConfigFieldValueResult.Result.TASK_CREATED;
import static com.sellezo.android.mobile.trackor.vo.mobile.SaveConfigFieldValueResult.Result.VALUE_UNCHANGED;
import static com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskFileAction.ACTION_ADD;
import static com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskFileAction.ACTION_DELETE;
import static com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState.ERROR_TASK_STATE;
import static com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState.PENDING_TASK_STATE;
import static com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState.RUNNING_TASK_STATE;
import static com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState.SUSPENDED_TASK_STATE;

@Singleton
public class SubmitPendingTaskFacade {
    /**
     * Matches steps whose type id equals the new-trackor workflow step type id; only such steps
     * get the required-field check in checkRequiredFieldsOrEmpty, and every other step counts as
     * ready.
     */
    private static final Predicate<Step> IS_NEW_TRACKOR_STEP = step -> WfStepType.NEW_TRACKOR.getWfStepTypeId().equals(step.getStepTypeId());

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final SubmitPendingTaskDao submitPendingTaskDao;
    /**
     * Read side used for electronic-file tasks, suspended tasks and single-task reads by id;
     * writes and state changes go through submitPendingTaskDao.
     */
    private final VwSubmitPendingTaskCfDao vwSubmitPendingTaskCfDao;
    private final FormCfDao formCfDao;
    private final WfStepFacade wfStepFacade;
    private final WfStepTabFacade wfStepTabFacade;
    private final StepFacade stepFacade;
    /**
     * Supplies the child field ids of a drop-down field, used to find the fields emptied after a
     * parent value changes.
     */
    private final DropDownValRelationFacade dropDownValueRelationsFacade;
    /**
     * Receives the FieldsUpdateComplete event once dependent fields have been cleared.
     */
    private final RxEventBus eventBus;

    @Inject
    SubmitPendingTaskFacade(SubmitPendingTaskDao submitPendingTaskDao, VwSubmitPendingTaskCfDao vwSubmitPendingTaskCfDao,
            FormCfDao formCfDao, WfStepFacade wfStepFacade, WfStepTabFacade wfStepTabFacade, StepFacade stepFacade,
            DropDownValRelationFacade dropDownValueRelationsFacade, RxEventBus eventBus) {
        this.submitPendingTaskDao = submitPendingTaskDao;
        this.vwSubmitPendingTaskCfDao = vwSubmitPendingTaskCfDao;
        this.formCfDao = formCfDao;
        this.wfStepFacade = wfStepFacade;
        this.wfStepTabFacade = wfStepTabFacade;
        this.stepFacade = stepFacade;
        this.dropDownValueRelationsFacade = dropDownValueRelationsFacade;
        this.eventBus = eventBus;
    }

    /**
     * Matching tasks are marked succeeded rather than deleted, so they drop out of every
     * non-success query. Every task with the given action is processed; if none match, the
     * Completable completes with no change.
     */
    public Completable abortByAction(long stepId, SubmitPendingTaskAction action) {
        return findNonSuccessTasks(stepId)
                .flatMapObservable(Observable::fromIterable)
                .filter(t -> t.getAction() == action)
                .flatMapCompletable(this::markSucceeded)
                .subscribeOn(Schedulers.computation());
    }


    /**
     * Unlike abortByAction, matching field-submit tasks are removed outright; a task matches when
     * its submitted field is equalsTo the given definition.
     */
    public Completable abortBySubmitAction(long stepId, ConfigFieldDef configFieldDef) {
        return findNonSuccessSubmitCfTasks(stepId)
                .filter(t -> t.getSubmitCf().equalsTo(configFieldDef))
                .flatMapCompletable(this::delete)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Saves configField value changes
     *
     * @param isRequired check whether CF is required or not
     */
    public Single<SaveConfigFieldValueResult> saveConfigFieldChanges(long stepId, long serverStepId, long wfStepTabId,
                                                                     ConfigFieldValue value,
                                                                     boolean isRequired) {
        // Multi-file values carry a per-file add or delete action and get one task per file
        // change; that path also skips the dependent drop-down clearing done by the generic path.
        if (value instanceof MultiElectronicFileConfigFieldValue) {
            return saveMultiEfileConfigFieldChangesInternal(stepId, serverStepId, wfStepTabId, ((MultiElectronicFileConfigFieldValue) value), isRequired);
        } else {
            return saveConfigFieldChangesInternal(stepId, serverStepId, wfStepTabId, value, isRequired);
        }
    }

    private Single<SaveConfigFieldValueResult> saveConfigFieldChangesInternal(long stepId, long serverStepId,
                                                                              long wfStepTabId, ConfigFieldValue value,
                                                                              boolean isRequired) {
        return Single.fromCallable(() -> {
                    // Any unfinished task for this field, in suspended, pending, running or error
                    // state; null when none exists.
                    SubmitPendingTask currentTask = submitPendingTaskDao.find(serverStepId, value,
                                                                              SUSPENDED_TASK_STATE,
                                                                              PENDING_TASK_STATE,
                                                                              RUNNING_TASK_STATE,
                                                                              ERROR_TASK_STATE);
                    FormCf formCf = formCfDao.find(stepId, value);

                // The required check runs only when the caller asks for it; cascaded clears of
                // child drop-downs pass false, so emptying a child never fails here.
                boolean isCfRequiredOrReqdByTabAndMissingValue = isRequired && (formCf.isReqd() || formCf.isReqdByTab()) &&
                        !value.isPresent();

                if (isCfRequiredOrReqdByTabAndMissingValue) {
                        // Errors the Single before any task is touched, so no drop-down clearing
                        // follows either.
                        throw new NoValuePresentException();
                    }

                    // The new value equals the stored one, so the edit was reverted. If the
                    // existing task is running it is deleted and replaced by a new task carrying
                    // the reverted value; a task in any other state is cancelled; with no task
                    // nothing changes.
                    if (!isValueChanged(formCf, value.getValue())) {
                        if (currentTask != null) {
                            submitPendingTaskDao.delete(currentTask);
                            if (currentTask.getState() == RUNNING_TASK_STATE) {
                                long taskId = createTask(serverStepId, wfStepTabId, formCf, value);
                                return new SaveConfigFieldValueResult(TASK_CREATED, taskId);
                            } else {
                                submitPendingTaskDao.delete(currentTask);
                                return new SaveConfigFieldValueResult(TASK_CANCELLED);
                            }
                        } else {
                            return new SaveConfigFieldValueResult(VALUE_UNCHANGED);
                        }
                    }

                    // The value differs from the stored field: an unfinished task already holding
                    // this same value is kept (VALUE_UNCHANGED), one holding another value is
                    // replaced by a new task, and with no task a new one is created.
                    if (currentTask != null) {
                        if (isValueChanged(currentTask.getSubmitCf(), value.getValue())) {
                            submitPendingTaskDao.delete(currentTask);
                            long taskId = createTask(serverStepId, wfStepTabId, formCf, value);
                            return new SaveConfigFieldValueResult(TASK_CREATED, taskId);
                        } else {
                            return new SaveConfigFieldValueResult(VALUE_UNCHANGED);
                        }
                    } else {
                        long taskId = createTask(serverStepId, wfStepTabId, formCf, value);
                        return new SaveConfigFieldValueResult(TASK_CREATED, taskId);
                    }
                })
                .flatMap(r -> clearRelatedDropDownFields(stepId, serverStepId, wfStepTabId, value).andThen(Single.just(r)));
    }

    /**
     * For ADD a task is created with no checks. For DELETE an id not among the stored files yields
     * VALUE_UNCHANGED, and for an effectively required field the last stored file can go only
     * while an ADD task is queued: one stored file and no ADD task throws NoValuePresentException,
     * one file plus a pending ADD creates the delete task. Any other action throws
     * IllegalArgumentException.
     */
    private Single<SaveConfigFieldValueResult> saveMultiEfileConfigFieldChangesInternal(long stepId, long serverStepId,
                                                                                        long wfStepTabId,
                                                                                        MultiElectronicFileConfigFieldValue value,
                                                                                        boolean isRequired) {
        return Single.fromCallable(() -> {
            FormCf formCf = formCfDao.find(stepId, value);
            if (value.getAction() == ACTION_ADD) {
                long taskId = createTask(serverStepId, wfStepTabId, formCf, value);
                return new SaveConfigFieldValueResult(TASK_CREATED, taskId);
            } else if (value.getAction() == ACTION_DELETE) {
                // Objects.equals keeps the match working when either blob id is null.
                Optional<FormCfFile> file = Stream.of(formCf.getFiles())
                        .filter(f -> Objects.equals(f.getBlobDataId(), value.getBlobDataId()))
                        .findFirst();
                if (!file.isPresent()) {
                    return new SaveConfigFieldValueResult(VALUE_UNCHANGED);
                }
                if (isRequired && (formCf.isReqd() || formCf.isReqdByTab())) {
                    // Every unfinished task for this file field, since each file change is its own
                    // task.
                    List<SubmitPendingTask> allFileTasks = submitPendingTaskDao.findList(serverStepId, value,
                            SUSPENDED_TASK_STATE, PENDING_TASK_STATE, RUNNING_TASK_STATE, ERROR_TASK_STATE);
                    boolean noTasksForUpload = Stream.of(allFileTasks)
                            .noneMatch(t -> t.getFileAction() == ACTION_ADD);
                    // It prevents removing last file for an effectively required file CF if user did not add any file change to be saved
                    if ((formCf.getFiles().size() == 1) && noTasksForUpload) {
                        throw new NoValuePresentException();
                    }
                }
                long taskId = createTask(serverStepId, wfStepTabId, formCf, value);
                return new SaveConfigFieldValueResult(TASK_CREATED, taskId);
            } else {
                throw new IllegalArgumentException("Not supported file action");
            }
        });
    }

    /**
     * Finds every descendant drop-down of the changed field, saves an empty value for each through
     * saveConfigFieldChanges with isRequired false, collects those values and posts them in one
     * event. Each child save runs this cascade again for its own descendants. A child key is built
     * with cloneIdWithCfid on the parent's field id.
     */
    private Completable clearRelatedDropDownFields(long stepId, long serverStepId, long wfStepTabId, ConfigFieldValue value) {
        return Single.fromCallable(() -> getAllChildList(stepId, value))
                .flatMapObservable(Observable::fromIterable)
                .map(emptyChildCfid -> new ConfigFieldDefImpl(value.getConfigFieldId().cloneIdWithCfid(emptyChildCfid)))
                .map(ConfigFieldValueBuilders::forEmptyValue)
                .flatMapSingle(childesValue -> saveConfigFieldChanges(stepId, serverStepId, wfStepTabId, childesValue, false)
                                                       .ignoreElement()
                                                       .andThen(Single.just(childesValue)))
                .collectInto(new ArrayList<ConfigFieldValue>(), ArrayList::add)
                .flatMapCompletable(changedValues -> postFieldsUpdateCompleteEvent(serverStepId, changedValues))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Completes without posting when the list is empty. The post happens on subscription, on
     * whatever scheduler the caller uses, since no subscribeOn is set here.
     */
    public Completable postFieldsUpdateCompleteEvent(long serverStepId, List<? extends ConfigFieldDef> changedFields) {
        return Single.just(changedFields)
                     .filter(changed -> !changed.isEmpty())
                     .map(fields -> new FieldsUpdateComplete(serverStepId, fields))
                     .flatMapCompletable(changeEvent -> Completable.fromAction(() -> eventBus.post(changeEvent)));
    }

    /**
     * Walks the drop-down tree level by level: each level's children become the next parents until
     * a level has none, and all levels are concatenated without the starting field. Example: A has
     * children B and C, and B has D, giving [B, C, D]. Duplicates are kept when two parents share
     * a child.
     */
    private List<String> getAllChildList(long stepId, ConfigFieldValue parentValue) {
        List<String> changedChildList = new ArrayList<>();

        List<String> parents = new ArrayList<>(Collections.singleton(parentValue.getConfigFieldId().getCfid()));
        List<String> childCfList;
        // todo potential infinity loop - add more validation
        while ((childCfList = getOneLevelChildList(stepId, parents)).size() > 0) {
            changedChildList.addAll(childCfList);
            parents = childCfList;
        }

        return changedChildList;
    }

    /**
     * Concatenates the direct children of every field in the list, in list order.
     */
    private List<String> getOneLevelChildList(long stepId, List<String> parentValueHierarchy) {
        List<String> childCfList = new ArrayList<>();
        for (String parentCf : parentValueHierarchy) {
            childCfList.addAll(dropDownValueRelationsFacade.getChildTreeCfs(stepId, parentCf));
        }
        return childCfList;
    }

    /**
     * Builds the task from a clone of the stored form field with value, display value and blob
     * type overwritten, and empties the value and display value of any referenced form field. The
     * id returned by createOrReplaceExistingTask is what the save result carries.
     */
    private long createTask(long serverStepId, long wfStepTabId, FormCf current, ConfigFieldValue value) {
        FormCf updatedFormCf = current.clone();
        updatedFormCf.setVal(value.getValue());
        updatedFormCf.setDispVal(value.getDisplayValue());
        updatedFormCf.setBlobType(value.getBlobType());
        Optional.ofNullable(updatedFormCf.getRefFormCf()).ifPresent(refCf -> {
            refCf.setDispVal(null);
            refCf.setVal(null);
        });
        SubmitPendingTask task = SubmitPendingTask.createForFieldSubmit(serverStepId, wfStepTabId, updatedFormCf,
                value.isShouldSuspend());
        // Logging only; the suspended state was chosen by createForFieldSubmit from the
        // shouldSuspend flag.
        if (task.getState() == SUSPENDED_TASK_STATE) {
            logger.debug("Task [{}] will be suspended to complete [{}] actions",
                    task, value.getTaskSuspendTypes());
        }
        return submitPendingTaskDao.createOrReplaceExistingTask(task);
    }

    /**
     * File variant: unlike the generic one it leaves blob type and any referenced field as cloned,
     * and attaches to the task the file action, a file descriptor with size 0 and the file uuid.
     */
    private long createTask(long serverStepId, long wfStepTabId, FormCf formCf, MultiElectronicFileConfigFieldValue value) {
        FormCf updatedFormCf = formCf.clone();
        updatedFormCf.setDispVal(value.getDisplayValue());
        updatedFormCf.setVal(value.getValue());
        SubmitPendingTask task = SubmitPendingTask.createForFieldSubmit(serverStepId, wfStepTabId, updatedFormCf, value.isShouldSuspend());
        task.setFileAction(value.getAction());
        task.setFile(new FormCfFile(value.getBlobDataId(), value.getFileName(), 0L, value.getBlobType()));
        task.setFileUuid(value.getFileUuid());
        if (task.getState() == SUSPENDED_TASK_STATE) {
            logger.debug("Task [{}] will be suspended to complete [{}] actions",
                    task, value.getTaskSuspendTypes());
        }
        return submitPendingTaskDao.createOrReplaceExistingTask(task);
    }


    /**
     * Queues a step-level task, not tied to any field, for the given action; the parameter order
     * here is action, server step id, workflow id.
     */
    private Completable createTask(SubmitPendingTaskAction action, long serverStepId, long wfId) {
        return Completable.fromAction(() -> {
            SubmitPendingTask task = SubmitPendingTask.createForChangeStep(action, serverStepId, wfId);
            submitPendingTaskDao.createOrReplaceExistingTask(task);
        }).subscribeOn(Schedulers.computation());
    }

    public Single<List<SubmitPendingTask>> findNonSuccessElectronicFileTasks() {
        return Single.fromCallable(vwSubmitPendingTaskCfDao::findNonSuccessElectronicFileTasks)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Emits each task for the field in any state other than success.
     */
    public Observable<SubmitPendingTask> findActiveTasks(long stepId, ConfigFieldDef key) {
        return fetchTaskByStepIdCfIdAndPk(stepId, key, SubmitPendingTaskState.valuesNoSuccess());
    }

    public Completable markPendingIfSuspended(long submitPendingTaskId) {
        return Completable.fromAction(() -> submitPendingTaskDao.markPendingIfSuspended(submitPendingTaskId)).subscribeOn(Schedulers.computation());
    }

    /**
     * Expects exactly one unfinished task with the action: none errors with NoSuchElementException
     * and more than one with IllegalArgumentException, and in both cases no task is changed.
     */
    public Completable markPending(long stepId, SubmitPendingTaskAction taskAction) {
        return Single.fromCallable(() -> submitPendingTaskDao.findNonSuccessTasks(stepId))
                     .flatMapObservable(Observable::fromIterable)
                     .filter(t -> t.getAction() == taskAction)
                     .singleOrError()
                     .flatMapCompletable(this::markPending)
                     .subscribeOn(Schedulers.computation());
    }

    /**
     * Marks every unfinished task of the field pending; completes with no work when there are
     * none.
     */
    public Completable markPending(long serverStepId, ConfigFieldDef key) {
        return fetchTaskByStepIdCfIdAndPk(serverStepId, key, SubmitPendingTaskState.valuesNoSuccess())
                .flatMapCompletable(this::markPending)
                .subscribeOn(Schedulers.computation());
    }

    public Completable markPending(SubmitPendingTask task) {
        return Completable.fromAction(() -> submitPendingTaskDao.markPending(task)).subscribeOn(Schedulers.computation());
    }

    public Completable markRunning(SubmitPendingTask task) {
        return Completable.fromAction(() -> submitPendingTaskDao.markRunning(task)).subscribeOn(Schedulers.computation());
    }

    public Completable markErrored(SubmitPendingTask task, ServerError serverError) {
        return Completable.fromAction(() -> submitPendingTaskDao.markErrored(task, serverError))
                          .subscribeOn(Schedulers.computation());
    }

    /**
     * abortByAction relies on this, so a succeeded task also stands for an aborted one.
     */
    public Completable markSucceeded(SubmitPendingTask task) {
        return Completable.fromAction(() -> submitPendingTaskDao.markSucceeded(task))
                          .subscribeOn(Schedulers.computation());
    }

    /**
     * Returns the DAO list as one emission; abortByAction splits it into single tasks.
     */
    public Single<List<SubmitPendingTask>> findNonSuccessTasks(long stepId) {
        return Single.fromCallable(() -> submitPendingTaskDao.findNonSuccessTasks(stepId))
                .subscribeOn(Schedulers.computation());
    }

    public Completable delete(SubmitPendingTask task) {
        return Completable.fromAction(() -> submitPendingTaskDao.delete(task))
                          .subscribeOn(Schedulers.computation());
    }

    /**
     * Only error-state tasks are read, and exactly one must exist, otherwise singleOrError fails
     * as in markPending.
     */
    public Single<ServerError> getSubmitError(long stepId, ConfigFieldDef key) {
        return fetchTaskByStepIdCfIdAndPk(stepId, key, ERROR_TASK_STATE)
                .singleOrError()
                .map(SubmitPendingTask::getServerError)
                .subscribeOn(Schedulers.computation());
    }

    public Observable<SubmitPendingTask> findNonSuccessSubmitCfTasks(long stepId) {
        return Single.fromCallable(() -> submitPendingTaskDao.findNonSuccessSubmitCfTasks(stepId))
                .flatMapObservable(Observable::fromIterable)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Each matching task becomes a separate emission; states is the varargs filter handed to the
     * DAO.
     */
    private Observable<SubmitPendingTask> fetchTaskByStepIdCfIdAndPk(long stepId, ConfigFieldDef key,
                                                                     SubmitPendingTaskState... states) {
        return Single.fromCallable(() -> submitPendingTaskDao.findList(stepId, key, states))
                .flatMapObservable(Observable::fromIterable)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * For each step id with pending tasks, reads the offline-editable step, keeps it if
     * checkRequiredFieldsOrEmpty passes it, and answers with the negated isEmpty. Example: ids 5
     * and 7, where step 5 is a new-trackor step with an unfilled required field and step 7 is not
     * new-trackor, gives true; if both were filtered out it gives false.
     */
    public Single<Boolean> hasActivePendingTasks() {
        return Single.fromCallable(submitPendingTaskDao::findPendingTaskServerStepIdList)
                .flatMapObservable(Observable::fromIterable)
                .flatMap(stepId -> stepFacade.readOfflineEditable(stepId).toObservable())
                .flatMap(this::checkRequiredFieldsOrEmpty)
                .isEmpty()
                .map(BooleanUtils::negate)
                .subscribeOn(Schedulers.computation());
    }

    public Single<Set<Long>> findPendingTaskServerStepIdList() {
        return Single.fromCallable(submitPendingTaskDao::findPendingTaskServerStepIdList).subscribeOn(Schedulers.computation());
    }

    public Single<List<SubmitPendingTask>> findSuspendedOrPendingOrRunningTasks(long stepId) {
        return Single.fromCallable(() ->
                submitPendingTaskDao.findSuspendedOrPendingOrRunningTasks(stepId))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Non-new-trackor steps pass through. For a new-trackor step the tabs of its local workflow
     * step are paired with its unfinished field-submit tasks, and the step is emitted only when
     * every tab has its required fields filled given those tasks; an empty tab list counts as
     * filled.
     */
    private Observable<Step> checkRequiredFieldsOrEmpty(Step step) throws Exception {
        if (IS_NEW_TRACKOR_STEP.test(step)) {
            Single<List<LocalWfStepTab>> tabsSingle = wfStepFacade.readStepId(step.getServerStepId())
                                                                  .flatMapObservable(wfStepTabFacade::readTabs)
                                                                  .toList();

            return tabsSingle.zipWith(findNonSuccessSubmitCfTasks(step.getServerStepId()).toList(), TabsWithTasks::new)
                             .flatMapObservable(r ->
                                                        Stream.of(r.tabList).allMatch(tab -> StepUtils.isRequiredFieldsFilled(tab, r.taskList))
                                                                ? Observable.just(step)
                                                                : Observable.empty());
        } else {
            return Observable.just(step);
        }
    }

    /**
     * Pairs the tab list with the task list so zipWith can hand both to one function.
     */
    private static class TabsWithTasks {
        private final List<LocalWfStepTab> tabList;
        private final List<SubmitPendingTask> taskList;

        private TabsWithTasks(List<LocalWfStepTab> tabList, List<SubmitPendingTask> taskList) {
            this.tabList = tabList;
            this.taskList = taskList;
        }
    }

    /**
     * Reorders the arguments into createTask's order of action, server step id, workflow id.
     */
    public Completable changeStep(SubmitPendingTaskAction action, long wfId, long serverStepId) {
        return createTask(action, serverStepId, wfId);
    }

    public Single<Map<Long, Set<SubmitPendingTaskState>>> findPendingTaskStates(Set<Long> stepIds) {
        return Single.fromCallable(() -> submitPendingTaskDao.findPendingTaskStates(stepIds))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * A step missing from the map yields an empty stream instead of an error.
     */
    public Observable<SubmitPendingTaskState> findPendingTaskStates(long stepId) {
        return findPendingTaskStates(Collections.singleton(stepId))
                .map(map -> map.getOrDefault(stepId, Collections.emptySet()))
                .flatMapObservable(Observable::fromIterable)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Reads through the view DAO and emits each suspended task across all steps.
     */
    public Observable<SubmitPendingTask> findSuspendedTasks() {
        return Single.fromCallable(vwSubmitPendingTaskCfDao::findSuspendedTasks)
                .flatMapObservable(Observable::fromIterable)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * A null read completes the Maybe empty instead of failing.
     */
    public Maybe<SubmitPendingTask> readForSubmitCfAction(long id) {
        return Maybe.fromCallable(() -> vwSubmitPendingTaskCfDao.read(id)).subscribeOn(Schedulers.computation());
    }
}
