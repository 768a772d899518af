/*
 * Supplies ExceptionHelper instances for injection from an App provider and an ActiveCredentials
 * provider: get obtains both values on each call, while newInstance takes them directly.
 */
package com.sellezo.android.mobile.trackor.helper;

import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExceptionHelper_Factory implements Factory<ExceptionHelper> {
  private final Provider<App> appProvider;

  private final Provider<ActiveCredentials> activeCredentialsProvider;

  public ExceptionHelper_Factory(Provider<App> appProvider,
      Provider<ActiveCredentials> activeCredentialsProvider) {
    this.appProvider = appProvider;
    this.activeCredentialsProvider = activeCredentialsProvider;
  }

  @Override
  public ExceptionHelper get() {
    // A new helper is constructed on each call; Java evaluates the arguments left to right, so the
    // app provider is queried before the credentials provider.
    return newInstance(appProvider.get(), activeCredentialsProvider.get());
  }

  public static ExceptionHelper_Factory create(Provider<App> appProvider,
      Provider<ActiveCredentials> activeCredentialsProvider) {
    // create performs no lookups; the providers are only read when get is called.
    return new ExceptionHelper_Factory(appProvider, activeCredentialsProvider);
  }

  public static ExceptionHelper newInstance(App app, ActiveCredentials activeCredentials) {
    return new ExceptionHelper(app, activeCredentials);
  }
}
