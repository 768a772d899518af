/*
 * Shows a workflow step's tabs in a list and relays user actions to the tab-list presenter and the
 * step-changer presenter, which update the screen through the BaseTabListView callbacks. Loading
 * and blocking are tracked as sets of active types, so the spinner and the overlay clear only when
 * the last type ends. Dialogs are named by string ids, and their results come back through
 * AlertDialogHelper subscriptions made in onCreate, with extra values carried in a Bundle. The
 * flags, the search text and the presenter's bundle are saved in onSaveInstanceState and restored
 * before the presenter is told the view exists.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mrhabibi.autonomousdialog.DialogResult;
import com.mrhabibi.autonomousdialog.wrapper.BasicDialogWrapper;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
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
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.mobile.DialogResultEx;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.RequiredFieldsInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepChangeType;
import com.sellezo.android.mobile.trackor.vo.mobile.StepInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import mbanje.kurt.fabbutton.ProgressRingView;

/**
 * Screen for a tabbed workflow step: lists the step's tabs, filters them by the searched text and
 * opens the tapped one. Loading, blocking, dialogs and step changes are driven by the injected
 * presenters through the view callbacks below.
 */
public class TabListActivity extends DaggerAppCompatActivity implements BaseTabListView {
    /**
     * Saved-state keys; each key must match between onSaveInstanceState and onCreate.
     */
    private static final String EXTRA_STEP_HAS_PREVIOUS = "EXTRA_STEP_HAS_PREVIOUS";
    private static final String EXTRA_STEP_LOADED = "EXTRA_STEP_LOADED";
    private static final String EXTRA_STEP_ERRORED = "EXTRA_STEP_ERRORED";
    private static final String EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE";
    private static final String EXTRA_SEARCH_QUERY = "EXTRA_SEARCH_QUERY";
    /**
     * Dialog parameter: true means the neutral button turns forced offline mode on, false means it
     * turns it off.
     */
    private static final String EXTRA_DIALOG_UNABLE_LOAD_STEP_ENABLE_OFFLINE_MODE = "unable_load_step_extra_enable";
    /**
     * Dialog ids route results, so the ids subscribed in subscribeDialogResults must equal the ids
     * used when showing. The no-previous-step, required-fields and errored-fields ids have no
     * subscribed handler.
     */
    private static final String DIALOG_UNABLE_LOAD_STEP_ID = "unable_load_step";
    private static final String DIALOG_PREV_STEP_CONFIRM = "prev_step_confirm";
    private static final String DIALOG_COMPLETE_STEP_CONFIRM = "complete_step_confirm";
    private static final String DIALOG_UNABLE_CHANGE_STEP_TO_NEXT_ID = "unable_change_step_to_next";
    private static final String DIALOG_UNABLE_CHANGE_STEP_TO_PREV_ID = "unable_change_step_to_prev";
    private static final String DIALOG_NO_PREV_STEP_AVAILABLE = "no_prev_step_available";
    private static final String DIALOG_REQUIRED_FIELDS_EMPTY = "required_fields_empty";
    private static final String DIALOG_ERRORED_FIELDS = "errored_fields";
    private static final String DIALOG_INFO_STEP_CHANGE_FUTURE = "info_step_change_future";
    /**
     * Built from the dialog id plus a suffix, giving info_step_change_future_extra_type.
     */
    private static final String EXTRA_DIALOG_INFO_STEP_CHANGE_FUTURE_STEP_CHANGE_TYPE =
            DIALOG_INFO_STEP_CHANGE_FUTURE + "_extra_type";
    /**
     * Toast tags. showInfoStepChangeFuture cancels the changing-now toast through its tag.
     */
    private static final String TOAST_INFO_STEP_CHANGING_NOW = "info_step_changing_now";
    private static final String TOAST_INFO_UPDATE_FIELDS_SUCCESS = "info_update_fields_success";

    public static final String EXTRA_STEP_NAV_INFO = "EXTRA_STEP_NAV_INFO";
    /**
     * Order number of the tab whose row is scrolled into view when the tabs are first shown.
     */
    public static final String EXTRA_TAB_LAYOUT_ITEM_SCROLL_TO = "EXTRA_TAB_LAYOUT_ITEM_SCROLL_TO";

    /**
     * Sets, so the spinner stays on until every distinct loading type has completed.
     */
    private final Set<LoadingType> loadingTypeList = new ArraySet<>();
    /**
     * Same rule for the blocking overlay: it stays up while any block type is active.
     */
    private final Set<BlockType> blockTypeList = new ArraySet<>();

