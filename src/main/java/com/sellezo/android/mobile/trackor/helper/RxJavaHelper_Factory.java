/*
 * Dagger Factory that builds a new RxJavaHelper on each get(), resolving the ActiveCredentials and
 * ExceptionHelper providers in constructor order.
 */
package com.sellezo.android.mobile.trackor.helper;

import com.sellezo.android.mobile.trackor.ActiveCredentials;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxJavaHelper_Factory implements Factory<RxJavaHelper> {
  private final Provider<ActiveCredentials> activeCredentialsProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  public RxJavaHelper_Factory(Provider<ActiveCredentials> activeCredentialsProvider,
      Provider<ExceptionHelper> exceptionHelperProvider) {
    this.activeCredentialsProvider = activeCredentialsProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
  }

  @Override
  public RxJavaHelper get() {
    return newInstance(activeCredentialsProvider.get(), exceptionHelperProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static RxJavaHelper_Factory create(
      Provider<ActiveCredentials> activeCredentialsProvider,
      Provider<ExceptionHelper> exceptionHelperProvider) {
    return new RxJavaHelper_Factory(activeCredentialsProvider, exceptionHelperProvider);
  }

  /**
   * Builds the helper from already resolved values, bypassing the providers.
   */
  public static RxJavaHelper newInstance(ActiveCredentials credentials,
      ExceptionHelper exceptionHelper) {
    return new RxJavaHelper(credentials, exceptionHelper);
  }
}
