/*
 * Supplies the item list for a selector field on a workflow step and tracks which items the user
 * has selected. Items come from the disk cache of fetched selector data, from the API in pages,
 * or, offline or when only selected items are shown, from the selection alone. The selection lives
 * in both a BehaviorSubject and a disk cache. It is loaded once, from that cache or from the
 * field's current value, and each load zips it with the options to mark items selected.
 * handleSelectionChanged updates both copies, and invalidateCaches resets everything so the next
 * load starts over.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import static com.sellezo.android.mobile.trackor.vo.mobile.SelectorDataLoadSource.LOCAL_CACHE;
import static com.sellezo.android.mobile.trackor.vo.mobile.SelectorDataLoadSource.LOCAL_SOURCE;
import static com.sellezo.android.mobile.trackor.vo.mobile.SelectorDataLoadSource.REMOTE_SOURCE;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.cache.FixedKeySingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.EditSelectorScope;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.gridpage.QsField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorDataLoadSource;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItemsWithInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.AppOfflineException;
import com.sellezo.android.mobile.trackor.vo.wf.SelectorData;
import com.sellezo.android.mobile.trackor.vo.wf.SelectorOption;
import com.sellezo.android.mobile.trackor.vo.wf.SelectorUserData;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

@EditSelectorScope
public class EditSelectorModel implements BaseEditSelectorModel {

    /**
     * Page size sent to the API; a page that comes back this full sets hasMoreItems.
     */
    private static final int SELECTOR_ITEMS_PER_PAGE = 100;

    /**
     * Pages count from 1; page 1 replaces the cached selector data, while later pages are appended
     * to it.
     */
    private static final int PAGE_INITIAL_NUMBER = 1;

    /**
     * Tested against the raw option list in createSelectorItemsWithInfo, before any option is
     * converted.
     */
    private static final Predicate<List<SelectorOption>> EMPTY_GRID_PREDICATE = list -> list.size() == 1
            && Objects.equals(list.get(0).getId(), "0") && list.get(0).getData().length == 0;

    /**
     * Latest selection, written by the first load in getSelectedItemList and by every selection
     * change; invalidateCaches swaps in a fresh subject, so a reference to the old one stops
     * receiving values.
     */
    private BehaviorSubject<List<SelectorItem>> selectedItemListSubject = BehaviorSubject.create();

    @NonNull
    private final ApiClient apiClient;
    @NonNull
    private final NetworkHelper networkHelper;
    @NonNull
    private final WfStepFacade wfStepFacade;
    @NonNull
    private final RxJavaHelper rxJavaHelper;
    @NonNull
    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    @NonNull
    private final FormCfFacade formCfFacade;
    @NonNull
    private final FixedKeySingleValueDiskCacheProvider<SelectorData> selectorDataCache;
    @NonNull
    private final FixedKeySingleValueDiskCacheProvider<List<SelectorItem>> selectedItemsCache;

    /**
     * Non-null once the selection load has started; getSelectedItemList treats it as a start-once
     * flag, and invalidateCaches disposes and nulls it to allow a reload.
     */
    private Disposable loadSelectedItemListDisposable;

    @Inject
    EditSelectorModel(@NonNull ApiClient apiClient, @NonNull NetworkHelper networkHelper,
                      @NonNull WfStepFacade wfStepFacade, @NonNull RxJavaHelper rxJavaHelper,
                      @NonNull SubmitPendingTaskFacade submitPendingTaskFacade, @NonNull FormCfFacade formCfFacade,
                      @NonNull @Named("SelectorDataCacheProvider")
                          FixedKeySingleValueDiskCacheProvider<SelectorData> selectorDataCache,
                      @NonNull @Named("SelectedItemsCacheProvider")
                          FixedKeySingleValueDiskCacheProvider<List<SelectorItem>> selectedItemsCache) {
        this.apiClient = apiClient;
        this.networkHelper = networkHelper;
        this.wfStepFacade = wfStepFacade;
        this.rxJavaHelper = rxJavaHelper;
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.formCfFacade = formCfFacade;
        this.selectorDataCache = selectorDataCache;
        this.selectedItemsCache = selectedItemsCache;
    }

    /**
     * Disposes an unfinished selection load when the model is collected; when that happens is up
     * to the garbage collector.
     */
    @Override
    protected void finalize() {
        RxJavaUtils.dispose(loadSelectedItemListDisposable);
    }

    /**
     * Completes empty when the selector data cache is empty, because a Maybe zip is empty if
     * either side is; the caller then falls through to the auto source. The selection load is
     * started here in either case.
     */
    private Maybe<SelectorItemsWithInfo> loadSelectorItemsFromCache(long trackorId, @NonNull ConfigFieldDef cfDef,
                                                                    boolean showOnlySelected) {
        final Maybe<List<SelectorItem>> selectedItemListMaybe = getSelectedItemList(trackorId, cfDef)
                .toMaybe();

        return filterByShowOnlySelected(selectedItemListMaybe.zipWith(
                selectorDataCache.get(),
                (selectedItemList, selectorData) ->
                        createSelectorItemsWithInfo(selectorData, selectedItemList, LOCAL_CACHE, null, null)
        ), showOnlySelected);
    }

    /**
     * Emits cached data tagged LOCAL_CACHE when present. The fallback Single is built while this
     * method runs, so isConnected is read at call time rather than at subscription.
     */
    @Override
    public Single<SelectorItemsWithInfo> loadSelectorItemsFromCacheOrAutoSource(long trackorId, @NonNull ConfigFieldDef cfDef,
                                                                                @Nullable String searchText,
                                                                                @Nullable String sortField,
                                                                                boolean showOnlySelected) {
        return loadSelectorItemsFromCache(trackorId, cfDef, showOnlySelected)
                .switchIfEmpty(loadSelectorItemsFromAutoSource(trackorId, cfDef, searchText, sortField,
                        showOnlySelected));
    }

    @Override
    public Single<SelectorItemsWithInfo> loadSelectorItemsFromAutoSource(long trackorId, @NonNull ConfigFieldDef cfDef,
                                                                         @Nullable String searchText,
                                                                         @Nullable String sortField,
                                                                         boolean showOnlySelected) {
        // The remote path starts at page 1, which overwrites the cached selector data instead of
        // appending.
        return (!networkHelper.isConnected() || showOnlySelected) ?
                // Automatically show data from the local source if there's no network connection or if the
                // ShowOnlySelected value is true
                loadSelectorItemsFromLocalSource(trackorId, cfDef, showOnlySelected).subscribeOn(Schedulers.computation()) :
                loadSelectorItemsFromRemoteSource(trackorId, cfDef, searchText, sortField, PAGE_INITIAL_NUMBER);
    }

    @Override
    public Single<SelectorItemsWithInfo> loadMoreSelectorItemsFromRemoteSource(long trackorId, @NonNull ConfigFieldDef cfDef,
                                                                               @Nullable String searchText,
                                                                               @Nullable String sortField,
                                                                               int lastPageNumber) {
        // Requests the page after lastPageNumber, for example 2 after 1, and the remote load
        // appends it to the cache; offline it fails with AppOfflineException instead of falling
        // back to local data.
        return networkHelper.isConnected() ? loadSelectorItemsFromRemoteSource(trackorId, cfDef, searchText, sortField,
                lastPageNumber + 1) : Single.error(new AppOfflineException());
    }

    /**
     * When showOnlySelected is set, removes unselected items from the emitted object in place and
     * clears hasMoreItems, so no further page is requested for this view; otherwise returns the
     * input unchanged.
     */
    private Single<SelectorItemsWithInfo> filterByShowOnlySelected(Single<SelectorItemsWithInfo> single,
                                                                   boolean showOnlySelected) {
        return showOnlySelected
                ? single.flatMap(selectorItemsWithInfo -> Observable.fromIterable(selectorItemsWithInfo.getSelectorItemList())
                .filter(SelectorItem::isSelected)
                .toList()
                .flatMapCompletable(selectedSelectorItemList ->
                        Completable.fromAction(() -> {
                            selectorItemsWithInfo.setSelectorItemList(selectedSelectorItemList);
                            selectorItemsWithInfo.setHasMoreItems(false);
                        })
                ).andThen(Single.just(selectorItemsWithInfo)))
                : single;
    }

    /**
     * Same filtering as the Single overload, for the cache path; an empty Maybe passes through
     * untouched.
     */
    private Maybe<SelectorItemsWithInfo> filterByShowOnlySelected(Maybe<SelectorItemsWithInfo> maybe,
                                                                  boolean showOnlySelected) {
        return showOnlySelected
                ? maybe.flatMap(selectorItemsWithInfo -> Observable.fromIterable(selectorItemsWithInfo.getSelectorItemList())
                .filter(SelectorItem::isSelected)
                .toList()
                .flatMapCompletable(selectedSelectorItemList ->
                        Completable.fromAction(() -> {
                            selectorItemsWithInfo.setSelectorItemList(selectedSelectorItemList);
                            selectorItemsWithInfo.setHasMoreItems(false);
                        })
                ).andThen(Maybe.just(selectorItemsWithInfo)))
                : maybe;
    }

    /**
     * Fetches one page using the field's pk and its cfid converted to a number, updates the
     * selector data cache, then zips the page with the selection; the work runs on the io
     * scheduler.
     */
    private Single<SelectorItemsWithInfo> loadSelectorItemsFromRemoteSource(long trackorId, @NonNull ConfigFieldDef cfDef,
                                                                            @Nullable String searchText,
                                                                            @Nullable String sortField,
                                                                            int pageNumber) {
        return convertCfIdToLong(cfDef)
                .flatMap(cfid ->
                        apiClient.loadSelectorOptions(
                                cfDef.getConfigFieldId().getPk(),
                                cfid,
                                SELECTOR_ITEMS_PER_PAGE,
                                pageNumber,
                                searchText,
                                sortField
                        )
                )
                .flatMap(selectorData -> {
                    // For a later page, the fetched options are appended to the cached ones
                    // (starting from SelectorData.empty() when nothing is cached) and written
                    // back, but only the fresh page is passed on. For example, page 2 after page 1
                    // leaves 200 options in the cache and emits 100 items.
                    if (pageNumber != EditSelectorModel.PAGE_INITIAL_NUMBER) {
                        return selectorDataCache.get()
                                .switchIfEmpty(Single.just(SelectorData.empty()))
                                .flatMap(selectorDataFromCache -> {
                                    List<SelectorOption> newOptions = new ArrayList<>(selectorDataFromCache.getOptions());
                                    newOptions.addAll(selectorData.getOptions());
                                    selectorDataFromCache.setOptions(newOptions);
                                    return Single.just(selectorDataFromCache);
                                })
                                .flatMap(updatedSelectorData -> selectorDataCache.put(Single.just(updatedSelectorData))
                                        .andThen(Single.just(selectorData)));
                    } else {
                        // Page 1 overwrites the cache, so a new search or sort starts from a clean
                        // option list.
                        return selectorDataCache.putAndGet(Single.just(selectorData));
                    }
                })
                .zipWith(
                        getSelectedItemList(trackorId, cfDef),
                        (selectorDataFromAPIOrCache, selectedItemList) ->
                                createSelectorItemsWithInfo(selectorDataFromAPIOrCache, selectedItemList, REMOTE_SOURCE,
                                        pageNumber, sortField)
                )
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads and converts the cfid inside the Single's map chain, so a failing conversion reaches
     * the subscriber as an error rather than being thrown from this call.
     */
    private Single<Long> convertCfIdToLong(@NonNull ConfigFieldDef cfDef) {
        return Single.just(cfDef.getConfigFieldId())
                .map(ConfigFieldId::getCfid)
                .map(Long::valueOf);
    }

    @Override
    public Single<SelectorItemsWithInfo> loadSelectorItemsFromLocalSource(long trackorId, @NonNull ConfigFieldDef cfDef,
                                                                          boolean showOnlySelected) {
        // Uses only the selection: every item shown is a selected one, and the total, page and
        // sort fields stay null.
        final Single<SelectorItemsWithInfo> single = getSelectedItemList(trackorId, cfDef)
                .map(this::createSelectorItemsWithInfoForLocalSource)
                .subscribeOn(Schedulers.io());
        return filterByShowOnlySelected(single, showOnlySelected);
    }

    /**
     * The selected count equals the list size, hasMoreItems is false and the source is
     * LOCAL_SOURCE.
     */
    private SelectorItemsWithInfo createSelectorItemsWithInfoForLocalSource(List<SelectorItem> selectedItemList) {
        return new SelectorItemsWithInfo(
                selectedItemList,
                null,
                null,
                null,
                selectedItemList.size(),
                null,
                null,
                false,
                LOCAL_SOURCE
        );
    }

    private SelectorItemsWithInfo createSelectorItemsWithInfo(SelectorData selectorData, List<SelectorItem> selectedItemList,
                                                              SelectorDataLoadSource loadSource,
                                                              @Nullable Integer pageNumber, @Nullable String sortField) {
        // Selected ids are gathered first, so each option is marked selected by looking up its id
        // in this list.
        List<String> selectedIds = Stream.of(selectedItemList).map(SelectorItem::getId).toList();

        // A null options list is treated as empty.
        List<SelectorOption> selectorOptionList = Optional.ofNullable(selectorData.getOptions())
                .orElse(Collections.emptyList());

        // A single option with id "0" and no data stands for an empty grid
        if (EMPTY_GRID_PREDICATE.test(selectorOptionList)) {
            selectorOptionList = Collections.emptyList();
        }

        // The label comes from the second data column, data[1], so each option needs at least two
        // values; the first column is not used here.
        final List<SelectorItem> selectorItemList = Stream.of(selectorOptionList).map(selectorOption ->
                new SelectorItem(selectorOption.getId(), selectorOption.getData()[1], selectedIds.contains(selectorOption.getId()))
        ).toList();

        // The first quick-search field of the user data, or null when the user data, its field
        // list or a first entry is missing; its name and label are then both null.
        final QsField qsField = Optional.ofNullable(selectorData.getUserData())
                .map(SelectorUserData::getQsFields)
                .map(Stream::of)
                .map(Stream::findFirst)
                .map(it -> it.orElse(null))
                .orElse(null);
        final String qsFieldName = Optional.ofNullable(qsField)
                .map(QsField::getField)
                .orElse(null);
        final String qsFieldLabel = Optional.ofNullable(qsField)
                .map(QsField::getLabel)
                .orElse(null);

        // Assume there are more items to load when a full page was received
        final boolean hasMoreItems =
                loadSource != LOCAL_SOURCE && selectorOptionList.size() >= SELECTOR_ITEMS_PER_PAGE;

        return new SelectorItemsWithInfo(selectorItemList,
                qsFieldName,
                qsFieldLabel,
                selectorData.getTotalCount(),
                selectedItemList.size(),
                pageNumber,
                sortField,
                hasMoreItems,
                loadSource
        );
    }

    /**
     * Loads the selection once until caches are invalidated: from the selected-items cache, otherwise from the
     * field's current value. Later calls get the subject's latest value. If that first load fails,
     * the subject stays in error and every later call fails as well.
     */
    private Single<List<SelectorItem>> getSelectedItemList(long trackorId, @NonNull ConfigFieldDef cfDef) {
        // defer makes the started check run at subscription rather than when the Single is built.
        // firstOrError emits at once if the subject already holds a value, and otherwise waits for
        // the load.
        return Single.defer(() -> {
            if (loadSelectedItemListDisposable == null) {
                final Single<List<SelectorItem>> loadSelectedItemListSingle =
                        selectedItemsCache.get()
                                .switchIfEmpty(createSelectedItemListFromCurrentSelectedValues(trackorId, cfDef)
                                );

                // The load is subscribed here, apart from any caller, and delivers into the
                // subject, so callers that arrive before it finishes wait on the same load.
                loadSelectedItemListDisposable = loadSelectedItemListSingle.subscribeWith(
                        rxJavaHelper.singleObserver(selectedItemListSubject::onNext, selectedItemListSubject::onError)
                );
            }
            return selectedItemListSubject.firstOrError();
        });
    }

    @NonNull
    private Single<List<SelectorItem>> createSelectedItemListFromCurrentSelectedValues(
            long trackorId, @NonNull ConfigFieldDef cfDef) {
        // Reads the trackor's step id and builds the field's info from that step and the trackor's
        // submit tasks that have not succeeded. If no step id is found, flatMapSingle fails the
        // Single with NoSuchElementException.
        return wfStepFacade.readStepId(trackorId)
                .flatMapSingle(stepId ->
                        formCfFacade.createConfigFieldInfo(
                                stepId,
                                cfDef,
                                submitPendingTaskFacade.findNonSuccessSubmitCfTasks(trackorId)
                        )
                )
                .flatMap(cfInfo -> {
                    List<SelectorItem> newSelectorItemList = Collections.emptyList();

                    final String cfValue = cfInfo.getValue();
                    final String cfDisplayValue = cfInfo.getDisplayValue();

                    // An empty value gives an empty selection. Ids and display values pair by
                    // position: value "5,9" with display parts "A" and "B" gives items 5/A and
                    // 9/B, so the display string must split into at least as many parts as there
                    // are ids.
                    if (!TextUtils.isEmpty(cfValue)) {
                        final String[] selectedIds = cfValue.split(",");
                        final String[] displayValues = cfDisplayValue.split(StepUtils.getDisplayValueSeparator(cfInfo));

                        newSelectorItemList = Stream.of(selectedIds)
                                .mapIndexed((index, value) ->
                                        new SelectorItem(value, displayValues[index], true)
                                )
                                .toList();
                    }

                    return Single.just(newSelectorItemList);
                })
                .flatMap(selectedItemList ->
                        selectedItemsCache.putAndGet(Single.just(selectedItemList)));
    }

    @Override
    public Single<Integer> handleSelectionChanged(@NonNull SelectorItem changedItem, boolean isMultiSelect) {
        // Single-select replaces the whole selection with the changed item, or clears it when the
        // item was deselected.
        if (!isMultiSelect) {
            return addSingleSelectorItemToCacheIfSelected(changedItem);
        }

        // Multi-select rewrites the cached list: entries equal to the changed item are removed,
        // and the item is re-added at the end only if it is now selected. equals therefore decides
        // which entry is the same item, and a reselected item moves to the end. With no cached
        // list, the change is handled as a single selection.
        return selectedItemsCache.get()
                .flatMap(selectedItemList -> {
                    List<SelectorItem> newSelectedItemList = Stream.of(selectedItemList)
                            .filterNot(item -> item.equals(changedItem))
                            .toList();
                    if (changedItem.isSelected()) {
                        newSelectedItemList.add(changedItem);
                    }

                    // The subject is updated before the cache write, and the new selected count is
                    // emitted.
                    selectedItemListSubject.onNext(newSelectedItemList);

                    return selectedItemsCache.put(Single.just(newSelectedItemList))
                            .andThen(Maybe.just(newSelectedItemList.size()));
                })
                .switchIfEmpty(addSingleSelectorItemToCacheIfSelected(changedItem))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable invalidateCaches() {
        // Both caches are evicted before the in-memory selection is reset, so the next
        // getSelectedItemList rebuilds the selection from the field's current value.
        return selectedItemsCache.evictCache().andThen(selectorDataCache.evictCache())
                .andThen(Completable.fromAction(() -> {
                    RxJavaUtils.dispose(loadSelectedItemListDisposable);
                    loadSelectedItemListDisposable = null;
                    selectedItemListSubject = BehaviorSubject.create();
                }));
    }

    /**
     * Pushes the new list to the subject first, then writes it to the cache, and emits its size: 1
     * when the item is selected, 0 otherwise.
     */
    private Single<Integer> addSingleSelectorItemToCacheIfSelected(@NonNull SelectorItem changedItem) {
        final List<SelectorItem> selectedItemList =
                changedItem.isSelected() ? Collections.singletonList(changedItem) : Collections.emptyList();
        return Completable.fromAction(() -> selectedItemListSubject.onNext(selectedItemList))
                .andThen(selectedItemsCache.put(Single.just(selectedItemList)))
                .andThen(Single.just(selectedItemList.size()));
    }
}
