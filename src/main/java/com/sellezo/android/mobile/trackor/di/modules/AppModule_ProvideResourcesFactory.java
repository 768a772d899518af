/*
 * Exposes the App's Resources to injection: get() fetches App, and AppModule returns
 * app.getResources(), which must be non-null.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import android.content.res.Resources;

import com.sellezo.android.mobile.trackor.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideResourcesFactory implements Factory<Resources> {
  private final Provider<App> appProvider;

  public AppModule_ProvideResourcesFactory(Provider<App> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Resources get() {
    return provideResources(appProvider.get());
  }

  public static AppModule_ProvideResourcesFactory create(Provider<App> appProvider) {
    return new AppModule_ProvideResourcesFactory(appProvider);
  }

  /**
   * Static form of get() that takes the App directly, for callers that already hold it.
   */
  public static Resources provideResources(App app) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideResources(app));
  }
}
