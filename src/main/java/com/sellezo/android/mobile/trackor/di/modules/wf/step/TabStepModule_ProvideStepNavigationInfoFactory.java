/*
 * Dagger factory for the StepNavigationInfo of TabStepActivity. get() takes the activity from its
 * provider and calls TabStepModule's static method, which reads the launching Intent.
 * checkNotNullFromProvides makes a missing extra throw during injection instead of yielding null.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TabStepModule_ProvideStepNavigationInfoFactory implements Factory<StepNavigationInfo> {
  private final Provider<TabStepActivity> activityProvider;

  public TabStepModule_ProvideStepNavigationInfoFactory(Provider<TabStepActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public StepNavigationInfo get() {
    return provideStepNavigationInfo(activityProvider.get());
  }

  public static TabStepModule_ProvideStepNavigationInfoFactory create(
      Provider<TabStepActivity> activityProvider) {
    return new TabStepModule_ProvideStepNavigationInfoFactory(activityProvider);
  }

  public static StepNavigationInfo provideStepNavigationInfo(TabStepActivity activity) {
    // The static entry point lets components skip the factory object while keeping the same null
    // check.
    return Preconditions.checkNotNullFromProvides(TabStepModule.provideStepNavigationInfo(activity));
  }
}
