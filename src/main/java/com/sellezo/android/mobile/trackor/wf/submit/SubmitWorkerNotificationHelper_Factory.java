/*
 * Supplies SubmitWorkerNotificationHelper instances for dependency injection. Each get() pulls the
 * App, Context and SubmitWorker from their providers at that moment and passes them to the
 * constructor through newInstance. create builds the factory from those three providers.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import android.content.Context;

import com.sellezo.android.mobile.trackor.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitWorkerNotificationHelper_Factory implements Factory<SubmitWorkerNotificationHelper> {
  private final Provider<App> appProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SubmitWorker> workerProvider;

  public SubmitWorkerNotificationHelper_Factory(Provider<App> appProvider,
      Provider<Context> contextProvider, Provider<SubmitWorker> workerProvider) {
    this.appProvider = appProvider;
    this.contextProvider = contextProvider;
    this.workerProvider = workerProvider;
  }

  /**
   * Calls each provider anew on every get(), so what it returns depends on the providers' own
   * scoping.
   */
  @Override
  public SubmitWorkerNotificationHelper get() {
    return newInstance(appProvider.get(), contextProvider.get(), workerProvider.get());
  }

  public static SubmitWorkerNotificationHelper_Factory create(Provider<App> appProvider,
      Provider<Context> contextProvider, Provider<SubmitWorker> workerProvider) {
    return new SubmitWorkerNotificationHelper_Factory(appProvider, contextProvider, workerProvider);
  }

  public static SubmitWorkerNotificationHelper newInstance(App app, Context context,
      SubmitWorker worker) {
    return new SubmitWorkerNotificationHelper(app, context, worker);
  }
}
