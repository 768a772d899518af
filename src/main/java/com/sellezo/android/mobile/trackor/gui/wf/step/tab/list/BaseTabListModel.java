/*
 * Declares the tab list's data operations, mostly as RxJava Completables that signal only
 * completion or error. fetchStep takes an offline flag while fetchStepFromCache takes none,
 * getLoadInfo returns its value directly, and periodic field updates arrive as an Observable that
 * stopPeriodicUpdates is paired with.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import com.sellezo.android.mobile.trackor.gui.mvp.BaseModel;
import com.sellezo.android.mobile.trackor.vo.mobile.TabStepLoadInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.UpdateFieldsResult;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface BaseTabListModel extends BaseModel {
    Completable fetchStep(boolean isOffline);
    Completable fetchStepFromCache();
    Completable createStepInfo();
    Completable updateTabColor();
    Completable updateTabState();
    Completable fetchTabs(String trackorType);
    Completable createSummaryStepProgress();
    Completable updateRequiredFieldsInfoForAllTabs();
    Completable stopPeriodicUpdates();
    Completable refreshTasksAndUpdateTabState();
    TabStepLoadInfo getLoadInfo();
    Observable<UpdateFieldsResult> startPeriodicUpdates();
}
