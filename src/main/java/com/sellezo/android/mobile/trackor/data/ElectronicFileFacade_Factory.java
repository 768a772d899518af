/*
 * Dagger Factory for ElectronicFileFacade: it stores a Provider for each of the four constructor
 * arguments, and each get() resolves all of them and builds a new facade through newInstance. The
 * static create() wraps providers in a factory, while newInstance() builds a facade directly from
 * ready instances.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.res.Resources;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ElectronicFileFacade_Factory implements Factory<ElectronicFileFacade> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<App> appProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  public ElectronicFileFacade_Factory(Provider<ApiClient> apiClientProvider,
      Provider<App> appProvider, Provider<Resources> resourcesProvider,
      Provider<ContextHelper> contextHelperProvider) {
    this.apiClientProvider = apiClientProvider;
    this.appProvider = appProvider;
    this.resourcesProvider = resourcesProvider;
    this.contextHelperProvider = contextHelperProvider;
  }

  @Override
  public ElectronicFileFacade get() {
    // Providers are read on every call in constructor-argument order, and no facade instance is
    // kept here.
    return newInstance(apiClientProvider.get(), appProvider.get(), resourcesProvider.get(), contextHelperProvider.get());
  }

  public static ElectronicFileFacade_Factory create(Provider<ApiClient> apiClientProvider,
      Provider<App> appProvider, Provider<Resources> resourcesProvider,
      Provider<ContextHelper> contextHelperProvider) {
    return new ElectronicFileFacade_Factory(apiClientProvider, appProvider, resourcesProvider, contextHelperProvider);
  }

  /**
   * Sits in the facade's package so it can call the package-private constructor.
   */
  public static ElectronicFileFacade newInstance(ApiClient apiClient, App app, Resources resources,
      ContextHelper contextHelper) {
    return new ElectronicFileFacade(apiClient, app, resources, contextHelper);
  }
}
