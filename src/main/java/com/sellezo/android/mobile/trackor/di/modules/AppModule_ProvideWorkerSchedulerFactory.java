/*
 * Supplies the worker Scheduler to Dagger by passing each get() to the static
 * AppModule.provideWorkerScheduler and rejecting a null result.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideWorkerSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideWorkerScheduler();
  }

  public static AppModule_ProvideWorkerSchedulerFactory create() {
    // The factory has no dependencies, so one shared instance serves every caller; the holder
    // class creates it only on first access.
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideWorkerScheduler() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideWorkerScheduler());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideWorkerSchedulerFactory INSTANCE = new AppModule_ProvideWorkerSchedulerFactory();
  }
}
