/*
 * Runs the follow-up actions for a suspended submit task and then returns the task to pending so
 * the submit job is scheduled again. The constructor maps each supported suspend type to its
 * service; only photo location retrieval is registered. completeTasksAndMoveBackToPending runs the
 * services one after another for the given types. A failing service is reported and skipped, but
 * an unmapped type ends the chain with an error before the task is marked pending.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskSuspendType;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TabStepScope
public class SubmitSuspendActionRunner {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    private final SubmitScheduler submitScheduler;
    /**
     * Read-only after construction; a new suspend type needs both a service injected into the
     * constructor and an entry added here.
     */
    private final Map<SubmitPendingTaskSuspendType, SubmitSuspendActionService> suspendTypeToServiceMap;

    @Inject
    SubmitSuspendActionRunner(PhotoLocationRetrieverService photoLocationRetrieverService,
                              SubmitPendingTaskFacade submitPendingTaskFacade,
                              SubmitScheduler submitScheduler) {
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.submitScheduler = submitScheduler;

        Map<SubmitPendingTaskSuspendType, SubmitSuspendActionService> suspendTypeToServiceMap = new HashMap<>();
        suspendTypeToServiceMap.put(SubmitPendingTaskSuspendType.PHOTO_RETRIEVE_LOCATION, photoLocationRetrieverService);
        this.suspendTypeToServiceMap = Collections.unmodifiableMap(suspendTypeToServiceMap);
    }

    /**
     * concatMapCompletable runs each type's work only after the previous one completes, in list
     * order. An empty list goes straight to returning the task to pending.
     */
    public Completable completeTasksAndMoveBackToPending(long submitPendingTaskId, List<SubmitPendingTaskSuspendType> suspendTypes) {

        logger.trace("Completing action with suspendTypes = [{}], submitPendingTaskId = [{}]", suspendTypes, submitPendingTaskId);

        return Observable.fromIterable(suspendTypes)
                .concatMapCompletable(suspendType -> {
                    SubmitSuspendActionService suspendWorkService = suspendTypeToServiceMap.get(suspendType);
                    if (suspendWorkService == null) {
                        // This error is not caught by the onErrorResumeNext below, so the
                        // remaining types are skipped and the task stays suspended.
                        return Completable.error(new UnsupportedOperationException("Unsupported suspend type: "
                                + suspendType));
                    }
                    // Errors are reported and swallowed so the remaining suspend types still run
                    return suspendWorkService.createWork(submitPendingTaskId)
                            .onErrorResumeNext(throwable -> {
                                // The suspend type is attached to crash-report data only while
                                // this error is handled, then removed so it does not tag unrelated
                                // reports.
                                Utils.putCustomDataForCrashReport("SubmitSuspendActionRunner.suspendType",
                                        suspendType);
                                Utils.handleError(throwable);
                                Utils.removeCustomDataForCrashReport("SubmitSuspendActionRunner.suspendType");
                                return Completable.complete();
                            });
                })
                .andThen(returnTaskBackToPending(submitPendingTaskId));
    }

    private Completable returnTaskBackToPending(long submitPendingTaskId) {
        // Runs only after all suspend actions have finished, because it is chained with andThen.
        return submitPendingTaskFacade.markPendingIfSuspended(submitPendingTaskId)
                .doOnSubscribe(disposable -> logger
                        .trace("Moving suspended task with submitPendingTaskId = [{}] back to PENDING status",
                                submitPendingTaskId))
                .andThen(submitScheduler.schedule()); // Schedule submit, because task is pending now
    }
}
