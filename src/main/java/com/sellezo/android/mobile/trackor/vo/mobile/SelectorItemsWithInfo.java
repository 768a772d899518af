/*
 * A page of selector items together with the query and paging details that produced it: filter
 * column and label, search pattern, page number, counts, whether more items remain, and the load
 * source. Only the item list and hasMoreItems can change after construction. A holder can
 * therefore swap in an extended list and update the flag without building a new object.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import java.util.List;

public class SelectorItemsWithInfo {
    private List<SelectorItem> selectorItemList;
    private final String filterColumn;
    private final String filterLabel;
    /**
     * totalCount and currentPage are boxed and may be null, unlike the primitive selectedCount.
     */
    private final Integer totalCount;
    private final int selectedCount;
    private final Integer currentPage;
    private final String currentPattern;
    private boolean hasMoreItems;
    private final SelectorDataLoadSource loadSource;

    public SelectorItemsWithInfo(List<SelectorItem> selectorItemList,
            String filterColumn, String filterLabel,
            Integer totalCount, int selectedCount, Integer currentPage, String currentPattern,
            boolean hasMoreItems, SelectorDataLoadSource loadSource) {
        this.selectorItemList = selectorItemList;
        this.filterColumn = filterColumn;
        this.filterLabel = filterLabel;
        this.totalCount = totalCount;
        this.selectedCount = selectedCount;
        this.currentPage = currentPage;
        this.currentPattern = currentPattern;
        this.hasMoreItems = hasMoreItems;
        this.loadSource = loadSource;
    }

    public List<SelectorItem> getSelectorItemList() {
        return selectorItemList;
    }

    /**
     * Replaces the list reference only; totalCount and selectedCount are not recomputed to match
     * the new list.
     */
    public void setSelectorItemList(List<SelectorItem> selectorItemList) {
        this.selectorItemList = selectorItemList;
    }

    public String getFilterColumn() {
        return filterColumn;
    }

    public String getFilterLabel() {
        return filterLabel;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public String getCurrentPattern() {
        return currentPattern;
    }

    /**
     * Lets a holder clear the flag once the last page has arrived, without rebuilding the object.
     */
    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
    }

    public boolean isHasMoreItems() {
        return hasMoreItems;
    }

    public SelectorDataLoadSource getLoadSource() {
        return loadSource;
    }
}
