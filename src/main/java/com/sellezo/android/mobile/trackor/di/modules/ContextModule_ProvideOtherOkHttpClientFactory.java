/*
 * Dagger factory for the other OkHttpClient. get() resolves the default client, the builder
 * factory, the deployment environment and the progress pool, then passes them with the module to
 * ContextModule.provideOtherOkHttpClient. Without an override in the module the result is the
 * default client itself; with one, it is a newly built client.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.network.HttpClientFactory;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;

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
public final class ContextModule_ProvideOtherOkHttpClientFactory implements Factory<OkHttpClient> {
  // The module's override credentials and offline-check flag decide which client comes back.
  private final ContextModule module;

  // Returned unchanged when the module has no override, so callers then get the same object this
  // provider returns.
  private final Provider<OkHttpClient> defaultHttpClientProvider;

  private final Provider<HttpClientFactory> httpClientFactoryProvider;

  private final Provider<DeploymentEnv> deploymentEnvProvider;

  private final Provider<ProgressListenerPool> progressListenerPoolProvider;

  public ContextModule_ProvideOtherOkHttpClientFactory(ContextModule module,
      Provider<OkHttpClient> defaultHttpClientProvider,
      Provider<HttpClientFactory> httpClientFactoryProvider,
      Provider<DeploymentEnv> deploymentEnvProvider,
      Provider<ProgressListenerPool> progressListenerPoolProvider) {
    this.module = module;
    this.defaultHttpClientProvider = defaultHttpClientProvider;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.deploymentEnvProvider = deploymentEnvProvider;
    this.progressListenerPoolProvider = progressListenerPoolProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every provider is resolved before delegating, so the default client is fetched even on the
    // override path, where the builder result is returned instead.
    return provideOtherOkHttpClient(module, defaultHttpClientProvider.get(), httpClientFactoryProvider.get(), deploymentEnvProvider.get(), progressListenerPoolProvider.get());
  }

  // Returns a new factory on each call; the module and its providers are bound per component, so
  // no shared instance exists.
  public static ContextModule_ProvideOtherOkHttpClientFactory create(ContextModule module,
      Provider<OkHttpClient> defaultHttpClientProvider,
      Provider<HttpClientFactory> httpClientFactoryProvider,
      Provider<DeploymentEnv> deploymentEnvProvider,
      Provider<ProgressListenerPool> progressListenerPoolProvider) {
    return new ContextModule_ProvideOtherOkHttpClientFactory(module, defaultHttpClientProvider, httpClientFactoryProvider, deploymentEnvProvider, progressListenerPoolProvider);
  }

  public static OkHttpClient provideOtherOkHttpClient(ContextModule instance,
      OkHttpClient defaultHttpClient, HttpClientFactory httpClientFactory,
      DeploymentEnv deploymentEnv, ProgressListenerPool progressListenerPool) {
    // The not-null check covers the builder path and the default-client path alike.
    return Preconditions.checkNotNullFromProvides(instance.provideOtherOkHttpClient(defaultHttpClient, httpClientFactory, deploymentEnv, progressListenerPool));
  }
}
