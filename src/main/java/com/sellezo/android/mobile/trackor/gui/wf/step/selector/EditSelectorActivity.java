/*
 * Lets the user choose values for a selector field. It reads the field info and step id from the
 * launching intent, passes them to the presenter, and then serves as the presenter's view. The
 * screen shows pages of options in a RecyclerView, with a one-row loading adapter after them. The
 * presenter's callbacks set the loading and hasMoreItems flags, and these gate the
 * scroll-triggered request for the next page. The activity fills the injected dataSet list before
 * notifying the item adapter. Presenter state is saved and restored across recreation, while
 * search text and the show-selected toggle go to the presenter.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mrhabibi.autonomousdialog.DialogResult;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.gui.helper.LoginSessionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.NetworkStateMenuHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.wf.custom.SelectorLoadingItem;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldNoValueInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Lets the user pick the options of a selector field, page by page. The selection is kept by the
 * model in the selected-items cache; OK returns RESULT_OK so the step screen applies it, and Cancel
 * returns RESULT_CANCELED, which leaves the field as it was.
 */
public class EditSelectorActivity extends DaggerAppCompatActivity implements BaseEditSelectorView,
        AlertDialogHelper.ExtendedLogOff {

    /**
     * The caller supplies these extras: the step id as a long, read as 0 if absent, and a Bundle
     * that holds the field info Parcelable under the inner key.
     */
    public static final String EXTRA_SERVER_STEP_ID = "EXTRA_SERVER_STEP_ID";
    public static final String EXTRA_CONFIG_FIELD_NO_VALUE_INFO_BUNDLE = "EXTRA_CONFIG_FIELD_NO_VALUE_INFO_BUNDLE";
    public static final String EXTRA_CONFIG_FIELD_NO_VALUE_INFO = "EXTRA_CONFIG_FIELD_NO_VALUE_INFO";

    /**
     * Key under which the presenter's own state bundle is nested inside the saved instance state.
     */
    private static final String EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE";
    /**
     * Tag handed to the toast helper for the offline-search message.
     */
    private static final String TOAST_SEARCH_NOT_ALLOWED = "TOAST_SEARCH_NOT_ALLOWED";

    @Inject
    NetworkState networkState;
    @Inject
    NetworkStateMenuHelper networkStateMenuHelper;
    @Inject
    SelectorLoadingItem selectorLoadingItem;
    @Inject
    AlertDialogHelper alertDialogHelper;
    @Inject
    BaseEditSelectorPresenter presenter;
    @Inject
    SelectorItemAdapter adapter;
    @Inject
    ExceptionHelper exceptionHelper;
    @Inject
    ToastHelper toastHelper;
    @Inject
    LoginSessionHelper loginSessionHelper;
    /**
     * The loaded options, which this activity clears and refills before notifying the adapter; its
     * size is also where the loading row begins in the combined list.
     */
    @Inject
    List<SelectorItem> dataSet;

    Toolbar toolbar;
    RecyclerView rvItems;
    SwipeRefreshLayout swipeRefreshLayout;
    View tvNoData;

    private ConfigFieldNoValueInfo configFieldInfo;
    /**
     * Adds a single row after the options while a further page is loading.
     */
    private final LoadingRowAdapter loadingRowAdapter = new LoadingRowAdapter();
    /**
     * True between notifyLoadingStarted and notifyLoadingCompleted, which stops a second page
     * request while one is running.
     */
    private boolean loading;
    /**
     * Whether the last load reported more pages; noDataAvailable resets it to false.
     */
    private boolean hasMoreItems;
    /**
     * Column name used in the search hint; it stays null until the presenter reports one.
     */
    private String filterColumnName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before reading the nested bundle so the app's Parcelable field info can be
        // unparceled.
        getIntent().setExtrasClassLoader(getClassLoader());

        // Lets the window paint the status bar background itself instead of using a translucent
        // status overlay.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_step_edit_selector);
        ButterKnife.bind(this);

        // The field info arrives in its own nested Bundle. If that bundle is missing, the next
        // line throws a NullPointerException; if only the Parcelable is missing, the
        // AssertionError below is thrown.
        Bundle configFieldInfoBundle = getIntent().getBundleExtra(EXTRA_CONFIG_FIELD_NO_VALUE_INFO_BUNDLE);
        configFieldInfo = configFieldInfoBundle.getParcelable(EXTRA_CONFIG_FIELD_NO_VALUE_INFO);
        if (configFieldInfo == null) {
            throw new AssertionError("Invalid config field info");
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(configFieldInfo.getLabel());

        // Single or multiple choice is fixed from the field info before any row is bound.
        adapter.setMultipleChoice(configFieldInfo.isMultiSelector());
        rvItems.setLayoutManager(new LinearLayoutManager(this));
        // Options come first and the loading row last, so the loading row's position in the
        // combined list equals dataSet.size().
        rvItems.setAdapter(new ConcatAdapter(adapter, loadingRowAdapter));
        // The next page is asked for when the last row comes into view.
        rvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                loadMoreIfLastRowShown();
            }
        });

        ViewUtils.setSwipeLayoutColorScheme(swipeRefreshLayout);
        // Pull-to-refresh only asks the presenter to reload; the spinner then follows
        // notifyLoadingStarted and notifyLoadingCompleted.
        swipeRefreshLayout.setOnRefreshListener(presenter::reload);

        // Given before the reload or restore calls below, so those run with the step and field
        // already set on the presenter.
        presenter.setInitialData(getIntent().getLongExtra(EXTRA_SERVER_STEP_ID, 0), configFieldInfo);
        if (savedInstanceState == null) {
            // A new screen starts from fresh data, so a selection left by a cancelled visit is
            // dropped.
            presenter.forceReloadFirstTime();
        } else {
            // On recreation the saved presenter state is restored instead of reloading; if no
            // bundle was saved, the presenter keeps what setInitialData gave it.
            Bundle presenterState = savedInstanceState.getBundle(EXTRA_PRESENTER_STATE);
            if (presenterState != null) {
                presenter.onViewRestoreState(presenterState);
            }
        }

        // Called last, once the initial data and any restored state are in place.
        presenter.onViewCreated();
    }

    /**
     * For example, with 20 options loaded, a scroll that shows position 19 or the loading row at
     * 20 requests page two. No request is made while a load runs, when no further page exists, or
     * when the list is empty.
     */
    private void loadMoreIfLastRowShown() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvItems.getLayoutManager();
        if (hasMoreItems && !loading && !dataSet.isEmpty()
                && layoutManager.findLastVisibleItemPosition() >= dataSet.size() - 1) {
            presenter.loadMoreData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session helper is told when the screen becomes active, paired with the onPause call
        // below.
        loginSessionHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        loginSessionHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending dialog and toast work is cancelled before the presenter is told the view is
        // gone.
        alertDialogHelper.cancelAllSubscriptions();
        toastHelper.cancelAllToasts();
        presenter.onViewDestroyed();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nested under the same key that onCreate reads back on recreation.
        outState.putBundle(EXTRA_PRESENTER_STATE, presenter.onViewSaveState());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code of the dialog results
        if (requestCode == 8800) {
            // Dialog outcomes are pushed into the helper's subject, which passes them on to
            // whoever subscribed through the helper.
            alertDialogHelper.getDialogResultSubject().onNext(new DialogResult(resultCode, intent));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.selector, menu);

        MenuItem searchItem = menu.findItem(R.id.m_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Until the presenter reports a column name, the menu keeps its default hint.
        if (filterColumnName != null) {
            searchView.setQueryHint(getString(R.string.selector_search_hint, filterColumnName));
        }
        // Each keystroke and each submit send the current text to the presenter. Returning true
        // marks the event as handled, so SearchView takes no default action.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                presenter.filterItems(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                presenter.filterItems(newText);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow behaves like Cancel, so leaving this way returns RESULT_CANCELED.
        if (itemId == android.R.id.home) {
            onCancelClick();
            return true;
        } else if (itemId == R.id.m_show_selected) {
            // The menu item's own checked state is the toggle: it is flipped here and then read to
            // choose which presenter call to make.
            item.setChecked(!item.isChecked());
            if (item.isChecked()) {
                presenter.showOnlySelected();
            } else {
                presenter.showAll();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.bOk)
    void onOkClick() {
        // Only the result code is set; no data intent is attached.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.bCancel)
    void onCancelClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void notifyFilterColumnNameReceived(String filterColumnName) {
        // Every load reports the name; rebuilding the menu each time would clear the search field
        // while the user types.
        if (!Objects.equals(this.filterColumnName, filterColumnName)) {
            this.filterColumnName = filterColumnName;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void showError(Throwable exc, ErrorType errorType) {
        // The error type's name is used as the toast tag, so repeated errors of one type share a
        // tag, and the exception's message is filled into that type's string.
        toastHelper.showNonOverridableToast(errorType.name(), Toast.LENGTH_LONG, errorType.getStringResId(),
                exceptionHelper.getMessage(exc));
    }

    @Override
    public void showErrorUnableLoadData(Throwable exc) {
        showError(exc, ErrorType.UNABLE_LOAD_SELECTOR_DATA);
    }

    @Override
    public void showErrorSearchNotAllowed() {
        toastHelper.showNonOverridableToast(TOAST_SEARCH_NOT_ALLOWED, Toast.LENGTH_LONG,
                R.string.selector_search_not_allowed_offline);
    }

    @Override
    public void notifyLoadingStarted() {
        loading = true;
        swipeRefreshLayout.setRefreshing(true);
        // The loading row appears only when options are already listed; during a first or empty
        // load only the swipe spinner shows.
        loadingRowAdapter.setShown(!dataSet.isEmpty());
    }

    @Override
    public void notifyLoadingCompleted() {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        // Once data is in, the selected count in the subtitle is refreshed too.
        loadingRowAdapter.setShown(false);
        refreshSubtitle();
    }

    @Override
    public void notifyNetworkStateChanged() {
        // Rebuilds the options menu, so onCreateOptionsMenu runs again.
        invalidateOptionsMenu();
    }

    @Override
    public void noDataAvailable() {
        // After an empty result no further pages are requested, and the old rows are cleared
        // before the empty label is shown.
        hasMoreItems = false;
        dataSet.clear();
        adapter.notifyDataSetChanged();
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSelectorItems(List<SelectorItem> selectorItems, boolean hasMoreLoadedApi) {
        hasMoreItems = hasMoreLoadedApi;
        dataSet.clear();
        dataSet.addAll(selectorItems);
        adapter.notifyDataSetChanged();
        tvNoData.setVisibility(View.GONE);
        // A replaced list always starts again at its top row.
        rvItems.scrollToPosition(0);
    }

    @Override
    public void showMoreSelectorItems(List<SelectorItem> selectorItems, boolean hasMoreLoadedApi) {
        hasMoreItems = hasMoreLoadedApi;
        // For example, with 20 items and 10 new ones, rows 20 to 29 are announced as inserted, so
        // the existing rows and the scroll position stay put.
        int start = dataSet.size();
        dataSet.addAll(selectorItems);
        adapter.notifyItemRangeInserted(start, selectorItems.size());
    }

    @Override
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
        refreshSubtitle();
    }

    @Override
    public void notifyItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
        refreshSubtitle();
    }

    private void refreshSubtitle() {
        // The count comes from the presenter rather than from the rows currently shown.
        toolbar.setSubtitle(getString(R.string.selector_selected_count, presenter.getSelectedItemCount()));
    }

    /**
     * The loading row under the options while a further page loads.
     */
    private class LoadingRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private boolean shown;

        void setShown(boolean shown) {
            // The guard keeps insert and remove notifications in step with getItemCount. Position
            // 0 is local to this adapter, and ConcatAdapter moves it past the options.
            if (this.shown != shown) {
                this.shown = shown;
                if (shown) {
                    notifyItemInserted(0);
                } else {
                    notifyItemRemoved(0);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return selectorLoadingItem.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            selectorLoadingItem.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return shown ? 1 : 0;
        }
    }
}
