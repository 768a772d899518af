/*
 * Drives a selectable list screen: it asks the model for selector items from a local source, a
 * cache or an automatic source, shows the results through the view, and applies selection taps to
 * the item list. Every load goes through processSelectorItemsWithInfo, which cancels the previous
 * load, can invalidate caches first, and then copies the source, paging, count and pattern info
 * from the result into fields. Later calls read those fields: filterItems and loadMoreData check
 * lastLoadSource, and paging sends currentPage. Network events switch between the cache-or-auto
 * path and the local path. setInitialData must run before any load or tap, because configFieldInfo
 * is dereferenced without a check.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.EditSelectorScope;
import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenterImpl;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldNoValueInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorDataLoadSource;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItemsWithInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.event.NetworkStateChanged;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import static com.annimon.stream.Optional.ofNullable;
import static com.sellezo.android.mobile.trackor.vo.mobile.SelectorDataLoadSource.LOCAL_SOURCE;

@EditSelectorScope
public class EditSelectorPresenter extends BasePresenterImpl<BaseEditSelectorView, BaseEditSelectorModel> implements BaseEditSelectorPresenter {
    /**
     * Bundle keys that onViewSaveState writes and onViewRestoreState reads for the load-state
     * fields below.
     */
    private static final String EXTRA_FILTER_COLUMN = "EXTRA_FILTER_COLUMN";
    private static final String EXTRA_CURRENT_PATTERN = "EXTRA_CURRENT_PATTERN";
    private static final String EXTRA_SHOW_ONLY_SELECTED = "EXTRA_SHOW_ONLY_SELECTED";
    private static final String EXTRA_LAST_LOAD_SOURCE = "EXTRA_LAST_LOAD_SOURCE";
    private static final String EXTRA_CURRENT_PAGE = "EXTRA_CURRENT_PAGE";
    private static final String EXTRA_SELECTED_COUNT = "EXTRA_SELECTED_COUNT";
    private static final String EXTRA_TOTAL_COUNT = "EXTRA_TOTAL_COUNT";

    /**
     * Item list that the presenter edits in place; view notifications use positions in this list,
     * so it must match the rows the view shows.
     */
    private final List<SelectorItem> dataSet;
    private final EventBusHelper eventBusHelper;
    private final NetworkHelper networkHelper;
    private final RxJavaHelper rxJavaHelper;
    private final AppPreferences appPreferences;

    private long serverStepId;
    private ConfigFieldNoValueInfo configFieldInfo;
    private String filterColumn;
    private String currentPattern;
    private boolean showOnlySelected;
    private SelectorDataLoadSource lastLoadSource;
    /**
     * Starts at 1 and changes only when a load result reports a page. A value other than 1 makes a
     * result append to the rows instead of replacing them.
     */
    private int currentPage = 1;
    private int selectedCount;
    /**
     * Stays -1 until a load result reports a total, and getTotalItemCount returns it unchanged.
     */
    private int totalCount = -1;

    /**
     * The one load in flight. Each new load disposes it before subscribing, so only the newest
     * result reaches the view.
     */
    private Disposable loadDisposable;
    /**
     * Selection-change calls, kept apart from loadDisposable so that starting a load does not
     * cancel them.
     */
    private final CompositeDisposable pendingOperationDisposable = new CompositeDisposable();

    /**
     * Both are set by forceReloadFirstTime. The first makes onViewCreated use the automatic source
     * once. The second makes the next load invalidate model caches, and it is cleared only after
     * that succeeds.
     */
    private boolean forceReloadFirstTime = false;
    private boolean invalidateCacheBeforeLoad = false;

    @Inject
    EditSelectorPresenter(BaseEditSelectorView view, List<SelectorItem> dataSet, BaseEditSelectorModel model,
                          EventBusHelper eventBusHelper, NetworkHelper networkHelper, RxJavaHelper rxJavaHelper,
                          AppPreferences appPreferences) {
        super(view, model);
        this.dataSet = dataSet;
        this.eventBusHelper = eventBusHelper;
        this.networkHelper = networkHelper;
        this.rxJavaHelper = rxJavaHelper;
        this.appPreferences = appPreferences;

        // The subscription lasts until onViewDestroyed calls eventBusHelper.dispose.
        eventBusHelper.subscribeEvent(NetworkStateChanged.class, this::onNetworkStateChanged);
    }

    private void onNetworkStateChanged(NetworkStateChanged networkStateChanged) {
        if (networkStateChanged.getNetworkState().isConnected()) {
            loadSelectorItemsFromCacheIfAvailableOrAutoSource();
        } else {
            // Cancels the running load here because the local load below can return early on an
            // expired session, and then it would not replace the old load.
            disposeNetworkOperations();
            loadSelectorItemsFromLocalSource();
        }
        // Runs in both branches, even when no load was started.
        view.notifyNetworkStateChanged();
    }

    private void disposeNetworkOperations() {
        RxJavaUtils.dispose(loadDisposable);
    }

    @Override
    public void handleClick(int position) {
        // The adapter passes NO_POSITION when the tapped holder is no longer bound to a row.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // Null means the tap changes nothing, such as tapping the row that is already selected in
        // a single selector.
        SelectorItem changedSelectorItem = getChangedSelectorItem(position);
        if (changedSelectorItem == null) {
            return;
        }
        // Held by reference because the list can shift before the callback runs; the selected-only
        // branch finds it again with indexOf.
        SelectorItem clickedSelectorItem = dataSet.get(position);

        pendingOperationDisposable.add(
                model.handleSelectionChanged(changedSelectorItem, configFieldInfo.isMultiSelector())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(rxJavaHelper.singleObserver(selectedItemCount -> {
                            // The model emits the new selected count, which replaces the field.
                            selectedCount = selectedItemCount;

                            // In selected-only mode the tapped row is removed, not redrawn.
                            // indexOf returns -1 if it is already gone, and then nothing happens.
                            if (showOnlySelected) {
                                int currentPosition = dataSet.indexOf(clickedSelectorItem);
                                if (currentPosition >= 0) {
                                    dataSet.remove(currentPosition);
                                    view.notifyItemRemoved(currentPosition);
                                }
                            } else {
                                // A single selector first clears the row that was selected. For
                                // example, with row 2 selected, a tap on row 5 replaces row 2 with
                                // an unselected copy and notifies it, then sets row 5.
                                if (!configFieldInfo.isMultiSelector()) {
                                    Stream.of(dataSet)
                                            .indexed()
                                            .filter(pair -> pair.getSecond().isSelected())
                                            .findFirst()
                                            .ifPresent(selectedItemWithPositionPair -> {
                                                SelectorItem unselectedItem =
                                                        SelectorItem.from(selectedItemWithPositionPair.getSecond(), false);
                                                dataSet.set(selectedItemWithPositionPair.getFirst(), unselectedItem);
                                                view.notifyItemChanged(selectedItemWithPositionPair.getFirst());
                                            });
                                }
                                // Uses the position captured at tap time, not one looked up again.
                                dataSet.set(position, changedSelectorItem);
                                view.notifyItemChanged(position);
                            }
                        }, e -> {
                            view.showError(e, ErrorType.UNABLE_HANDLE_SELECTION_CHANGE);
                        })));
    }

    /**
     * Multi selector: flips the state, so a selected row becomes unselected and the reverse.
     * Single selector: only turns a row on; an already selected row gives null.
     */
    private SelectorItem getChangedSelectorItem(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }

        SelectorItem selectorItem = dataSet.get(position);

        if (configFieldInfo.isMultiSelector()) {
            return SelectorItem.from(selectorItem, !selectorItem.isSelected());
        }
        if (!selectorItem.isSelected()) {
            return SelectorItem.from(selectorItem, true);
        }

        return null;
    }

    @Override
    public void filterItems(String pattern) {
        // Null and "" count as the same pattern, so going from null to "" starts no reload.
        if (Objects.equals(ofNullable(pattern).orElse(""), ofNullable(currentPattern).orElse(""))) {
            return;
        }

        // While offline only clearing the pattern is allowed; a non-empty pattern is rejected.
        if (!networkHelper.isConnected() && !TextUtils.isEmpty(pattern)) {
            view.showErrorSearchNotAllowed();
            return;
        }

        // After a local-source load, the pattern is neither stored nor searched. Otherwise the old
        // value goes along so a failed load can restore it.
        if (lastLoadSource != LOCAL_SOURCE) {
            String currentPattern = this.currentPattern;
            this.currentPattern = pattern;
            loadSelectorItemsFromAutoSource(ofNullable(currentPattern));
        }
    }

    @Override
    public void showOnlySelected() {
        // The flag is sent with the automatic load that follows.
        showOnlySelected = true;
        loadSelectorItemsFromAutoSource();
    }

    @Override
    public void showAll() {
        showOnlySelected = false;
        loadSelectorItemsFromAutoSource();
    }

    @Override
    public void forceReloadFirstTime() {
        forceReloadFirstTime = true;
        invalidateCacheBeforeLoad = true;
    }

    @Override
    public void reload() {
        loadSelectorItemsFromAutoSource();
    }

    @Override
    public void loadMoreData() {
        // Local-source results have no paging.
        if (lastLoadSource == LOCAL_SOURCE) {
            return;
        }
        loadMoreSelectorItemsFromRemoteSource();
    }

    @Override
    public int getTotalItemCount() {
        return totalCount;
    }

    @Override
    public int getSelectedItemCount() {
        return selectedCount;
    }

    @Override
    public void setInitialData(long serverStepId, ConfigFieldNoValueInfo configFieldInfo) {
        this.serverStepId = serverStepId;
        this.configFieldInfo = configFieldInfo;
    }

    @Override
    public void onViewStarted() {
    }

    @Override
    public void onViewCreated() {
        if (forceReloadFirstTime) {
            loadSelectorItemsFromAutoSource();
            // Cleared after one use, so later view creations reload from the last source.
            forceReloadFirstTime = false;
        } else {
            loadSelectorItemsFromLastSource();
        }
    }

    @Override
    public void onViewRestoreState(Bundle state) {
        super.onViewRestoreState(state);
        this.filterColumn = state.getString(EXTRA_FILTER_COLUMN);
        this.currentPattern = state.getString(EXTRA_CURRENT_PATTERN);
        this.showOnlySelected = state.getBoolean(EXTRA_SHOW_ONLY_SELECTED);
        this.lastLoadSource = (SelectorDataLoadSource) state.getSerializable(EXTRA_LAST_LOAD_SOURCE);
        // Bundle.getInt returns 0 for a missing key, so a bundle without these keys gives page 0
        // and total 0, not 1 and -1.
        this.currentPage = state.getInt(EXTRA_CURRENT_PAGE);
        this.selectedCount = state.getInt(EXTRA_SELECTED_COUNT);
        this.totalCount = state.getInt(EXTRA_TOTAL_COUNT);
    }

    @Override
    public Bundle onViewSaveState() {
        // Adds the fields to the bundle the base class returns.
        Bundle state = super.onViewSaveState();
        state.putString(EXTRA_FILTER_COLUMN, this.filterColumn);
        state.putString(EXTRA_CURRENT_PATTERN, this.currentPattern);
        state.putBoolean(EXTRA_SHOW_ONLY_SELECTED, this.showOnlySelected);
        state.putSerializable(EXTRA_LAST_LOAD_SOURCE, this.lastLoadSource);
        state.putInt(EXTRA_CURRENT_PAGE, this.currentPage);
        state.putInt(EXTRA_SELECTED_COUNT, this.selectedCount);
        state.putInt(EXTRA_TOTAL_COUNT, this.totalCount);
        return state;
    }

    @Override
    public void onViewDestroyed() {
        disposeNetworkOperations();
        RxJavaUtils.dispose(loadDisposable);
        eventBusHelper.dispose();
    }

    private void loadMoreSelectorItemsFromRemoteSource() {
        // Every load method returns here without starting a load or notifying the view when the
        // session has expired or no active credentials are logged in.
        if (appPreferences.isSessionExpired() || !appPreferences.isActiveCredentialsLoggedIn()) {
            return;
        }

        // Sends currentPage as is; the page in the result then replaces it.
        Single<SelectorItemsWithInfo> data = model.loadMoreSelectorItemsFromRemoteSource(
                serverStepId, configFieldInfo, filterColumn, currentPattern, currentPage);
        processSelectorItemsWithInfo(data);
    }

    private void loadSelectorItemsFromAutoSource(Optional<String> previousPattern) {
        if (appPreferences.isSessionExpired() || !appPreferences.isActiveCredentialsLoggedIn()) {
            return;
        }

        Single<SelectorItemsWithInfo> data = model.loadSelectorItemsFromAutoSource(
                serverStepId, configFieldInfo, filterColumn, currentPattern, showOnlySelected);
        processSelectorItemsWithInfo(data, previousPattern);
    }

    private void loadSelectorItemsFromAutoSource() {
        // A null previous pattern means a failure leaves currentPattern as it is. This is
        // different from Optional.empty(), which restores it to null.
        loadSelectorItemsFromAutoSource(null);
    }

    private void loadSelectorItemsFromCacheIfAvailableOrAutoSource() {
        if (appPreferences.isSessionExpired() || !appPreferences.isActiveCredentialsLoggedIn()) {
            return;
        }

        Single<SelectorItemsWithInfo> data = model.loadSelectorItemsFromCacheOrAutoSource(
                serverStepId, configFieldInfo, filterColumn, currentPattern, showOnlySelected);
        processSelectorItemsWithInfo(data);
    }

    /**
     * With no recorded source, as on first creation, the automatic source is used. A local source
     * stays local; a cache or remote source uses cache-or-auto.
     */
    private void loadSelectorItemsFromLastSource() {
        if (lastLoadSource == null) {
            loadSelectorItemsFromAutoSource();
            return;
        }
        switch (lastLoadSource) {
            case LOCAL_SOURCE:
                loadSelectorItemsFromLocalSource();
                break;
            case LOCAL_CACHE:
            case REMOTE_SOURCE:
                loadSelectorItemsFromCacheIfAvailableOrAutoSource();
                break;
        }
    }

    private void loadSelectorItemsFromLocalSource() {
        if (appPreferences.isSessionExpired() || !appPreferences.isActiveCredentialsLoggedIn()) {
            return;
        }

        Single<SelectorItemsWithInfo> data = model.loadSelectorItemsFromLocalSource(
                serverStepId, configFieldInfo, showOnlySelected);
        processSelectorItemsWithInfo(data);
    }

    private void processSelectorItemsWithInfo(Single<SelectorItemsWithInfo> data) {
        processSelectorItemsWithInfo(data, null);
    }

    private void processSelectorItemsWithInfo(Single<SelectorItemsWithInfo> data, Optional<String> previousPattern) {
        RxJavaUtils.dispose(loadDisposable);

        // The invalidation, the flag reset and the data run in order. If invalidation fails the
        // flag stays set, so the next load tries again.
        Single<SelectorItemsWithInfo> singleData = invalidateCacheBeforeLoad
                ? model.invalidateCaches()
                .andThen(Completable.fromAction(() -> invalidateCacheBeforeLoad = false))
                .andThen(data)
                : data;

        loadDisposable = singleData
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.notifyLoadingStarted())
                .doAfterTerminate(view::notifyLoadingCompleted)
                .subscribeWith(rxJavaHelper.singleNetworkObserver(selectorItemsWithInfo -> {
                    lastLoadSource = selectorItemsWithInfo.getLoadSource();
                    // Result fields that can be null keep the current value when absent; the
                    // selected count is always replaced.
                    filterColumn = ofNullable(selectorItemsWithInfo.getFilterColumn()).orElse(filterColumn);
                    totalCount = ofNullable(selectorItemsWithInfo.getTotalCount()).orElse(totalCount);
                    selectedCount = selectorItemsWithInfo.getSelectedCount();
                    currentPage = ofNullable(selectorItemsWithInfo.getCurrentPage()).orElse(currentPage);
                    currentPattern = ofNullable(selectorItemsWithInfo.getCurrentPattern()).orElse(currentPattern);

                    view.notifyFilterColumnNameReceived(selectorItemsWithInfo.getFilterLabel());

                    // A page other than 1 appends rows. Page 1 with no items shows the empty
                    // state. Otherwise the rows are replaced. For example, page 3 with 20 items
                    // goes to showMoreSelectorItems.
                    if (currentPage != 1) {
                        view.showMoreSelectorItems(selectorItemsWithInfo.getSelectorItemList(),
                                selectorItemsWithInfo.isHasMoreItems());
                    } else if (selectorItemsWithInfo.getSelectorItemList().isEmpty()) {
                        view.noDataAvailable();
                    } else {
                        view.showSelectorItems(selectorItemsWithInfo.getSelectorItemList(),
                                selectorItemsWithInfo.isHasMoreItems());
                    }
                }, e -> {
                    // A null previousPattern keeps the pattern. For example, filterItems("abc")
                    // while the pattern is "ab" sets "abc" first; if that load fails, "ab" comes
                    // back.
                    if (previousPattern != null) {
                        currentPattern = previousPattern.orElse(null);
                    }
                    view.showErrorUnableLoadData(e);
                }));
    }
}
