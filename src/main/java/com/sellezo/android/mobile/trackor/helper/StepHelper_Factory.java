/*
 * Supplies StepHelper instances to Dagger by holding the five providers given at construction and,
 * on each get(), pulling one value from every provider in a fixed order and passing them through
 * newInstance to the StepHelper constructor. create is the static way to build the factory, and
 * newInstance builds a StepHelper directly from values already in hand.
 */
package com.sellezo.android.mobile.trackor.helper;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.WfStepTabDao;
import com.sellezo.android.mobile.trackor.di.components.AppComponent;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepHelper_Factory implements Factory<StepHelper> {
  private final Provider<App> appProvider;

  private final Provider<AppComponent> appComponentProvider;

  private final Provider<WfStepTabDao> wfStepTabDaoProvider;

  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<SubmitScheduler> submitSchedulerProvider;

  public StepHelper_Factory(
      Provider<App> appProvider,
      Provider<AppComponent> appComponentProvider,
      Provider<WfStepTabDao> wfStepTabDaoProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<SubmitScheduler> submitSchedulerProvider) {
    this.appProvider = appProvider;
    this.appComponentProvider = appComponentProvider;
    this.wfStepTabDaoProvider = wfStepTabDaoProvider;
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.submitSchedulerProvider = submitSchedulerProvider;
  }

  @Override
  public StepHelper get() {
    // Every provider is asked again on each call, so whether dependencies are shared or fresh
    // depends on the providers passed in; the argument order must match the StepHelper
    // constructor.
    return newInstance(appProvider.get(), appComponentProvider.get(), wfStepTabDaoProvider.get(), submitPendingTaskFacadeProvider.get(), submitSchedulerProvider.get());
  }

  public static StepHelper_Factory create(
      Provider<App> appProvider,
      Provider<AppComponent> appComponentProvider,
      Provider<WfStepTabDao> wfStepTabDaoProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<SubmitScheduler> submitSchedulerProvider) {
    return new StepHelper_Factory(appProvider, appComponentProvider, wfStepTabDaoProvider, submitPendingTaskFacadeProvider, submitSchedulerProvider);
  }

  /**
   * Skips the providers entirely, so the caller must supply all five dependencies already
   * resolved.
   */
  public static StepHelper newInstance(App app, AppComponent appComponent,
      WfStepTabDao wfStepTabDao, SubmitPendingTaskFacade submitPendingTaskFacade,
      SubmitScheduler submitScheduler) {
    return new StepHelper(app, appComponent, wfStepTabDao, submitPendingTaskFacade, submitScheduler);
  }
}
