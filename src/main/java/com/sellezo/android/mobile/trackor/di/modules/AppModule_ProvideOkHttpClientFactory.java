/*
 * Assembles the application OkHttpClient. get() fetches HttpClientFactory and
 * ProgressListenerPool, then AppModule layers the auth, progress, server-error, offline and
 * unauthorized-or-outdated steps onto one builder before building it.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.network.HttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpClientFactory> httpClientFactoryProvider;

  private final Provider<ProgressListenerPool> progressListenerPoolProvider;

  /**
   * Providers are stored unresolved, so neither dependency is created until get() is called.
   */
  public AppModule_ProvideOkHttpClientFactory(Provider<HttpClientFactory> httpClientFactoryProvider,
      Provider<ProgressListenerPool> progressListenerPoolProvider) {
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.progressListenerPoolProvider = progressListenerPoolProvider;
  }

  @Override
  public OkHttpClient get() {
    // The factory is fetched before the pool because Java evaluates arguments left to right.
    return provideOkHttpClient(httpClientFactoryProvider.get(), progressListenerPoolProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      Provider<HttpClientFactory> httpClientFactoryProvider,
      Provider<ProgressListenerPool> progressListenerPoolProvider) {
    return new AppModule_ProvideOkHttpClientFactory(httpClientFactoryProvider, progressListenerPoolProvider);
  }

  /**
   * Each call builds a new OkHttpClient from the supplied factory and pool; only the built client
   * is checked for null.
   */
  public static OkHttpClient provideOkHttpClient(HttpClientFactory httpClientFactory,
      ProgressListenerPool progressListenerPool) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideOkHttpClient(httpClientFactory, progressListenerPool));
  }
}
