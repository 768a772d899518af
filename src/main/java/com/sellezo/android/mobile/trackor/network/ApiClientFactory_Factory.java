/*
 * Provider that builds an ApiClientFactory from a Moshi provider. get() reads the provider and
 * constructs a new instance on each call, so any reuse of one instance has to come from whatever
 * holds this factory.
 */
package com.sellezo.android.mobile.trackor.network;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiClientFactory_Factory implements Factory<ApiClientFactory> {
  private final Provider<Moshi> moshiProvider;

  public ApiClientFactory_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ApiClientFactory get() {
    return newInstance(moshiProvider.get());
  }

  public static ApiClientFactory_Factory create(Provider<Moshi> moshiProvider) {
    return new ApiClientFactory_Factory(moshiProvider);
  }

  public static ApiClientFactory newInstance(Moshi moshi) {
    return new ApiClientFactory(moshi);
  }
}
