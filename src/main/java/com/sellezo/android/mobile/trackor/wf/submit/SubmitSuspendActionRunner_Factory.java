/*
 * Builds SubmitSuspendActionRunner instances from providers for the photo location service, the
 * pending-task facade and the scheduler. get() resolves all three on each call and passes them to
 * newInstance in constructor order, so every call creates a new runner. create() only stores the
 * providers.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitSuspendActionRunner_Factory implements Factory<SubmitSuspendActionRunner> {
  private final Provider<PhotoLocationRetrieverService> photoLocationRetrieverServiceProvider;

  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<SubmitScheduler> submitSchedulerProvider;

  public SubmitSuspendActionRunner_Factory(
      Provider<PhotoLocationRetrieverService> photoLocationRetrieverServiceProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<SubmitScheduler> submitSchedulerProvider) {
    this.photoLocationRetrieverServiceProvider = photoLocationRetrieverServiceProvider;
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.submitSchedulerProvider = submitSchedulerProvider;
  }

  @Override
  public SubmitSuspendActionRunner get() {
    return newInstance(photoLocationRetrieverServiceProvider.get(), submitPendingTaskFacadeProvider.get(), submitSchedulerProvider.get());
  }

  public static SubmitSuspendActionRunner_Factory create(
      Provider<PhotoLocationRetrieverService> photoLocationRetrieverServiceProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<SubmitScheduler> submitSchedulerProvider) {
    return new SubmitSuspendActionRunner_Factory(photoLocationRetrieverServiceProvider, submitPendingTaskFacadeProvider, submitSchedulerProvider);
  }

  /**
   * Passes the photo location service straight to the runner constructor, where it is registered
   * for the PHOTO_RETRIEVE_LOCATION suspend type.
   */
  public static SubmitSuspendActionRunner newInstance(
      PhotoLocationRetrieverService photoLocationRetrieverService,
      SubmitPendingTaskFacade submitPendingTaskFacade, SubmitScheduler submitScheduler) {
    return new SubmitSuspendActionRunner(photoLocationRetrieverService, submitPendingTaskFacade, submitScheduler);
  }
}
