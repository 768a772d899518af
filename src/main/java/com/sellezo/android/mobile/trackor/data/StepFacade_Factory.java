/*
 * Builds a StepFacade for Dagger from ten providers. get() resolves seven providers at once and
 * wraps three (SubmitPendingTaskFacade, NetworkHelper, SubmitScheduler) in DoubleCheck.lazy, so
 * those are only resolved when StepFacade first calls get() on the Lazy, and the Lazy then returns
 * that same value on later calls. The constructor and create() only store providers and call none
 * of them. newInstance() does the real construction and can be called directly with ready-made
 * arguments.
 */
package com.sellezo.android.mobile.trackor.data;

import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.helper.SubmitSynchronizeHelper;
import com.sellezo.android.mobile.trackor.network.ApiVersionProvider;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no StepFacade instance itself, so any reuse of one StepFacade depends on whoever calls
 * get().
 */
public final class StepFacade_Factory implements Factory<StepFacade> {
  private final Provider<WfStepFacade> wfStepFacadeProvider;

  private final Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider;

  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<RxJavaHelper> rxJavaHelperProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ApiVersionProvider> apiVersionProvider;

  private final Provider<FormCfFacade> formCfFacadeProvider;

  private final Provider<SubmitScheduler> submitSchedulerProvider;

  private final Provider<SubmitSynchronizeHelper> submitSynchronizeHelperProvider;

  public StepFacade_Factory(Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<RxEventBus> eventBusProvider, Provider<RxJavaHelper> rxJavaHelperProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ApiVersionProvider> apiVersionProvider, Provider<FormCfFacade> formCfFacadeProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<SubmitSynchronizeHelper> submitSynchronizeHelperProvider) {
    this.wfStepFacadeProvider = wfStepFacadeProvider;
    this.submitPendingTaskDaoProvider = submitPendingTaskDaoProvider;
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.eventBusProvider = eventBusProvider;
    this.rxJavaHelperProvider = rxJavaHelperProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.apiVersionProvider = apiVersionProvider;
    this.formCfFacadeProvider = formCfFacadeProvider;
    this.submitSchedulerProvider = submitSchedulerProvider;
    this.submitSynchronizeHelperProvider = submitSynchronizeHelperProvider;
  }

  /**
   * Each call creates a new StepFacade and new Lazy wrappers, so two StepFacades never share a
   * Lazy cache, even if a provider returns a shared object.
   */
  @Override
  public StepFacade get() {
    // The argument order must match the newInstance parameters exactly, because several
    // neighbouring parameters differ only by type.
    return newInstance(
        wfStepFacadeProvider.get(),
        submitPendingTaskDaoProvider.get(),
        DoubleCheck.lazy(submitPendingTaskFacadeProvider),
        eventBusProvider.get(),
        rxJavaHelperProvider.get(),
        DoubleCheck.lazy(networkHelperProvider),
        apiVersionProvider.get(),
        formCfFacadeProvider.get(),
        DoubleCheck.lazy(submitSchedulerProvider),
        submitSynchronizeHelperProvider.get());
  }

  /**
   * Only wraps the providers, so creating the factory triggers no dependency construction and is
   * cheap to do while a graph is being assembled.
   */
  public static StepFacade_Factory create(Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<RxEventBus> eventBusProvider, Provider<RxJavaHelper> rxJavaHelperProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ApiVersionProvider> apiVersionProvider, Provider<FormCfFacade> formCfFacadeProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<SubmitSynchronizeHelper> submitSynchronizeHelperProvider) {
    return new StepFacade_Factory(
        wfStepFacadeProvider,
        submitPendingTaskDaoProvider,
        submitPendingTaskFacadeProvider,
        eventBusProvider,
        rxJavaHelperProvider,
        networkHelperProvider,
        apiVersionProvider,
        formCfFacadeProvider,
        submitSchedulerProvider,
        submitSynchronizeHelperProvider);
  }

  /**
   * The parameters follow StepFacade's constructor order one for one; the three Lazy parameters
   * let StepFacade put off building those collaborators until it needs them.
   */
  public static StepFacade newInstance(WfStepFacade wfStepFacade,
      SubmitPendingTaskDao submitPendingTaskDao,
      Lazy<SubmitPendingTaskFacade> submitPendingTaskFacade, RxEventBus eventBus,
      RxJavaHelper rxJavaHelper, Lazy<NetworkHelper> networkHelper,
      ApiVersionProvider apiVersionProvider, FormCfFacade formCfFacade,
      Lazy<SubmitScheduler> submitScheduler, SubmitSynchronizeHelper submitSynchronizeHelper) {
    return new StepFacade(
        wfStepFacade,
        submitPendingTaskDao,
        submitPendingTaskFacade,
        eventBus,
        rxJavaHelper,
        networkHelper,
        apiVersionProvider,
        formCfFacade,
        submitScheduler,
        submitSynchronizeHelper);
  }
}
