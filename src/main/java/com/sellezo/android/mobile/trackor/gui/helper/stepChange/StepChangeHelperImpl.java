/*
 * Drives the step transitions of a workflow form: validating before completing, moving a step
 * forward or back, and retrying or aborting a pending move. Each public method builds an RxJava
 * Completable from the submit facade and the scheduler, observes it on the Android main thread and
 * reports the result to the presenter. Two disposable slots hold the running subscriptions, one
 * for the forward or back change and one for validation and retry or abort. Starting an action
 * disposes whatever held its slot, so only the latest action of each kind stays live.
 * onViewDestroyed disposes both slots.
 */
package com.sellezo.android.mobile.trackor.gui.helper.stepChange;

import androidx.annotation.Nullable;

import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.output.StepChangeReactivePresenter;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class StepChangeHelperImpl implements StepChangeHelper {
    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    private final SubmitScheduler submitScheduler;
    private final RxJavaHelper rxJavaHelper;
    /**
     * Held as a Dagger Lazy, so the presenter is first obtained when a callback chain is built,
     * not when the helper is constructed.
     */
    private final Lazy<StepChangeReactivePresenter> stepChangeReactivePresenter;

    /**
     * Subscription of the latest completeStepConfirmed or previousStep chain; the next call to
     * either one disposes and replaces it.
     */
    @Nullable
    private Disposable changeStepDisposable;
    /**
     * Shared by completeStep and all four retry and abort methods, so starting any of them cancels
     * pending work from the others.
     */
    @Nullable
    private Disposable clickDisposable;

    @Inject
    public StepChangeHelperImpl(SubmitPendingTaskFacade submitPendingTaskFacade, SubmitScheduler submitScheduler,
                         RxJavaHelper rxJavaHelper, Lazy<StepChangeReactivePresenter> stepChangeReactivePresenter) {
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.submitScheduler = submitScheduler;
        this.rxJavaHelper = rxJavaHelper;
        this.stepChangeReactivePresenter = stepChangeReactivePresenter;
    }

    @Override
    public void completeStep(Completable createEditFormErrorValidation) {
        // Cancels any validation, retry or abort still running before a new validation starts.
        RxJavaUtils.dispose(clickDisposable);
        // The method reference calls stepChangeReactivePresenter.get() now, while the observer is
        // built. Validation errors go to an empty handler, so the presenter only hears about
        // success.
        clickDisposable = createEditFormErrorValidation
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(rxJavaHelper.completableObserver(stepChangeReactivePresenter.get()::onCompleteStepFirstStage,
                        throwable -> { }));
    }

    @Override
    public void completeStepConfirmed(Completable createUpdateHlCompleteNotifCall, StepLoadInfo presentedStepInfo) {
    	// Drops a forward or back change that is still in flight.
    	RxJavaUtils.dispose(changeStepDisposable);
        // Records the next-step action, runs the submit scheduler, then the caller's notification
        // call. andThen subscribes each part only after the one before it completes, so any
        // failure skips the rest and reaches onErrorStepChange with UNABLE_COMPLETE_STEP.
        changeStepDisposable = scheduleCompleteStep(presentedStepInfo)
                .andThen(createUpdateHlCompleteNotifCall)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(rxJavaHelper.completableObserver(stepChangeReactivePresenter.get()::onCompleteStepChange,
                        throwable -> stepChangeReactivePresenter.get().onErrorStepChange(ErrorType.UNABLE_COMPLETE_STEP,
                                throwable)));
    }

    @Override
    public void previousStep(Completable createUpdateHlCompleteNotifCall, StepLoadInfo presentedStepInfo) {
        RxJavaUtils.dispose(changeStepDisposable);
        // Same chain as completeStepConfirmed, but with the previous-step action and
        // UNABLE_CHANGE_STEP_TO_PREV on failure.
        changeStepDisposable = schedulePreviousStep(presentedStepInfo)
                .andThen(createUpdateHlCompleteNotifCall)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(rxJavaHelper.completableObserver(stepChangeReactivePresenter.get()::onCompleteStepChange,
                        throwable -> stepChangeReactivePresenter.get().onErrorStepChange(ErrorType.UNABLE_CHANGE_STEP_TO_PREV,
                                throwable)));
    }

    @Override
    public void retryCompleteStep(StepLoadInfo presentedStepInfo) {
        // Step info is cleared before the retry starts; the step itself is still read below for
        // its server id.
        presentedStepInfo.setStepInfo(null);
        RxJavaUtils.dispose(clickDisposable);
        // Marks the next-step action as pending again and reschedules submission. doAfterTerminate
        // runs onTerminateRetryOrAbort after either success or error, but disposal alone does not
        // trigger it. Success needs no other callback.
        clickDisposable = rescheduleCompleteStep(presentedStepInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(stepChangeReactivePresenter.get()::onTerminateRetryOrAbort)
                .subscribeWith(rxJavaHelper.completableObserver(() -> {},
                        throwable -> stepChangeReactivePresenter.get().onErrorRetryOrAbortStepChange(ErrorType.
                                UNABLE_RETRY_COMPLETE_STEP, throwable)));
    }

    @Override
    public void abortCompleteStep(StepLoadInfo presentedStepInfo) {
        // Unlike a retry, an abort only calls abortByAction and does not run the scheduler.
        presentedStepInfo.setStepInfo(null);
        RxJavaUtils.dispose(clickDisposable);
        clickDisposable = abortCompleteStepInternal(presentedStepInfo.getStep().getServerStepId())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(stepChangeReactivePresenter.get()::onTerminateRetryOrAbort)
                .subscribeWith(rxJavaHelper.completableObserver(() -> {},
                        throwable -> stepChangeReactivePresenter.get().onErrorRetryOrAbortStepChange(ErrorType.
                                UNABLE_ABORT_COMPLETE_STEP, throwable)));
    }

    @Override
    public void retryPreviousStep(StepLoadInfo presentedStepInfo) {
        presentedStepInfo.setStepInfo(null);
        RxJavaUtils.dispose(clickDisposable);
        // Mirrors retryCompleteStep with the previous-step action and UNABLE_RETRY_PREVIOUS_STEP.
        clickDisposable = reschedulePreviousStep(presentedStepInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(stepChangeReactivePresenter.get()::onTerminateRetryOrAbort)
                .subscribeWith(rxJavaHelper.completableObserver(() -> {},
                        throwable -> stepChangeReactivePresenter.get().onErrorRetryOrAbortStepChange(ErrorType.
                                UNABLE_RETRY_PREVIOUS_STEP, throwable)));
    }

    @Override
    public void abortPreviousStep(StepLoadInfo presentedStepInfo) {
        presentedStepInfo.setStepInfo(null);
        RxJavaUtils.dispose(clickDisposable);
        // Mirrors abortCompleteStep with the previous-step action and UNABLE_ABORT_PREVIOUS_STEP.
        clickDisposable = abortPreviousStepInternal(presentedStepInfo.getStep().getServerStepId())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(stepChangeReactivePresenter.get()::onTerminateRetryOrAbort)
                .subscribeWith(rxJavaHelper.completableObserver(() -> {},
                        throwable -> stepChangeReactivePresenter.get().onErrorRetryOrAbortStepChange(ErrorType.
                                UNABLE_ABORT_PREVIOUS_STEP, throwable)));
    }

    @Override
    public void onViewDestroyed() {
        // Releases both slots so that no callback reaches the presenter after the view is gone.
        RxJavaUtils.dispose(changeStepDisposable);
        RxJavaUtils.dispose(clickDisposable);
    }

    /**
     * Passes the facade the action together with the step's workflow id and server step id.
     */
    private Completable changeStep(SubmitPendingTaskAction submitPendingTaskAction, StepLoadInfo presentedStepInfo) {
        return submitPendingTaskFacade.changeStep(submitPendingTaskAction, presentedStepInfo.getStep().getWfId(),
                presentedStepInfo.getStep().getServerStepId());
    }

    /**
     * schedule() is called while the caller builds its chain, but the returned Completable only
     * runs when andThen subscribes to it.
     */
    private Completable scheduleForStep() {
        return submitScheduler.schedule();
    }

    private Completable scheduleCompleteStep(StepLoadInfo presentedStepInfo) {
        return changeStep(SubmitPendingTaskAction.ACTION_NEXT_STEP, presentedStepInfo).andThen(scheduleForStep());
    }

    private Completable schedulePreviousStep(StepLoadInfo presentedStepInfo) {
        return changeStep(SubmitPendingTaskAction.ACTION_PREV_STEP, presentedStepInfo).andThen(scheduleForStep());
    }

    /**
     * Retry form of scheduleCompleteStep: it marks the action pending by server step id only,
     * without the workflow id, and then runs the scheduler.
     */
    private Completable rescheduleCompleteStep(StepLoadInfo presentedStepInfo) {
        return submitPendingTaskFacade.markPending(presentedStepInfo.getStep().getServerStepId(),
                        SubmitPendingTaskAction.ACTION_NEXT_STEP)
                .andThen(scheduleForStep());
    }

    private Completable reschedulePreviousStep(StepLoadInfo presentedStepInfo) {
        return submitPendingTaskFacade.markPending(presentedStepInfo.getStep().getServerStepId(),
                        SubmitPendingTaskAction.ACTION_PREV_STEP)
                .andThen(scheduleForStep());
    }

    /**
     * Aborts the action for the given server step id; no scheduling follows.
     */
    private Completable abortCompleteStepInternal(Long formHolderServerStepId) {
        return submitPendingTaskFacade.abortByAction(formHolderServerStepId, SubmitPendingTaskAction.ACTION_NEXT_STEP);
    }

    private Completable abortPreviousStepInternal(Long formHolderServerStepId) {
        return submitPendingTaskFacade.abortByAction(formHolderServerStepId, SubmitPendingTaskAction.ACTION_PREV_STEP);
    }
}
