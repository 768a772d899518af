/*
 * Builds WorkflowListModel instances for dependency injection through Dagger's Factory interface.
 * The constructor only stores the providers. get() asks each provider for a value at call time and
 * passes the values to newInstance, which calls the model's non-public constructor in the same
 * parameter order. Nothing is kept between calls, so each get() yields a new model.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.helper.SubmitSynchronizeHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkflowListModel_Factory implements Factory<WorkflowListModel> {
  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<StepOfflineHelper> stepOfflineHelperProvider;

  private final Provider<StepFacade> stepFacadeProvider;

  private final Provider<WfStepFacade> wfStepFacadeProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<SubmitSynchronizeHelper> submitSynchronizeHelperProvider;

  public WorkflowListModel_Factory(Provider<NetworkHelper> networkHelperProvider,
      Provider<StepOfflineHelper> stepOfflineHelperProvider,
      Provider<StepFacade> stepFacadeProvider, Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<ContextHelper> contextHelperProvider, Provider<ApiClient> apiClientProvider,
      Provider<SubmitSynchronizeHelper> submitSynchronizeHelperProvider) {
    this.networkHelperProvider = networkHelperProvider;
    this.stepOfflineHelperProvider = stepOfflineHelperProvider;
    this.stepFacadeProvider = stepFacadeProvider;
    this.wfStepFacadeProvider = wfStepFacadeProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.apiClientProvider = apiClientProvider;
    this.submitSynchronizeHelperProvider = submitSynchronizeHelperProvider;
  }

  @Override
  public WorkflowListModel get() {
    // Providers are queried in constructor-parameter order on each call. A provider that throws
    // stops construction before the model exists.
    return newInstance(networkHelperProvider.get(), stepOfflineHelperProvider.get(), stepFacadeProvider.get(), wfStepFacadeProvider.get(), contextHelperProvider.get(), apiClientProvider.get(), submitSynchronizeHelperProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; none of them is called until get().
   */
  public static WorkflowListModel_Factory create(
      Provider<NetworkHelper> networkHelperProvider,
      Provider<StepOfflineHelper> stepOfflineHelperProvider,
      Provider<StepFacade> stepFacadeProvider, Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<ContextHelper> contextHelperProvider, Provider<ApiClient> apiClientProvider,
      Provider<SubmitSynchronizeHelper> submitSynchronizeHelperProvider) {
    return new WorkflowListModel_Factory(networkHelperProvider, stepOfflineHelperProvider, stepFacadeProvider, wfStepFacadeProvider, contextHelperProvider, apiClientProvider, submitSynchronizeHelperProvider);
  }

  /**
   * Builds a model straight from resolved instances, without providers. Being in the same package
   * is what lets it reach the constructor, which is not public.
   */
  public static WorkflowListModel newInstance(NetworkHelper networkHelper,
      StepOfflineHelper stepOfflineHelper, StepFacade stepFacade, WfStepFacade wfStepFacade,
      ContextHelper contextHelper, ApiClient apiClient,
      SubmitSynchronizeHelper submitSynchronizeHelper) {
    return new WorkflowListModel(networkHelper, stepOfflineHelper, stepFacade, wfStepFacade, contextHelper, apiClient, submitSynchronizeHelper);
  }
}
