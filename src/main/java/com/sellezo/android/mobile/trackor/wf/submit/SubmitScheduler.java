/*
 * Keeps one WorkManager unique work named "SubmitJob" that submits pending data, and reads back
 * its state and progress. schedule() does nothing in forced offline mode. Otherwise it first
 * reschedules if any earlier run failed, then builds a network-constrained one-time request and
 * enqueues it with KEEP. rescheduleSubmitDataTasks() cancels the unique work and, when the facade
 * reports active pending tasks, waits until every work info has finished before calling schedule()
 * again. The two progress lookups read the server step id that the worker publishes under
 * "PROGRESS_ACTIVE_SERVER_STEP_ID", and most chains subscribe on the injected worker scheduler.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.annimon.stream.OptionalLong;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.BooleanUtils;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.di.qualifiers.WorkerScheduler;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.javacrumbs.futureconverter.guavarx2.FutureConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class SubmitScheduler {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final AppPreferences appPreferences;
    private final WorkManager workManager;
    private final Scheduler workerScheduler;
    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    private final ActiveCredentials activeCredentials;

    /**
     * Created on the first observe call and reused afterwards, so every observer is attached to
     * the same LiveData instance.
     */
    private LiveData<List<WorkInfo>> workInfosLiveData;

    @Inject
    SubmitScheduler(AppPreferences appPreferences,
                    WorkManager workManager,
                    @WorkerScheduler Scheduler workerScheduler,
                    SubmitPendingTaskFacade submitPendingTaskFacade,
                    ActiveCredentials activeCredentials) {
        this.appPreferences = appPreferences;
        this.workManager = workManager;
        this.workerScheduler = workerScheduler;
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.activeCredentials = activeCredentials;
    }

    /**
     * Calling this again with an observer that is already registered moves it to the new lifecycle
     * owner instead of adding a second subscription.
     */
    public void observeWorkManagerResults(LifecycleOwner lifecycle, Observer<List<WorkInfo>> observer) {
        if (workInfosLiveData == null) {
            workInfosLiveData = workManager.getWorkInfosForUniqueWorkLiveData("SubmitJob");
        }
        workInfosLiveData.removeObserver(observer); // Remove to avoid duplication
        workInfosLiveData.observe(lifecycle, observer);
    }

    /**
     * The ListenableFuture from WorkManager is turned into a Single, and only the first RUNNING
     * work info is inspected. The Maybe completes empty when nothing is running or when the
     * running work has not published a Long under the key, so the 0 default passed to getLong is
     * never emitted.
     */
    public Maybe<Long> findInProgressServerStepId() {
        return Single.fromCallable(() -> workManager.getWorkInfosForUniqueWork("SubmitJob"))
                     .flatMap(FutureConverter::toSingle)
                     .flatMapObservable(Observable::fromIterable)
                     .filter(workInfo -> workInfo.getState() == WorkInfo.State.RUNNING)
                     .firstElement()
                     .map(WorkInfo::getProgress)
                     .filter(progress -> progress.hasKeyWithValueOfType("PROGRESS_ACTIVE_SERVER_STEP_ID",
                             Long.class))
                     .map(progress -> progress.getLong("PROGRESS_ACTIVE_SERVER_STEP_ID", 0));
    }

    /**
     * Works on a list that has already been delivered, such as one from the LiveData. Unlike the
     * Maybe variant it does not filter by RUNNING state; it returns the id from the first work
     * info whose progress holds the key, or an empty OptionalLong.
     */
    public OptionalLong findInProgressServerStepIdFromWorkInfos(List<WorkInfo> workInfos) {
        return Stream.of(workInfos)
                .map(WorkInfo::getProgress)
                .filter(progress -> progress.hasKeyWithValueOfType("PROGRESS_ACTIVE_SERVER_STEP_ID", Long.class))
                .map(progress -> progress.getLong("PROGRESS_ACTIVE_SERVER_STEP_ID", 0))
                .findFirst()
                .mapToLong(serverStepId -> serverStepId);
    }

    /**
     * Fetches the current work infos lazily at subscription and hands them to the list overload.
     */
    public Completable rescheduleIfHaveFailedTasks() {
        return Single.fromCallable(() -> workManager.getWorkInfosForUniqueWork("SubmitJob"))
                .flatMap(FutureConverter::toSingle)
                .flatMapCompletable(workInfos -> Completable.fromAction(() -> rescheduleIfHaveFailedTasks(workInfos)));
    }

    /**
     * Fire-and-forget: the chain is subscribed here, so callers get no completion or error signal.
     * For example, infos in the states FAILED and SUCCEEDED make isAnyWorkFailed emit true, which
     * starts a full reschedule.
     */
    public void rescheduleIfHaveFailedTasks(List<WorkInfo> workInfos) {
        isAnyWorkFailed(workInfos)
                .flatMapCompletable(needToReschedule -> {
                    if (needToReschedule) {
                        logger.debug("Rescheduling because of failed tasks...");
                        return rescheduleSubmitDataTasks()
                                .doFinally(() -> logger.debug("Reschedule completed"));
                    }
                    return Completable.complete();
                })
                .subscribe();
    }

    public Completable schedule() {
        if (appPreferences.isForceOffline()) {
            logger.debug("Data submit cancelled because forced offline mode is enabled");
            return Completable.complete();
        }

        // The failed-task check runs first, so failed work is cancelled and rescheduled before
        // enqueueing. With KEEP, an unfinished SubmitJob stays in place and the new request is
        // dropped, so repeated calls do not start parallel submits.
        return rescheduleIfHaveFailedTasks().andThen(createWorkRequestForDataSubmit())
                .flatMapCompletable(workRequest -> awaitOperation(() -> workManager
                        .enqueueUniqueWork(
                                "SubmitJob",
                                ExistingWorkPolicy.KEEP,
                                workRequest)
                ))
                .doOnComplete(() -> logger.debug("Data submit work enqueued"))
                .subscribeOn(workerScheduler);
    }

    /**
     * Built lazily, so the active credentials are read at subscription time; only their hashCode
     * goes into the input data.
     */
    private Single<OneTimeWorkRequest> createWorkRequestForDataSubmit() {
        return Single.fromCallable(() -> {
                    Data inputData = new Data.Builder()
                            .putInt("EXTRA_CREDENTIALS_HASH", activeCredentials.get().hashCode())
                            .build();

                    // The worker runs only once the device has a connected network.
                    Constraints connectedToNetwork = new Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build();

                    return new OneTimeWorkRequest.Builder(SubmitWorker.class)
                            .setInputData(inputData)
                            .setConstraints(connectedToNetwork)
                            .build();
                })
                .subscribeOn(workerScheduler);
    }

    /**
     * Cancelling comes first so the follow-up schedule() enqueues fresh work. The wait lets work
     * that was running reach a finished state before a new request is enqueued. When no pending
     * tasks exist, the work simply stays cancelled.
     */
    public Completable rescheduleSubmitDataTasks() {
        logger.debug("Rescheduling submit data tasks...");
        return awaitOperation(() -> workManager.cancelUniqueWork("SubmitJob"))
                .andThen(submitPendingTaskFacade.hasActivePendingTasks())
                .flatMapCompletable(pendingSubmitTasksExists -> {
                    if (pendingSubmitTasksExists) {
                        logger.debug("Waiting all WorkManager work to complete...");
                        return waitAllWorkToComplete()
                                .andThen(schedule());
                    } else {
                        logger.debug("No data to submit!");
                        return Completable.complete();
                    }
                }).subscribeOn(workerScheduler);
    }

    /**
     * Turning forced offline on leaves the work cancelled, because the schedule() call reached
     * through the reschedule returns early. Turning it off enqueues new work if pending tasks
     * exist.
     */
    public Completable afterForceOfflineModeChanged() {
        logger.debug("Forced offline mode changed [{}]", appPreferences.isForceOffline());
        return rescheduleSubmitDataTasks();
    }

    /**
     * Polls WorkManager once per second until every SubmitJob work info is finished. For example,
     * with two infos where one is RUNNING, the finished count is 1 against a size of 2, so it
     * waits one second and checks again.
     */
    private Completable waitAllWorkToComplete() {
        return Single.fromCallable(() -> workManager.getWorkInfosForUniqueWork("SubmitJob"))
                .flatMap(FutureConverter::toSingle)
                .flatMap(this::isAllWorkCompleted)
                .flatMapCompletable(isAllWorkCompleted -> {
                    if (isAllWorkCompleted){
                        logger.debug("All work completed");
                        return Completable.complete();
                    }
                    return Completable.complete()
                            .delay(1, TimeUnit.SECONDS)
                            .andThen(waitAllWorkToComplete());
                }).subscribeOn(workerScheduler);
    }

    /**
     * An empty list yields a count of 0, which equals a size of 0, so having no work at all counts
     * as completed.
     */
    private Single<Boolean> isAllWorkCompleted(List<WorkInfo> workInfo) {
        return Observable.fromIterable(workInfo)
                .map(WorkInfo::getState)
                .filter(WorkInfo.State::isFinished)
                .count()
                .map(finished -> finished == workInfo.size());
    }

    /**
     * Emits true when at least one state is FAILED. An empty list makes isEmpty true, which is
     * negated to false.
     */
    private Single<Boolean> isAnyWorkFailed(List<WorkInfo> workInfo) {
        return Observable.fromIterable(workInfo)
                .map(WorkInfo::getState)
                .filter(state -> state == WorkInfo.State.FAILED)
                .isEmpty()
                .map(BooleanUtils::negate);
    }

    /**
     * The Supplier defers the WorkManager call to subscription on the worker scheduler. Waiting on
     * Operation.getResult makes the Completable finish only after WorkManager has applied the
     * operation, and the operation's failure arrives as an error.
     */
    private Completable awaitOperation(Supplier<Operation> operation) {
        return Single.fromCallable(operation::get)
                .map(Operation::getResult)
                .flatMap(FutureConverter::toSingle)
                .ignoreElement()
                .subscribeOn(workerScheduler);
    }
}
