/*
 * Supplies the interceptor for dependency injection. The factory keeps a Provider of RxEventBus,
 * and on each get() it takes a bus from that provider and builds a new
 * CheckUnauthorizedOrAppOutdatedInterceptor through newInstance.
 */
package com.sellezo.android.mobile.trackor.network;

import com.sellezo.android.mobile.trackor.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckUnauthorizedOrAppOutdatedInterceptor_Factory implements Factory<CheckUnauthorizedOrAppOutdatedInterceptor> {
  private final Provider<RxEventBus> eventBusProvider;

  public CheckUnauthorizedOrAppOutdatedInterceptor_Factory(Provider<RxEventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CheckUnauthorizedOrAppOutdatedInterceptor get() {
    // Provider.get() runs on every call, so whether each interceptor shares one bus depends on how
    // that provider is scoped.
    return newInstance(eventBusProvider.get());
  }

  public static CheckUnauthorizedOrAppOutdatedInterceptor_Factory create(
      Provider<RxEventBus> eventBusProvider) {
    return new CheckUnauthorizedOrAppOutdatedInterceptor_Factory(eventBusProvider);
  }

  public static CheckUnauthorizedOrAppOutdatedInterceptor newInstance(RxEventBus eventBus) {
    return new CheckUnauthorizedOrAppOutdatedInterceptor(eventBus);
  }
}
