/*
 * Submits a workflow step's pending custom-field tasks and records the outcome in local storage
 * and in a caller-supplied ResultDto. processFields keeps only field-submit tasks, deletes those
 * whose source field is hidden on the step, drops suspended ones, marks the rest running and hands
 * them to SubmitWorkerFieldsSubmitter. handleSubmitResult then writes saved values, changed fields
 * and the step timestamp, marks tasks succeeded or errored and clears pending electronic files,
 * after which a SubmitComplete event is posted on the event bus. Interruption and offline errors
 * come back wrapped in RetryException; any other error marks every task errored, posts a failure
 * SubmitComplete and is rethrown.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldFacade;
import com.sellezo.android.mobile.trackor.di.scopes.wf.submit.SubmitWorkerScope;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStep;
import com.sellezo.android.mobile.trackor.vo.mobile.MultipleDataProgressListenerFactory;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState;
import com.sellezo.android.mobile.trackor.vo.mobile.event.SubmitComplete;
import com.sellezo.android.mobile.trackor.vo.mobile.event.SubmitPendingTaskDeletedEvent;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.AppOfflineException;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.submit.SubmitResult;
import com.sellezo.android.mobile.trackor.vo.wf.submit.SubmitServerError;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.CompletableSubject;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SubmitWorkerScope
public class SubmitWorkerFieldsHelper {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    private final SubmitWorkerFieldsSubmitter fieldsSubmitter;
    private final RxEventBus eventBus;
    private final WfStepFacade wfStepFacade;
    private final WfStepHideFieldFacade wfStepHideFieldFacade;
    private final ContextHelper contextHelper;
    private final ExceptionHelper exceptionHelper;
    private final SubmitWorkerNotificationHelper notificationHelper;
    private final FormCfFacade formCfFacade;
    private final Credentials credentials;

    /**
     * All collaborators are stored as given and every field is final, so per-call data lives only
     * in the ResultDto argument and in locals of each call.
     */
    @Inject
    public SubmitWorkerFieldsHelper(SubmitPendingTaskFacade submitPendingTaskFacade,
                                    SubmitWorkerFieldsSubmitter fieldsSubmitter,
                                    RxEventBus eventBus,
                                    WfStepFacade wfStepFacade,
                                    WfStepHideFieldFacade wfStepHideFieldFacade,
                                    ContextHelper contextHelper,
                                    ExceptionHelper exceptionHelper,
                                    SubmitWorkerNotificationHelper notificationHelper,
                                    FormCfFacade formCfFacade,
                                    Credentials credentials) {

        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.fieldsSubmitter = fieldsSubmitter;
        this.eventBus = eventBus;
        this.wfStepFacade = wfStepFacade;
        this.wfStepHideFieldFacade = wfStepHideFieldFacade;
        this.contextHelper = contextHelper;
        this.exceptionHelper = exceptionHelper;
        this.notificationHelper = notificationHelper;
        this.formCfFacade = formCfFacade;
        this.credentials = credentials;
    }

    /**
     * Returns a lazy Completable, so nothing is read, deleted or sent until it is subscribed.
     * postProgress receives overall progress from the submitter. resultDto is filled in as stages
     * complete, and fields of stages that never run keep their previous values.
     */
    Completable processFields(Consumer<Integer> postProgress,
                              LocalWfStep step,
                              List<SubmitPendingTask> tasks,
                              ResultDto resultDto) {

        // If the step's local id cannot be read, the Maybe is empty and toSingle turns it into an
        // empty list, so no task is submitted and the call completes with haveFieldsToSubmit
        // false. Hidden-field filtering runs before suspended filtering, so a suspended task on a
        // hidden field is still deleted.
        return filterTasksByAction(tasks)
                .flatMap(taskList -> filterHiddenFieldTasksAndDelete(step, taskList).toSingle(Collections.emptyList()))
                .flatMap(this::filterOutSuspendedTasks)
                .flatMapCompletable((List<SubmitPendingTask> processedTaskList) -> {

                    // Set before any network work, so these two fields are valid even when the
                    // list is empty or the submit later fails.
                    resultDto.haveFieldsToSubmit = !processedTaskList.isEmpty();
                    resultDto.tasks = processedTaskList;

                    if (processedTaskList.isEmpty()) {
                        logger.debug("No fields to submit, complete");
                        return Completable.complete();
                    }

                    // Tasks are marked running through flatMapCompletable, and andThen subscribes
                    // the submitter only after every mark completes. This marking is the upstream
                    // of onErrorResumeNext, so a failed mark also reaches the error handler below.
                    return Observable.fromIterable(processedTaskList)
                            .flatMapCompletable(submitPendingTaskFacade::markRunning)
                            .to((Completable fieldsSubmitCompletable) -> {
                                // Only its size is used, for the debug log below.
                                List<?> cfsToSubmit = Stream.of(processedTaskList)
                                        .map(SubmitPendingTask::getSubmitCf)
                                        .toList();

                                // The factory wraps the overall listener, which is built around
                                // postProgress, and the submitter receives the factory.
                                SubmitWorkerOverallProgressListener pendingTaskProgressListener = new SubmitWorkerOverallProgressListener(postProgress);
                                MultipleDataProgressListenerFactory multiCfProgressListener = new MultipleDataProgressListenerFactory(pendingTaskProgressListener);

                                // Attached when this chain is assembled, not when it is
                                // subscribed; doFinally removes it on completion, error or
                                // disposal, before the error handler runs.
                                Utils.putCustomDataForCrashReport("SubmitWorker.ProcessingFieldTasks", processedTaskList);

                                logger.debug("About to submit [{}] fields", cfsToSubmit.size());
                                return fieldsSubmitCompletable
                                        .andThen(fieldsSubmitter.createSingle(step, processedTaskList, multiCfProgressListener))
                                        .flatMapCompletable(submitResult -> {
                                            // Reached only after a successful submit; on any error
                                            // allProcessedPendingTasks keeps its previous value.
                                            resultDto.allProcessedPendingTasks = submitResult.allProcessedTaskList();
                                            resultDto.failedFields = submitResult.getFailFields();

                                            // handleSubmitResult starts its work as soon as it is
                                            // called, and the event is posted only after all its
                                            // local updates finish. An error from either step
                                            // flows to onErrorResumeNext, which then marks every
                                            // processed task errored.
                                            return handleSubmitResult(step, submitResult)
                                                    .andThen(postSubmitCompleteEvent(step, submitResult));
                                        })
                                        .doFinally(() -> Utils.removeCustomDataForCrashReport("SubmitWorker.ProcessingFieldTasks"))
                                        .onErrorResumeNext(throwable -> {
                                            // Interruptions and offline errors leave task rows
                                            // untouched and post no event; they are wrapped in
                                            // RetryException. Every other error is handled as a
                                            // final failure for the whole batch.
                                            if (!(throwable instanceof InterruptedIOException)
                                                    && !(throwable instanceof InterruptedException)
                                                    && !(throwable instanceof AppOfflineException)) {

                                                // One ServerError, derived from the throwable and
                                                // credentials, is applied to every processed task,
                                                // including any that handleSubmitResult may already
                                                // have marked succeeded.
                                                ServerError serverError = exceptionHelper.getServerError(throwable, credentials);
                                                return Observable.fromIterable(processedTaskList)
                                                        .flatMapCompletable(pt -> submitPendingTaskFacade.markErrored(pt, serverError))
                                                        .andThen(prepareFailSubmitResult(processedTaskList, serverError))
                                                        .flatMapCompletable(submitResult -> {
                                                            // failedFields is replaced by the all-failed map
                                                            // before the failure event is posted; the original
                                                            // throwable is then rethrown, so the returned
                                                            // Completable still errors.
                                                            resultDto.failedFields = submitResult.getFailFields();
                                                            return postSubmitCompleteEvent(step, submitResult);
                                                        })
                                                        .andThen(Completable.error(throwable));
                                            } else {
                                                return Completable.error(new RetryException(throwable));
                                            }
                                        });
                            });
                });
    }

    /**
     * Keeps only ACTION_SUBMIT_CF tasks, in input order; tasks with other actions are ignored here
     * and never appear in resultDto.tasks.
     */
    private Single<List<SubmitPendingTask>> filterTasksByAction(List<SubmitPendingTask> tasks) {
        return Observable.fromIterable(tasks)
                .filter(task -> task.getAction() == SubmitPendingTaskAction.ACTION_SUBMIT_CF)
                .toList();
    }

    /**
     * Suspended tasks are left in storage untouched and are not marked running.
     */
    private Single<List<SubmitPendingTask>> filterOutSuspendedTasks(List<SubmitPendingTask> tasks) {
        return Observable.fromIterable(tasks)
                .filter(task -> task.getState() != SubmitPendingTaskState.SUSPENDED_TASK_STATE)
                .toList();
    }

    /**
     * Resolves the step's local id from its server id; if none exists, the Maybe completes empty
     * without reading hidden fields or deleting anything.
     */
    private Maybe<List<SubmitPendingTask>> filterHiddenFieldTasksAndDelete(LocalWfStep step, List<SubmitPendingTask> tasks) {
        return wfStepFacade.readStepId(step.getServerStepId())
                .flatMapSingleElement(stepId -> filterHiddenFieldTasksAndDeleteByStepId(step.getServerStepId(), stepId, tasks));
    }

    /**
     * Looks up hidden field ids for all task fields in one call, deletes each matching task, posts
     * one SubmitPendingTaskDeletedEvent listing them, and returns the input tasks minus the
     * deleted ones in their original order. Example: tasks A, B, C with B's field hidden give one
     * deletion, an event carrying [B], and the result [A, C].
     */
    private Single<List<SubmitPendingTask>> filterHiddenFieldTasksAndDeleteByStepId(long serverStepId, long stepId, List<SubmitPendingTask> tasks) {
        return Observable.fromIterable(tasks)
                .map(SubmitPendingTask::getSubmitCf)
                .toList()
                .flatMap(formCfs -> wfStepHideFieldFacade.findHiddenFieldIds(stepId, formCfs))
                .flatMapObservable(hiddenFields -> Observable.fromIterable(tasks)
                        .filter(task -> isHidden(task, hiddenFields))
                        .flatMap(hiddenTask -> {
                            logger.debug("Pending task with id=[{}] deleted because source field is hidden", hiddenTask.getSubmitPendingTaskId());
                            // Deletions go through flatMap, so the deleted list may follow
                            // completion order rather than input order; only the event payload
                            // sees that order.
                            return submitPendingTaskFacade.delete(hiddenTask)
                                    .andThen(Observable.just(hiddenTask));
                        })
                        .toList()
                        .flatMapObservable((List<SubmitPendingTask> deletedTaskList) -> {
                            // No event is posted when nothing was hidden.
                            if (!deletedTaskList.isEmpty()) {
                                eventBus.post(new SubmitPendingTaskDeletedEvent(serverStepId, deletedTaskList));
                            }
                            return Observable.fromIterable(deletedTaskList);
                        })
                )
                .toList()
                .flatMap(deletedTaskList -> Observable.fromIterable(tasks)
                        .filter(task -> !deletedTaskList.contains(task))
                        .toList());
    }

    /**
     * The task's field id is compared after cloneIdWithPk(null), so the set lookup uses that
     * copy's equals and hashCode rather than the stored id itself.
     */
    private boolean isHidden(SubmitPendingTask task, Set<ConfigFieldId> hiddenFieldIds) {
        ConfigFieldId taskFieldId = task.getSubmitCf().getConfigFieldId()
                .cloneIdWithPk(null);
        return hiddenFieldIds.contains(taskFieldId);
    }

    /**
     * Applies a submit result as one sequential chain: save successful values, then changed fields
     * and the step timestamp when a timestamp came back, then mark successful tasks, clean pending
     * electronic files, and finally mark failed tasks. An error at any step skips all later steps.
     */
    private CompletableSubject handleSubmitResult(LocalWfStep step, SubmitResult submitResult) {
        // Each successful field is converted to LocalFormCf and saved under the step's local id,
        // read once per field; if that id cannot be read the save is skipped without error, since
        // an empty Maybe completes.
        Completable successfulCfsSaveCompletable = Completable.complete()
                .andThen(Observable.fromIterable(submitResult.getSuccessFields().keySet()))
                .map(LocalFormCf::from)
                .flatMapCompletable(submittedFormCf -> wfStepFacade.readStepId(step.getServerStepId())
                        .flatMapCompletable(stepId -> formCfFacade.update(stepId, submittedFormCf)));

        Completable changeFieldsAndTsCompletable;
        // Changed fields and the timestamp are written only when the server returned a last-update
        // timestamp; updated fields without a timestamp are ignored.
        if (submitResult.getLastUpdateTs() != null) {
            if (!submitResult.getUpdatedFields().isEmpty()) {
                changeFieldsAndTsCompletable = successfulCfsSaveCompletable
                        .andThen(wfStepFacade.readStepId(step.getServerStepId()))
                        .flatMapCompletable(stepId -> formCfFacade.updateChangedFieldsCompletable(stepId, submitResult.getUpdatedFields()));
            } else {
                changeFieldsAndTsCompletable = successfulCfsSaveCompletable;
            }
            // The timestamp is written after the field saves.
            changeFieldsAndTsCompletable = changeFieldsAndTsCompletable
                    .andThen(wfStepFacade.updateTimestamp(step.getServerStepId(), submitResult.getLastUpdateTs()));
        } else {
            changeFieldsAndTsCompletable = successfulCfsSaveCompletable;
        }

        // Holder so the lambda below can store the collected list, because locals captured by
        // lambdas must be effectively final.
        HandleSubmitResultDto handlesubmitResultDto = new HandleSubmitResultDto();

        // Each task in every success group is marked succeeded only after all value and timestamp
        // writes have completed.
        Completable markAsSucceded = changeFieldsAndTsCompletable
                .andThen(Observable.fromIterable(submitResult.getSuccessFields().keySet()))
                .map(LocalFormCf::from)
                .toList()
                .flatMapCompletable(successFormCfs -> {
                    // collect all the successfully submitted fields
                    handlesubmitResultDto.successFormCfs = successFormCfs;
                    return Completable.complete();
                })
                .andThen(Observable.fromIterable(submitResult.getSuccessFields().values())
                        .flatMap(Observable::fromIterable)
                        .flatMapCompletable(submitPendingTaskFacade::markSucceeded));

        // Shared by the cleanup callbacks of this call; it is filled one entry at a time because
        // the cleanups are concatenated.
        final List<String> cleanupErrorsList = new ArrayList<>();

        // Only successful tasks whose field data type is ELECTRONIC_FILE are cleaned. A failed
        // cleanup is reported and its message collected but does not fail the chain, so
        // failed-task marking still runs; one notification lists all messages. Example: three file
        // fields where the second cleanup fails give one notification with one message.
        Completable cleanPendingElectronicFilesCompletable = markAsSucceded
                .andThen(Observable.fromIterable(submitResult.getSuccessFields().values()))
                .flatMap(Observable::fromIterable)
                .filter(task -> FieldDataType.ELECTRONIC_FILE.getId().equals(task.getSubmitCf().getFieldDataType()))
                .map(SubmitPendingTask::getSubmitCf)
                // Pending Electronic File entries and their files are cleared sequentially
                .concatMapCompletable(cf -> contextHelper.cleanPendingFiles(step.getServerStepId(), cf)
                        .onErrorResumeNext(t -> {
                            Utils.handleError(t);
                            cleanupErrorsList.add(exceptionHelper.getMessage(t));
                            return Completable.complete();
                        }))
                .andThen(Completable.fromAction(() -> {
                    if (!cleanupErrorsList.isEmpty()) {
                        notificationHelper.showCleanupPendingElectronicFilesFailedNotif(step, cleanupErrorsList);
                    }
                }));

        Completable failedActions = cleanPendingElectronicFilesCompletable;
        // Failure marking runs last and only when the result has failures.
        if (submitResult.hasFails()) {
            failedActions = failedActions
                    .andThen(Observable.fromIterable(submitResult.getFailFields().entrySet())
                            .flatMapCompletable(pair -> {
                                FormCf saveCf = pair.getKey();
                                return Observable.fromIterable(pair.getValue().entrySet())
                                        .flatMapCompletable(failedTaskPair -> {
                                            SubmitPendingTask pendingTask = failedTaskPair.getKey();
                                            SubmitServerError submitServerError = failedTaskPair.getValue();

                                            return submitPendingTaskFacade.markErrored(pendingTask, submitServerError)
                                                    .to((Completable markedCompletable) -> {
                                                        // A failed task's field value is saved locally only
                                                        // when its error reports isUpdateFieldInDatabase;
                                                        // the task is marked errored first in both cases.
                                                        if (submitServerError.isUpdateFieldInDatabase()) {
                                                            LocalFormCf saveLocalCf = LocalFormCf.from(saveCf);
                                                            return markedCompletable
                                                                    .andThen(wfStepFacade.readStepId(step.getServerStepId()))
                                                                    .flatMapCompletable(stepId -> formCfFacade.update(stepId, saveLocalCf));
                                                        } else {
                                                            return markedCompletable;
                                                        }
                                                    });
                                        });
                            }));
        }

        // Subscribing here starts the chain at once, so the work runs once even if the returned
        // subject is never subscribed; the subject keeps the terminal event for later subscribers.
        CompletableSubject resultCompletable = CompletableSubject.create();
        failedActions.subscribe(resultCompletable);
        return resultCompletable;
    }

    /**
     * Builds a SubmitResult in which every task is a failure carrying the same ServerError, with
     * false as the second SubmitServerError argument. The puts happen at subscription time and the
     * Single emits that same result object.
     */
    private Single<SubmitResult> prepareFailSubmitResult(List<SubmitPendingTask> tasks, ServerError serverError) {
        SubmitResult result = new SubmitResult();
        return Observable.fromIterable(tasks)
                .flatMapCompletable(task -> {
                    result.putFailedField(task, new SubmitServerError(serverError, false));
                    return Completable.complete();
                })
                .andThen(Single.just(result));
    }

    /**
     * Deferred: the SubmitComplete event is posted on each subscription, not when this method is
     * called.
     */
    private Completable postSubmitCompleteEvent(WfStep step, SubmitResult result) {
        return Completable.fromAction(() -> eventBus.post(new SubmitComplete(step.getServerStepId(), result)));
    }

    /**
     * Mutable result holder filled by processFields; fields not reached by a run keep whatever
     * value they had, which is null or false for a new instance.
     */
    static class ResultDto {
        boolean haveFieldsToSubmit;
        /**
         * Maps each failed field to its failed tasks and their errors; set from the submit result
         * or, on a final error, from the all-failed result.
         */
        Map<LocalFormCf, Map<SubmitPendingTask, SubmitServerError>> failedFields;
        List<SubmitPendingTask> tasks;
        List<SubmitPendingTask> allProcessedPendingTasks;
    }

    /**
     * Filled with the LocalFormCf of each successful field while handleSubmitResult runs.
     */
    static class HandleSubmitResultDto {
        List<LocalFormCf> successFormCfs;
    }
}
