/*
 * Builds SubmitScheduler instances from five javax.inject providers for its constructor
 * dependencies. get() draws a value from each provider on every call and passes them, in
 * constructor order, through newInstance, so each get() constructs a new SubmitScheduler. create()
 * only wraps the providers in a factory and does not resolve any of them. The worker Scheduler
 * provider arrives untyped here; the @WorkerScheduler qualifier appears only on the
 * SubmitScheduler constructor.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import androidx.work.WorkManager;

import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SubmitScheduler_Factory implements Factory<SubmitScheduler> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Scheduler> workerSchedulerProvider;

  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<ActiveCredentials> activeCredentialsProvider;

  public SubmitScheduler_Factory(Provider<AppPreferences> appPreferencesProvider,
      Provider<WorkManager> workManagerProvider, Provider<Scheduler> workerSchedulerProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<ActiveCredentials> activeCredentialsProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.workManagerProvider = workManagerProvider;
    this.workerSchedulerProvider = workerSchedulerProvider;
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.activeCredentialsProvider = activeCredentialsProvider;
  }

  /**
   * Dependencies are resolved at call time, not when the factory is created, so changes in the
   * providers' results show up in later instances.
   */
  @Override
  public SubmitScheduler get() {
    return newInstance(appPreferencesProvider.get(), workManagerProvider.get(), workerSchedulerProvider.get(), submitPendingTaskFacadeProvider.get(), activeCredentialsProvider.get());
  }

  public static SubmitScheduler_Factory create(Provider<AppPreferences> appPreferencesProvider,
      Provider<WorkManager> workManagerProvider, Provider<Scheduler> workerSchedulerProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<ActiveCredentials> activeCredentialsProvider) {
    return new SubmitScheduler_Factory(appPreferencesProvider, workManagerProvider, workerSchedulerProvider, submitPendingTaskFacadeProvider, activeCredentialsProvider);
  }

  /**
   * Reaches the package-private constructor of SubmitScheduler, so it must stay in the same
   * package.
   */
  public static SubmitScheduler newInstance(AppPreferences appPreferences,
      WorkManager workManager, Scheduler workerScheduler,
      SubmitPendingTaskFacade submitPendingTaskFacade, ActiveCredentials activeCredentials) {
    return new SubmitScheduler(appPreferences, workManager, workerScheduler, submitPendingTaskFacade, activeCredentials);
  }
}
