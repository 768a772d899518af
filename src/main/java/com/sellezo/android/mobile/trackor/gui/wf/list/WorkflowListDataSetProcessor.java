/*
 * Keeps the workflow step tree behind the list and serves it to the adapter flattened: each
 * top-level item expands to its visible items, and positions count over that flattened stream.
 * Folder expansion is remembered by folder hash code, so clearAndPopulateDataSet brings it back
 * after a reload, as does a restore from the saved Bundle. The sort field name comes from the
 * first item that has one and travels with the folder states through save and restore.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Collectors;
import com.annimon.stream.IntPair;
import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.mobile.StepFolder;
import com.sellezo.android.mobile.trackor.vo.mobile.StepListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public class WorkflowListDataSetProcessor implements WorkflowListAdapterDataSource {
    private static final String EXTRA_FOLDERS_STATE = "EXTRA_FOLDERS_STATE";
    private static final String EXTRA_SORT_FIELD_NAME = "EXTRA_SORT_FIELD_NAME";
    /**
     * Iterators work on a snapshot, so a stream in progress does not fail on a concurrent replace;
     * clear then addAll are still two steps, and a reader between them sees an empty list.
     */
    private final List<StepListItem> dataSet = new CopyOnWriteArrayList<>();
    /**
     * Keyed by hash code, so folders with equal hash codes share one stored state.
     */
    private Map<Integer, Boolean> folderStates = new HashMap<>();

    private Optional<String> sortFieldName = Optional.empty();

    Stream<StepListItem> getOnlyChilds() {
        return getTopLevelItems().flatMap(StepListItem::getOnlyChilds);
    }

    Stream<StepListItem> getTopLevelItems() {
        return Stream.of(dataSet);
    }

    public void clearAndPopulateDataSet(List<? extends StepListItem> dataSet) {
        this.dataSet.clear();
        this.dataSet.addAll(dataSet);

        getTopLevelItems()
                .filter(StepFolder.class::isInstance)
                .map(StepFolder.class::cast)
                .forEach(folder -> {
                    // Folders with no stored state keep the expanded value they arrived with.
                    Boolean expandedToStore = folderStates.get(folder.hashCode());

                    if (expandedToStore != null) {
                        folder.setExpanded(expandedToStore);
                    }
                });

        // Stays empty if no item has a sort field name; for items with null and then "date", it
        // becomes "date".
        sortFieldName = Stream.of(dataSet).map(StepListItem::getSortFieldName).filter(Objects::nonNull).findFirst();
    }

    /**
     * Leaves folder states and the sort field name as they were.
     */
    public void clearDataSet() {
        dataSet.clear();
    }

    public Stream<StepListItem> getAllVisibleItems() {
        return Stream.of(dataSet).flatMap(StepListItem::getVisibleItems);
    }

    @Override
    public long getAdapterItemCount() {
        return getAllVisibleItems().count();
    }

    @Override
    public StepListItem getAdapterItem(int idx) {
        // Scans the flattened stream from the start on every call; an index past the end makes
        // get() throw.
        return getAllVisibleItems().filterIndexed((fIdx, item) -> fIdx == idx).findFirst().get();
    }

    /**
     * For visible items [F, A, B] where B's parent is F, the chain B, F maps to indexes 2, 0;
     * chain items not currently visible have no index and are dropped.
     */
    public Stream<Integer> getUpstreamChainIndexes(StepListItem item) {
        Map<StepListItem, Integer> indexByItemMap =
                getAllVisibleItems()
                        .indexed()
                        .collect(
                                Collectors.toMap(
                                        IntPair::getSecond,
                                        IntPair::getFirst));

        return sequencingUpstreamChain(item)
                .map(indexByItemMap::get)
                .withoutNulls();
    }

    /**
     * Returns a stream of all the items in the tree hierarchy from the leaf to the root.
     *
     * @param item starting point
     * @return stream of items starting from {@code item} up to the first parent-less item
     */
    public Stream<StepListItem> sequencingUpstreamChain(StepListItem item) {
        Stream<StepListItem> stream = Stream.of(item);

        // Stops at the first item whose parent is null.
        while ((item = item.getParent()) != null) {
            stream = Stream.concat(stream, Stream.of(item));
        }
        return stream;
    }

    public Optional<StepListItem> findItemByServerStepId(long serverStepId) {
        // Searches only what each top-level item's getOnlyChilds yields; the first match wins.
        return getOnlyChilds().filter(item -> item.getServerStepId() == serverStepId).findFirst();
    }

    public void storeFolderState(StepFolder folder, Callable<Boolean> stateProvider) {
        try {
            // If the provider throws, the previously stored state, if any, is kept.
            Boolean expanded = stateProvider.call();
            folderStates.put(folder.hashCode(), expanded);
        } catch (Exception e) {
            // Failures of the state provider are ignored.
        }
    }

    public String getSortFieldName() {
        return sortFieldName.orElse(null);
    }

    public boolean isSortByFieldAllowed() {
        return sortFieldName.isPresent();
    }

    public Bundle onViewSaveState() {
        Bundle stateTranslationContainer = new Bundle();
        stateTranslationContainer.putParcelable(EXTRA_FOLDERS_STATE, new ParcelableMap(folderStates));
        // Stored as null when no sort field is known; restore turns that null back into empty.
        stateTranslationContainer.putString(EXTRA_SORT_FIELD_NAME, sortFieldName.orElse(null));

        return stateTranslationContainer;
    }

    public void onViewRestoreState(Bundle inState) {
        Parcelable parcelableMap = inState.getParcelable(EXTRA_FOLDERS_STATE);

        // A bundle without folder states keeps the current map.
        if (parcelableMap != null) {
            folderStates = ((ParcelableMap) parcelableMap).getFolderStates();
        }

        sortFieldName = Optional.ofNullable(inState.getString(EXTRA_SORT_FIELD_NAME));
    }

    private static class ParcelableMap implements Parcelable {
        public static final Parcelable.Creator<ParcelableMap> CREATOR = new Parcelable.Creator<ParcelableMap>() {
            @Override
            public ParcelableMap createFromParcel(Parcel source) {
                return new ParcelableMap(source);
            }

            @Override
            public ParcelableMap[] newArray(int size) {
                return new ParcelableMap[size];
            }
        };
        private Map<Integer, Boolean> folderStates = new HashMap<>();

        /**
         * Reads entries into the map created with this object; Integer keys and Boolean values are
         * types Parcel handles itself, so no class loader is passed.
         */
        protected ParcelableMap(Parcel in) {
            //noinspection unchecked
            in.readMap(folderStates, null);
        }

        ParcelableMap(Map<Integer, Boolean> folderStates) {
            // Keeps the given map itself, so saving state wraps the processor's live map.
            this.folderStates = folderStates;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeMap(folderStates);
        }

        public Map<Integer, Boolean> getFolderStates() {
            return folderStates;
        }
    }
}
