/*
 * Shows one workflow step's instruction text and lets the user complete the step or go back to the
 * previous one. The injected presenter loads the step and reports back through the view callbacks,
 * such as showStep, notifyLoading*, notifyBlock* and the error methods, while stepChangerPresenter
 * handles moving between steps. Dialogs are shown through alertDialogHelper under string ids;
 * results with request code 8800 are pushed into the helper's subject and reach the handlers
 * subscribed by id in onCreate. Loading and blocking sources are tracked in two sets, so the
 * spinner and the block overlay clear only when every active source has finished. The three step
 * flags and the presenter's own bundle are saved with the instance state and restored when the
 * activity is recreated.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.instruction;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;
import androidx.core.app.NavUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mrhabibi.autonomousdialog.DialogResult;
import com.mrhabibi.autonomousdialog.wrapper.BasicDialogWrapper;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.gui.dialog.BasicDialogWrapperEx;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.wf.custom.TextFloatingActionButton;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource;
import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerPresenter;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.mobile.DialogResultEx;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.RequiredFieldsInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepChangeType;
import com.sellezo.android.mobile.trackor.vo.mobile.StepInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.Set;

import javax.inject.Inject;

public class InstructionStepActivity extends DaggerAppCompatActivity implements BaseInstructionStepView {
    /**
     * Keys for the saved instance state; onSaveInstanceState and onCreate must use the same key
     * for each value, or a recreated activity silently falls back to false or to a fresh
     * presenter.
     */
    private static final String EXTRA_STEP_HAS_PREVIOUS = "EXTRA_STEP_HAS_PREVIOUS";
    private static final String EXTRA_STEP_LOADED = "EXTRA_STEP_LOADED";
    private static final String EXTRA_STEP_ERRORED = "EXTRA_STEP_ERRORED";
    private static final String EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE";
    /**
     * Key in the unable-load dialog's params bundle: true means the neutral button turns forced
     * offline mode on, and false means it turns it off.
     */
    private static final String EXTRA_DIALOG_UNABLE_LOAD_STEP_ENABLE_OFFLINE_MODE = "unable_load_step_extra_enable";
    /**
     * Dialog ids tag each dialog when it is shown and pick the handler registered in
     * subscribeDialogResults; DIALOG_NO_PREV_STEP_AVAILABLE has no handler, so answering that
     * dialog triggers nothing here.
     */
    private static final String DIALOG_UNABLE_LOAD_STEP_ID = "unable_load_step";
    private static final String DIALOG_PREV_STEP_CONFIRM = "prev_step_confirm";
    private static final String DIALOG_COMPLETE_STEP_CONFIRM = "complete_step_confirm";
    private static final String DIALOG_UNABLE_CHANGE_STEP_TO_NEXT_ID = "unable_change_step_to_next";
    private static final String DIALOG_UNABLE_CHANGE_STEP_TO_PREV_ID = "unable_change_step_to_prev";
    private static final String DIALOG_NO_PREV_STEP_AVAILABLE = "no_prev_step_available";
    private static final String DIALOG_INFO_STEP_CHANGE_FUTURE = "info_step_change_future";
    /**
     * Key in the future-change dialog's params that carries the StepChangeType, so the negative
     * answer knows whether to abort completing the step or going back.
     */
    private static final String EXTRA_DIALOG_INFO_STEP_CHANGE_FUTURE_STEP_CHANGE_TYPE =
            DIALOG_INFO_STEP_CHANGE_FUTURE + "_extra_type";
    /**
     * Tag for the "changing now" toast, so showInfoStepChangeFuture can cancel it by name.
     */
    private static final String TOAST_INFO_STEP_CHANGING_NOW = "info_step_changing_now";

    public static final String EXTRA_STEP_NAV_INFO = "EXTRA_STEP_NAV_INFO";

    /**
     * Sets of the sources that are currently loading or blocking; a repeated start of the same
     * type counts once, and one completion of that type removes it. For example, after two
     * different types start, one completion leaves one entry and the spinner keeps running.
     */
    private final Set<LoadingType> loadingTypeList = new ArraySet<>();
    private final Set<BlockType> blockTypeList = new ArraySet<>();

    @Inject
    StepNavigationInfo navigationInfo;
    @Inject
    AlertDialogHelper alertDialogHelper;
    @Inject
    ToastHelper toastHelper;
    @Inject
    StepLabelSource stepLabelSource;
    @Inject
    NetworkState networkState;
    @Inject
    NetworkStateMenuHelper networkStateMenuHelper;
    @Inject
    ExceptionHelper exceptionHelper;
    @Inject
    BaseInstructionStepPresenter presenter;
    @Inject
    StepChangerPresenter stepChangerPresenter;
    @Inject
    LoginSessionHelper loginSessionHelper;
    @Inject
    AppPreferences appPreferences;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvStatusBar)
    TextView tvStatusBar;
    @BindView(R.id.tvInstruction)
    TextView tvInstruction;
    @BindView(R.id.srlReload)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.bCompleteStep)
    TextFloatingActionButton bCompleteStep;
    @BindView(R.id.vBlock)
    View vBlock;

    /**
     * stepLoaded turns true at the first showStep and changes what the unable-load dialog offers;
     * stepErrored mirrors the last step change failure and hides the menu items; stepHasPrevious
     * comes from the loaded step.
     */
    private boolean stepLoaded;
    private boolean stepErrored;
    private boolean stepHasPrevious;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Let the window draw the status bar background itself
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A status bar background color only shows while FLAG_TRANSLUCENT_STATUS is cleared, so
        // both flags are set before the content is created.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_step_instruction);
        // Binding must follow setContentView so the annotated views exist; the toolbar is used
        // right after this.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        ViewUtils.setSwipeLayoutColorScheme(swipeRefreshLayout);
        // Pull-to-refresh starts disabled and notifyNetworkStateChanged later enables it only when
        // connected; the refreshing indicator itself is still driven by the loading callbacks.
        swipeRefreshLayout.setEnabled(false);

        // Presenter state and flags are restored before presenter.onViewCreated, so the presenter
        // resumes from its saved state and the first menu build matches the previous instance.
        if (savedInstanceState != null) {
            final Bundle presenterState = savedInstanceState.getBundle(EXTRA_PRESENTER_STATE);
            if (presenterState != null) {
                presenter.onViewRestoreState(presenterState);
            }
            stepLoaded = savedInstanceState.getBoolean(EXTRA_STEP_LOADED, false);
            stepErrored = savedInstanceState.getBoolean(EXTRA_STEP_ERRORED, false);
            stepHasPrevious = savedInstanceState.getBoolean(EXTRA_STEP_HAS_PREVIOUS, false);
        }

        // Handlers are registered before the presenter starts and stay active until onDestroy
        // cancels all subscriptions.
        subscribeDialogResults();

        refreshStatusBar();
        presenter.onViewCreated();
    }

    private void subscribeDialogResults() {
        alertDialogHelper.subscribeDialogResult(DIALOG_UNABLE_LOAD_STEP_ID, this::unableLoadStepEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_PREV_STEP_CONFIRM, this::previousStepConfirmEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_UNABLE_CHANGE_STEP_TO_NEXT_ID, this::unableChangeStepToNextEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_UNABLE_CHANGE_STEP_TO_PREV_ID, this::unableChangeStepToPreviousEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_COMPLETE_STEP_CONFIRM, this::completeStepConfirmEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_INFO_STEP_CHANGE_FUTURE, this::infoStepChangeFutureEvent);
    }

    /**
     * Positive retries the load. Negative leaves for the workflow list only when no step was ever
     * shown; otherwise it simply closes. Neutral sets forced offline mode to the stored flag and
     * then reloads.
     */
    private void unableLoadStepEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isPositive()) {
            presenter.reloadStep();
        } else if (dialogResultEx.isNegative() && !stepLoaded) {
            showWorkFlowList();
        } else if (dialogResultEx.isNeutral()) {
            boolean enableOffline = dialogResultEx.getParams().getBoolean(EXTRA_DIALOG_UNABLE_LOAD_STEP_ENABLE_OFFLINE_MODE);
            networkStateMenuHelper.updateForceOfflineMode(enableOffline);
            presenter.reloadStep();
        }
    }

    private void previousStepConfirmEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isPositive()) {
            stepChangerPresenter.previousStepPressed();
        }
    }

    /**
     * Retry or abort of a failed "complete step" change; other answers, such as cancelling the
     * dialog, do nothing.
     */
    private void unableChangeStepToNextEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isPositive()) {
            stepChangerPresenter.retryCompleteStepPressed();
        } else if (dialogResultEx.isNegative()) {
            stepChangerPresenter.abortCompleteStepPressed();
        }
    }

    /**
     * Same mapping as for the next-step failure, but for going back to the previous step.
     */
    private void unableChangeStepToPreviousEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isPositive()) {
            stepChangerPresenter.retryPreviousStepPressed();
        } else if (dialogResultEx.isNegative()) {
            stepChangerPresenter.abortPreviousStepPressed();
        }
    }

    private void completeStepConfirmEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isPositive()) {
            stepChangerPresenter.completeStepConfirmedPressed();
        }
    }

    /**
     * Positive leaves for the workflow list. Negative aborts the pending change named by the
     * stored type: NEXT aborts completion and PREV aborts going back; any other value, or a
     * missing param, does nothing.
     */
    private void infoStepChangeFutureEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isPositive()) {
            showWorkFlowList();
        } else if (dialogResultEx.isNegative()) {
            StepChangeType stepChangeType = (StepChangeType) dialogResultEx.getParams()
                    .getSerializable(EXTRA_DIALOG_INFO_STEP_CHANGE_FUTURE_STEP_CHANGE_TYPE);
            if (stepChangeType == StepChangeType.NEXT) {
                stepChangerPresenter.abortCompleteStepPressed();
            } else if (stepChangeType == StepChangeType.PREV) {
                stepChangerPresenter.abortPreviousStepPressed();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onViewStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onViewStopped();
    }

    @Override
    protected void onPause() {
        super.onPause();

        loginSessionHelper.onPause();
        presenter.onViewPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tags crash reports with the current server step id on each resume.
        Utils.putCustomDataForCrashReport("WfStepId", navigationInfo.getServerStepId());

        loginSessionHelper.onResume();
        presenter.onViewResumed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Subscriptions are cancelled here so that dialog handlers, which refer to this activity,
        // cannot run after it is destroyed.
        alertDialogHelper.cancelAllSubscriptions();
        toastHelper.cancelAllToasts();
        presenter.onViewDestroyed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter's state is nested as a single bundle under its own key, so it cannot clash
        // with the view's flags.
        outState.putBundle(EXTRA_PRESENTER_STATE, presenter.onViewSaveState());
        outState.putBoolean(EXTRA_STEP_LOADED, stepLoaded);
        outState.putBoolean(EXTRA_STEP_ERRORED, stepErrored);
        outState.putBoolean(EXTRA_STEP_HAS_PREVIOUS, stepHasPrevious);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code of the dialog results
        if (requestCode == 8800) {
            // Other request codes are ignored here. Each result is wrapped and pushed to the
            // subject, and the subscribed handlers react by dialog id.
            alertDialogHelper.getDialogResultSubject().onNext(new DialogResult(resultCode, intent));
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes up to the workflow list rather than to whichever screen opened this
        // one.
        showWorkFlowList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.step, menu);

        // Runs again on every invalidateOptionsMenu. Reload shows only while connected;
        // previous-step shows only when a step is loaded, no block overlay is visible and the step
        // allows going back. Both are skipped after a failed step change.
        if (!stepErrored) {
            if (networkState.isConnected()) {
                menu.findItem(R.id.m_reload).setVisible(true);
            }

            if (stepLoaded && !isStepLoading() && stepHasPrevious) {
                menu.findItem(R.id.m_prev_step)
                        .setTitle(stepLabelSource.getGoToPrevStep())
                        .setVisible(true);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.m_reload:
                presenter.reloadStep();
                return true;

            case R.id.m_prev_step:
                previousStepWithConfirm();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Going back always asks first; only the positive answer reaches previousStepConfirmEvent and
     * calls previousStepPressed.
     */
    private void previousStepWithConfirm() {
        BasicDialogWrapper.Builder builder = BasicDialogWrapperEx.newBuilder()
                .message(stepLabelSource.getPrevStepConfirm())
                .positiveText(getString(android.R.string.ok))
                .negativeText(getString(android.R.string.cancel));

        alertDialogHelper.showCancelableAlertDialog(DIALOG_PREV_STEP_CONFIRM, builder.build());
    }

    private void showWorkFlowList() {
        // Finishes this activity and returns to its declared parent, reusing that parent within
        // the same task.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void showOtherStep(long wfId, long stepId, long wfStepId) {
        startActivity(StepUtils.createStepIntent(this, wfId, stepId, wfStepId));
        // Finishing makes the next step replace this one on the back stack instead of stacking on
        // top of it.
        finish();
    }

    @Override
    public void notifyNoNextStepAvailable() {
        showWorkFlowList();
    }

    @Override
    public void notifyNetworkStateChanged() {
        invalidateOptionsMenu();

        refreshStatusBar();

        // Menu, status bar and pull-to-refresh are all refreshed, because each depends on
        // connectivity.
        swipeRefreshLayout.setEnabled(networkState.isConnected());
    }

    @Override
    public void notifyLoadingStarted(LoadingType type) {
        Utils.testLog(getClass(), "showLoading start");

        // Any start turns the spinner on, while only the last completion turns it off; the menu is
        // rebuilt so the previous-step item can be re-evaluated.
        loadingTypeList.add(type);
        swipeRefreshLayout.setRefreshing(true);
        invalidateOptionsMenu();

        Utils.testLog(getClass(), "showLoading finish");
    }

    @Override
    public void notifyLoadingCompleted(LoadingType type) {
        Utils.testLog(getClass(), "hideLoading start with type=[{}]", type);

        loadingTypeList.remove(type);
        if (loadingTypeList.isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
            Utils.testLog(getClass(), "hideLoading setRefreshing(false)");
        }
        invalidateOptionsMenu();

        Utils.testLog(getClass(), "hideLoading finish with type=[{}]", type);
    }

    @Override
    public void notifyBlockStarted(BlockType type) {
        // The overlay covers the screen and the complete button is made unclickable, so no step
        // change can start while any block is active.
        blockTypeList.add(type);
        setBlockColor();
        vBlock.setVisibility(View.VISIBLE);
        bCompleteStep.setClickable(false);
    }

    @Override
    public void notifyBlockCompleted(BlockType type) {
        // Only removing the last active block type hides the overlay and re-enables the button;
        // otherwise the overlay stays and its color is applied again.
        blockTypeList.remove(type);
        if (blockTypeList.isEmpty()) {
            vBlock.setVisibility(View.GONE);
            bCompleteStep.setClickable(true);
        } else {
            setBlockColor();
        }
    }

    private void setBlockColor() {
        vBlock.setBackgroundColor(getResources().getColor(R.color.semi_transparent_white, null));
    }

    @Override
    public void notifyStepInfoUpdated(StepInfo stepInfo) {
        // A failed step change marks the step as errored, and the rebuilt menu then hides both
        // reload and previous-step.
        stepErrored = stepInfo.isStepChangeFailed();
        invalidateOptionsMenu();
    }

    private boolean isStepLoading() {
        // "Loading" here means the block overlay is visible, so it follows blockTypeList rather
        // than loadingTypeList.
        return vBlock.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.bCompleteStep)
    void onCompleteStepClick() {
        stepChangerPresenter.completeStepPressed();
    }

    @OnClick(R.id.vBlock)
    void onBlockViewClick() {
        presenter.handleBlockClick();
    }

    @Override
    public void showCompleteStepConfirm() {
        alertDialogHelper.showCancelableAlertDialog(DIALOG_COMPLETE_STEP_CONFIRM,
                BasicDialogWrapperEx.newBuilder()
                        .message(stepLabelSource.getNextStepConfirm())
                        .positiveText(getString(android.R.string.ok))
                        .negativeText(getString(android.R.string.cancel)).build());
    }

    @Override
    public void showErrorUnableLoadStep(Throwable t, boolean allowOfflineMode) {
        // The server error supplies the message, and the title is built from it with a fallback
        // string.
        ServerError error = exceptionHelper.getServerError(t);

        BasicDialogWrapper.Builder builder = BasicDialogWrapperEx.newBuilder()
                .message(error.getMessage())
                .title(StepUtils.generateTitleString(error, () -> getString(R.string.unable_load_step_title)));

        Bundle params = new Bundle();

        boolean showRetryButton;
        // Worked cases when no step is loaded yet. Not forced offline and offline allowed gives
        // Abort, Enable offline (param true) and Retry. Forced offline and offline not allowed
        // gives Abort and Disable offline (param false), with no Retry. Any other mix gives Abort
        // and Retry. Once a step has been loaded, only Retry is offered.
        if (!stepLoaded) {
            builder.negativeText(getString(R.string.abort));

            if (!appPreferences.isForceOffline() && allowOfflineMode) {
                builder.neutralText(getString(R.string.enable_offline));
                params.putBoolean(EXTRA_DIALOG_UNABLE_LOAD_STEP_ENABLE_OFFLINE_MODE, true);
                showRetryButton = true;
            } else if (appPreferences.isForceOffline() && !allowOfflineMode) {
                builder.neutralText(getString(R.string.disable_offline));
                params.putBoolean(EXTRA_DIALOG_UNABLE_LOAD_STEP_ENABLE_OFFLINE_MODE, false);
                showRetryButton = false;
            } else {
                // No Enable/Disable Offline Mode option in this case
                showRetryButton = true;
            }
        } else {
            showRetryButton = true;
        }

        if (showRetryButton) {
            builder.positiveText(getString(R.string.retry));
        }

        alertDialogHelper.showAlertDialog(DIALOG_UNABLE_LOAD_STEP_ID,
                stepLoaded, builder.build(), params);
    }

    @Override
    public void showError(ErrorType errorType, Throwable t) {
        String errorMessage = exceptionHelper.getMessage(t);

        showError(errorType, errorMessage);
    }

    @Override
    public void showError(ErrorType errorType, String errorMessage) {
        // A string resource id of -1 means the type has no toast text. Such types are shown as
        // dialogs by the switch; any other type is shown as a long toast tagged with the enum
        // name.
        boolean useSimpleToast = errorType.getStringResId() != -1;
        if (useSimpleToast) {
            toastHelper.showNonOverridableToast(
                    errorType.name(), Toast.LENGTH_LONG, errorType.getStringResId(), errorMessage);
        } else {
            switch (errorType) {
                case UNABLE_CHANGE_STEP_TO_NEXT:
                    // A retry-or-abort dialog whose answers are handled by
                    // unableChangeStepToNextEvent.
                    alertDialogHelper.showCancelableAlertDialog(DIALOG_UNABLE_CHANGE_STEP_TO_NEXT_ID,
                            BasicDialogWrapperEx.newBuilder()
                                    .message(errorMessage)
                                    .title(getString(R.string.unable_change_step_next))
                                    .positiveText(getString(R.string.retry))
                                    .negativeText(getString(R.string.abort))
                                    .build());
                    break;
                case UNABLE_CHANGE_STEP_TO_PREV:
                    // A retry-or-abort dialog whose answers are handled by
                    // unableChangeStepToPreviousEvent.
                    alertDialogHelper.showCancelableAlertDialog(DIALOG_UNABLE_CHANGE_STEP_TO_PREV_ID,
                            BasicDialogWrapperEx.newBuilder()
                                    .message(errorMessage)
                                    .title(getString(R.string.unable_change_step_prev))
                                    .positiveText(getString(R.string.retry))
                                    .negativeText(getString(R.string.abort))
                                    .build());
                    break;
            }
        }
    }

    @Override
    public void showErrorNoPrevStepAvailable() {
        // An information dialog with only an OK button; nothing is subscribed to its result.
        alertDialogHelper.showCancelableAlertDialog(DIALOG_NO_PREV_STEP_AVAILABLE,
                BasicDialogWrapperEx.newBuilder()
                        .message(getString(R.string.info_no_prev_step))
                        .title(getString(R.string.info))
                        .positiveText(getString(android.R.string.ok))
                        .build());
    }

    @Override
    public void showInfoStepChangingNow(StepChangeType stepChangeType) {
        // The "future change" dialog and the "changing now" toast replace each other: this
        // dismisses the dialog before showing the toast.
        alertDialogHelper.dismissAlertDialog(DIALOG_INFO_STEP_CHANGE_FUTURE);

        toastHelper.showNonOverridableToast(TOAST_INFO_STEP_CHANGING_NOW, Toast.LENGTH_LONG, stepChangeType.getMovingNowResId());
    }

    @Override
    public void showInfoStepChangeFuture(StepChangeType stepChangeType) {
        // The stale "changing now" toast is cancelled first, and the change type is stored in the
        // dialog params for infoStepChangeFutureEvent.
        toastHelper.cancelToast(TOAST_INFO_STEP_CHANGING_NOW);
        Bundle params = new Bundle();
        params.putSerializable(EXTRA_DIALOG_INFO_STEP_CHANGE_FUTURE_STEP_CHANGE_TYPE, stepChangeType);
        alertDialogHelper.showAlertDialog(DIALOG_INFO_STEP_CHANGE_FUTURE, true,
                BasicDialogWrapperEx.newBuilder()
                        .message(getString(stepChangeType.getMoveFutureResId()))
                        .title(getString(R.string.info))
                        .positiveText(getString(android.R.string.ok))
                        .negativeText(getString(R.string.abort))
                        .build(), params);
    }

    @Override
    public void showStep(Step step) {
        // Records that a step is loaded and whether it can go back, which the menu and the
        // unable-load dialog both depend on.
        stepLoaded = true;
        stepHasPrevious = step.isCanGoBackToPrevStep();

        toolbar.setTitle(step.getWfName());
        toolbar.setSubtitle(step.getStepName());

        // A null description leaves any previous text in place; otherwise the HTML is rendered
        // into the text view.
        if (step.getStepDesc() != null) {
            tvInstruction.setText(Html.fromHtml(step.getStepDesc()));
        }

        // The complete button stays hidden but keeps its layout space until showCompleteStepButton
        // makes it visible.
        bCompleteStep.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCompleteStepButton(RequiredFieldsInfo requiredFieldsInfo) {
        bCompleteStep.setVisibility(View.VISIBLE);
        bCompleteStep.invalidate();
    }

    private void refreshStatusBar() {
        // The status bar is shown only while disconnected. Its text is replaced only when the
        // helper returns a positive resource id; otherwise the earlier text stays.
        tvStatusBar.setVisibility(networkState.isConnected() ? View.GONE : View.VISIBLE);

        int resId = networkStateMenuHelper.getStatusBarMessageRes();
        if (resId > 0) {
            tvStatusBar.setText(resId);
        }
    }
}
