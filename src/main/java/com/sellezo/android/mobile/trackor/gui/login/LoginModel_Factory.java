/*
 * Builds LoginModel instances for dependency injection. It holds one Provider for each constructor
 * dependency and, on every get(), pulls a value from each provider and constructs a new model.
 * get() keeps no instance, so any reuse within the login scope has to come from the code that
 * calls this factory. The static create and newInstance methods offer the same construction
 * without an instance of the factory.
 */
package com.sellezo.android.mobile.trackor.gui.login;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.EFileInfoCacheHelper;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory;
import com.sellezo.android.mobile.trackor.network.HttpClientFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

/**
 * Implementing Factory lets the injector use this class as the Provider of LoginModel.
 */
public final class LoginModel_Factory implements Factory<LoginModel> {
  /**
   * Providers are only stored; none is asked for a value until get() runs.
   */
  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<WfStepFacade> wfStepFacadeProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<ProgressListenerPool> progressListenerPoolProvider;

  private final Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider;

  private final Provider<HttpClientFactory> httpClientFactoryProvider;

  private final Provider<ApiClientFactory> apiClientFactoryProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public LoginModel_Factory(Provider<ContextHelper> contextHelperProvider,
      Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ProgressListenerPool> progressListenerPoolProvider,
      Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider,
      Provider<HttpClientFactory> httpClientFactoryProvider,
      Provider<ApiClientFactory> apiClientFactoryProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.contextHelperProvider = contextHelperProvider;
    this.wfStepFacadeProvider = wfStepFacadeProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.progressListenerPoolProvider = progressListenerPoolProvider;
    this.eFileInfoCacheHelperProvider = eFileInfoCacheHelperProvider;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.apiClientFactoryProvider = apiClientFactoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public LoginModel get() {
    // The arguments follow the LoginModel constructor order, and each call queries every provider
    // again, so whether a dependency is shared depends on that provider.
    return newInstance(contextHelperProvider.get(), wfStepFacadeProvider.get(), credentialsManagerProvider.get(), progressListenerPoolProvider.get(), eFileInfoCacheHelperProvider.get(), httpClientFactoryProvider.get(), apiClientFactoryProvider.get(), appPreferencesProvider.get());
  }

  /**
   * Same as the constructor, exposed as a static entry point for the injector.
   */
  public static LoginModel_Factory create(Provider<ContextHelper> contextHelperProvider,
      Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ProgressListenerPool> progressListenerPoolProvider,
      Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider,
      Provider<HttpClientFactory> httpClientFactoryProvider,
      Provider<ApiClientFactory> apiClientFactoryProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new LoginModel_Factory(contextHelperProvider, wfStepFacadeProvider, credentialsManagerProvider, progressListenerPoolProvider, eFileInfoCacheHelperProvider, httpClientFactoryProvider, apiClientFactoryProvider, appPreferencesProvider);
  }

  public static LoginModel newInstance(ContextHelper contextHelper, WfStepFacade wfStepFacade,
      CredentialsManager credentialsManager, ProgressListenerPool progressListenerPool,
      EFileInfoCacheHelper eFileInfoCacheHelper, HttpClientFactory httpClientFactory,
      ApiClientFactory apiClientFactory, AppPreferences appPreferences) {
    return new LoginModel(contextHelper, wfStepFacade, credentialsManager, progressListenerPool, eFileInfoCacheHelper, httpClientFactory, apiClientFactory, appPreferences);
  }
}
