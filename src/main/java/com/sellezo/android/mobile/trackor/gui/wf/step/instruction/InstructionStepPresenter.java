/*
 * Drives the instruction-step screen: it loads the step through the model, shows it, and keeps the
 * view's blocking overlay, loading indicator and messages in line with any pending or failed step
 * change. The constructor subscribes to network-state and step-change events. Those events, and
 * the StepChangeHelper callbacks, end in updateStepInfo or notifyUpdateStepInfoSuccess, which
 * re-read model.getLoadInfo().getStepInfo() and repaint from it. The online flag, the skipLoadStep
 * flag and two disposables are shared between these paths, and skipLoadStep survives recreation
 * through the saved-state Bundle. The view is expected to call onViewCreated to start loading and
 * onViewDestroyed to release the load, the refresh and every event subscription.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.instruction;

import android.os.Bundle;

import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.InstructionStepScope;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.output.StepChangeReactivePresenter;
import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenterImpl;
import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerPresenter;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.NotificationHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.mobile.event.NetworkStateChanged;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeCancelled;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeError;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepChangeSuccess;
import com.sellezo.android.mobile.trackor.wf.StepUtils;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@InstructionStepScope
public class InstructionStepPresenter extends BasePresenterImpl<BaseInstructionStepView, BaseInstructionStepModel>
        implements BaseInstructionStepPresenter, StepChangerPresenter, StepChangeReactivePresenter {

    /**
     * Bundle key for skipLoadStep, so a step that failed to load is not reloaded automatically
     * after the view is recreated.
     */
    private static final String EXTRA_SKIP_LOAD_STEP = "EXTRA_SKIP_LOAD_STEP";

    private final EventBusHelper eventBusHelper;

    private final RxJavaHelper rxJavaHelper;

    private final StepNavigationInfo navigationInfo;

    private final NotificationHelper notificationHelper;

    private final StepChangeHelper stepChangeHelper;

    /**
     * Last known connectivity, taken from NetworkState at construction and replaced on each
     * NetworkStateChanged; it decides between the "changing now" and "change in future" messages
     * and whether the move-to-step indicator spins.
     */
    private boolean online;

    /**
     * Set when a load fails and cleared whenever a load starts; while set, onViewCreated and
     * reconnects do not start a load, but a forced reload still does.
     */
    private boolean skipLoadStep;

    /**
     * Wrapper around the running load; it stays null until the first network load, and disposing
     * it also hides the load progress.
     */
    private Disposable loadStepDisposable;
    /**
     * Keeps at most one createStepInfo refresh running at a time.
     */
    private Disposable getStepInfoDisposable;

    @Inject
    InstructionStepPresenter(BaseInstructionStepView view,
                             BaseInstructionStepModel model,
                             EventBusHelper eventBusHelper,
                             NetworkState networkState,
                             StepNavigationInfo navigationInfo,
                             RxJavaHelper rxJavaHelper,
                             NotificationHelper notificationHelper,
                             StepChangeHelper stepChangeHelper) {
        super(view, model);
        this.eventBusHelper = eventBusHelper;
        this.rxJavaHelper = rxJavaHelper;
        this.navigationInfo = navigationInfo;
        this.notificationHelper = notificationHelper;
        this.stepChangeHelper = stepChangeHelper;

        // The three step-change subscriptions are keyed to this screen's server step id, while
        // network changes are subscribed without a key.
        long serverStepId = navigationInfo.getServerStepId();
        eventBusHelper.subscribeEvent(NetworkStateChanged.class, this::onNetworkStateChanged);
        eventBusHelper.subscribeStepEvent(serverStepId, StepChangeSuccess.class, this::onStepChanged);
        eventBusHelper.subscribeStepEvent(serverStepId, StepChangeError.class, $ -> onStepChangeError());
        eventBusHelper.subscribeStepEvent(serverStepId, StepChangeCancelled.class, $ -> onStepChangeCancelled());

        // Seeds online before any NetworkStateChanged arrives, so the first paint picks the right
        // pending message.
        this.online = networkState.isConnected();
    }

    @Override
    public void onViewCreated() {
        loadStep();
    }

    private void loadStep() {
        loadStep(false);
    }

    /**
     * The condition reads as (no step and not skipped) or forced, since && binds tighter than ||.
     * With no step, skipLoadStep true and isForce false, neither branch runs and the error view
     * stays; with a step already loaded and no force, the cached step is shown without a network
     * call.
     */
    private void loadStep(boolean isForce) {
        StepLoadInfo loadInfo = model.getLoadInfo();
        if (loadInfo.getStep() == null && !skipLoadStep || isForce) {
            skipLoadStep = false;

            // Fetches the step and then builds step info, delivering the result on the main
            // thread. doAfterTerminate runs after both success and error, so the step-change state
            // is repainted and the LOAD_STEP indicators are hidden either way; it does not run on
            // dispose.
            Disposable loadDisposable = model.fetchStep(isForce)
                    .andThen(model.createStepInfo())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe($ -> {
                        view.notifyLoadingStarted(BaseInstructionStepView.LoadingType.LOAD_STEP);
                        view.notifyBlockStarted(BaseInstructionStepView.BlockType.LOAD_STEP);
                    })
                    .doAfterTerminate(() -> {
                        notifyUpdateStepInfoSuccess();
                        view.notifyLoadingCompleted(BaseInstructionStepView.LoadingType.LOAD_STEP);
                        view.notifyBlockCompleted(BaseInstructionStepView.BlockType.LOAD_STEP);
                    })
                    .subscribeWith(rxJavaHelper.completableNetworkObserver(() -> {
                        Step step = model.getLoadInfo().getStep();
                        view.showStep(step);
                        if (step.isCanGoToNextStep()) {
                            view.showCompleteStepButton(null);
                        }
                    }, e -> {
                        // Blocks automatic retries; only reloadStep can load again. The view is
                        // told whether a local copy of the step exists.
                        skipLoadStep = true;
                        view.showErrorUnableLoadStep(e, loadInfo.isStepAvailableLocal());
                    }));

            // Because doAfterTerminate is skipped on dispose, this wrapper hides the LOAD_STEP
            // progress itself and posts those view calls to the main thread.
            loadStepDisposable = new Disposable() {
                @Override
                public void dispose() {
                    loadDisposable.dispose();

                    // Hide progress
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        view.notifyLoadingCompleted(BaseInstructionStepView.LoadingType.LOAD_STEP);
                        view.notifyBlockCompleted(BaseInstructionStepView.BlockType.LOAD_STEP);
                    });
                }

                @Override
                public boolean isDisposed() {
                    return loadDisposable.isDisposed();
                }
            };
        } else if (loadInfo.getStep() != null) {
            Step step = loadInfo.getStep();
            view.showStep(step);
            if (step.isCanGoToNextStep()) {
                view.showCompleteStepButton(null);
            }

            notifyUpdateStepInfoSuccess();
        }
    }

    /**
     * Picks one of three states. A failed change keeps the block, stops the spinner and shows the
     * error. A pending change blocks the screen, spins only while online and shows the info
     * message. Any other state clears both. If there is no step info, nothing is touched,
     * notifyStepInfoUpdated included.
     */
    private void notifyUpdateStepInfoSuccess() {
        StepInfo stepInfo = model.getLoadInfo().getStepInfo();
        if (stepInfo == null) {
            return;
        }

        if (stepInfo.isStepChangeFailed()) {
            view.notifyLoadingCompleted(BaseInstructionStepView.LoadingType.MOVE_TO_ANOTHER_STEP);
            view.notifyBlockStarted(BaseInstructionStepView.BlockType.MOVE_TO_ANOTHER_STEP);
            notifyStepChangeFailed();
        } else if (stepInfo.isStepChangePending()) {
            view.notifyBlockStarted(BaseInstructionStepView.BlockType.MOVE_TO_ANOTHER_STEP);
            if (online) {
                view.notifyLoadingStarted(BaseInstructionStepView.LoadingType.MOVE_TO_ANOTHER_STEP);
            } else {
                view.notifyLoadingCompleted(BaseInstructionStepView.LoadingType.MOVE_TO_ANOTHER_STEP);
            }
            notifyStepChangePendingMessage();
        } else {
            view.notifyLoadingCompleted(BaseInstructionStepView.LoadingType.MOVE_TO_ANOTHER_STEP);
            view.notifyBlockCompleted(BaseInstructionStepView.BlockType.MOVE_TO_ANOTHER_STEP);
        }

        view.notifyStepInfoUpdated(stepInfo);
    }

    /**
     * If a refresh is still running, this one is skipped, because the running one will repaint on
     * completion. Errors are swallowed and leave the view as it was.
     */
    private void updateStepInfo() {
        if (getStepInfoDisposable != null && !getStepInfoDisposable.isDisposed()) {
            return;
        }
        getStepInfoDisposable = model.createStepInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(rxJavaHelper.completableObserver(
                        this::notifyUpdateStepInfoSuccess,
                        $ -> {}));
    }

    private void notifyStepChangePendingMessage() {
        StepInfo stepInfo = model.getLoadInfo().getStepInfo();
        if (stepInfo == null) {
            return;
        }
        if (online) {
            view.showInfoStepChangingNow(stepInfo.getStepChangeType());
        } else {
            view.showInfoStepChangeFuture(stepInfo.getStepChangeType());
        }
    }

    private void notifyStepChangeFailed() {
        StepInfo stepInfo = model.getLoadInfo().getStepInfo();
        if (stepInfo == null) {
            return;
        }

        // Only NEXT and PREV produce an error; any other change type shows nothing.
        switch (stepInfo.getStepChangeType()) {
            case NEXT:
                view.showError(ErrorType.UNABLE_CHANGE_STEP_TO_NEXT, stepInfo.getStepChangeErrorMessage());
                break;
            case PREV:
                view.showError(ErrorType.UNABLE_CHANGE_STEP_TO_PREV, stepInfo.getStepChangeErrorMessage());
                break;
        }
    }

    /**
     * Clears the workflow's success notifications once the screen is visible; the id comes from
     * the workflow id, not the step.
     */
    @Override
    public void onViewStarted() {
        int notifyId = StepUtils.createNotifyIdForWorkflow(navigationInfo.getWfId());
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS, notifyId);
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS_STEP_CHANGE, notifyId);
    }

    @Override
    public void onViewDestroyed() {
        // Disposing the load first also hides its progress; then the refresh, the event
        // subscriptions and the helper are released.
        disposeNetworkOperations();
        RxJavaUtils.dispose(getStepInfoDisposable);
        eventBusHelper.dispose();
        stepChangeHelper.onViewDestroyed();
    }

    @Override
    public void onViewRestoreState(Bundle savedState) {
        super.onViewRestoreState(savedState);

        // Assumes a non-null savedState; a missing key gives false, which allows loading.
        this.skipLoadStep = savedState.getBoolean(EXTRA_SKIP_LOAD_STEP);
    }

    @Override
    public Bundle onViewSaveState() {
        Bundle outState = super.onViewSaveState();
        outState.putBoolean(EXTRA_SKIP_LOAD_STEP, skipLoadStep);
        return outState;
    }

    @Override
    public void handleBlockClick() {
        // Tapping the block repeats the pending or failure message; with no step info, or in any
        // other state, it does nothing.
        StepInfo stepInfo = model.getLoadInfo().getStepInfo();
        if (stepInfo == null) {
            return;
        }

        if (stepInfo.isStepChangePending()) {
            notifyStepChangePendingMessage();
        } else if (stepInfo.isStepChangeFailed()) {
            notifyStepChangeFailed();
        }
    }

    @Override
    public void reloadStep() {
        // Posted to the main thread. Forcing bypasses both skipLoadStep and any cached step.
        AndroidSchedulers.mainThread().scheduleDirect(() -> loadStep(true));
    }

    private void onNetworkStateChanged(NetworkStateChanged event) {
        online = event.getNetworkState().isConnected();
        // Going offline cancels the load, and the wrapper hides its progress. skipLoadStep stays
        // false because the error callback never ran, so on reconnect there is no step, no skip
        // and the wrapper is disposed, and the load restarts through the branch below.
        if (!event.getNetworkState().isConnected()) {
            disposeNetworkOperations();
        }

        StepLoadInfo loadInfo = model.getLoadInfo();
        if (loadInfo.getStep() == null && !skipLoadStep
                && (loadStepDisposable == null || loadStepDisposable.isDisposed())) {
            loadStep();
            view.notifyNetworkStateChanged();
            return;
        }

        // With a change pending, only the spinner and message change: spinning with "changing now"
        // online, stopped with "change in future" offline.
        if (loadInfo.getStepInfo() != null && loadInfo.getStepInfo().isStepChangePending()) {
            view.notifyBlockStarted(BaseInstructionStepView.BlockType.MOVE_TO_ANOTHER_STEP);
            if (online) {
                view.notifyLoadingStarted(BaseInstructionStepView.LoadingType.MOVE_TO_ANOTHER_STEP);
            } else {
                view.notifyLoadingCompleted(BaseInstructionStepView.LoadingType.MOVE_TO_ANOTHER_STEP);
            }
            notifyStepChangePendingMessage();
        }

        view.notifyNetworkStateChanged();
    }

    private void disposeNetworkOperations() {
        RxJavaUtils.dispose(loadStepDisposable);
    }

    private void onStepChanged(StepChangeSuccess success) {
        int notifyId = StepUtils.createNotifyIdForWorkflow(navigationInfo.getWfId());
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS, notifyId);
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_SUCCESS_STEP_CHANGE, notifyId);

        // If the target step is unavailable, the screen stays and only refreshes its step info;
        // otherwise it opens the new step by workflow id, server step id and type id.
        if (success.isNewStepUnavailable()) {
            if (success.getAction() == SubmitPendingTaskAction.ACTION_NEXT_STEP) {
                view.notifyNoNextStepAvailable();
            } else {
                view.showErrorNoPrevStepAvailable();
            }

            updateStepInfo();
        } else {
            view.showOtherStep(navigationInfo.getWfId(), success.getNewServerStepId(), success.getNewStepTypeId());
        }
    }

    private void onStepChangeError() {
        // The refresh repaints the failed state; the workflow's error notification is cancelled
        // because the screen now shows the error.
        updateStepInfo();

        int notifyId = StepUtils.createNotifyIdForWorkflow(navigationInfo.getWfId());
        notificationHelper.cancelNotification(SubmitWorker.NOTIFY_TAG_ERROR, notifyId);
    }

    private void onStepChangeCancelled() {
        updateStepInfo();
    }

    /**
     * Repaints the step-change state before asking the user to confirm completion.
     */
    @Override
    public void onCompleteStepFirstStage() {
        notifyUpdateStepInfoSuccess();
        view.showCompleteStepConfirm();
    }

    @Override
    public void onTerminateRetryOrAbort() {
        updateStepInfo();
    }

    @Override
    public void onCompleteStepChange() {
        notifyUpdateStepInfoSuccess();
    }

    @Override
    public void onErrorStepChange(ErrorType errorType, Throwable errorData) {
        view.showError(errorType, errorData);
    }

    /**
     * Shows the error and then refreshes, so the block and indicator match the state after the
     * retry or abort.
     */
    @Override
    public void onErrorRetryOrAbortStepChange(ErrorType errorType, Throwable errorData) {
        view.showError(errorType, errorData);
        updateStepInfo();
    }

    @Override
    public void completeStepPressed() {
        // These handlers only delegate. createStepInfo is passed as an unsubscribed completable
        // for the helper to run, and the load info is passed by reference.
        stepChangeHelper.completeStep(model.createStepInfo());
    }

    @Override
    public void previousStepPressed() {
        stepChangeHelper.previousStep(model.createStepInfo(),
                model.getLoadInfo());
    }

    @Override
    public void completeStepConfirmedPressed() {
        stepChangeHelper.completeStepConfirmed(model.createStepInfo(),
                                               model.getLoadInfo());
    }

    @Override
    public void retryCompleteStepPressed() {
        stepChangeHelper.retryCompleteStep(model.getLoadInfo());
    }

    @Override
    public void abortCompleteStepPressed() {
        stepChangeHelper.abortCompleteStep(model.getLoadInfo());
    }

    @Override
    public void retryPreviousStepPressed() {
        stepChangeHelper.retryPreviousStep(model.getLoadInfo());
    }

    @Override
    public void abortPreviousStepPressed() {
        stepChangeHelper.abortPreviousStep(model.getLoadInfo());
    }
}
