/*
 * Supplies a ProgressListenerPool with no inputs, so a single factory instance, kept in
 * InstanceHolder, serves every caller of create().
 */
package com.sellezo.android.mobile.trackor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

public final class AppModule_ProvideProgressListenerPoolFactory implements Factory<ProgressListenerPool> {
  @Override
  public ProgressListenerPool get() {
    // Each get() constructs a fresh pool, and nothing in this class keeps it.
    return provideProgressListenerPool();
  }

  public static AppModule_ProvideProgressListenerPoolFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProgressListenerPool provideProgressListenerPool() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideProgressListenerPool());
  }

  /**
   * The holder class defers creating INSTANCE until create() first touches it, and JVM class
   * initialization makes that creation happen once across threads.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideProgressListenerPoolFactory INSTANCE = new AppModule_ProvideProgressListenerPoolFactory();
  }
}
