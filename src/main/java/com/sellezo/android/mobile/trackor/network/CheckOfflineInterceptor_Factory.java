/*
 * Provider that builds a CheckOfflineInterceptor from a NetworkState provider, reading the
 * provider and constructing a new interceptor on each get(). The static create and newInstance
 * methods give callers the factory or an instance directly; sharing one interceptor depends on the
 * caller keeping it.
 */
package com.sellezo.android.mobile.trackor.network;

import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckOfflineInterceptor_Factory implements Factory<CheckOfflineInterceptor> {
  private final Provider<NetworkState> networkStateProvider;

  public CheckOfflineInterceptor_Factory(Provider<NetworkState> networkStateProvider) {
    this.networkStateProvider = networkStateProvider;
  }

  @Override
  public CheckOfflineInterceptor get() {
    return newInstance(networkStateProvider.get());
  }

  public static CheckOfflineInterceptor_Factory create(Provider<NetworkState> networkStateProvider) {
    return new CheckOfflineInterceptor_Factory(networkStateProvider);
  }

  public static CheckOfflineInterceptor newInstance(NetworkState networkState) {
    return new CheckOfflineInterceptor(networkState);
  }
}
