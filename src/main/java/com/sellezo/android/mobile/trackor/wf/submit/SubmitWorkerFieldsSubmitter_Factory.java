/*
 * Builds SubmitWorkerFieldsSubmitter instances for a Dagger component from ten Providers covering
 * electronic files, the API client, Android Resources, error handling, step and field storage,
 * credentials and API version data. get pulls one value from each provider, in the order the
 * submitter's constructor takes them, and hands them to newInstance; create is a static
 * alternative to the constructor. No instance is kept, so every get builds a new submitter.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import android.content.res.Resources;

import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.network.ApiVersionProvider;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.wf.ApiVersionCompatibilityHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitWorkerFieldsSubmitter_Factory implements Factory<SubmitWorkerFieldsSubmitter> {
  /**
   * Each provider supplies one submitter constructor argument, and the field order matches the
   * order get passes them.
   */
  private final Provider<ElectronicFileFacade> electronicFileFacadeProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<WfStepFacade> wfStepFacadeProvider;

  private final Provider<StepFacade> stepFacadeProvider;

  private final Provider<FormCfFacade> formCfFacadeProvider;

  private final Provider<Credentials> credentialsProvider;

  /**
   * The field is itself a Provider of ApiVersionProvider, so apiVersionProvider.get() yields an
   * ApiVersionProvider object rather than a version value.
   */
  private final Provider<ApiVersionProvider> apiVersionProvider;

  private final Provider<ApiVersionCompatibilityHelper> apiVersionCompatibilityHelperProvider;

  public SubmitWorkerFieldsSubmitter_Factory(
      Provider<ElectronicFileFacade> electronicFileFacadeProvider,
      Provider<ApiClient> apiClientProvider, Provider<Resources> resourcesProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<WfStepFacade> wfStepFacadeProvider, Provider<StepFacade> stepFacadeProvider,
      Provider<FormCfFacade> formCfFacadeProvider, Provider<Credentials> credentialsProvider,
      Provider<ApiVersionProvider> apiVersionProvider,
      Provider<ApiVersionCompatibilityHelper> apiVersionCompatibilityHelperProvider) {
    this.electronicFileFacadeProvider = electronicFileFacadeProvider;
    this.apiClientProvider = apiClientProvider;
    this.resourcesProvider = resourcesProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.wfStepFacadeProvider = wfStepFacadeProvider;
    this.stepFacadeProvider = stepFacadeProvider;
    this.formCfFacadeProvider = formCfFacadeProvider;
    this.credentialsProvider = credentialsProvider;
    this.apiVersionProvider = apiVersionProvider;
    this.apiVersionCompatibilityHelperProvider = apiVersionCompatibilityHelperProvider;
  }

  @Override
  public SubmitWorkerFieldsSubmitter get() {
    // All ten providers are resolved again on each call before the submitter is constructed.
    return newInstance(electronicFileFacadeProvider.get(), apiClientProvider.get(), resourcesProvider.get(), exceptionHelperProvider.get(), wfStepFacadeProvider.get(), stepFacadeProvider.get(), formCfFacadeProvider.get(), credentialsProvider.get(), apiVersionProvider.get(), apiVersionCompatibilityHelperProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same ten providers in the same
   * order.
   */
  public static SubmitWorkerFieldsSubmitter_Factory create(
      Provider<ElectronicFileFacade> electronicFileFacadeProvider,
      Provider<ApiClient> apiClientProvider, Provider<Resources> resourcesProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<WfStepFacade> wfStepFacadeProvider, Provider<StepFacade> stepFacadeProvider,
      Provider<FormCfFacade> formCfFacadeProvider, Provider<Credentials> credentialsProvider,
      Provider<ApiVersionProvider> apiVersionProvider,
      Provider<ApiVersionCompatibilityHelper> apiVersionCompatibilityHelperProvider) {
    return new SubmitWorkerFieldsSubmitter_Factory(electronicFileFacadeProvider, apiClientProvider, resourcesProvider, exceptionHelperProvider, wfStepFacadeProvider, stepFacadeProvider, formCfFacadeProvider, credentialsProvider, apiVersionProvider, apiVersionCompatibilityHelperProvider);
  }

  /**
   * Every parameter has its exact type, so no casts are needed, and the arguments are passed to
   * the constructor unchanged and in the same order.
   */
  public static SubmitWorkerFieldsSubmitter newInstance(
      ElectronicFileFacade electronicFileFacade, ApiClient apiClient, Resources resources,
      ExceptionHelper exceptionHelper, WfStepFacade wfStepFacade, StepFacade stepFacade,
      FormCfFacade formCfFacade, Credentials credentials, ApiVersionProvider apiVersionProvider,
      ApiVersionCompatibilityHelper apiVersionCompatibilityHelper) {
    return new SubmitWorkerFieldsSubmitter(electronicFileFacade, apiClient, resources, exceptionHelper, wfStepFacade, stepFacade, formCfFacade, credentials, apiVersionProvider, apiVersionCompatibilityHelper);
  }
}
