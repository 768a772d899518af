/*
 * Builds StepLabelSource instances from two providers, one for the Context and one for the
 * LoadInfoProvider. Each get() pulls a value from both providers and constructs a new object
 * through newInstance. create only wraps the providers, while newInstance builds directly from
 * ready values.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepLabelSource_Factory implements Factory<StepLabelSource> {
  private final Provider<Context> contextProvider;

  private final Provider<LoadInfoProvider> loadInfoProvider;

  public StepLabelSource_Factory(Provider<Context> contextProvider,
      Provider<LoadInfoProvider> loadInfoProvider) {
    this.contextProvider = contextProvider;
    this.loadInfoProvider = loadInfoProvider;
  }

  @Override
  public StepLabelSource get() {
    // Providers are queried here rather than in the constructor, so every instance receives
    // whatever the providers return at that moment.
    return newInstance(contextProvider.get(), loadInfoProvider.get());
  }

  public static StepLabelSource_Factory create(Provider<Context> contextProvider,
      Provider<LoadInfoProvider> loadInfoProvider) {
    return new StepLabelSource_Factory(contextProvider, loadInfoProvider);
  }

  public static StepLabelSource newInstance(Context context, LoadInfoProvider loadInfoProvider) {
    return new StepLabelSource(context, loadInfoProvider);
  }
}
