/*
 * Declares the data operations of an editable selector step, each keyed by a step runtime id and a
 * ConfigFieldDef. Items come back as a Single of SelectorItemsWithInfo from a remote source by
 * page and search text, a local source, an auto source, or a cache falling back to the auto
 * source. Selection changes and cache invalidation are also asynchronous.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import com.sellezo.android.mobile.trackor.gui.mvp.BaseModel;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItemsWithInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface BaseEditSelectorModel extends BaseModel {

    /**
     * pageNum selects which page of remote results to fetch for the given search text.
     */
    Single<SelectorItemsWithInfo> loadMoreSelectorItemsFromRemoteSource(long stepRuntimeId, ConfigFieldDef configFieldDef,
                                                                        String branchRuntimeId, String searchText, int pageNum);

    /**
     * selectedOnly limits the local result to the items that are marked selected.
     */
    Single<SelectorItemsWithInfo> loadSelectorItemsFromLocalSource(long stepRuntimeId, ConfigFieldDef configFieldDef,
                                                                   boolean selectedOnly);

    Single<SelectorItemsWithInfo> loadSelectorItemsFromAutoSource(long stepRuntimeId, ConfigFieldDef configFieldDef,
                                                                     String branchRuntimeId, String filterText, boolean searchEverywhere);

    Single<SelectorItemsWithInfo> loadSelectorItemsFromCacheOrAutoSource(long stepRuntimeId, ConfigFieldDef configFieldDef,
                                                                         String branchRuntimeId, String filterText, boolean searchEverywhere);

    Single<Integer> handleSelectionChanged(SelectorItem changedItem, boolean selected);

    /**
     * The Completable signals only completion or an error, with no value.
     */
    Completable invalidateCaches();
}
