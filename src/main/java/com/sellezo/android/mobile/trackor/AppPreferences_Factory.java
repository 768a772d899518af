/*
 * Creates AppPreferences from providers of App, ActiveCredentials and Moshi. get passes the App
 * and Moshi values directly and the credentials provider wrapped as a Lazy. create builds the
 * factory and newInstance calls the constructor.
 */
package com.sellezo.android.mobile.trackor;

import com.squareup.moshi.Moshi;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferences_Factory implements Factory<AppPreferences> {
  private final Provider<App> appProvider;

  private final Provider<ActiveCredentials> activeCredentialsProvider;

  private final Provider<Moshi> moshiProvider;

  public AppPreferences_Factory(
      Provider<App> appProvider,
      Provider<ActiveCredentials> activeCredentialsProvider,
      Provider<Moshi> moshiProvider) {
    this.appProvider = appProvider;
    this.activeCredentialsProvider = activeCredentialsProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AppPreferences get() {
    // DoubleCheck.lazy delays the ActiveCredentials lookup until the first Lazy.get and returns
    // that same instance afterwards; each get here still builds a new AppPreferences.
    return newInstance(
        appProvider.get(), DoubleCheck.lazy(activeCredentialsProvider), moshiProvider.get());
  }

  public static AppPreferences_Factory create(
      Provider<App> appProvider,
      Provider<ActiveCredentials> activeCredentialsProvider,
      Provider<Moshi> moshiProvider) {
    return new AppPreferences_Factory(appProvider, activeCredentialsProvider, moshiProvider);
  }

  public static AppPreferences newInstance(
      App app, Lazy<ActiveCredentials> activeCredentials, Moshi moshi) {
    return new AppPreferences(app, activeCredentials, moshi);
  }
}
