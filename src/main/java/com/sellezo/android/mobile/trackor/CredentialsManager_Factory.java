/*
 * Builds CredentialsManager instances from four providers. Each get() resolves AppPreferences and
 * Moshi right away. NetworkHelper and AcraInitializer are wrapped with DoubleCheck.lazy, so
 * neither is resolved until the manager first uses it, and that first value is then reused.
 */
package com.sellezo.android.mobile.trackor;

import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.squareup.moshi.Moshi;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialsManager_Factory implements Factory<CredentialsManager> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<NetworkHelper> networkHelperProvider;

  private final Provider<AcraInitializer> acraInitializerProvider;

  private final Provider<Moshi> moshiProvider;

  public CredentialsManager_Factory(Provider<AppPreferences> appPreferencesProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<AcraInitializer> acraInitializerProvider, Provider<Moshi> moshiProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.acraInitializerProvider = acraInitializerProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CredentialsManager get() {
    // Each get() builds a new manager with its own Lazy wrappers. Because of these wrappers,
    // creating the manager does not construct NetworkHelper or AcraInitializer.
    return newInstance(appPreferencesProvider.get(), DoubleCheck.lazy(networkHelperProvider), DoubleCheck.lazy(acraInitializerProvider), moshiProvider.get());
  }

  public static CredentialsManager_Factory create(Provider<AppPreferences> appPreferencesProvider,
      Provider<NetworkHelper> networkHelperProvider,
      Provider<AcraInitializer> acraInitializerProvider, Provider<Moshi> moshiProvider) {
    return new CredentialsManager_Factory(appPreferencesProvider, networkHelperProvider, acraInitializerProvider, moshiProvider);
  }

  /**
   * Builds the manager from arguments that are already resolved, without going through the
   * providers.
   */
  public static CredentialsManager newInstance(AppPreferences appPreferences,
      Lazy<NetworkHelper> networkHelper, Lazy<AcraInitializer> acraInitializer, Moshi moshi) {
    return new CredentialsManager(appPreferences, networkHelper, acraInitializer, moshi);
  }
}
