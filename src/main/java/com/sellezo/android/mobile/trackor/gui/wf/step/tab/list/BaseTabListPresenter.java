/*
 * Declares the screen actions the tab list forwards: block and tab clicks, step reload, filtering
 * tabs by text, and completion of a field edit.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenter;

public interface BaseTabListPresenter extends BasePresenter {
    void handleBlockClick();
    void reloadStep();
    void onTabClick(int index);
    void filterTabs(String searchText);
    void configFieldEditRequestComplete();
}
