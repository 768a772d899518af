/*
 * Fills the four injected fields of DownloadElectronicFileService from Providers. The constructor,
 * or create, stores the providers. injectMembers then calls get() on each provider once per
 * injection and assigns each result through a static inject method. Those methods write the
 * service's fields directly, which only works because the fields are package-private rather than
 * private.
 */
package com.sellezo.android.mobile.trackor.wf.download;

import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadElectronicFileService_MembersInjector implements MembersInjector<DownloadElectronicFileService> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<ActiveCredentials> activeCredentialsProvider;

  public DownloadElectronicFileService_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<ActiveCredentials> activeCredentialsProvider) {
    this.apiClientProvider = apiClientProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.activeCredentialsProvider = activeCredentialsProvider;
  }

  public static MembersInjector<DownloadElectronicFileService> create(
      Provider<ApiClient> apiClientProvider, Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<ActiveCredentials> activeCredentialsProvider) {
    return new DownloadElectronicFileService_MembersInjector(apiClientProvider, exceptionHelperProvider, contextHelperProvider, activeCredentialsProvider);
  }

  /**
   * Asks every provider again on each call, so a provider that does not reuse its object gives
   * each service instance its own.
   */
  @Override
  public void injectMembers(DownloadElectronicFileService instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectContextHelper(instance, contextHelperProvider.get());
    injectActiveCredentials(instance, activeCredentialsProvider.get());
  }

  /**
   * Static, so one field can be set without building the injector or its providers.
   */
  public static void injectApiClient(DownloadElectronicFileService instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectExceptionHelper(DownloadElectronicFileService instance,
      ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectContextHelper(DownloadElectronicFileService instance,
      ContextHelper contextHelper) {
    instance.contextHelper = contextHelper;
  }

  public static void injectActiveCredentials(DownloadElectronicFileService instance,
      ActiveCredentials activeCredentials) {
    instance.activeCredentials = activeCredentials;
  }
}
