/*
 * Runs one queued step change, moving a workflow step to the next or previous step, once the
 * step's field submissions allow it. processStepChange loads the step's non-success pending tasks
 * and then takes one of three paths. If field submissions failed or required fields are empty, it
 * cancels a queued step change. If field submissions are still queued or running, it waits.
 * Otherwise it calls the server for the next or previous step. On success handleStepChangeSuccess
 * marks the task done, drops the old step locally and may load the new step for offline use, and
 * every outcome is posted on the event bus and written into the caller's ResultDto.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.VwCfPendingValDao;
import com.sellezo.android.mobile.trackor.di.scopes.wf.submit.SubmitWorkerScope;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeCancelled;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeError;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeSuccess;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.HttpUrl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SubmitWorkerScope
public class SubmitWorkerStepChangeHelper {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    private final StepOfflineHelper stepOfflineHelper;
    private final ContextHelper contextHelper;
    private final RxEventBus eventBus;
    private final Credentials credentials;
    private final ExceptionHelper exceptionHelper;
    private final ApiClient apiClient;
    private final VwCfPendingValDao vwCfPendingValDao;

    @Inject
    public SubmitWorkerStepChangeHelper(
            SubmitPendingTaskFacade submitPendingTaskFacade,
            StepOfflineHelper stepOfflineHelper,
            ContextHelper contextHelper,
            RxEventBus eventBus,
            Credentials credentials,
            ExceptionHelper exceptionHelper,
            ApiClient apiClient,
            VwCfPendingValDao vwCfPendingValDao
    ) {
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.stepOfflineHelper = stepOfflineHelper;
        this.contextHelper = contextHelper;
        this.eventBus = eventBus;
        this.credentials = credentials;
        this.exceptionHelper = exceptionHelper;
        this.apiClient = apiClient;
        this.vwCfPendingValDao = vwCfPendingValDao;
    }

    /**
     * The returned chain is subscribed on the computation scheduler. It completes when no step
     * change applies or when one succeeds. It fails with RetryException after an interrupted call,
     * leaving the task as it was, and otherwise fails with the original error after the task is
     * marked errored.
     */
    Completable processStepChange(WfStep wfStep, ResultDto dto) {
        // Starting from complete() means the task query is subscribed to only when the returned
        // Completable is subscribed.
        return Completable.complete()
                .andThen(submitPendingTaskFacade.findNonSuccessTasks(wfStep.getServerStepId()))
                .flatMapCompletable(tasks -> {
                    // A field-submission task in ERROR state, or a required field left empty,
                    // blocks the step change; the DAO check runs synchronously inside this lambda.
                    if (hasStepErrorFields(tasks) || hasStepEmptyRequiredFields(wfStep)) {
                        logger.debug("Error/empty required fields found - cancel step change if requested");
                        // Only the first step-change task that is suspended, pending or running is
                        // deleted; if there is none, firstElement is empty and the result just
                        // completes with no event posted.
                        return Observable.fromIterable(tasks)
                                .filter(t -> t.getAction().isStepChange())
                                .filter(this::isTaskSuspendedOrPendingOrRunning)
                                .firstElement()
                                .flatMapCompletable(task -> {
                                    logger.debug("Step change cancelled");
                                    // The cancelled event is posted only after the delete
                                    // completes, because the post is wrapped in fromAction and
                                    // runs in chain order.
                                    return submitPendingTaskFacade.delete(task)
                                            .andThen(postStepChangeCancelledEvent(wfStep));
                                });
                    }

                    // While any field submission is still queued or running, the step change stays
                    // queued for a later pass; for example, one pending CF task plus one pending
                    // next-step task leads to no server call.
                    if (hasStepSuspendedOrPendingOrRunningFields(tasks)) {
                        logger.debug("Pending/suspended fields found, not do anything");
                        return Completable.complete();
                    }

                    // Any step-change task that is not suspended is eligible, and only the first
                    // one in list order is processed per call.
                    return Observable.fromIterable(tasks)
                            .filter(task -> task.getAction().isStepChange())
                            .filter(task -> task.getState() != SubmitPendingTaskState.SUSPENDED_TASK_STATE)
                            .firstElement()
                            .flatMapCompletable(task -> {
                                logger.debug("Changing step [{}]...", task.getAction().name());
                                // dto.task is set before the request, so the caller can tell which
                                // task was attempted even when the request fails.
                                dto.task = task;
                                Single<WfStep> responseSingle;
                                // Every action other than ACTION_NEXT_STEP is sent as a move to
                                // the previous step.
                                if (task.getAction() == SubmitPendingTaskAction.ACTION_NEXT_STEP) {
                                    responseSingle = apiClient.goToNextStep(wfStep.getServerStepId());
                                } else {
                                    responseSingle = apiClient.goToPreviousStep(wfStep.getServerStepId());
                                }

                                // The task is marked running before the server request is
                                // subscribed to, so a later pass through
                                // isTaskSuspendedOrPendingOrRunning sees it as in progress.
                                return Completable.complete()
                                        .andThen(submitPendingTaskFacade.markRunning(task))
                                        .andThen(responseSingle)
                                        .flatMapCompletable(newWfStep -> {
                                            dto.newWfStep = newWfStep;
                                            // The success event is posted only after
                                            // handleStepChangeSuccess has finished, including any
                                            // offline load.
                                            return handleStepChangeSuccess(task, wfStep, newWfStep, dto)
                                                    .andThen(postStepChangeSuccessEvent(wfStep, newWfStep, task.getAction()));
                                        })
                                        .onErrorResumeNext(throwable -> {
                                            // interruptions (except timeouts) are retried
                                            if ((throwable instanceof InterruptedIOException && !(throwable instanceof SocketTimeoutException)) || (throwable instanceof InterruptedException)) {
                                                // SocketTimeoutException is a subclass of
                                                // InterruptedIOException, so it has to be excluded
                                                // explicitly to go down the error path. The retry
                                                // path neither marks the task nor posts an event.
                                                return Completable.error(new RetryException(throwable));
                                            } else {
                                                // This branch also catches failures from markRunning
                                                // and handleStepChangeSuccess, because the handler
                                                // wraps the whole chain and not just the server
                                                // call.
                                                ServerError serverError = exceptionHelper.getServerError(throwable, credentials);
                                                logger.debug("Got an error, mark task as ERROR");
                                                return Completable.complete()
                                                        .andThen(submitPendingTaskFacade.markErrored(task, serverError))
                                                        .andThen(postStepChangeErrorEvent(wfStep, serverError.getMessage(), task.getAction()))
                                                        .andThen(Completable.error(throwable));
                                            }
                                        });
                            });
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * The chain below is subscribed at once and its result is fed into a CompletableSubject. The
     * subject keeps the terminal event, so the caller's andThen still waits for work that began
     * before it subscribed. A non-empty new step first inherits the old step's template id and
     * name.
     */
    private CompletableSubject handleStepChangeSuccess(SubmitPendingTask task, WfStep wfStep, WfStep newWfStep, ResultDto dto) {
        if (!newWfStep.isEmpty()) {
            // copy template info from the old step to new
            newWfStep.setWfTemplateId(wfStep.getWfTemplateId());
            newWfStep.setWfTemplateName(wfStep.getWfTemplateName());
        }

        CompletableSubject completableSubject = CompletableSubject.create();

        // The old step and its content are deleted locally only after the task is marked
        // succeeded.
        Completable.complete()
                .andThen(submitPendingTaskFacade.markSucceeded(task))
                .andThen(Completable.fromAction(() -> contextHelper.deleteStepAndContent(wfStep.getServerStepId())))
                .to(completable -> {
                    // An empty new step means the workflow has ended, so no offline load is
                    // attempted.
                    if (newWfStep.isEmpty()) {
                        logger.debug("No new step - WF completed");
                        return completable;
                    }

                    WfStepType stepType = WfStepType.getForId(newWfStep.getStepTypeId());
                    // Step types without offline support skip the load, and the chain ends after
                    // the local delete.
                    if (StepUtils.isStepSupportOffline(stepType)) {
                        logger.debug("Loading step into local database...");
                        // perform offline loading
                        return completable
                                .andThen(stepOfflineHelper.loadStepForOffline(newWfStep.getServerStepId())
                                        .onErrorResumeNext(throwable -> {
                                            Utils.handleError(throwable);
                                            throwable = translateHttpException(throwable);
                                            // let's mark that error happened
                                            dto.offlineLoadCompleteWithError = true;
                                            dto.offlineLoadErrorMessage = throwable.getLocalizedMessage();
                                            return Completable.complete();
                                        }));
                    } else {
                        return completable;
                    }
                }).subscribe(completableSubject);

        return completableSubject;
    }

    /**
     * Returns true when any ACTION_SUBMIT_CF task is in ERROR state; tasks with other actions are
     * ignored, and an empty list gives false.
     */
    private boolean hasStepErrorFields(List<SubmitPendingTask> submitPendingTaskList) {
        return Stream.of(submitPendingTaskList)
                .filter(t -> t.getAction() == SubmitPendingTaskAction.ACTION_SUBMIT_CF)
                .anyMatch(t -> t.getState() == SubmitPendingTaskState.ERROR_TASK_STATE);
    }

    private boolean hasStepEmptyRequiredFields(WfStep wfStep) {
        return vwCfPendingValDao.hasEmptyRequiredFieldVals(wfStep.getServerStepId());
    }

    /**
     * Uses the same ACTION_SUBMIT_CF filter as hasStepErrorFields, but returns true while any such
     * task is suspended, pending or running.
     */
    private boolean hasStepSuspendedOrPendingOrRunningFields(List<SubmitPendingTask> submitPendingTaskList) {
        return Stream.of(submitPendingTaskList)
                .filter(t -> t.getAction() == SubmitPendingTaskAction.ACTION_SUBMIT_CF)
                .anyMatch(this::isTaskSuspendedOrPendingOrRunning);
    }

    /**
     * Shared by the field check and the cancel filter, so both treat the same three states as
     * unfinished.
     */
    private boolean isTaskSuspendedOrPendingOrRunning(SubmitPendingTask t) {
        return t.getState() == SubmitPendingTaskState.SUSPENDED_TASK_STATE ||
                t.getState() == SubmitPendingTaskState.PENDING_TASK_STATE ||
                t.getState() == SubmitPendingTaskState.RUNNING_TASK_STATE;
    }

    private Completable postStepChangeCancelledEvent(WfStep wfStep) {
        return Completable.fromAction(() -> eventBus.post(new StepChangeCancelled(wfStep.getServerStepId())));
    }

    /**
     * The event carries the step id, the ServerError message and the action, so listeners can tell
     * a failed next from a failed previous.
     */
    private Completable postStepChangeErrorEvent(WfStep wfStep, String errorMessage, SubmitPendingTaskAction action) {
        return Completable.fromAction(() -> eventBus.post(new StepChangeError(wfStep.getServerStepId(), errorMessage, action)));
    }

    private Completable postStepChangeSuccessEvent(WfStep wfStep, WfStep newWfStep, SubmitPendingTaskAction action) {
        return Completable.fromAction(() -> eventBus.post(new StepChangeSuccess(wfStep.getServerStepId(), newWfStep, action)));
    }

    /**
     * The network translation runs first, using the host and port of the server URL built from the
     * credentials; the general translation then runs on its result.
     */
    private Throwable translateHttpException(Throwable throwable) {
        HttpUrl httpUrl = Utils.createServerUrl(credentials);
        throwable = exceptionHelper.attemptTranslateNetworkThrowable(throwable, httpUrl.host(), httpUrl.port());
        return exceptionHelper.attemptTranslate(throwable);
    }

    /**
     * Mutable holder that the caller passes in and reads afterwards. task is set when a step
     * change is attempted, newWfStep on server success, and the two offline fields only when the
     * offline load fails. A field left at its default means that stage was not reached.
     */
    static class ResultDto {
        SubmitPendingTask task;
        WfStep newWfStep;
        boolean offlineLoadCompleteWithError;
        String offlineLoadErrorMessage;
    }
}