    /**
     * Injected by Dagger during super.onCreate, so none of these may be used before that call.
     */
    @Inject
    AppPreferences appPreferences;
    @Inject
    NetworkState networkState;
    @Inject
    ExceptionHelper exceptionHelper;
    @Inject
    BaseTabListPresenter presenter;
    @Inject
    AlertDialogHelper alertDialogHelper;
    @Inject
    ToastHelper toastHelper;
    @Inject
    NetworkStateMenuHelper networkStateMenuHelper;
    @Inject
    LoginSessionHelper loginSessionHelper;
    @Inject
    TabListAdapter adapter;
    @Inject
    StepNavigationInfo navigationInfo;
    @Inject
    StepChangerPresenter stepChangerPresenter;
    @Inject
    StepLabelSource stepLabelSource;
    @Inject
    LocaleHelper localeHelper;
    @Inject
    RxLocationResolutionResultListener rxLocationResolutionResultListener;

    /**
     * Bound by ButterKnife.bind in onCreate and null before it.
     */
    @BindView(R.id.srlReload)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.bCompleteStep)
    TextFloatingActionButton bCompleteStep;
    @BindView(R.id.completeStepProgress)
    ProgressRingView completeStepProgress;
    @BindView(R.id.vBlock)
    View vBlock;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvStatusBar)
    TextView tvStatusBar;
    @BindView(R.id.rvTabs)
    RecyclerView rvTabs;

    /**
     * Set by the first showStep and restored from saved state. It chooses the buttons of the
     * load-failure dialog and whether its negative button leaves the screen.
     */
    private boolean stepLoaded;
    /**
     * Mirrors StepInfo.isStepChangeFailed; while true, the menu shows neither reload nor
     * previous-step.
     */
    private boolean stepErrored;
    private boolean stepHasPrevious;
    /**
     * Non-null while the search view is open, so it is opened again after the menu is rebuilt.
     */
    private String searchQuery;
    /**
     * 0 when the extra is absent.
     */
    private int scrollToTabOrderNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Let the window draw the status bar background itself
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Injection happens inside super.onCreate, so injected fields are usable only after this
        // line.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_step_tab_list);
        // Must follow setContentView, or the bound views would not be found.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        rvTabs.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvTabs.setAdapter(adapter);

        ViewUtils.setSwipeLayoutColorScheme(swipeRefreshLayout);
        // A pull reloads the whole step through the presenter.
        swipeRefreshLayout.setOnRefreshListener(presenter::reloadStep);
        // Pull-to-refresh stays off until notifyNetworkStateChanged enables it for a connected
        // network.
        swipeRefreshLayout.setEnabled(false);

        // Read on every create. After recreation, stepLoaded is restored as true, so showStep does
        // not scroll again.
        scrollToTabOrderNum = getIntent().getIntExtra(EXTRA_TAB_LAYOUT_ITEM_SCROLL_TO, 0);

        if (savedInstanceState != null) {
            final Bundle presenterState = savedInstanceState.getBundle(EXTRA_PRESENTER_STATE);
            if (presenterState != null) {
                // Restored before onViewCreated below, so the presenter starts from its saved
                // state.
                presenter.onViewRestoreState(presenterState);
            }
            stepLoaded = savedInstanceState.getBoolean(EXTRA_STEP_LOADED, false);
            stepErrored = savedInstanceState.getBoolean(EXTRA_STEP_ERRORED, false);
            stepHasPrevious = savedInstanceState.getBoolean(EXTRA_STEP_HAS_PREVIOUS, false);
            // A restored query makes initSearchView reopen the search view when the menu is built.
            searchQuery = savedInstanceState.getString(EXTRA_SEARCH_QUERY);
        }

        // The handlers are in place before the presenter starts.
        subscribeDialogResults();

        // The offline bar is shown at once instead of waiting for the first network-change
        // notification.
        refreshStatusBar();
        presenter.onViewCreated();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the locale of the active credentials to the new configuration.
        localeHelper.updateLocaleFromActiveCredentials(this, newConfig);
    }

    /**
     * Dialog results are routed by dialog id. Registration happens in every onCreate because
     * onDestroy cancels all subscriptions.
     */
    private void subscribeDialogResults() {
        alertDialogHelper.subscribeDialogResult(DIALOG_UNABLE_LOAD_STEP_ID, this::unableLoadStepEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_PREV_STEP_CONFIRM, this::previousStepConfirmEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_UNABLE_CHANGE_STEP_TO_NEXT_ID, this::unableChangeStepToNextEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_UNABLE_CHANGE_STEP_TO_PREV_ID, this::unableChangeStepToPreviousEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_COMPLETE_STEP_CONFIRM, this::completeStepConfirmEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_INFO_STEP_CHANGE_FUTURE, this::infoStepChangeFutureEvent);
    }

    /**
     * Negative leaves the screen only while no step has ever been shown.
     */
    private void unableLoadStepEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isPositive()) {
            presenter.reloadStep();
        } else if (dialogResultEx.isNegative() && !stepLoaded) {
            showWorkFlowList();
        } else if (dialogResultEx.isNeutral()) {
            // Reads the flag stored when the dialog was shown, switches the forced offline mode to
            // it, then retries the load.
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

    private void unableChangeStepToNextEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isPositive()) {
            // Both retry and abort go back to the step changer.
            stepChangerPresenter.retryCompleteStepPressed();
        } else if (dialogResultEx.isNegative()) {
            stepChangerPresenter.abortCompleteStepPressed();
        }
    }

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
     * The step change type travels in the dialog params, so Abort cancels the matching pending
     * change.
     */
    private void infoStepChangeFutureEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isPositive()) {
            // OK only leaves to the workflow list; it does not abort the change.
            showWorkFlowList();
        } else if (dialogResultEx.isNegative()) {
            StepChangeType stepChangeType = (StepChangeType) dialogResultEx.getParams()
                    .getSerializable(EXTRA_DIALOG_INFO_STEP_CHANGE_FUTURE_STEP_CHANGE_TYPE);
            // A missing type, or a type other than NEXT or PREV, leaves the pending change alone.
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
        // The presenter hears each lifecycle event after the framework has handled it.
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

        // Session tracking is paused before the presenter.
        loginSessionHelper.onPause();
        presenter.onViewPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tags crash reports with the current server step id on every resume.
        Utils.putCustomDataForCrashReport("WfStepId", navigationInfo.getServerStepId());

        loginSessionHelper.onResume();
        presenter.onViewResumed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Toasts are cancelled along with the dialog handlers, and the presenter is told last.
        alertDialogHelper.cancelAllSubscriptions();
        toastHelper.cancelAllToasts();
        presenter.onViewDestroyed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter's state goes in its own bundle, which onCreate hands back to
        // onViewRestoreState.
        outState.putBundle(EXTRA_PRESENTER_STATE, presenter.onViewSaveState());
        outState.putBoolean(EXTRA_STEP_LOADED, stepLoaded);
        outState.putBoolean(EXTRA_STEP_ERRORED, stepErrored);
        outState.putBoolean(EXTRA_STEP_HAS_PREVIOUS, stepHasPrevious);
        outState.putString(EXTRA_SEARCH_QUERY, searchQuery);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 8800: alert dialog result, 100: location settings resolution result
        if (requestCode == 8800) {
            // Passes the result code and intent into the dialog helper's subject.
            alertDialogHelper.getDialogResultSubject().onNext(new DialogResult(resultCode, intent));
        } else if (requestCode == RxLocationResolutionResultListener.REQUEST_CODE_RESOLUTION) {
            rxLocationResolutionResultListener.onResolutionResultReady(resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes up to the parent activity instead of the default back behaviour.
        showWorkFlowList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt by invalidateOptionsMenu whenever loading, network or step info
        // changes. Reload and previous-step are hidden while a step change has failed.
        getMenuInflater().inflate(R.menu.step, menu);
        // Both menu resources are inflated into the same Menu, the step menu first.
        getMenuInflater().inflate(R.menu.step_tab_list, menu);

        if (!stepErrored) {
            // Reload is made visible only while connected; otherwise it keeps the visibility given
            // in the menu resource.
            if (networkState.isConnected()) {
                menu.findItem(R.id.m_reload).setVisible(true);
            }

            // Previous-step needs three things: a loaded step, no visible block overlay, and a
            // step that allows going back.
            if (stepLoaded && !isStepLoading() && stepHasPrevious) {
                menu.findItem(R.id.m_prev_step)
                        .setTitle(stepLabelSource.getGoToPrevStep())
                        .setVisible(true);
            }
        }

        // The search view is wired again on every rebuild, and searchQuery carries its state
        // across the rebuild.
        initSearchView((SearchView) menu.findItem(R.id.m_search).getActionView());

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Filtering runs on submit, or as soon as the text is cleared so all tabs come back. Closing
     * the search view clears the filter.
     */
    private void initSearchView(SearchView searchView) {
        searchView.setOnCloseListener(() -> {
            searchQuery = null;
            // Returning false lets the SearchView collapse as usual.
            presenter.filterTabs(null);
            return false;
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                presenter.filterTabs(newText);
                // Returning false lets the SearchView carry out its default action after the
                // filter.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A rebuilt menu restores the text through setQuery, which must not filter again.
                if (TextUtils.equals(searchQuery, newText)) {
                    return false;
                }
                searchQuery = newText;
                // Non-empty text only updates searchQuery, and filtering waits for submit. Typing
                // "ab" stores "ab" without filtering; clearing the box to "" calls
                // filterTabs(null).
                if (TextUtils.isEmpty(newText)) {
                    presenter.filterTabs(null);
                }
                return false;
            }
        });
        searchView.setOnSearchClickListener(view -> {
            // An empty string marks the view as open, so a rebuild reopens it even before any text
            // is typed.
            if (searchQuery == null) {
                searchQuery = "";
            }
        });

        ViewUtils.setSearchViewStyle(searchView);

        if (searchQuery != null) {
            // Expands the view before its text is put back.
            searchView.setIconified(false);
            searchView.setQuery(searchQuery, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled; other items go to the base class.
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
     * This only asks. The change starts from previousStepConfirmEvent on OK.
     */
    private void previousStepWithConfirm() {
        BasicDialogWrapper.Builder builder = BasicDialogWrapperEx.newBuilder()
                .message(stepLabelSource.getPrevStepConfirm())
                .positiveText(getString(android.R.string.ok))
                .negativeText(getString(android.R.string.cancel));

        alertDialogHelper.showCancelableAlertDialog(DIALOG_PREV_STEP_CONFIRM, builder.build());
    }

    private void showWorkFlowList() {
        // Finishes this activity and returns to its declared parent in the same task.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void showOtherStep(long wfId, long stepId, long wfStepId) {
        startActivity(StepUtils.createStepIntent(this, wfId, stepId, wfStepId));
        // Finishing keeps a single step screen for the workflow instead of stacking one per step.
        finish();
    }

    @Override
    public void notifyNoNextStepAvailable() {
        // With no next step, the screen goes back to the workflow list.
        showWorkFlowList();
    }

    @Override
    public void notifyNetworkStateChanged() {
        // The menu is rebuilt because reload depends on connectivity.
        invalidateOptionsMenu();

        refreshStatusBar();

        // Pull-to-refresh is only available while connected.
        swipeRefreshLayout.setEnabled(networkState.isConnected());
    }

    @Override
    public void notifyLoadingStarted(LoadingType type) {
        // Adding a type that is already present changes nothing. For example, two starts of
        // MOVE_TO_ANOTHER_STEP followed by one completion leave the set empty and stop the
        // spinner.
        loadingTypeList.add(type);
        // The spinner is turned on at every start, even while pull-to-refresh is disabled.
        swipeRefreshLayout.setRefreshing(true);
        refreshCompleteStepProgress();
        invalidateOptionsMenu();
    }

    @Override
    public void notifyLoadingCompleted(LoadingType type) {
        loadingTypeList.remove(type);
        // The spinner stops only when the last outstanding loading type completes.
        if (loadingTypeList.isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        refreshCompleteStepProgress();
        invalidateOptionsMenu();
    }

    /**
     * The ring around the complete button spins while the step is moving to another step.
     */
    private void refreshCompleteStepProgress() {
        // INVISIBLE rather than GONE keeps the ring's layout space.
        completeStepProgress.setVisibility(loadingTypeList.contains(LoadingType.MOVE_TO_ANOTHER_STEP) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void notifyBlockStarted(BlockType type) {
        blockTypeList.add(type);
        // The colour is set on each start, so the overlay is semi-transparent white for every
        // block type.
        setBlockColor();
        vBlock.setVisibility(View.VISIBLE);
        // The overlay alone does not block the floating button.
        bCompleteStep.setClickable(false);
    }

    @Override
    public void notifyBlockCompleted(BlockType type) {
        blockTypeList.remove(type);
        // Only the last remaining block hides the overlay and makes the button clickable again;
        // while others remain, the colour is applied again.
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
        // A failed step change hides reload and previous-step on the next menu build.
        stepErrored = stepInfo.isStepChangeFailed();
        invalidateOptionsMenu();
    }

    /**
     * "Loading" here means the block overlay is visible.
     */
    private boolean isStepLoading() {
        return vBlock.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.bCompleteStep)
    void onCompleteStepClick() {
        // The tap is forwarded only while the button is clickable, which notifyBlockStarted turns
        // off.
        stepChangerPresenter.completeStepPressed();
    }

    @OnClick(R.id.vBlock)
    void onBlockViewClick() {
        // Taps on the visible overlay go to the presenter.
        presenter.handleBlockClick();
    }

    @Override
    public void showCompleteStepConfirm() {
        // OK continues through completeStepConfirmEvent.
        alertDialogHelper.showCancelableAlertDialog(DIALOG_COMPLETE_STEP_CONFIRM,
                BasicDialogWrapperEx.newBuilder()
                        .message(stepLabelSource.getNextStepConfirmForMultiTab())
                        .positiveText(getString(android.R.string.ok))
                        .negativeText(getString(android.R.string.cancel)).build());
    }

    /**
     * Lists up to the given labels; when more fields are unfilled, their number is added.
     */
    @Override
    public void showErrorUnableCompleteStepRequiredFieldsEmpty(List<String> requiredFieldNames, int top) {
        // With names [Date, Owner] and top 5, the message lists "Date, Owner" and the extra string
        // gets 3. With top 2, nothing is appended.
        String message = getString(R.string.tab_list_required_fields_empty, TextUtils.join(", ", requiredFieldNames));
        if (top > requiredFieldNames.size()) {
            message += " " + getString(R.string.tab_list_required_fields_empty_more, top - requiredFieldNames.size());
        }
        // No result handler is subscribed for this id.
        alertDialogHelper.showCancelableAlertDialog(DIALOG_REQUIRED_FIELDS_EMPTY,
                BasicDialogWrapperEx.newBuilder()
                        .message(message)
                        .title(getString(R.string.unable_change_step_next))
                        .positiveText(getString(android.R.string.ok))
                        .build());
    }

    @Override
    public void showErrorUnableCompleteStepErroredFields() {
        alertDialogHelper.showCancelableAlertDialog(DIALOG_ERRORED_FIELDS,
                BasicDialogWrapperEx.newBuilder()
                        .message(getString(R.string.tab_list_errored_fields))
                        .title(getString(R.string.unable_change_step_next))
                        .positiveText(getString(android.R.string.ok))
                        .build());
    }

    @Override
    public void showErrorUnableLoadStep(Throwable t, boolean allowOfflineMode) {
        // The server error supplies the message and, through generateTitleString, the title; the
        // fallback title is passed as a supplier.
        ServerError error = exceptionHelper.getServerError(t);

        BasicDialogWrapper.Builder builder = BasicDialogWrapperEx.newBuilder()
                .message(error.getMessage())
                .title(StepUtils.generateTitleString(error, () -> getString(R.string.unable_load_step_title)));

        Bundle params = new Bundle();

        boolean showRetryButton;
        // Before any step has loaded, the dialog offers Abort plus, when it applies, a switch of
        // forced offline mode.
        if (!stepLoaded) {
            builder.negativeText(getString(R.string.abort));

            // Three cases. Online with offline allowed gives an enable-offline button with flag
            // true, plus Retry. Forced offline with offline not allowed gives a disable-offline
            // button with flag false and no Retry. Any other pairing gives Retry only.
            if (!appPreferences.isForceOffline() && allowOfflineMode) {
                builder.neutralText(getString(R.string.enable_offline));
                params.putBoolean(EXTRA_DIALOG_UNABLE_LOAD_STEP_ENABLE_OFFLINE_MODE, true);
                showRetryButton = true;
            } else if (appPreferences.isForceOffline() && !allowOfflineMode) {
                builder.neutralText(getString(R.string.disable_offline));
                params.putBoolean(EXTRA_DIALOG_UNABLE_LOAD_STEP_ENABLE_OFFLINE_MODE, false);
                showRetryButton = false;
            } else {
                showRetryButton = true;
            }
        } else {
            // Once a step has been shown, the dialog offers only Retry, and its negative result
            // does nothing.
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
        // The throwable is turned into text first, so both overloads end in the same display.
        String errorMessage = exceptionHelper.getMessage(t);

        showError(errorType, errorMessage);
    }

    @Override
    public void showError(ErrorType errorType, String errorMessage) {
        // Types without a message resource need a dialog instead of a toast; only the two
        // step-change types have one.
        boolean useSimpleToast = errorType.getStringResId() != -1;
        if (useSimpleToast) {
            // The error type's name serves as the toast tag.
            toastHelper.showNonOverridableToast(
                    errorType.name(), Toast.LENGTH_LONG, errorType.getStringResId(), errorMessage);
        } else {
            // Only the two step-change types are handled here; any other type without a message
            // resource shows nothing.
            switch (errorType) {
                case UNABLE_CHANGE_STEP_TO_NEXT:
                    alertDialogHelper.showCancelableAlertDialog(DIALOG_UNABLE_CHANGE_STEP_TO_NEXT_ID,
                            BasicDialogWrapperEx.newBuilder()
                                    .message(errorMessage)
                                    .title(getString(R.string.unable_change_step_next))
                                    .positiveText(getString(R.string.retry))
                                    .negativeText(getString(R.string.abort))
                                    .build());
                    break;
                case UNABLE_CHANGE_STEP_TO_PREV:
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
        alertDialogHelper.showCancelableAlertDialog(DIALOG_NO_PREV_STEP_AVAILABLE,
                BasicDialogWrapperEx.newBuilder()
                        .message(getString(R.string.info_no_prev_step))
                        .title(getString(R.string.info))
                        .positiveText(getString(android.R.string.ok))
                        .build());
    }

    @Override
    public void showInfoStepChangingNow(StepChangeType stepChangeType) {
        // Closes any future-change dialog before the changing-now toast is shown.
        alertDialogHelper.dismissAlertDialog(DIALOG_INFO_STEP_CHANGE_FUTURE);

        toastHelper.showNonOverridableToast(TOAST_INFO_STEP_CHANGING_NOW, Toast.LENGTH_LONG, stepChangeType.getMovingNowResId());
    }

    @Override
    public void showInfoStepChangeFuture(StepChangeType stepChangeType) {
        // In the other direction, the changing-now toast is cancelled before the future-change
        // dialog is shown.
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
    public void showInfoUpdateFieldsSuccess(int updatedFieldCount) {
        // The count fills the format argument of the message.
        toastHelper.showNonOverridableToast(TOAST_INFO_UPDATE_FIELDS_SUCCESS, Toast.LENGTH_SHORT,
                R.string.tab_list_fields_updated, updatedFieldCount);
    }

    @Override
    public void showStep(Step step, SparseArray<Tab> tabs) {
        // The row of the requested tab is scrolled into view on the first show only.
        boolean firstShow = !stepLoaded;
        stepLoaded = true;
        // Read only at the next menu build; showStep itself does not rebuild the menu.
        stepHasPrevious = step.isCanGoBackToPrevStep();

        toolbar.setTitle(step.getWfName());
        toolbar.setSubtitle(step.getStepName());

        // The whole list is replaced on every show, so positions are worked out again.
        adapter.setTabSparseArray(tabs);
        adapter.notifyDataSetChanged();
        // A negative position means the order number is not among the tabs, and no scroll happens.
        // With the extra absent, the value 0 is looked up.
        if (firstShow && adapter.findTabPosition(scrollToTabOrderNum) >= 0) {
            rvTabs.scrollToPosition(adapter.findTabPosition(scrollToTabOrderNum));
        }

        // The complete button stays hidden until the presenter calls showCompleteStepButton.
        bCompleteStep.setVisibility(View.INVISIBLE);
    }

    @Override
    public void notifyTabsUpdated() {
        // Redraws tabs changed in place without a new sparse array.
        adapter.notifyDataSetChanged();
    }

    /**
     * While required fields are unfilled, the button shows their number instead of its icon.
     */
    @Override
    public void showCompleteStepButton(RequiredFieldsInfo requiredFieldsInfo) {
        bCompleteStep.setVisibility(View.VISIBLE);
        // For example, 3 unfilled fields show the converted "3"; with none, null brings the icon
        // back.
        bCompleteStep.setDrawText(requiredFieldsInfo.hasUnfilled()
                ? ViewUtils.convertNumToStr(this, requiredFieldsInfo.getUnfilledCount())
                : null);
    }

    private void refreshStatusBar() {
        // The bar is visible only while disconnected.
        tvStatusBar.setVisibility(networkState.isConnected() ? View.GONE : View.VISIBLE);

        int resId = networkStateMenuHelper.getStatusBarMessageRes();
        // A non-positive id means no message; the previous text is kept.
        if (resId > 0) {
            tvStatusBar.setText(resId);
        }
    }
}
