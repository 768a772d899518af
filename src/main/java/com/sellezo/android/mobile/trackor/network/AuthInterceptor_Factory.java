/*
 * Provider that builds an AuthInterceptor from an ActiveCredentials provider. Each get() call
 * constructs a fresh interceptor, which matters because the API version is stored per instance:
 * getApiVersion reflects only the responses seen by that same instance.
 */
package com.sellezo.android.mobile.trackor.network;

import com.sellezo.android.mobile.trackor.ActiveCredentials;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<ActiveCredentials> activeCredentialsProvider;

  public AuthInterceptor_Factory(Provider<ActiveCredentials> activeCredentialsProvider) {
    this.activeCredentialsProvider = activeCredentialsProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(activeCredentialsProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<ActiveCredentials> activeCredentialsProvider) {
    return new AuthInterceptor_Factory(activeCredentialsProvider);
  }

  public static AuthInterceptor newInstance(ActiveCredentials activeCredentials) {
    return new AuthInterceptor(activeCredentials);
  }
}
