/*
 * Dagger factory that supplies the StepNavigationInfo for NewTrackorStepActivity. get() pulls the
 * activity from its provider and hands it to the static
 * NewTrackorStepModule.provideStepNavigationInfo. That call's result passes through
 * checkNotNullFromProvides, so a null value makes injection throw instead of reaching a consumer.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewTrackorStepModule_ProvideStepNavigationInfoFactory implements Factory<StepNavigationInfo> {
  private final Provider<NewTrackorStepActivity> activityProvider;

  public NewTrackorStepModule_ProvideStepNavigationInfoFactory(
      Provider<NewTrackorStepActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public StepNavigationInfo get() {
    return provideStepNavigationInfo(activityProvider.get());
  }

  public static NewTrackorStepModule_ProvideStepNavigationInfoFactory create(
      Provider<NewTrackorStepActivity> activityProvider) {
    return new NewTrackorStepModule_ProvideStepNavigationInfoFactory(activityProvider);
  }

  public static StepNavigationInfo provideStepNavigationInfo(NewTrackorStepActivity activity) {
    // The static form lets generated components call the module method directly without building a
    // factory object; the null check applies on both paths.
    return Preconditions.checkNotNullFromProvides(NewTrackorStepModule.provideStepNavigationInfo(activity));
  }
}
