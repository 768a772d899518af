/*
 * Step model for a step whose trackor may not exist yet; it changes scheduling and save handling
 * until the trackor exists. The trackorCreated flag is written in two places. After fetchStep it
 * comes from the step's new-trackor id, and after each submit completion it comes from the created
 * tid. scheduleForStep and handleSaveConfigFieldValueResult read it. While it is false, scheduling
 * first refreshes pending tasks and runs only if no required field is unfilled. Save results then
 * only lead to suspend handling and rescheduling when a task was created. Once it is true, both
 * methods defer to TabStepModel.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.util.SparseArray;

import com.sellezo.android.mobile.trackor.di.scopes.wf.step.NewTrackorStepScope;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldPosition;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.RequiredFieldsInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SaveConfigFieldValueResult;
import com.sellezo.android.mobile.trackor.vo.mobile.event.SubmitComplete;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

@NewTrackorStepScope
public class NewTrackorStepModel extends TabStepModel {
    /**
     * Starts false and is written only inside Completable callbacks, so it holds a fetched or
     * submitted value only after those chains have run.
     */
    private boolean trackorCreated;

    @Inject
    NewTrackorStepModel(dagger.Lazy<BaseTabStepOutputPort> outputPortLazy, TabStepModelBuilder tabStepModelBuilder) {
        super(outputPortLazy, tabStepModelBuilder);
    }

    @Override
    public Completable fetchStep(boolean reloadStep) {
        // andThen sets the flag only after the superclass fetch completes; if the fetch fails, the
        // flag keeps its previous value.
        return super.fetchStep(reloadStep)
                .andThen(setTrackorCreated());
    }

    private Completable setTrackorCreated() {
        // fromAction defers reading loadInfo until subscription, which here is after
        // super.fetchStep has finished, not when fetchStep is called.
        return Completable.fromAction(() -> {
            trackorCreated = loadInfo.getStep().getNewTrackorId() != null;
        });
    }

    @Override
    public Single<SparseArray<List<ConfigFieldPosition>>> handleSubmitComplete(SubmitComplete submitComplete) {
        // The flag is written before super.handleSubmitComplete is subscribed, so any use of it
        // during the superclass handling sees this submit's outcome.
        return isNewTrackorCreated(submitComplete)
                .flatMapCompletable(trackorCreated -> {
                    this.trackorCreated = trackorCreated;
                    return Completable.complete();
                })
                .andThen(super.handleSubmitComplete(submitComplete));
    }

    private Single<Boolean> isNewTrackorCreated(SubmitComplete submitComplete) {
        // A non-null created tid means the submit made a trackor; fromCallable turns any exception
        // thrown while reading it into an error, which skips the superclass handling.
        return Single.fromCallable(() -> submitComplete.getSubmitResult().getCreatedTid() != null);
    }

    @Override
    protected Completable scheduleForStep() {
        // The ternary reads the flag when the Completable is built, not when it runs. Example:
        // with the flag false, pending tasks are refreshed and their items dropped; if required
        // fields are still unfilled it completes without scheduling, otherwise it falls through to
        // super.scheduleForStep().
        return trackorCreated ? super.scheduleForStep()
                : refreshAndGetPendingTasks().ignoreElements()
                .andThen(hasUnfilledRequiredFieldsOnStep())
                .flatMapCompletable(hasUnfilledRequiredFields -> hasUnfilledRequiredFields ? Completable.complete() : super.scheduleForStep());
    }

    @Override
    Completable handleSaveConfigFieldValueResult(ConfigFieldValue configFieldValue, SaveConfigFieldValueResult result) {
        if (trackorCreated) {
            return super.handleSaveConfigFieldValueResult(configFieldValue, result);
        } else {
            // Starts from an already-complete Completable and appends steps. For TASK_CREATED with
            // a pending task id and shouldSuspend set, it completes the tasks, moves them back to
            // pending, then schedules. For TASK_CREATED without both, it only schedules. Any other
            // result just completes.
            return Completable.complete()
                    .to(completable -> {
                        if (result.getResult() == SaveConfigFieldValueResult.Result.TASK_CREATED) {
                            if (result.getSubmitPendingTaskId() != null && configFieldValue.isShouldSuspend()) {
                                // The null check just above makes this unboxing of the task id
                                // safe.
                                long submitPendingTaskId = result.getSubmitPendingTaskId();
                                completable = completable.andThen(submitSuspendActionRunner.completeTasksAndMoveBackToPending(submitPendingTaskId, configFieldValue.getTaskSuspendTypes()));
                            }
                            // scheduleForStep() is called while this chain is built, so its flag
                            // check uses the value at that moment.
                            completable = completable.andThen(scheduleForStep());
                        }
                        return completable;
                    });
        }
    }

    /**
     * Recomputes the summary step progress before reading the required-fields info, so hasUnfilled
     * reflects current values; the whole chain is subscribed on the computation scheduler.
     */
    private Single<Boolean> hasUnfilledRequiredFieldsOnStep() {
        return createSummaryStepProgress()
                .andThen(Single.fromCallable(loadInfo::getRequiredFieldsInfo))
                .map(RequiredFieldsInfo::hasUnfilled)
                .subscribeOn(Schedulers.computation());
    }
}
