/*
 * Hosts a workflow step whose fields are split into tabs of a view pager, acting as the view of a
 * tab-step presenter and a step-changer presenter. onCreate binds views, passes the intent's tab
 * order and filter pattern to presenter.init, restores saved state, registers dialog-result
 * handlers and only then calls onViewCreated. The presenters answer through the view callbacks,
 * and lifecycle events are forwarded to them. Two sets of active loading and block types decide
 * when the spinner and the tap-blocking overlay go away. Dialog answers come back by dialog id,
 * and permission-gated actions run through the generated dispatcher.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;
import androidx.core.app.NavUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.mrhabibi.autonomousdialog.DialogResult;
import com.mrhabibi.autonomousdialog.wrapper.BasicDialogWrapper;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.assets.SupportFileProvider;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.gui.dialog.BasicDialogWrapperEx;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.wf.custom.ConfigFieldRecyclerView;
import com.sellezo.android.mobile.trackor.gui.wf.custom.TextFloatingActionButton;
import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerPresenter;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.StepLabelSource;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDataType;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldState;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.DialogResultEx;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.RequiredFieldsInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepChangeType;
import com.sellezo.android.mobile.trackor.vo.mobile.StepInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitErrorRequest;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;
import com.sellezo.android.mobile.trackor.wf.StepUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import dagger.android.support.DaggerAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Screen of a CONFIG_FIELD step, and of one tab of a tabbed step: every field of each tab is
 * shown on a page of the pager and edited from there. Loading, blocking, dialogs and step changes
 * are driven by the injected presenters through the view callbacks below; long-pressing a field
 * opens its context menu (delete or undo a value, submit error, retry or abort the submit,
 * download the file).
 */
@RuntimePermissions
public class TabStepActivity extends DaggerAppCompatActivity implements BaseTabStepView {
    static final String FRAGMENT_TAG_DATE_PICKER = "FRAGMENT_TAG_DATE_PICKER";
    static final String FRAGMENT_TAG_TIME_PICKER = "FRAGMENT_TAG_TIME_PICKER";

    /**
     * Intent extras read in onCreate: the tab order to open (0 when absent), a filter pattern
     * handed to presenter.init, and whether the tab strip is shown (hidden when absent).
     */
    public static final String EXTRA_TAB_ORDER = "EXTRA_TAB_ORDER";
    public static final String EXTRA_TAB_FILTER_PATTERN = "EXTRA_TAB_FILTER_PATTERN";
    public static final String EXTRA_IS_SHOW_TAB_LAYOUT = "EXTRA_IS_SHOW_TAB_LAYOUT";

    /**
     * Keys of the saved-instance bundle; onCreate reads them back only when savedInstanceState is
     * non-null, and each flag falls back to false when its key is missing.
     */
    private static final String EXTRA_STEP_HAS_PREVIOUS = "EXTRA_STEP_HAS_PREVIOUS";
    private static final String EXTRA_STEP_LOADED = "EXTRA_STEP_LOADED";
    private static final String EXTRA_STEP_ERRORED = "EXTRA_STEP_ERRORED";
    private static final String EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE";
    /**
     * Keys of the params bundle attached to a dialog and returned with its result, so the result
     * handler reads the data the dialog was shown with instead of relying on activity fields.
     */
    private static final String EXTRA_DIALOG_UNABLE_LOAD_STEP_ENABLE_OFFLINE_MODE = "unable_load_step_extra_enable";
    private static final String EXTRA_DIALOG_SUBMIT_ERROR_REQUEST = "submit_error_request";
    private static final String EXTRA_DIALOG_INFO_STEP_CHANGE_FUTURE_STEP_CHANGE_TYPE = "info_step_change_future_extra_type";
    /**
     * Dialog ids; an answer reaches the handler subscribed under the same id in
     * subscribeDialogResults. The no-previous-step, required-fields, errored-fields and
     * submit-error ids have no subscription, so their answers are not handled here.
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
    private static final String DIALOG_SUBMIT_ERROR = "submit_error";
    private static final String DIALOG_SUBMIT_ERROR_RETRY = "submit_error_retry";
    private static final String DIALOG_DELETE_MULTI_EFILE = "delete_multi_efile";
    /**
     * Keys for toastHelper; the changing-now toast is cancelled by this key when
     * showInfoStepChangeFuture replaces it with a dialog.
     */
    private static final String TOAST_INFO_STEP_CHANGING_NOW = "info_step_changing_now";
    private static final String TOAST_INFO_UPDATE_FIELDS_SUCCESS = "info_update_fields_success";

    /**
     * The action of the barcode scanner app; it returns the text under "SCAN_RESULT".
     */
    private static final String ACTION_BARCODE_SCAN = "com.google.zxing.client.android.SCAN";

