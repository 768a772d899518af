/*
 * Dagger factory for the StepNavigationInfo of the tab-list screen. get() obtains TabListActivity
 * from its provider and passes it to TabListModule's static method, which reads the Intent extra.
 * checkNotNullFromProvides turns a missing extra, and the resulting null, into an immediate
 * exception rather than a null dependency.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListActivity;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TabListModule_ProvideStepNavigationInfoFactory implements Factory<StepNavigationInfo> {
  private final Provider<TabListActivity> activityProvider;

  public TabListModule_ProvideStepNavigationInfoFactory(Provider<TabListActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public StepNavigationInfo get() {
    return provideStepNavigationInfo(activityProvider.get());
  }

  public static TabListModule_ProvideStepNavigationInfoFactory create(
      Provider<TabListActivity> activityProvider) {
    return new TabListModule_ProvideStepNavigationInfoFactory(activityProvider);
  }

  public static StepNavigationInfo provideStepNavigationInfo(TabListActivity activity) {
    // Components may call this static path directly, bypassing get(), with the same null check.
    return Preconditions.checkNotNullFromProvides(TabListModule.provideStepNavigationInfo(activity));
  }
}
