/*
 * Dagger Factory that builds NetworkHelper from one Provider per constructor argument. get()
 * resolves each provider on every call and constructs a new NetworkHelper without caching it. The
 * OkHttpClient provider is the only one passed on as a Lazy instead of being resolved. The static
 * create and newInstance methods build the factory, or the helper directly, from caller-supplied
 * arguments.
 */
package com.sellezo.android.mobile.trackor.helper;

import android.net.ConnectivityManager;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

public final class NetworkHelper_Factory implements Factory<NetworkHelper> {
  /**
   * Providers are stored rather than their values, so no dependency is resolved until get() is
   * called.
   */
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ProgressListenerPool> progressListenerPoolProvider;

  private final Provider<SubmitScheduler> submitSchedulerProvider;

  private final Provider<ApiClientFactory> apiClientFactoryProvider;

  public NetworkHelper_Factory(Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<RxEventBus> eventBusProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ProgressListenerPool> progressListenerPoolProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<ApiClientFactory> apiClientFactoryProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.eventBusProvider = eventBusProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.progressListenerPoolProvider = progressListenerPoolProvider;
    this.submitSchedulerProvider = submitSchedulerProvider;
    this.apiClientFactoryProvider = apiClientFactoryProvider;
  }

  @Override
  public NetworkHelper get() {
    // DoubleCheck.lazy wraps the provider in a Lazy that calls it at most once and caches the
    // result, with thread-safe double-checked locking. Each get() makes a fresh Lazy, so each
    // NetworkHelper instance gets its own cached client reference.
    return newInstance(connectivityManagerProvider.get(), appPreferencesProvider.get(), eventBusProvider.get(), credentialsManagerProvider.get(), DoubleCheck.lazy(okHttpClientProvider), progressListenerPoolProvider.get(), submitSchedulerProvider.get(), apiClientFactoryProvider.get());
  }

  /**
   * Static entry point that is equivalent to the constructor, taking the same eight providers in
   * the same order.
   */
  public static NetworkHelper_Factory create(
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<RxEventBus> eventBusProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ProgressListenerPool> progressListenerPoolProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<ApiClientFactory> apiClientFactoryProvider) {
    return new NetworkHelper_Factory(connectivityManagerProvider, appPreferencesProvider, eventBusProvider, credentialsManagerProvider, okHttpClientProvider, progressListenerPoolProvider, submitSchedulerProvider, apiClientFactoryProvider);
  }

  /**
   * Builds a helper straight from already resolved values, with the client still passed as a Lazy,
   * bypassing the providers.
   */
  public static NetworkHelper newInstance(ConnectivityManager connectivityManager,
      AppPreferences appPreferences, RxEventBus eventBus, CredentialsManager credentialsManager,
      Lazy<OkHttpClient> okHttpClient, ProgressListenerPool progressListenerPool,
      SubmitScheduler submitScheduler, ApiClientFactory apiClientFactory) {
    return new NetworkHelper(connectivityManager, appPreferences, eventBus, credentialsManager, okHttpClient, progressListenerPool, submitScheduler, apiClientFactory);
  }
}