    /**
     * Active loading and block reasons. Because these are sets, starting the same type twice
     * records it once, so a single completion of that type removes it; the spinner and the overlay
     * are cleared only when their set becomes empty.
     */
    private final Set<LoadingType> loadingTypeList = new ArraySet<>();
    private final Set<BlockType> blockTypeList = new ArraySet<>();

    @Inject
    AppPreferences appPreferences;
    @Inject
    NetworkState networkState;
    @Inject
    ExceptionHelper exceptionHelper;
    /**
     * Receives field editing, reload, submit and download requests; stepChangerPresenter is the
     * one asked to move to the previous or next step.
     */
    @Inject
    BaseTabStepPresenter presenter;
    @Inject
    AlertDialogHelper alertDialogHelper;
    @Inject
    ToastHelper toastHelper;
    @Inject
    NetworkStateMenuHelper networkStateMenuHelper;
    @Inject
    TabAdapter tabAdapter;
    @Inject
    LoginSessionHelper loginSessionHelper;
    @Inject
    PermissionHelper permissionHelper;
    /**
     * Identifies the shown step; onResume records its server step id in the crash report data.
     */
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

    @BindView(R.id.srlReload)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.bCompleteStep)
    TextFloatingActionButton bCompleteStep;
    /**
     * Ring shown around the complete button only while a MOVE_TO_ANOTHER_STEP loading is active,
     * see refreshCompleteStepProgress.
     */
    @BindView(R.id.completeStepProgress)
    mbanje.kurt.fabbutton.ProgressRingView completeStepProgress;
    /**
     * Overlay that takes taps while any block type is active; its clicks go to
     * presenter.handleBlockClick instead of the fields underneath.
     */
    @BindView(R.id.vBlock)
    View vBlock;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Visible only while the network is disconnected, see refreshStatusBar.
     */
    @BindView(R.id.tvStatusBar)
    TextView tvStatusBar;
    @BindView(R.id.vpTabs)
    ViewPager vpTabs;

    /**
     * Read by ConfigFieldEditHelper, which hands them to the date and time pickers it shows.
     */
    final DatePickerDialog.OnDateSetListener onDateSetListener =
            (view, year, monthOfYear, dayOfMonth) -> presenter.handleDateValueChanged(year, monthOfYear, dayOfMonth);
    /**
     * Passes the picked time to the presenter; the picker view argument is not used.
     */
    final TimePickerDialog.OnTimeSetListener onTimeSetListener =
            (view, hourOfDay, minute, second) -> presenter.handleTimeValueChanged(hourOfDay, minute, second);
    /**
     * Tells the presenter the edit dialog has closed, on any dismissal, whether or not a value was
     * picked.
     */
    final DialogInterface.OnDismissListener onEditConfigFieldDialogDismissListener =
            dialog -> presenter.configFieldEditRequestComplete();

    /**
     * Set once the presenter shows a step and kept across recreation. While it is false, a failed
     * load offers abort, and the negative answer leaves for the workflow list.
     */
    private boolean stepLoaded;
    /**
     * Mirrors StepInfo.isStepChangeFailed; while true, onCreateOptionsMenu makes neither the
     * reload nor the previous-step item visible.
     */
    private boolean stepErrored;
    /**
     * Copied from Step.isCanGoBackToPrevStep; one of the conditions for showing the previous-step
     * menu item.
     */
    private boolean stepHasPrevious;
    /**
     * Order of the selected tab: taken from the intent in onCreate and replaced by onTabSelected
     * with the order of the current page.
     */
    private int tabOrder;
    /**
     * The files of the gallery whose deletion waits for the user's confirmation.
     */
    private ConfigFieldDef pendingDeleteMultiEfileDef;
    /**
     * A copy of the uids taken in showDeleteMultiEfileConfirm, so later changes to the caller's
     * list do not change what is deleted after confirmation.
     */
    private List<String> pendingDeleteMultiEfileUids;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets the window draw the status bar background itself instead of using a translucent
        // status bar.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        super.onCreate(savedInstanceState);

        // Views must be bound before any of them is used below.
        setContentView(R.layout.activity_step_tab);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // The up arrow produces android.R.id.home, which onOptionsItemSelected treats like the
        // back button.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // setupWithViewPager builds the tab strip from the adapter's pages, so the adapter has to
        // be set first.
        vpTabs.setAdapter(tabAdapter);
        TabLayout tabLayout = findViewById(R.id.tlTabs);
        tabLayout.setupWithViewPager(vpTabs);
        tabLayout.setVisibility(getIntent().getBooleanExtra(EXTRA_IS_SHOW_TAB_LAYOUT, false) ? View.VISIBLE : View.GONE);

        ViewUtils.setSwipeLayoutColorScheme(swipeRefreshLayout);
        // Pull-to-refresh starts disabled; notifyNetworkStateChanged enables it only while the
        // network is connected.
        swipeRefreshLayout.setOnRefreshListener(presenter::reload);
        swipeRefreshLayout.setEnabled(false);

        // E.g. with no EXTRA_TAB_ORDER extra the order is 0. The presenter is initialised before
        // its saved state is restored and before onViewCreated.
        tabOrder = getIntent().getIntExtra(EXTRA_TAB_ORDER, 0);
        presenter.init(tabOrder, getIntent().getStringExtra(EXTRA_TAB_FILTER_PATTERN));

        // On recreation the presenter bundle is restored only when present, and the three flags
        // fall back to false when missing.
        if (savedInstanceState != null) {
            final Bundle presenterState = savedInstanceState.getBundle(EXTRA_PRESENTER_STATE);
            if (presenterState != null) {
                presenter.onViewRestoreState(presenterState);
            }
            stepLoaded = savedInstanceState.getBoolean(EXTRA_STEP_LOADED, false);
            stepErrored = savedInstanceState.getBoolean(EXTRA_STEP_ERRORED, false);
            stepHasPrevious = savedInstanceState.getBoolean(EXTRA_STEP_HAS_PREVIOUS, false);
        }

        // Handlers are registered by dialog id and all cancelled in onDestroy.
        subscribeDialogResults();

        refreshStatusBar();
        presenter.onViewCreated();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the locale of the active credentials to the new configuration.
        localeHelper.updateLocaleFromActiveCredentials(this, newConfig);
    }

    /**
     * Maps each dialog id to the call for its answer; an answer that is neither positive nor
     * negative (or neutral where handled) triggers nothing.
     */
    private void subscribeDialogResults() {
        alertDialogHelper.subscribeDialogResult(DIALOG_UNABLE_LOAD_STEP_ID, this::unableLoadStepEvent);
        // Going back needs this confirmation; only a positive answer moves to the previous step.
        alertDialogHelper.subscribeDialogResult(DIALOG_PREV_STEP_CONFIRM, result -> {
            if (result.isPositive()) {
                stepChangerPresenter.previousStepPressed();
            }
        });
        // The failed-move dialogs from showError: positive retries the move, negative aborts it.
        alertDialogHelper.subscribeDialogResult(DIALOG_UNABLE_CHANGE_STEP_TO_NEXT_ID, result -> {
            if (result.isPositive()) {
                stepChangerPresenter.retryCompleteStepPressed();
            } else if (result.isNegative()) {
                stepChangerPresenter.abortCompleteStepPressed();
            }
        });
        alertDialogHelper.subscribeDialogResult(DIALOG_UNABLE_CHANGE_STEP_TO_PREV_ID, result -> {
            if (result.isPositive()) {
                stepChangerPresenter.retryPreviousStepPressed();
            } else if (result.isNegative()) {
                stepChangerPresenter.abortPreviousStepPressed();
            }
        });
        alertDialogHelper.subscribeDialogResult(DIALOG_COMPLETE_STEP_CONFIRM, result -> {
            if (result.isPositive()) {
                stepChangerPresenter.completeStepConfirmedPressed();
            }
        });
        alertDialogHelper.subscribeDialogResult(DIALOG_INFO_STEP_CHANGE_FUTURE, this::infoStepChangeFutureEvent);
        alertDialogHelper.subscribeDialogResult(DIALOG_SUBMIT_ERROR_RETRY, result -> {
            ConfigFieldDef request = result.getParams().getParcelable(EXTRA_DIALOG_SUBMIT_ERROR_REQUEST);
            if (result.isPositive()) {
                presenter.handleRetrySubmit(request);
            } else if (result.isNegative()) {
                presenter.handleAbortSubmit(request);
            }
        });
        // The pending def is cleared after any answer, so a later result cannot repeat the
        // deletion; the uid list is only used while the def is still set.
        alertDialogHelper.subscribeDialogResult(DIALOG_DELETE_MULTI_EFILE, result -> {
            if (result.isPositive() && pendingDeleteMultiEfileDef != null) {
                presenter.deleteMultiEfileConfirmedPressed(pendingDeleteMultiEfileDef, pendingDeleteMultiEfileUids);
            }
            pendingDeleteMultiEfileDef = null;
        });
    }

    /**
     * Positive reloads. Negative leaves for the workflow list only when no step was ever loaded,
     * so a shown step stays on screen. Neutral switches forced offline mode to the flag stored in
     * the dialog params and reloads.
     */
    private void unableLoadStepEvent(DialogResultEx dialogResultEx) {
        if (dialogResultEx.isPositive()) {
            presenter.reload();
        } else if (dialogResultEx.isNegative() && !stepLoaded) {
            showWorkFlowList();
        } else if (dialogResultEx.isNeutral()) {
            boolean enableOffline = dialogResultEx.getParams().getBoolean(EXTRA_DIALOG_UNABLE_LOAD_STEP_ENABLE_OFFLINE_MODE);
            networkStateMenuHelper.updateForceOfflineMode(enableOffline);
            presenter.reload();
        }
    }

    /**
     * Positive returns to the workflow list. Negative aborts the pending change, choosing next or
     * previous by the type stored in the params; any other type does nothing.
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

        // The session helper is paused before the presenter is told; onResume resumes it in the
        // same order.
        loginSessionHelper.onPause();
        presenter.onViewPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tags crash reports with the current server step id each time the screen comes to the
        // front.
        Utils.putCustomDataForCrashReport("WfStepId", navigationInfo.getServerStepId());

        loginSessionHelper.onResume();
        presenter.onViewResumed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels all dialog subscriptions and pending toasts of this screen before notifying the
        // presenter.
        alertDialogHelper.cancelAllSubscriptions();
        toastHelper.cancelAllToasts();
        presenter.onViewDestroyed();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter's state is nested as its own bundle; onCreate hands it back through
        // onViewRestoreState.
        outState.putBundle(EXTRA_PRESENTER_STATE, presenter.onViewSaveState());
        outState.putBoolean(EXTRA_STEP_LOADED, stepLoaded);
        outState.putBoolean(EXTRA_STEP_ERRORED, stepErrored);
        outState.putBoolean(EXTRA_STEP_HAS_PREVIOUS, stepHasPrevious);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 8800: alert dialog result, 100: location settings resolution result, everything else
        // answers a request the presenter made.
        if (requestCode == 8800) {
            // Wraps the code and data of the finished dialog and pushes them to the helper's
            // subject, from which the handler subscribed for that dialog receives them.
            alertDialogHelper.getDialogResultSubject().onNext(new DialogResult(resultCode, intent));
        } else if (requestCode == RxLocationResolutionResultListener.REQUEST_CODE_RESOLUTION) {
            rxLocationResolutionResultListener.onResolutionResultReady(resultCode);
        } else {
            presenter.handleExternalResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the generated dispatcher call the matching @NeedsPermission, @OnPermissionDenied or
        // @OnNeverAskAgain method of this class.
        TabStepActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The presenter handles back first; when it returns false the screen leaves for the
        // workflow list.
        if (!presenter.handleOnBackPressed()) {
            showWorkFlowList();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.step, menu);

        // After a failed step change neither extra item is made visible. Previous-step also needs
        // a loaded step, no visible block overlay and a step that allows going back; e.g. while
        // the overlay is up the item stays as inflated.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.m_reload:
                presenter.reload();
                return true;

            case R.id.m_prev_step:
                // Going back is confirmed first; the positive answer reaches
                // stepChangerPresenter.previousStepPressed through the DIALOG_PREV_STEP_CONFIRM
                // subscription.
                alertDialogHelper.showCancelableAlertDialog(DIALOG_PREV_STEP_CONFIRM,
                        BasicDialogWrapperEx.newBuilder()
                                .message(stepLabelSource.getPrevStepConfirm())
                                .positiveText(getString(android.R.string.ok))
                                .negativeText(getString(android.R.string.cancel))
                                .build());
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only field rows get this menu; for any other view it is left to super. Delete shows for
        // an enabled field with a value, show error and retry only in ERRORED, abort in any state
        // but DEFAULT, and download for an electronic file that has a value.
        super.onCreateContextMenu(menu, v, menuInfo);

        ConfigField configField = findContextMenuConfigField(menuInfo);
        if (configField == null) {
            return;
        }

        getMenuInflater().inflate(R.menu.config_field, menu);
        menu.setHeaderTitle(configField.getLabel());
        boolean errored = configField.getState() == ConfigFieldState.ERRORED;
        menu.findItem(R.id.m_delete_value).setVisible(!configField.isDisabled() && configField.isValuePresent());
        menu.findItem(R.id.m_show_submit_error).setVisible(errored);
        menu.findItem(R.id.m_retry_submit).setVisible(errored);
        menu.findItem(R.id.m_abort_submit).setVisible(configField.getState() != ConfigFieldState.DEFAULT);
        menu.findItem(R.id.m_download_file).setVisible(
                configField.getDataType() == ConfigFieldDataType.ELECTRONIC_FILE && configField.isValuePresent());
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The field is resolved again from the item's menu info; if it cannot be found, the item
        // is left to super.
        ConfigField configField = findContextMenuConfigField(item.getMenuInfo());
        if (configField == null) {
            return super.onContextItemSelected(item);
        }

        int itemId = item.getItemId();
        if (itemId == R.id.m_delete_value) {
            presenter.handleDeleteValue(configField);
        } else if (itemId == R.id.m_show_submit_error) {
            presenter.handleShowSubmitError(configField);
        } else if (itemId == R.id.m_retry_submit) {
            presenter.handleRetrySubmit(configField);
        } else if (itemId == R.id.m_abort_submit) {
            presenter.handleAbortSubmit(configField);
        } else if (itemId == R.id.m_download_file) {
            // Download goes through the dispatcher, which asks for storage permissions and then
            // calls handleDownloadElectronicFile.
            TabStepActivityPermissionsDispatcher.handleDownloadElectronicFileWithPermissionCheck(this, configField);
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * The long-pressed field, found by the tab and row that ConfigFieldRecyclerView recorded.
     */
    private ConfigField findContextMenuConfigField(ContextMenu.ContextMenuInfo menuInfo) {
        // Returns null for menus not built by ConfigFieldRecyclerView, for a tab whose component
        // is not cached, and for a row past the end of the list; e.g. position 5 with 5 fields
        // gives null.
        if (!(menuInfo instanceof ConfigFieldRecyclerView.ConfigFieldContextMenuInfo)) {
            return null;
        }
        ConfigFieldRecyclerView.ConfigFieldContextMenuInfo info = (ConfigFieldRecyclerView.ConfigFieldContextMenuInfo) menuInfo;
        TabComponent tabComponent = presenter.findCachedTabComponent(info.tabPosition);
        if (tabComponent == null || info.position >= tabComponent.configFields().size()) {
            return null;
        }
        return tabComponent.configFields().get(info.position);
    }

    private void showWorkFlowList() {
        // Finishes this screen by navigating up to the parent activity declared for it.
        NavUtils.navigateUpFromSameTask(this);
    }

    @OnClick(R.id.bCompleteStep)
    void onCompleteStepClick() {
        stepChangerPresenter.completeStepPressed();
    }

    @OnClick(R.id.vBlock)
    void onBlockViewClick() {
        presenter.handleBlockClick();
    }

    /**
     * The toolbar shows the selected tab's names.
     */
    void onTabSelected() {
        // Nothing changes when the adapter has no names for the current page.
        Pair<String, String> tabNamePair = tabAdapter.getTabNamePair(vpTabs.getCurrentItem());
        if (tabNamePair != null) {
            tabOrder = tabAdapter.getTabOrder(vpTabs.getCurrentItem());
            toolbar.setSubtitle(tabNamePair.first);
        }
    }

    @Override
    public void showStep(Step step, SparseArray<Tab> tabs, int tabOrder) {
        // Marking the step loaded changes how later load errors are offered and lets the
        // previous-step menu item appear.
        stepLoaded = true;
        stepHasPrevious = step.isCanGoBackToPrevStep();

        toolbar.setTitle(step.getWfName());
        toolbar.setSubtitle(step.getStepName());

        // The pager moves without animation to the page of the requested tab order; onTabSelected
        // then replaces the step-name subtitle with the tab's name when the adapter has one.
        tabAdapter.setTabSparseArray(tabs);
        tabAdapter.notifyDataSetChanged();
        vpTabs.setCurrentItem(tabAdapter.findTabIndex(tabOrder), false);
        onTabSelected();

        // The button stays hidden until the presenter calls showCompleteStepButton.
        bCompleteStep.setVisibility(View.INVISIBLE);
        invalidateOptionsMenu();
    }

    @Override
    public void showOtherStep(long wfId, long stepId, long stepTypeId) {
        // Opens the screen for the other step's type and finishes this one, so back does not
        // return to the old step.
        startActivity(StepUtils.createStepIntent(this, wfId, stepId, stepTypeId));
        finish();
    }

    @Override
    public void showInfoUpdateFieldsSuccess(int count) {
        toastHelper.showNonOverridableToast(TOAST_INFO_UPDATE_FIELDS_SUCCESS, Toast.LENGTH_SHORT,
                R.string.tab_step_fields_updated, count);
    }

    @Override
    public void notifyConfigFieldChanged(TabComponent tabComponent, int configFieldIndex) {
        // Only the changed row of that tab's adapter is rebound.
        tabComponent.configFieldAdapter().notifyItemChanged(configFieldIndex);
    }

    /**
     * The deleted value can be put back from the toast-like dialog's undo button.
     */
    @Override
    public void notifyConfigFieldValueDeleted(ConfigFieldValue configFieldValue) {
        // The deleted value is held by the action's lambda until the snackbar goes away.
        com.google.android.material.snackbar.Snackbar
                .make(vpTabs, R.string.tab_step_value_deleted, com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
                .setAction(R.string.tab_step_undo, v -> presenter.handleUndoDeletedValue(configFieldValue))
                .show();
    }

    @Override
    public void notifyBlockStarted(BlockType type) {
        // The type is added first, so the overlay stays while other types remain. Only visible
        // types tint it; other types just take taps. The complete button is unclickable during any
        // block.
        blockTypeList.add(type);
        if (type.isVisible()) {
            vBlock.setBackgroundColor(getResources().getColor(R.color.semi_transparent_white, null));
        }
        vBlock.setVisibility(View.VISIBLE);
        bCompleteStep.setClickable(false);
    }

    @Override
    public void notifyBlockCompleted(BlockType type) {
        // The tint is cleared with the last block, so a following block of a non-visible type
        // starts transparent.
        blockTypeList.remove(type);
        if (blockTypeList.isEmpty()) {
            vBlock.setVisibility(View.GONE);
            vBlock.setBackgroundColor(0);
            bCompleteStep.setClickable(true);
        }
    }

    @Override
    public void notifyLoadingStarted(LoadingType type) {
        // The spinner shows for any loading type, the complete-step ring only for
        // MOVE_TO_ANOTHER_STEP; the menu is rebuilt on each change.
        loadingTypeList.add(type);
        swipeRefreshLayout.setRefreshing(true);
        refreshCompleteStepProgress();
        invalidateOptionsMenu();
    }

    @Override
    public void notifyLoadingCompleted(LoadingType type) {
        // E.g. with two types active, the first completion keeps the spinner running; it stops
        // when the set is empty.
        loadingTypeList.remove(type);
        if (loadingTypeList.isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        refreshCompleteStepProgress();
        invalidateOptionsMenu();
    }

    private void refreshCompleteStepProgress() {
        completeStepProgress.setVisibility(loadingTypeList.contains(LoadingType.MOVE_TO_ANOTHER_STEP) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Treats a visible block overlay as loading; used only to gate the previous-step menu item.
     */
    private boolean isStepLoading() {
        return vBlock.getVisibility() == View.VISIBLE;
    }

    @Override
    public void notifyStepInfoUpdated(StepInfo stepInfo) {
        // A failed step change hides the reload and previous-step items until a later update
        // clears the flag.
        stepErrored = stepInfo.isStepChangeFailed();
        invalidateOptionsMenu();
    }

    @Override
    public void notifyNetworkStateChanged() {
        invalidateOptionsMenu();
        refreshStatusBar();
        // Pull-to-refresh is allowed only while connected.
        swipeRefreshLayout.setEnabled(networkState.isConnected());
    }

    @Override
    public void showError(ErrorType errorType, Throwable t) {
        // Turns the throwable into a user-facing message, then shows it like any other error.
        showError(errorType, exceptionHelper.getMessage(t));
    }

    @Override
    public void showError(ErrorType errorType, String errorMessage) {
        // Types with a string resource become a long toast keyed by the type name. The two
        // step-change failures have no resource (-1) and show a retry and abort dialog instead;
        // any other type without a resource shows nothing.
        if (errorType.getStringResId() != -1) {
            toastHelper.showNonOverridableToast(
                    errorType.name(), Toast.LENGTH_LONG, errorType.getStringResId(), errorMessage);
        } else if (errorType == ErrorType.UNABLE_CHANGE_STEP_TO_NEXT || errorType == ErrorType.UNABLE_CHANGE_STEP_TO_PREV) {
            boolean next = errorType == ErrorType.UNABLE_CHANGE_STEP_TO_NEXT;
            alertDialogHelper.showCancelableAlertDialog(next ? DIALOG_UNABLE_CHANGE_STEP_TO_NEXT_ID : DIALOG_UNABLE_CHANGE_STEP_TO_PREV_ID,
                    BasicDialogWrapperEx.newBuilder()
                            .message(errorMessage)
                            .title(getString(next ? R.string.unable_change_step_next : R.string.unable_change_step_prev))
                            .positiveText(getString(R.string.retry))
                            .negativeText(getString(R.string.abort))
                            .build());
        }
    }

    @Override
    public void showInfoConfigFieldSubmitError(String configFieldName, ServerError serverError) {
        // The title is built from the server error, with the field name supplied through a lambda.
        alertDialogHelper.showCancelableAlertDialog(DIALOG_SUBMIT_ERROR,
                BasicDialogWrapperEx.newBuilder()
                        .title(StepUtils.generateTitleString(serverError, () -> configFieldName))
                        .message(serverError.getMessage())
                        .positiveText(getString(android.R.string.ok))
                        .build());
    }

    @Override
    public void showConfigFieldSubmitErrorRetryConfirm(SubmitErrorRequest submitErrorRequest) {
        // The request travels in the dialog params and comes back with the answer. The title falls
        // back to the field label when the error title is null or empty.
        Bundle params = new Bundle();
        params.putParcelable(EXTRA_DIALOG_SUBMIT_ERROR_REQUEST, submitErrorRequest);
        String title = TextUtils.isEmpty(submitErrorRequest.getErrorTitle())
                ? submitErrorRequest.getConfigFieldLabel() : submitErrorRequest.getErrorTitle();
        alertDialogHelper.showAlertDialog(DIALOG_SUBMIT_ERROR_RETRY, true,
                BasicDialogWrapperEx.newBuilder()
                        .title(title)
                        .message(submitErrorRequest.getErrorMessage())
                        .positiveText(getString(R.string.retry))
                        .negativeText(getString(R.string.abort))
                        .build(), params);
    }

    @Override
    public void showDeleteMultiEfileConfirm(ConfigFieldDef configFieldDef, List<String> fileUIDs) {
        // This dialog carries no params, so the data waits in fields that the subscription reads
        // back; e.g. 3 uids pick the plural form for 3 and insert 3.
        pendingDeleteMultiEfileDef = configFieldDef;
        pendingDeleteMultiEfileUids = new ArrayList<>(fileUIDs);
        alertDialogHelper.showCancelableAlertDialog(DIALOG_DELETE_MULTI_EFILE,
                BasicDialogWrapperEx.newBuilder()
                        .message(getResources().getQuantityString(R.plurals.multi_efiles_count, fileUIDs.size(), fileUIDs.size()))
                        .title(getString(R.string.tab_step_delete_files))
                        .positiveText(getString(android.R.string.ok))
                        .negativeText(getString(android.R.string.cancel))
                        .build());
    }

    @Override
    public void showErrorUnableLoadStep(Throwable t, boolean allowOfflineMode) {
        ServerError error = exceptionHelper.getServerError(t);

        BasicDialogWrapper.Builder builder = BasicDialogWrapperEx.newBuilder()
                .message(error.getMessage())
                .title(StepUtils.generateTitleString(error, () -> getString(R.string.unable_load_step_title)));

        // Before the first load, abort is always offered, plus enable-offline when offline is
        // allowed but not forced, or disable-offline instead of retry when offline is forced but
        // not allowed. E.g. not loaded, not forced, allowed: abort, enable-offline (flag true) and
        // retry. Once loaded, only retry is offered.
        Bundle params = new Bundle();
        boolean showRetryButton = true;
        if (!stepLoaded) {
            builder.negativeText(getString(R.string.abort));

            if (!appPreferences.isForceOffline() && allowOfflineMode) {
                builder.neutralText(getString(R.string.enable_offline));
                params.putBoolean(EXTRA_DIALOG_UNABLE_LOAD_STEP_ENABLE_OFFLINE_MODE, true);
            } else if (appPreferences.isForceOffline() && !allowOfflineMode) {
                builder.neutralText(getString(R.string.disable_offline));
                params.putBoolean(EXTRA_DIALOG_UNABLE_LOAD_STEP_ENABLE_OFFLINE_MODE, false);
                showRetryButton = false;
            }
        }
        if (showRetryButton) {
            builder.positiveText(getString(R.string.retry));
        }

        alertDialogHelper.showAlertDialog(DIALOG_UNABLE_LOAD_STEP_ID, stepLoaded, builder.build(), params);
    }

    @Override
    public void showCompleteStepButton(RequiredFieldsInfo requiredFieldsInfo) {
        // The button's text is the number of unfilled required fields, or none when all are
        // filled; e.g. 2 unfilled shows the text for 2.
        bCompleteStep.setVisibility(View.VISIBLE);
        bCompleteStep.setDrawText(requiredFieldsInfo.hasUnfilled()
                ? ViewUtils.convertNumToStr(this, requiredFieldsInfo.getUnfilledCount())
                : null);
    }

    @Override
    public void showInfoStepChangingNow(StepChangeType stepChangeType) {
        // The future-change dialog is closed because the change is now under way.
        alertDialogHelper.dismissAlertDialog(DIALOG_INFO_STEP_CHANGE_FUTURE);
        toastHelper.showNonOverridableToast(TOAST_INFO_STEP_CHANGING_NOW, Toast.LENGTH_LONG, stepChangeType.getMovingNowResId());
    }

    @Override
    public void showInfoStepChangeFuture(StepChangeType stepChangeType) {
        // Reverse of showInfoStepChangingNow: the changing-now toast is cancelled, and the change
        // type goes into the params for the abort answer.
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
    public void notifyNoNextStepAvailable() {
        // With no next step the screen returns to the workflow list.
        showWorkFlowList();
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
    public void showCompleteStepConfirm() {
        alertDialogHelper.showCancelableAlertDialog(DIALOG_COMPLETE_STEP_CONFIRM,
                BasicDialogWrapperEx.newBuilder()
                        .message(stepLabelSource.getNextStepConfirm())
                        .positiveText(getString(android.R.string.ok))
                        .negativeText(getString(android.R.string.cancel))
                        .build());
    }

    /**
     * Lists the labels of the first empty required fields.
     */
    @Override
    public void showErrorUnableCompleteStepRequiredFieldsEmpty(List<String> requiredFieldNames, int top) {
        // Names are joined with a comma and a space, e.g. A and B give "A, B".
        alertDialogHelper.showCancelableAlertDialog(DIALOG_REQUIRED_FIELDS_EMPTY,
                BasicDialogWrapperEx.newBuilder()
                        .message(getString(R.string.tab_step_required_fields_empty, TextUtils.join(", ", requiredFieldNames)))
                        .title(getString(R.string.unable_change_step_next))
                        .positiveText(getString(android.R.string.ok))
                        .build());
    }

    @Override
    public void showErrorUnableCompleteStepErroredFields() {
        alertDialogHelper.showCancelableAlertDialog(DIALOG_ERRORED_FIELDS,
                BasicDialogWrapperEx.newBuilder()
                        .message(getString(R.string.tab_step_errored_fields))
                        .title(getString(R.string.unable_change_step_next))
                        .positiveText(getString(android.R.string.ok))
                        .build());
    }

    @Override
    public void requireReadExtStoragePermission(Runnable runnable) {
        // The runnable runs only once read permission is granted; a denial shows the no-permission
        // alert.
        TabStepActivityPermissionsDispatcher.requireReadExtStoragePermissionInternalWithPermissionCheck(this, runnable);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void requireReadExtStoragePermissionInternal(Runnable runnable) {
        runnable.run();
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showNoReadExtStoragePermissionsDialog() {
        alertDialogHelper.noPermissionAlert(false, R.string.no_ext_storage_permissions);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void startCameraForCapture(int requestCode, File captureFilePath) {
        // The photo is written to a content uri from the file provider; the grant flags let the
        // camera app write to it and read it.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getContentUri(captureFilePath));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void startCameraForBarcodeScan(int requestCode) {
        try {
            // When no installed app handles the scan action, the error message is shown as a
            // toast.
            startActivityForResult(new Intent(ACTION_BARCODE_SCAN), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, exceptionHelper.getMessage(e), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the captured photo in an image editor, which answers with the edited image.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startMarkUpPhotoEditor(int requestCode, File captureFilePath) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        // The editor gets the same content uri with read and write grants so it can open and save
        // the image.
        intent.setDataAndType(getContentUri(captureFilePath), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void handleDownloadElectronicFile(ConfigField configField) {
        // Reached only after the storage permissions are granted through the dispatcher.
        presenter.handleDownloadElectronicFile(configField);
    }

    private Uri getContentUri(File file) {
        // Files are exposed through the app's content provider authority instead of as file paths.
        return SupportFileProvider.getUriForFile(this, App.EFILE_CONTENT_PROVIDER_AUTHORITY, file);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showExtStorageDeniedPermissionsDialog() {
        alertDialogHelper.noPermissionAlert(false, R.string.no_ext_storage_permissions);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showExtStorageNeverAskPermissionsDialog() {
        // Never-ask handlers pass true to noPermissionAlert, the denied handlers false.
        alertDialogHelper.noPermissionAlert(true, R.string.no_ext_storage_permissions);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showCameraDeniedPermissionsDialog() {
        alertDialogHelper.noPermissionAlert(false, R.string.no_camera_permissions);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showCameraNeverAskPermissionsDialog() {
        alertDialogHelper.noPermissionAlert(true, R.string.no_camera_permissions);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showLocationDeniedPermissionsDialog() {
        alertDialogHelper.noPermissionAlert(false, R.string.no_location_permissions);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showLocationNeverAskPermissionsDialog() {
        alertDialogHelper.noPermissionAlert(true, R.string.no_location_permissions);
    }

    private void refreshStatusBar() {
        // Hidden while connected. The text is set only for a positive resource id, so a zero id
        // keeps the previous text.
        tvStatusBar.setVisibility(networkState.isConnected() ? View.GONE : View.VISIBLE);

        int resId = networkStateMenuHelper.getStatusBarMessageRes();
        if (resId > 0) {
            tvStatusBar.setText(resId);
        }
    }
}
