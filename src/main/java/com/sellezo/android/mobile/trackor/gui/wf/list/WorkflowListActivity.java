/*
 * Shows the list of workflow steps and acts as the passive view for an injected presenter.
 * onCreate binds the views, sets up both RecyclerViews and the drawer, then either restores saved
 * state or forces a first load. It syncs the network-dependent UI, subscribes dialog handlers and
 * finally notifies the presenter. User input (buttons, search, swipe-to-refresh, dialog answers)
 * is forwarded to the presenter, which calls back through the BaseWorkflowListView methods to
 * redraw. Dialogs are shown through alertDialogHelper under string tags; their results come back
 * through onActivityResult into the helper's subject, which routes them to the handlers subscribed
 * by tag.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.android.material.navigation.NavigationView;
import com.mrhabibi.autonomousdialog.DialogResult;
import com.mrhabibi.autonomousdialog.wrapper.BasicDialogWrapper;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.gui.dialog.BasicDialogWrapperEx;
import com.sellezo.android.mobile.trackor.gui.dialog.DeleteWorkflowConfirmDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.login.LoginActivity;
import com.sellezo.android.mobile.trackor.gui.map.MapsActivity;
import com.sellezo.android.mobile.trackor.gui.wf.list.dialog.SortModeDialogParams;
import com.sellezo.android.mobile.trackor.gui.wf.list.dialog.StartWorkflowDialogWrapper;
import com.sellezo.android.mobile.trackor.gui.wf.list.menu.MenuAdapter;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.mobile.DialogResultEx;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.LoginErrorMessage;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepMapMarker;
import com.sellezo.android.mobile.trackor.vo.mobile.WorkflowListSortMode;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.StepTypeNotImplementedException;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Generates WorkflowListActivityPermissionsDispatcher, which tryStartDistanceUpdate and
 * onRequestPermissionsResult call; the annotated permission methods are package-private so that
 * generated class can reach them.
 */
