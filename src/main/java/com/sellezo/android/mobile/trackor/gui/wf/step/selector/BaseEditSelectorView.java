/*
 * Declares the callbacks a selector screen gets: the filter column name, errors, loading and
 * network state, an empty result, a first or further batch of items with a flag for more API data,
 * and changes or removals of single items by position.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import com.sellezo.android.mobile.trackor.vo.mobile.ErrorType;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;

import java.util.List;

public interface BaseEditSelectorView {

    void notifyFilterColumnNameReceived(String filterColumnName);

    void showError(Throwable exc, ErrorType filterType);

    void showErrorUnableLoadData(Throwable exc);

    void showErrorSearchNotAllowed();

    void notifyLoadingStarted();

    void notifyLoadingCompleted();

    void notifyNetworkStateChanged();

    void noDataAvailable();

    /**
     * showSelectorItems delivers a first set of items, while showMoreSelectorItems delivers a
     * further batch; both carry the flag for more API data.
     */
    void showSelectorItems(List<SelectorItem> selectorItems, boolean hasMoreLoadedApi);

    void showMoreSelectorItems(List<SelectorItem> selectorItems, boolean hasMoreLoadedApi);

    void notifyItemChanged(int position);

    void notifyItemRemoved(int position);
}
