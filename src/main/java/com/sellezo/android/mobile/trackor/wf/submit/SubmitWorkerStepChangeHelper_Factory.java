/*
 * Builds SubmitWorkerStepChangeHelper instances for Dagger, holding one Provider for each of the
 * helper's eight constructor dependencies. get() asks every provider for a value and passes the
 * values to newInstance, which calls the injected constructor with them in the same order. create
 * is the static way to build the factory itself, and each get() call constructs a new helper.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.VwCfPendingValDao;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holding providers instead of values means no dependency is resolved until get() is called.
 */
public final class SubmitWorkerStepChangeHelper_Factory implements Factory<SubmitWorkerStepChangeHelper> {
  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<StepOfflineHelper> stepOfflineHelperProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<Credentials> credentialsProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<VwCfPendingValDao> vwCfPendingValDaoProvider;

  public SubmitWorkerStepChangeHelper_Factory(
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<StepOfflineHelper> stepOfflineHelperProvider,
      Provider<ContextHelper> contextHelperProvider, Provider<RxEventBus> eventBusProvider,
      Provider<Credentials> credentialsProvider, Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<ApiClient> apiClientProvider, Provider<VwCfPendingValDao> vwCfPendingValDaoProvider) {
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.stepOfflineHelperProvider = stepOfflineHelperProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.eventBusProvider = eventBusProvider;
    this.credentialsProvider = credentialsProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.apiClientProvider = apiClientProvider;
    this.vwCfPendingValDaoProvider = vwCfPendingValDaoProvider;
  }

  @Override
  public SubmitWorkerStepChangeHelper get() {
    // Each call pulls a value from all eight providers; whether those values are shared instances
    // depends on the providers, not on this code.
    return newInstance(submitPendingTaskFacadeProvider.get(), stepOfflineHelperProvider.get(), contextHelperProvider.get(), eventBusProvider.get(), credentialsProvider.get(), exceptionHelperProvider.get(), apiClientProvider.get(), vwCfPendingValDaoProvider.get());
  }

  /**
   * A static equivalent of the constructor that takes the same eight providers in the same order.
   */
  public static SubmitWorkerStepChangeHelper_Factory create(
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<StepOfflineHelper> stepOfflineHelperProvider,
      Provider<ContextHelper> contextHelperProvider, Provider<RxEventBus> eventBusProvider,
      Provider<Credentials> credentialsProvider, Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<ApiClient> apiClientProvider, Provider<VwCfPendingValDao> vwCfPendingValDaoProvider) {
    return new SubmitWorkerStepChangeHelper_Factory(submitPendingTaskFacadeProvider, stepOfflineHelperProvider, contextHelperProvider, eventBusProvider, credentialsProvider, exceptionHelperProvider, apiClientProvider, vwCfPendingValDaoProvider);
  }

  /**
   * Lets callers build the helper from ready values without providers; the arguments go straight
   * to the constructor, so their order must match its parameter list.
   */
  public static SubmitWorkerStepChangeHelper newInstance(
      SubmitPendingTaskFacade submitPendingTaskFacade, StepOfflineHelper stepOfflineHelper,
      ContextHelper contextHelper, RxEventBus eventBus, Credentials credentials,
      ExceptionHelper exceptionHelper, ApiClient apiClient, VwCfPendingValDao vwCfPendingValDao) {
    return new SubmitWorkerStepChangeHelper(submitPendingTaskFacade, stepOfflineHelper, contextHelper, eventBus, credentials, exceptionHelper, apiClient, vwCfPendingValDao);
  }
}
