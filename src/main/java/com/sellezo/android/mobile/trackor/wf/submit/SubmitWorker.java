/*
 * Runs as a WorkManager RxWorker that uploads queued submit tasks for workflow steps, one step at
 * a time. createWork checks that the credentials hash in the input data matches the active
 * credentials, then injects its dependencies, which must happen before any injected field is used.
 * It then reads the server step ids that have pending tasks and passes each through
 * processStepById, processStep and processPendingTasks, where fields are submitted before any step
 * change. The whole pass is repeated until isStopWork says stop, and is started again when a
 * RetryException arrives. Small mutable DTOs carry flags between the lambdas of each pass.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import android.app.ServiceStartNotAllowedException;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.di.components.AppComponent;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.helper.SubmitSynchronizeHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStep;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubmitWorker extends RxWorker {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Tags for the notifications shown after a submit; success, step-change success and error each
     * have their own tag so they can be told apart.
     */
    public static final String NOTIFY_TAG_SUCCESS = SubmitWorker.class.getName() + ".NOTIFY_TAG_SUCCESS";
    public static final String NOTIFY_TAG_SUCCESS_STEP_CHANGE =
            SubmitWorker.class.getName() + ".NOTIFY_TAG_SUCCESS_STEP_CHANGE";
    public static final String NOTIFY_TAG_ERROR = SubmitWorker.class.getName() + ".NOTIFY_TAG_ERROR";

    /**
     * Input-data key holding the hash of the credentials that were active when the work was
     * scheduled.
     */
    public static final String EXTRA_CREDENTIALS_HASH = "EXTRA_CREDENTIALS_HASH";
    public static final String JOB_UNIQUE_NAME = "SubmitJob";
    /**
     * Progress-data key under which updateStepInProgress publishes the server step id being
     * processed.
     */
    public static final String PROGRESS_ACTIVE_SERVER_STEP_ID = "PROGRESS_ACTIVE_SERVER_STEP_ID";

    private final AppComponent appComponent;

    @Inject
    Context context;

    @Inject
    WfStepFacade wfStepFacade;

    @Inject
    SubmitSynchronizeHelper submitSynchronizeHelper;

    @Inject
    SubmitPendingTaskFacade submitPendingTaskFacade;

    @Inject
    SubmitWorkerNotificationHelper notificationHelper;

    @Inject
    SubmitWorkerFieldsHelper fieldsHelper;

    @Inject
    SubmitWorkerStepChangeHelper stepChangeHelper;

    @Inject
    RxEventBus eventBus;

    @Inject
    StepOfflineHelper stepOfflineHelper;

    public SubmitWorker(AppComponent appComponent, @NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.appComponent = appComponent;
    }

    @NonNull
    @Override
    public Single<Result> createWork() {
        Data inputData = getInputData();

        int credentialsHash;
        // The hash is accepted either as a plain int or as the first element of an int array; if
        // neither is present the work fails at once and is not retried.
        if (inputData.hasKeyWithValueOfType(EXTRA_CREDENTIALS_HASH, Integer.class)) {
            credentialsHash = inputData.getInt(EXTRA_CREDENTIALS_HASH, 0);
        } else {
            // The hash may also be stored as an int array
            int[] credentialsHashPersistableBundle = inputData.getIntArray(EXTRA_CREDENTIALS_HASH);
            if (credentialsHashPersistableBundle != null && credentialsHashPersistableBundle.length > 0) {
                credentialsHash = credentialsHashPersistableBundle[0];
            } else {
                logger.warn("Unable to find credentials hash!");
                return Single.just(Result.failure());
            }
        }

        // Comparing hash codes makes work that was scheduled under other credentials fail instead
        // of submitting with the wrong account.
        Credentials credentials = appComponent.activeCredentials().get();

        int newHashCode = credentials.hashCode();
        if (credentialsHash != newHashCode) {
            logger.warn("Skip submit because of changed credentials. Required: [{}], Actual: [{}]", credentialsHash,
                    newHashCode);
            return Single.just(Result.failure());
        }

        // The injection graph is built around the credentials just checked, so every injected
        // facade and helper works for that account.
        appComponent.contextComponent()
                .context(getApplicationContext())
                .contextModule(new ContextModule(() -> credentials, false))
                .build()
                .submitWorkerComponent()
                .submitWorker(this)
                .build()
                .inject(this);

        // Holds whether the latest read of pending step ids was empty; doOnSuccess overwrites it
        // on every pass, and isStopWork reads it.
        CreateWorkDto createWorkDto = new CreateWorkDto();

        // Collects one result per processed step; it is never cleared, so on a repeat or retry
        // isStopWork looks at the results of every pass so far.
        List<ProcessStepResultDto> processStepResults = new ArrayList<>();
        // Each repeat or retry subscribes again from findPendingTaskServerStepIdList, so every
        // pass reads the pending ids afresh; concatMap processes the steps strictly one after
        // another.
        return submitPendingTaskFacade.findPendingTaskServerStepIdList()
                .doOnSuccess(pendingServerStepIds -> createWorkDto.pendingStepListEmpty = pendingServerStepIds.isEmpty())
                .flatMapObservable((Function<Set<Long>, ObservableSource<Long>>) Observable::fromIterable)
                .concatMap((Function<Long, ObservableSource<ProcessStepResultDto>>) serverStepId -> {
                    // Checked before each step, so a stop request or forced offline mode skips the
                    // remaining steps of the current pass without failing it.
                    if (isStopped() || appComponent.appPreferences().isForceOffline()) {
                        logger.debug("Task stopped or forced offline mode enabled. serverStepId=[{}]", serverStepId);
                        return Observable.empty();
                    }

                    // A step's RetryException reaches the retry below; any other failure ends the
                    // work as failed.
                    return processStepById(serverStepId)
                            .doOnSuccess(processStepResults::add)
                            .toObservable();
                })
                .ignoreElements()
                .repeatUntil(() -> isStopWork(createWorkDto, processStepResults))
                .andThen(Single.just(Result.success()))
                .retry(throwable -> {
                    // Only the exact RetryException class triggers a retry, and a stopped worker
                    // never retries; the retry starts the whole chain again with no limit on
                    // attempts.
                    if (isStopped() || throwable.getClass() != RetryException.class) {
                        return false;
                    }

                    logger.error("Retry requested", throwable.getCause());
                    return true;
                })
                .onErrorResumeNext(throwable -> {
                    // Any other error is logged and reported, then passed on unchanged, so the
                    // work ends with an error.
                    logger.error("Internal error", throwable);

                    Utils.handleError(throwable);

                    return Single.error(throwable);
                });
    }

    /**
     * Checks run in a fixed order, and the first one that matches decides. allMatch is true on an
     * empty list: if the pending ids were {5} but step 5 had been deleted locally, no result is
     * added and the work stops.
     */
    private boolean isStopWork(CreateWorkDto createWorkDto, List<ProcessStepResultDto> processStepResults) {
        boolean shouldStopWork;
        if (isStopped()) {
            shouldStopWork = true;
            logger.trace("isStopWork - Stop - work stopped");
        } else if (appComponent.appPreferences().isForceOffline()) {
            shouldStopWork = true;
            logger.trace("isStopWork - Stop - forced offline mode enabled");
        } else if (createWorkDto.pendingStepListEmpty) {
            shouldStopWork = true;
            logger.trace("isStopWork - Stop - no pending tasks");
        } else if (Stream.of(processStepResults).allMatch(processStepResultDto -> processStepResultDto.shouldStopWork)) {
            shouldStopWork = true;
            logger.trace("isStopWork - Stop - all processStep calls is require to stop");
        } else {
            shouldStopWork = false;

            logger.trace("isStopWork - Continue");
        }

        return shouldStopWork;
    }

    /**
     * Publishes the step id as progress and records it for crash reports, then reads the local
     * step. If the step is missing, a warning is logged and the Maybe completes empty, so no
     * result is added for it. doFinally removes the crash-report entry on success, error or
     * disposal.
     */
    private Maybe<ProcessStepResultDto> processStepById(long serverStepId) {
        logger.debug("About to process step [{}]", serverStepId);

        Utils.putCustomDataForCrashReport("SubmitWorker.ProcessingServerStepId", serverStepId);

        return updateStepInProgress(serverStepId)
                .andThen(wfStepFacade.readStepId(serverStepId))
                .switchIfEmpty(Completable.fromAction(() -> logger.warn(
                        "Step with ID [{}] was deleted from local database", serverStepId))
                        .andThen(Maybe.empty()))
                .flatMap((Function<Long, Maybe<LocalWfStep>>) wfStepFacade::read)
                .flatMapSingleElement(this::processStep)
                .doFinally(() -> Utils.removeCustomDataForCrashReport("SubmitWorker.ProcessingServerStepId"));
    }

    /**
     * Starts the foreground notification, then fetches the step's suspended, pending and running
     * tasks and processes them in a loop. The loop ends when isStopStepProcessing says so, and
     * that same call sets the returned shouldStopWork flag.
     */
    private Single<ProcessStepResultDto> processStep(LocalWfStep localWfStep) {
        NotificationCompat.Builder foregroundNotificationBuilder =
                notificationHelper.createForegroundNotification(localWfStep);

        // Removes any earlier success notification for this step before a new submit starts.
        notificationHelper.cancelSuccessNotification(localWfStep);

        BehaviorSubject<Integer> progressSubject =
                notificationHelper.createProgressSubject(localWfStep, foregroundNotificationBuilder);

        ProcessStepDto processStepDto = new ProcessStepDto();
        ProcessStepResultDto processStepResultDto = new ProcessStepResultDto();

        return notificationHelper.startForegroundNotification(localWfStep, foregroundNotificationBuilder)
                .andThen(submitPendingTaskFacade.findSuspendedOrPendingOrRunningTasks(localWfStep.getServerStepId())
                        .flatMapCompletable(pendingTasks -> {
                            // The flags are overwritten on each loop pass, so isStopStepProcessing
                            // always judges the task list fetched in that pass.
                            processStepDto.havePendingFieldTasks = containsPendingOrRunningFieldTasks(pendingTasks);
                            processStepDto.haveSuspendedFieldTasks = containsSuspendedFieldTasks(pendingTasks);
                            processStepDto.havePendingStepChangeTask = containsPendingStepChangeTask(pendingTasks);

                            logger.debug("About to process [{}] tasks", pendingTasks.size());

                            // An empty list leaves all three flags false, so isStopStepProcessing
                            // stops the loop after this pass.
                            if (pendingTasks.isEmpty()) {
                                return Completable.complete();
                            }

                            return processPendingTasks(progressSubject::onNext, localWfStep, pendingTasks);
                        })
                        .repeatUntil(() -> isStopStepProcessing(processStepDto, processStepResultDto)))
                .andThen(Single.just(processStepResultDto));
    }

    /**
     * Submits fields first, then any step change. A failure in either stage that is not a
     * RetryException is turned into a stored message, so the next stage still runs. Afterwards at
     * most one result notification is shown.
     */
    private Completable processPendingTasks(Consumer<Integer> progressChanged, LocalWfStep localWfStep,
            List<SubmitPendingTask> pendingTasks) {
        SubmitWorkerStepChangeHelper.ResultDto stepChangeHelperResultDto = new SubmitWorkerStepChangeHelper.ResultDto();
        SubmitWorkerFieldsHelper.ResultDto fieldsResultDto = new SubmitWorkerFieldsHelper.ResultDto();
        ProcessPendingTasksDto processPendingTasksDto = new ProcessPendingTasksDto();

        // Errors other than RetryException are recorded and reported through notifications
        return fieldsHelper.processFields(progressChanged, localWfStep, pendingTasks, fieldsResultDto)
                .onErrorResumeNext(throwable -> {
                    // A RetryException from the field stage skips the step change, because the
                    // second handler below passes it on again, and it then reaches the retry in
                    // createWork.
                    if (throwable.getClass() == RetryException.class) {
                        return Completable.error(throwable);
                    }

                    Utils.handleError(throwable);

                    // Storing the message, instead of failing, lets the step change below still be
                    // attempted.
                    processPendingTasksDto.fieldsErrorMessage = throwable.getLocalizedMessage();

                    return Completable.complete();
                })
                .andThen(stepChangeHelper.processStepChange(localWfStep, stepChangeHelperResultDto))
                .onErrorResumeNext(throwable -> {
                    if (throwable.getClass() == RetryException.class) {
                        return Completable.error(throwable);
                    }

                    Utils.handleError(throwable);

                    // The message is shown only when the helper also set its task; otherwise the
                    // step-change error leads to no notification.
                    processPendingTasksDto.stepChangeErrorMessage = throwable.getLocalizedMessage();

                    return Completable.complete();
                })
                .andThen(Completable.fromAction(() -> {
                    // Notifications are chosen by priority: field errors, then step-change error,
                    // then step-change success, then plain submit success. If fields failed and a
                    // step change also succeeded, only the field error is shown.
                    if (processPendingTasksDto.fieldsErrorMessage != null ||
                            (fieldsResultDto.failedFields != null && !fieldsResultDto.failedFields.isEmpty())) {
                        notificationHelper.showSubmitErrorsNotif(localWfStep, fieldsResultDto.failedFields,
                                fieldsResultDto.allProcessedPendingTasks, processPendingTasksDto.fieldsErrorMessage);
                    } else if (processPendingTasksDto.stepChangeErrorMessage != null &&
                            stepChangeHelperResultDto.task != null) {
                        notificationHelper.showStepChangeErrorNotif(localWfStep, stepChangeHelperResultDto.task,
                                processPendingTasksDto.stepChangeErrorMessage);
                    } else if (stepChangeHelperResultDto.task != null &&
                            stepChangeHelperResultDto.newWfStep != null) {
                        notificationHelper.showStepChangeSuccessNotif(stepChangeHelperResultDto.task, localWfStep,
                                stepChangeHelperResultDto.newWfStep);
                    } else if (fieldsResultDto.haveFieldsToSubmit) {
                        notificationHelper.showSubmitSuccessNotif(localWfStep);
                    }

                    // Checked on its own, so an offline-load error for the new step can appear
                    // alongside any of the notifications above.
                    if (stepChangeHelperResultDto.offlineLoadCompleteWithError &&
                            stepChangeHelperResultDto.newWfStep != null) {
                        stepOfflineHelper.showStepOfflineLoadErrorNotification(context,
                                stepChangeHelperResultDto.newWfStep, stepChangeHelperResultDto.offlineLoadErrorMessage);
                    }
                }));
    }

    /**
     * Decides whether the task loop in processStep should stop. With suspended field tasks it goes
     * on only while other field tasks are pending or running; for example suspended=true,
     * pendingFields=false and pendingStepChange=true stops, leaving the step change queued.
     * Without suspended tasks it stops once neither field nor step-change tasks remain.
     */
    private boolean isStopStepProcessing(ProcessStepDto dto, ProcessStepResultDto resultDto) {
        boolean shouldStopWork = false;

        if (dto.haveSuspendedFieldTasks) {
            logger.trace("isStopStepProcessing - Have suspended field tasks");

            if (dto.havePendingFieldTasks) {
                logger.trace("isStopStepProcessing - Continue - Have pending field tasks");
            } else {
                shouldStopWork = true;

                if (dto.havePendingStepChangeTask) {
                    logger.trace("isStopStepProcessing - Stop - Have pending step change task");
                } else {
                    logger.trace("isStopStepProcessing - Stop");
                }
            }
        } else {
            if (!dto.havePendingFieldTasks && !dto.havePendingStepChangeTask) {
                shouldStopWork = true;
            }

            if (shouldStopWork) {
                logger.trace(
                        "isStopStepProcessing - Stop - No pending field tasks and no pending step change tasks");
            } else {
                logger.trace(
                        "isStopStepProcessing - Continue - Have pending field tasks or pending step change tasks");
            }
        }

        // Recording the decision lets isStopWork later see whether every processed step asked to
        // stop.
        resultDto.shouldStopWork = shouldStopWork;

        return shouldStopWork;
    }

    /**
     * Waits on setForegroundAsync with a timeout. An IllegalStateException, raised directly or
     * wrapped in an ExecutionException, is treated as done. On Android S and later a wrapped
     * ServiceStartNotAllowedException is ignored too; any other error is passed on.
     */
    Completable setForeground(@NonNull ForegroundInfo foregroundInfo) {
        return RxJavaUtils.completableFromFutureWithTimeout(setForegroundAsync(foregroundInfo))
                .onErrorComplete(throwable -> throwable.getClass() == IllegalStateException.class)
                // Failures to start the foreground service are ignored
                .onErrorComplete(throwable -> throwable.getClass() == ExecutionException.class &&
                        throwable.getCause() != null && throwable.getCause().getClass() == IllegalStateException.class)
                .to(completable -> {
                    // The API level is checked once, when the Completable is built, not on each
                    // subscription.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        return completable.onErrorComplete(
                                throwable -> throwable.getClass() == ExecutionException.class &&
                                        throwable.getCause() instanceof ServiceStartNotAllowedException);
                    } else {
                        return completable;
                    }
                });
    }

    /**
     * Publishes the current server step id as work progress under PROGRESS_ACTIVE_SERVER_STEP_ID,
     * so observers of this work can see which step is being submitted.
     */
    Completable updateStepInProgress(long serverStepId) {
        Data data = new Data.Builder()
                .putLong(PROGRESS_ACTIVE_SERVER_STEP_ID, serverStepId)
                .build();

        return RxJavaUtils.completableFromFutureWithTimeout(setProgressAsync(data))
                .onErrorComplete(throwable -> throwable.getClass() == IllegalStateException.class);
    }

    /**
     * True only when a field-submit task is in the suspended state; other actions are filtered out
     * first.
     */
    private boolean containsSuspendedFieldTasks(List<SubmitPendingTask> tasks) {
        return Stream.of(tasks)
                .filter(pt -> pt.getAction() == SubmitPendingTaskAction.ACTION_SUBMIT_CF)
                .anyMatch(pt -> pt.getState() == SubmitPendingTaskState.SUSPENDED_TASK_STATE);
    }

    /**
     * True when at least one field-submit task is pending or running.
     */
    private boolean containsPendingOrRunningFieldTasks(List<SubmitPendingTask> tasks) {
        return Stream.of(tasks)
                .filter(pt -> pt.getAction() == SubmitPendingTaskAction.ACTION_SUBMIT_CF)
                .anyMatch(pt -> pt.getState() == SubmitPendingTaskState.PENDING_TASK_STATE ||
                        pt.getState() == SubmitPendingTaskState.RUNNING_TASK_STATE);
    }

    /**
     * Covers both directions of a step change, next and previous, in the pending or running state.
     */
    private boolean containsPendingStepChangeTask(List<SubmitPendingTask> tasks) {
        return Stream.of(tasks)
                .filter(pt -> pt.getAction() == SubmitPendingTaskAction.ACTION_NEXT_STEP ||
                        pt.getAction() == SubmitPendingTaskAction.ACTION_PREV_STEP)
                .anyMatch(pt -> pt.getState() == SubmitPendingTaskState.PENDING_TASK_STATE ||
                        pt.getState() == SubmitPendingTaskState.RUNNING_TASK_STATE);
    }

    /**
     * Mutable holder, because the lambdas in createWork can only capture effectively final
     * references.
     */
    private static class CreateWorkDto {

        private boolean pendingStepListEmpty;

    }

    /**
     * Filled from each freshly fetched task list and read by isStopStepProcessing.
     */
    private static class ProcessStepDto {

        private boolean havePendingFieldTasks;
        private boolean haveSuspendedFieldTasks;
        private boolean havePendingStepChangeTask;

    }

    /**
     * One instance per processed step; shouldStopWork keeps the last decision of that step's task
     * loop.
     */
    private static class ProcessStepResultDto {

        private boolean shouldStopWork;

    }

    /**
     * A null message means the stage either succeeded or failed with a RetryException.
     */
    private static class ProcessPendingTasksDto {

        private String fieldsErrorMessage;
        private String stepChangeErrorMessage;

    }

}
