/*
 * Lets Dagger build LoadStepChangesHelper from five providers, one per constructor argument.
 * create only stores the providers. Each get() asks every provider for its value at that moment
 * and passes the values on through newInstance.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LoadStepChangesHelper. Each get() builds a new instance from the five
 * providers, resolved in constructor order; the step scope comes from the DoubleCheck around it.
 */
public final class LoadStepChangesHelper_Factory implements Factory<LoadStepChangesHelper> {
  /**
   * The providers are kept rather than their values, so nothing is resolved before get().
   */
  private final Provider<Activity> activityProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<SubmitScheduler> submitSchedulerProvider;

  private final Provider<StepNavigationInfo> navigationInfoProvider;

  private final Provider<StepFacade> stepFacadeProvider;

  public LoadStepChangesHelper_Factory(Provider<Activity> activityProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<StepFacade> stepFacadeProvider) {
    this.activityProvider = activityProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.submitSchedulerProvider = submitSchedulerProvider;
    this.navigationInfoProvider = navigationInfoProvider;
    this.stepFacadeProvider = stepFacadeProvider;
  }

  @Override
  public LoadStepChangesHelper get() {
    // Nothing is cached here. Two calls give two helpers, and each starts its own periodic loads
    // once its stream is subscribed.
    return newInstance(activityProvider.get(), appPreferencesProvider.get(), submitSchedulerProvider.get(), navigationInfoProvider.get(), stepFacadeProvider.get());
  }

  /**
   * Builds the factory without resolving any provider.
   */
  public static LoadStepChangesHelper_Factory create(Provider<Activity> activityProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<StepNavigationInfo> navigationInfoProvider,
      Provider<StepFacade> stepFacadeProvider) {
    return new LoadStepChangesHelper_Factory(activityProvider, appPreferencesProvider, submitSchedulerProvider, navigationInfoProvider, stepFacadeProvider);
  }

  /**
   * Direct construction path for callers that already hold the instances. The argument order
   * must match the constructor.
   */
  public static LoadStepChangesHelper newInstance(Activity activity,
      AppPreferences appPreferences, SubmitScheduler submitScheduler,
      StepNavigationInfo navigationInfo, StepFacade stepFacade) {
    return new LoadStepChangesHelper(activity, appPreferences, submitScheduler, navigationInfo, stepFacade);
  }
}