@RuntimePermissions
public class WorkflowListActivity extends DaggerAppCompatActivity implements BaseWorkflowListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key under which showMapActivity passes the markers to MapsActivity.
     */
    public static final String EXTRA_STEPS_LIST = "EXTRA_STEPS_LIST";
    public static final String EXTRA_LOGIN_ERROR_MESSAGE = "EXTRA_LOGIN_ERROR_MESSAGE";
    /**
     * Boolean extra checked by handleStepTypeNotImplementedIfNeeded on both onCreate and
     * onNewIntent.
     */
    public static final String EXTRA_NOTIFY_STEP_TYPE_NOT_IMPLEMENTED = "EXTRA_NOTIFY_STEP_TYPE_NOT_IMPLEMENTED";

    /**
     * Dialog tags: a result reaches a handler only if its tag is subscribed in
     * subscribeDialogResults, and DIALOG_ERROR is never subscribed, so its result is ignored.
     */
    private static final String DIALOG_START_WORKFLOW = "start_workflow";
    private static final String DIALOG_CONFIRM_DELETE_WORKFLOW = "confirm_delete_workflow";
    private static final String DIALOG_MAP_LIMIT_WARNING = "map_limit_warning";
    private static final String DIALOG_ERROR = "error";
    private static final String DIALOG_CHANGE_SORT_MODE = "change_sort_mode";

    /**
     * Stored in the delete dialog's params bundle, because confirmDeleteWorkflowEvent has no other
     * way to learn which step the answer refers to.
     */
    private static final String EXTRA_DIALOG_CONFIRM_DELETE_WORKFLOW_SERVER_STEP_ID = "confirm_delete_workflow_server_step_id";

    private static final String EXTRA_RV_WFS_LAYOUT_STATE = "EXTRA_RV_WFS_LAYOUT_STATE";
    private static final String EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE";
    private static final String EXTRA_SEARCH_QUERY = "EXTRA_SEARCH_QUERY";
    private static final String EXTRA_START_WORKFLOW_BUTTON_SHOWN = "EXTRA_START_WORKFLOW_BUTTON_SHOWN";

    /**
     * Tag handed to toastHelper for the load-failure toast.
     */
    private static final String TOAST_UNABLE_LOAD_WORKFLOW_LIST = "error_unable_load_workflow_list";

    /**
     * Request code for the login screen; onActivityResult uses it to tell the presenter the
     * session may have changed.
     */
    private static final int LOGIN_REQUEST_CODE = 1000;

    /**
     * Adapter for rvWfs; this class never gives it data and only triggers redraws through its
     * notify methods when the presenter reports changes.
     */
    @Inject
    StepAdapter stepAdapter;

    @Inject
    BaseWorkflowListPresenter presenter;

    @Inject
    ExceptionHelper exceptionHelper;

    @Inject
    ToastHelper toastHelper;

    @Inject
    RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Queried by onNetworkStateChanged and refreshStatusBar to decide what is shown online versus
     * offline.
     */
    @Inject
    NetworkState networkState;

    @Inject
    AlertDialogHelper alertDialogHelper;

    @Inject
    NetworkStateMenuHelper networkStateMenuHelper;

    @Inject
    MenuAdapter menuAdapter;

    @Inject
    RxLocationResolutionResultListener rxLocationResolutionResultListener;

    @Inject
    LoginSessionHelper loginSessionHelper;

    @Inject
    LocaleHelper localeHelper;

    @BindView(R.id.llWfs)
    LinearLayout llWfs;

    @BindView(R.id.rvWfs)
    RecyclerView rvWfs;

    @BindView(R.id.rvMainMenu)
    RecyclerView rvMainMenu;

    @BindView(R.id.btnStartWorkflow)
    Button btnStartWorkflow;

    @BindView(R.id.allButton)
    Button allButton;

    @BindView(R.id.downloadedButton)
    Button downloadedButton;

    @BindView(R.id.rlToggleButtons)
    RelativeLayout rlToggleButtons;

    @BindView(R.id.showMap)
    Button showMap;

    @BindView(R.id.srlReload)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvNoWorkflows)
    View tvNoWorkflows;

    @BindView(R.id.tvStatusBar)
    TextView tvStatusBar;

    @BindView(R.id.navigationView)
    NavigationView navigationView;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.tvHost)
    TextView tvHost;

    @BindView(R.id.tvUsername)
    TextView tvUsername;

    @BindView(R.id.user_icon)
    ImageView userPic;

    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;

    @BindView(R.id.tvSortMode)
    TextView tvSortMode;

    /**
     * Scroll state restored from the bundle and kept until showSteps applies it once items are
     * present; it is then cleared so later refreshes don't jump back.
     */
    private Parcelable rvWfsLayoutState;
    /**
     * null means the search view is closed, "" means it is open with no text; any non-null value
     * makes onPrepareOptionsMenu reopen the search view.
     */
    private String searchQuery;
    /**
     * Lets the slide-in animation play only on a hidden-to-shown change; saved so a recreated
     * activity shows the button without replaying it.
     */
    private boolean startWorkflowButtonShown = false;
    /**
     * Follows connectivity in onNetworkStateChanged; it gates onRefresh and sets the swipe
     * layout's enabled state after loading.
     */
    private boolean isSwipeActionAllowed = true;
    /**
     * True between onPause and onResume; suppresses load-error toasts while the screen is not in
     * the foreground.
     */
    private boolean paused = false;
    /**
     * Stops the not-implemented error from showing twice before the next pause; it is reset in
     * onPause.
     */
    private boolean stepTypeNotImplementedHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow_list);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this);
        handleStepTypeNotImplementedIfNeeded(getIntent());

        // Adapters and the drawer are wired before restoreSavedInstanceState, because that step
        // hands state to the presenter or starts the first reload.
        initWorkflowsRecyclerView();
        initMainMenu();
        initNavigationViews();
        restoreSavedInstanceState(savedInstanceState);

        // Applies the current connectivity at once; if startWorkflowButtonShown was restored as
        // true, the button appears without animation.
        onNetworkStateChanged();
        subscribeDialogResults();
        updateTitleForTemplate();

        // Called last, so views, dialog subscriptions and the title are already in place.
        presenter.onViewCreated();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the locale from the active credentials so the app language follows them
        // instead of the new system configuration.
        localeHelper.updateLocaleFromActiveCredentials(this, newConfig);
    }

    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        // A null bundle means a fresh start and forces the first load; on recreation only the
        // presenter state is handed back and no reload is started here.
        if (savedInstanceState != null) {
            rvWfsLayoutState = savedInstanceState.getParcelable(EXTRA_RV_WFS_LAYOUT_STATE);
            searchQuery = savedInstanceState.getString(EXTRA_SEARCH_QUERY);
            startWorkflowButtonShown = savedInstanceState.getBoolean(EXTRA_START_WORKFLOW_BUTTON_SHOWN);

            Bundle state = savedInstanceState.getBundle(EXTRA_PRESENTER_STATE);
            if (state != null) {
                presenter.onViewRestoreState(state);
            }
        } else {
            presenter.forceReloadFirstTime();
        }
    }

    private void initMainMenu() {
        // Top padding equal to the status bar height keeps the drawer header content below the
        // status bar.
        rlHeader.setPadding(0, getStatusBarHeight(), 0, 0);
        rvMainMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMainMenu.setAdapter(menuAdapter);
    }

    private void initNavigationViews() {
        swipeRefreshLayout.setOnRefreshListener(this);

        setSupportActionBar(toolbar);
        // Cleared so the title is driven only by toolbar.setTitle in updateTitleForTemplate.
        getSupportActionBar().setTitle(null);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            // updateTitleForTemplate skips while the drawer is open, so the title is reapplied
            // here once it closes.
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                updateTitleForTemplate();
            }
        };
        drawerLayout.addDrawerListener(toggle);
        // Matches the toggle icon to the drawer's current open or closed state.
        toggle.syncState();

        ViewUtils.setSwipeLayoutColorScheme(swipeRefreshLayout);
    }

    private void initWorkflowsRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.scrollToPosition(0);
        rvWfs.setLayoutManager(linearLayoutManager);
        rvWfs.setHasFixedSize(true);
        rvWfs.setRecycledViewPool(recycledViewPool);
        rvWfs.setAdapter(stepAdapter);
    }

    /**
     * Looks up the platform dimension by name; getIdentifier returns 0 when it is missing, and
     * then 0 px of padding is used.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Runs when this existing instance receives a new intent; the new intent is checked for the
     * error extra before the presenter is told the user came back.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleStepTypeNotImplementedIfNeeded(intent);
        presenter.onUserReturnedBackFromSameTask();
    }

    /**
     * Shows the error once per intent and per resume cycle. Removing the extra stops a later read
     * of the same intent from triggering it again. For example, if onCreate shows the error and a
     * second intent with the extra arrives before any pause, nothing is shown; after onPause
     * clears the flag, it is shown again.
     */
    private void handleStepTypeNotImplementedIfNeeded(final Intent intent) {
        if (!stepTypeNotImplementedHandled && intent.getBooleanExtra(EXTRA_NOTIFY_STEP_TYPE_NOT_IMPLEMENTED, false)) {
            stepTypeNotImplementedHandled = true;
            intent.removeExtra(EXTRA_NOTIFY_STEP_TYPE_NOT_IMPLEMENTED);
            showStepTypeNotImplementedError();
        }
    }

    private void showStepTypeNotImplementedError() {
        showError(ErrorType.UNABLE_OPEN_STEP, new StepTypeNotImplementedException());
    }

    /**
     * The login result code is never inspected; onActivityResult calls onLoginSessionChanged for
     * any result with this request code.
     */
    public void startLoginActivity(LoginErrorMessage loginErrorMessage) {
        Intent intent = new Intent(this, LoginActivity.class);

        if (loginErrorMessage != null) {
            intent.putExtra("EXTRA_ERROR_MESSAGE", loginErrorMessage);
        }

        startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    private void subscribeDialogResults() {
        alertDialogHelper.subscribeDialogResult(DIALOG_START_WORKFLOW, this::startWorkflowEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_CONFIRM_DELETE_WORKFLOW, this::confirmDeleteWorkflowEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_MAP_LIMIT_WARNING, this::mapLimitWarningEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_CHANGE_SORT_MODE, this::changeSortModeEvent);
    }

    /**
     * Like every dialog handler here, it ignores negative or cancelled answers. requireNonNull
     * throws if the dialog returned no "step". The presenter is told before showStep, which
     * reports onStepOpening and launches the step screen.
     */
    private void startWorkflowEvent(DialogResultEx dialogResultEx) {
        if (!dialogResultEx.isPositive()) {
            return;
        }

        Step step = dialogResultEx.getResponses().getParcelable("step");
        Objects.requireNonNull(step);
        presenter.onWorkFlowStarted(step);
        showStep(step);
    }

    private void confirmDeleteWorkflowEvent(final DialogResultEx dialogResultEx) {
        if (!dialogResultEx.isPositive()) {
            return;
        }

        // getLong returns 0 if the key is missing.
        long serverStepId = dialogResultEx.getParams().getLong(EXTRA_DIALOG_CONFIRM_DELETE_WORKFLOW_SERVER_STEP_ID);
        presenter.onWorkFlowDeleteFromOfflineConfirmed(serverStepId);
    }

    private void mapLimitWarningEvent(DialogResultEx dialogResultEx) {
        if (!dialogResultEx.isPositive()) {
            return;
        }

        presenter.onMapLimitWarningResponded();
    }

    private void changeSortModeEvent(DialogResultEx dialogResultEx) {
        if (!dialogResultEx.isPositive()) {
            return;
        }
        Bundle data = dialogResultEx.getResponses();
        // The chosen index is used as the enum ordinal, so the presenter's option order must match
        // WorkflowListSortMode.values(). For example, index 2 selects the third constant, and an
        // index past the end throws ArrayIndexOutOfBoundsException. A missing value falls back to
        // 0.
        int selectedSortMode = data.getInt("singleChoiceSelectedOption", 0);
        WorkflowListSortMode selectedItem = WorkflowListSortMode.values()[selectedSortMode];

        presenter.onChangeSortModeRequested(selectedItem);
    }

    @Override
    public void onBackPressed() {
        // Back closes the open drawer first and leaves the screen only when it is already closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_workflow_list, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs again whenever the menu is invalidated (for example from
        // notifyNetworkStateChanged), so the listeners are attached to the current SearchView each
        // time.
        MenuItem item = menu.findItem(R.id.m_search);
        SearchView searchView = (SearchView) item.getActionView();
        // Closing the search drops the query and shows the unfiltered list; returning false keeps
        // SearchView's own close behaviour.
        searchView.setOnCloseListener(() -> {
            searchQuery = null;
            presenter.filterSteps(null);
            return false;
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                presenter.filterSteps(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery = newText;
                if (TextUtils.isEmpty(newText)) {
                    presenter.filterSteps(newText);
                }
                return false;
            }
        });

        // Opening search turns a null query into "", so the search view reopens after recreation
        // even before anything is typed.
        searchView.setOnSearchClickListener(view -> {
            if (searchQuery == null) {
                searchQuery = "";
            }
        });

        ViewUtils.setSearchViewStyle(searchView);

        // Restores the expanded search with its text; setIconified is posted so it runs after the
        // action view is set up.
        if (searchQuery != null) {
            searchView.setQuery(searchQuery, false);
            searchView.post(() -> searchView.setIconified(false));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Saves the list scroll position, query, button flag and presenter bundle;
     * restoreSavedInstanceState reads the same keys back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RecyclerView.LayoutManager layoutManager = rvWfs.getLayoutManager();
        if (layoutManager != null) {
            outState.putParcelable(EXTRA_RV_WFS_LAYOUT_STATE, layoutManager.onSaveInstanceState());
        }
        outState.putString(EXTRA_SEARCH_QUERY, searchQuery);
        outState.putBoolean(EXTRA_START_WORKFLOW_BUTTON_SHOWN, startWorkflowButtonShown);
        outState.putBundle(EXTRA_PRESENTER_STATE, presenter.onViewSaveState());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8800: alert dialog result, 100: location settings resolution result
        if (requestCode == 8800) {
            // Pushing the result into the helper's subject delivers it to the handler subscribed
            // for that dialog's tag.
            alertDialogHelper.getDialogResultSubject().onNext(new DialogResult(resultCode, data));

        } else if (requestCode == LOGIN_REQUEST_CODE) {
            presenter.onLoginSessionChanged();

        } else if (requestCode == RxLocationResolutionResultListener.REQUEST_CODE_RESOLUTION) {
            // Hands the location-settings result code to the listener waiting on it.
            rxLocationResolutionResultListener.onResolutionResultReady(resultCode);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that an intent carrying the error extra after the next resume shows the error
        // again.
        stepTypeNotImplementedHandled = false;
        paused = true;
        loginSessionHelper.onPause();
        presenter.onViewPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        loginSessionHelper.onResume();
        presenter.onViewResumed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog subscriptions so handlers bound to this instance don't run after it is
        // destroyed.
        alertDialogHelper.cancelAllSubscriptions();
        toastHelper.cancelAllToasts();
        presenter.onViewDestroyed();
    }

    /**
     * Called by the presenter when there are steps to show; it also refreshes the title and the
     * network-dependent views.
     */
    @Override
    public void showSteps() {
        updateTitleForTemplate();
        onNetworkStateChanged();

        stepAdapter.notifyDataSetChanged();
        llWfs.setVisibility(View.VISIBLE);
        tvNoWorkflows.setVisibility(View.GONE);

        // The saved scroll position is applied only on the first showSteps after a restore.
        if (rvWfsLayoutState != null) {
            Optional.ofNullable(rvWfs.getLayoutManager()).ifPresent(
                    lm -> lm.onRestoreInstanceState(rvWfsLayoutState));
            rvWfsLayoutState = null;
        }
    }

    @Override
    public void noWorkflowsAvailable() {
        stepAdapter.notifyDataSetChanged();
        llWfs.setVisibility(View.GONE);
        tvNoWorkflows.setVisibility(View.VISIBLE);
        updateTitleForTemplate();
    }

    /**
     * Skipped while the drawer is open; the toggle's onDrawerClosed calls this again.
     */
    private void updateTitleForTemplate() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            return;
        }
        toolbar.setTitle(presenter.getSelectedTemplateName());
    }

    @Override
    public void showStep(Step step) {
        presenter.onStepOpening(step);
        Intent stepActivityIntent = StepUtils.createStepIntent(this, step);
        startActivity(stepActivityIntent);
    }

    @Override
    public void showError(ErrorType errorType, Throwable t) {
        ServerError error = exceptionHelper.getServerError(t);

        alertDialogHelper.showCancelableAlertDialog(DIALOG_ERROR,
                BasicDialogWrapperEx.newBuilder()
                        .message(getString(errorType.getStringResId(), error.getMessage()))
                        .title(StepUtils.generateTitleString(error, () -> getString(R.string.workflow_list_error)))
                        .positiveText(getString(android.R.string.ok))
                        .build());
    }

    @Override
    public void showErrorUnableLoadData(Throwable t) {
        if (paused) {
            return;
        }

        toastHelper.showNonOverridableToast(TOAST_UNABLE_LOAD_WORKFLOW_LIST,
                Toast.LENGTH_LONG,
                ErrorType.UNABLE_LOAD_WORKFLOW_LIST.getStringResId(),
                exceptionHelper.getMessage(t));

    }

    @Override
    public void showStepDeleteFromOfflineConfirm(long serverStepId, boolean stepIsCreatedOfflineOnly) {
        Bundle params = new Bundle();
        params.putLong(EXTRA_DIALOG_CONFIRM_DELETE_WORKFLOW_SERVER_STEP_ID, serverStepId);
        alertDialogHelper.showCancelableAlertDialog(DIALOG_CONFIRM_DELETE_WORKFLOW,
                new DeleteWorkflowConfirmDialogWrapper(!stepIsCreatedOfflineOnly), params);
    }

    @Override
    public void notifyNetworkStateChanged() {
        Utils.testLog(getClass(), "notifyNetworkStateChanged start");
        // Invalidating the menu makes onPrepareOptionsMenu rebuild the search view for the new
        // state.
        invalidateOptionsMenu();
        onNetworkStateChanged();
        Utils.testLog(getClass(), "notifyNetworkStateChanged finish");
    }

    @Override
    public void refreshListVisibilityButtons(WorkflowListVisibilityMode listMode, boolean offlineModeEnabled) {
        downloadedButton.setActivated(listMode == WorkflowListVisibilityMode.DOWNLOADED);
        allButton.setActivated(listMode == WorkflowListVisibilityMode.ALL);

        downloadedButton.setEnabled(offlineModeEnabled);
        allButton.setEnabled(offlineModeEnabled);

        downloadedButton.setAlpha(offlineModeEnabled || listMode == WorkflowListVisibilityMode.DOWNLOADED ? 1 : 0.4f);
        allButton.setAlpha(offlineModeEnabled || listMode == WorkflowListVisibilityMode.ALL ? 1 : 0.4f);
    }

    /**
     * When online, the start button slides in only on a hidden-to-shown change, and swipe refresh
     * is allowed. When offline, the button is hidden and swipe refresh is blocked. The swipe
     * layout itself is re-enabled or disabled only in notifyLoadingCompleted; onRefresh checks the
     * flag too.
     */
    private void onNetworkStateChanged() {
        if (networkState.isConnected()) {
            if (startWorkflowButtonShown) {
                btnStartWorkflow.setVisibility(View.VISIBLE);
            } else {
                ViewUtils.setViewVisibleWithTranslateAnimation(btnStartWorkflow);
            }

            startWorkflowButtonShown = true;
            isSwipeActionAllowed = true;
        } else {
            btnStartWorkflow.setVisibility(View.GONE);
            startWorkflowButtonShown = false;
            isSwipeActionAllowed = false;
        }

        refreshStatusBar();
    }

    /**
     * The bar is visible only when offline; the text changes only for a positive resource id,
     * otherwise the previous text stays.
     */
    private void refreshStatusBar() {
        tvStatusBar.setVisibility(networkState.isConnected() ? View.GONE : View.VISIBLE);

        int resId = networkStateMenuHelper.getStatusBarMessageRes();
        if (resId > 0) {
            tvStatusBar.setText(resId);
        }
    }

    @Override
    public void notifyLoadingStarted() {
        Utils.testLog(getClass(), "showLoading start");
        // Enabled even when offline so the spinner can show during a load; notifyLoadingCompleted
        // sets it back to isSwipeActionAllowed.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(true);
        Utils.testLog(getClass(), "showLoading finish");
    }

    @Override
    public void notifyLoadingCompleted() {
        Utils.testLog(getClass(), "hideLoading start");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(isSwipeActionAllowed);
        Utils.testLog(getClass(), "hideLoading finish");
    }

    @Override
    public void notifyStepUpdated(Stream<Integer> stepAdapterPositions) {
        // Redraws just the rows at the given adapter positions instead of the whole list.
        stepAdapterPositions.forEach(stepAdapter::notifyItemChanged);
    }

    @Override
    public void showMapActivity(List<StepMapMarker> stepsToShowOnMap) {
        Intent intent = new Intent(this, MapsActivity.class);
        // The markers are copied into an ArrayList, a concrete list type that Intent extras
        // accept.
        intent.putExtra(EXTRA_STEPS_LIST, new ArrayList<>(stepsToShowOnMap));
        startActivity(intent);
    }

    @Override
    public void showMapLimitWarning(long stepsOnMapLimit) {
        BasicDialogWrapper basicDialogWrapper = BasicDialogWrapperEx.newBuilder()
                .message(getString(R.string.map_limit_warning, stepsOnMapLimit))
                .title(getString(R.string.warning))
                .positiveText(getString(android.R.string.ok))
                .build();
        // A non-cancelable dialog whose positive answer reaches the presenter through
        // mapLimitWarningEvent.
        alertDialogHelper.showAlertDialog(DIALOG_MAP_LIMIT_WARNING, false, basicDialogWrapper, null);
    }

    @Override
    public void setMapButtonVisibility(boolean visible) {
        // The fade runs only when the button is not already visible, so repeated calls don't
        // replay it; hiding uses INVISIBLE so the layout keeps its space.
        if (visible) {
            if (showMap.getVisibility() != View.VISIBLE) {
                ViewUtils.setViewVisibleWithAlphaAnimation(showMap, 100);
            }
        } else {
            showMap.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setMainMenuHeader(String host, String username, Drawable userPic) {
        tvHost.setText(host);
        tvUsername.setText(username);
        this.userPic.setImageDrawable(userPic);
    }

    @Override
    public void closeMenu() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void setSearchQuery(String searchQuery) {
        // Only stores the value; the search view shows it the next time onPrepareOptionsMenu runs.
        this.searchQuery = searchQuery;
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public void notifyMenuAdapterDataSetChanged() {
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyStepAdapterDataSetChanged() {
        stepAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyMenuAdapterItemChanged(int position) {
        menuAdapter.notifyItemChanged(position);
    }

    @Override
    public void tryStartDistanceUpdate() {
        // The generated dispatcher calls startDistanceUpdate once the location permission is
        // granted, showNoLocationPermissions on denial, and showNeverLocationPermissions when the
        // user chose never to be asked again.
        WorkflowListActivityPermissionsDispatcher.startDistanceUpdateWithPermissionCheck(this);
    }

    @Override
    public void onLanguageChanged() {
        // Recreating reloads resources in the new language; the list state survives through
        // onSaveInstanceState and restoreSavedInstanceState.
        recreate();
    }

    @Override
    public void setSortModeTitle(String title) {
        tvSortMode.setText(title);
    }

    @NeedsPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
    void startDistanceUpdate() {
        presenter.startDistanceUpdate();
    }

    @OnPermissionDenied(android.Manifest.permission.ACCESS_FINE_LOCATION)
    void showNoLocationPermissions() {
        alertDialogHelper.noPermissionAlert(false, R.string.no_location_permissions);
    }

    @OnNeverAskAgain(android.Manifest.permission.ACCESS_FINE_LOCATION)
    void showNeverLocationPermissions() {
        alertDialogHelper.noPermissionAlert(true, R.string.no_location_permissions);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required for the dispatcher to call the annotated permission methods.
        WorkflowListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onRefresh() {
        // A swipe while offline starts no reload.
        if (isSwipeActionAllowed) {
            presenter.reload();
        }
    }

    @OnClick(R.id.btnStartWorkflow)
    public void startWorkflow() {
        // The dialog gets the presenter's selected template id; a positive answer returns the step
        // to startWorkflowEvent.
        alertDialogHelper.showAlertDialog(DIALOG_START_WORKFLOW, false,
                StartWorkflowDialogWrapper.create(
                        presenter.getSelectedTemplateId()),
                null);
    }

    @OnClick(R.id.showMap)
    public void showMap() {
        presenter.onShowMapClicked();
    }

    @OnClick(R.id.downloadedButton)
    public void showDownloadedWFs() {
        presenter.switchListVisibilityMode(WorkflowListVisibilityMode.DOWNLOADED);
    }

    @OnClick(R.id.allButton)
    public void showAllWFs() {
        presenter.switchListVisibilityMode(WorkflowListVisibilityMode.ALL);
    }

    @OnClick(R.id.llSortModeButton)
    public void changeSortMode() {
        // The presenter supplies the options and the preselected index; the answer's index comes
        // back in changeSortModeEvent and is mapped to the enum there.
        SortModeDialogParams params = presenter.getSortModeDialogParams();
        alertDialogHelper.showCancelableAlertDialog(DIALOG_CHANGE_SORT_MODE,
                BasicDialogWrapperEx.newBuilder()
                        .singleChoiceOptions(params.getChoiceOptions())
                        .singleChoiceSelectedOption(params.getSelectedOption())
                        .positiveText(getString(android.R.string.ok))
                        .negativeText(getString(android.R.string.cancel))
                        .build());
    }
}
