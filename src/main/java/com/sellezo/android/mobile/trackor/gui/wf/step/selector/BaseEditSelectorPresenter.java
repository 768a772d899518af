/*
 * Declares the presenter side of a selector step: it starts from setInitialData, then handles
 * reloads, paging, prefix filtering, clicks by visible position, and switching between showing all
 * items and only selected ones, and it reports item counts.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenter;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldNoValueInfo;

public interface BaseEditSelectorPresenter extends BasePresenter {

    void setInitialData(long stepRuntimeId, ConfigFieldNoValueInfo configFieldInfo);

    void reload();

    void loadMoreData();

    void filterItems(String prefix);

    void handleClick(int visibleItemPosition);

    void showOnlySelected();

    void showAll();

    void forceReloadFirstTime();

    int getTotalItemCount();

    int getSelectedItemCount();
}
