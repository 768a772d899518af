/*
 * Dagger factory that produces the ApiClient by passing four provider-resolved dependencies to
 * ContextModule.provideApiClient on the supplied module instance. get() resolves every provider
 * and then delegates to the static method, which component code that already holds the values can
 * also call directly.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContextModule_ProvideApiClientFactory implements Factory<ApiClient> {
  // Carries the override state, so the result depends on which constructor built this module.
  private final ContextModule module;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<ProgressListenerPool> progressListenerPoolProvider;

  // Supplies the client that ContextModule receives as its OtherHttpClient-qualified parameter.
  private final Provider<OkHttpClient> otherOkHttpClientProvider;

  private final Provider<ApiClientFactory> apiClientFactoryProvider;

  public ContextModule_ProvideApiClientFactory(ContextModule module,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ProgressListenerPool> progressListenerPoolProvider,
      Provider<OkHttpClient> otherOkHttpClientProvider,
      Provider<ApiClientFactory> apiClientFactoryProvider) {
    this.module = module;
    this.networkHelperProvider = networkHelperProvider;
    this.progressListenerPoolProvider = progressListenerPoolProvider;
    this.otherOkHttpClientProvider = otherOkHttpClientProvider;
    this.apiClientFactoryProvider = apiClientFactoryProvider;
  }

  @Override
  public ApiClient get() {
    // All four providers are resolved before the call, although the module's shared-client path
    // uses only NetworkHelper, so the other OkHttpClient provider is also reached on every call.
    return provideApiClient(module, networkHelperProvider.get(), progressListenerPoolProvider.get(), otherOkHttpClientProvider.get(), apiClientFactoryProvider.get());
  }

  public static ContextModule_ProvideApiClientFactory create(ContextModule module,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<ProgressListenerPool> progressListenerPoolProvider,
      Provider<OkHttpClient> otherOkHttpClientProvider,
      Provider<ApiClientFactory> apiClientFactoryProvider) {
    // Returns a new factory on each call; there is no shared instance, because the module and
    // providers differ per component.
    return new ContextModule_ProvideApiClientFactory(module, networkHelperProvider, progressListenerPoolProvider, otherOkHttpClientProvider, apiClientFactoryProvider);
  }

  public static ApiClient provideApiClient(ContextModule instance, NetworkHelper networkHelper,
      ProgressListenerPool progressListenerPool, OkHttpClient otherOkHttpClient,
      ApiClientFactory apiClientFactory) {
    // Throws NullPointerException if the module returns null, for example when NetworkHelper still
    // has no client after initialisation.
    return Preconditions.checkNotNullFromProvides(instance.provideApiClient(networkHelper, progressListenerPool, otherOkHttpClient, apiClientFactory));
  }
}
