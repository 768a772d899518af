/*
 * Supplies ConnectivityManager to the graph by pulling the App from its provider on each get() and
 * delegating to AppModule.provideConnectivityManager. A null system service is rejected by
 * checkNotNullFromProvides.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import android.net.ConnectivityManager;

import com.sellezo.android.mobile.trackor.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final Provider<App> appProvider;

  public AppModule_ProvideConnectivityManagerFactory(Provider<App> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(appProvider.get());
  }

  public static AppModule_ProvideConnectivityManagerFactory create(Provider<App> appProvider) {
    return new AppModule_ProvideConnectivityManagerFactory(appProvider);
  }

  /**
   * Static form of get() that takes the App directly; get() routes through it.
   */
  public static ConnectivityManager provideConnectivityManager(App app) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideConnectivityManager(app));
  }
}
