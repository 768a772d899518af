/*
 * Supplies EventBusHelper instances for injection: get takes the RxEventBus from its provider on
 * each call, while newInstance takes it directly.
 */
package com.sellezo.android.mobile.trackor.helper;

import com.sellezo.android.mobile.trackor.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventBusHelper_Factory implements Factory<EventBusHelper> {
  private final Provider<RxEventBus> eventBusProvider;

  public EventBusHelper_Factory(Provider<RxEventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public EventBusHelper get() {
    // Each call builds a new helper, so instances share only the event bus that the provider
    // returns.
    return newInstance(eventBusProvider.get());
  }

  public static EventBusHelper_Factory create(Provider<RxEventBus> eventBusProvider) {
    return new EventBusHelper_Factory(eventBusProvider);
  }

  public static EventBusHelper newInstance(RxEventBus eventBus) {
    return new EventBusHelper(eventBus);
  }
}
