/*
 * Creates LocaleHelper objects from three providers: App, ActiveCredentials and AppPreferences.
 * The constructor only stores the providers, and each get call resolves all three and builds a new
 * helper. create wraps the constructor, and newInstance builds a helper from dependencies the
 * caller has already resolved.
 */
package com.sellezo.android.mobile.trackor.helper;

import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocaleHelper_Factory implements Factory<LocaleHelper> {
  private final Provider<App> appProvider;

  private final Provider<ActiveCredentials> activeCredentialsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public LocaleHelper_Factory(Provider<App> appProvider,
      Provider<ActiveCredentials> activeCredentialsProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.appProvider = appProvider;
    this.activeCredentialsProvider = activeCredentialsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public LocaleHelper get() {
    // Providers are read on every call and passed in constructor order: app, credentials holder,
    // preferences.
    return newInstance(appProvider.get(), activeCredentialsProvider.get(), appPreferencesProvider.get());
  }

  public static LocaleHelper_Factory create(Provider<App> appProvider,
      Provider<ActiveCredentials> activeCredentialsProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new LocaleHelper_Factory(appProvider, activeCredentialsProvider, appPreferencesProvider);
  }

  public static LocaleHelper newInstance(App app, ActiveCredentials activeCredentials,
      AppPreferences appPreferences) {
    return new LocaleHelper(app, activeCredentials, appPreferences);
  }
}
