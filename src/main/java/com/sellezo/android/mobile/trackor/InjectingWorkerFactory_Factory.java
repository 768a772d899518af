/*
 * Creates InjectingWorkerFactory instances from a provider of the app component, which is resolved
 * on every get(). create builds the provider-based factory, and newInstance builds the worker
 * factory directly from a component that is already resolved.
 */
package com.sellezo.android.mobile.trackor;

import com.sellezo.android.mobile.trackor.di.components.AppComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InjectingWorkerFactory_Factory implements Factory<InjectingWorkerFactory> {
  private final Provider<AppComponent> appComponentProvider;

  public InjectingWorkerFactory_Factory(Provider<AppComponent> appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public InjectingWorkerFactory get() {
    // This holds no cache, so each call constructs a new InjectingWorkerFactory.
    return newInstance(appComponentProvider.get());
  }

  public static InjectingWorkerFactory_Factory create(Provider<AppComponent> appComponentProvider) {
    return new InjectingWorkerFactory_Factory(appComponentProvider);
  }

  public static InjectingWorkerFactory newInstance(AppComponent appComponent) {
    return new InjectingWorkerFactory(appComponent);
  }
}
