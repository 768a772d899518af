/*
 * Fills the six injected fields of SubmitNotificationListenerService from providers. create only
 * stores the providers. injectMembers takes one value from each provider and passes it to a static
 * helper that assigns the service's package-visible field directly. No field depends on another,
 * so the order of assignment has no effect, and each helper can set a single field on its own.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.StepHelper;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitNotificationListenerService_MembersInjector implements MembersInjector<SubmitNotificationListenerService> {
  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<SubmitScheduler> submitSchedulerProvider;

  private final Provider<StepOfflineHelper> stepOfflineHelperProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<Credentials> credentialsProvider;

  private final Provider<StepHelper> stepHelperProvider;

  /**
   * Only stores the providers; none is queried until injectMembers runs.
   */
  public SubmitNotificationListenerService_MembersInjector(
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<StepOfflineHelper> stepOfflineHelperProvider,
      Provider<ExceptionHelper> exceptionHelperProvider, Provider<Credentials> credentialsProvider,
      Provider<StepHelper> stepHelperProvider) {
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.submitSchedulerProvider = submitSchedulerProvider;
    this.stepOfflineHelperProvider = stepOfflineHelperProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.credentialsProvider = credentialsProvider;
    this.stepHelperProvider = stepHelperProvider;
  }

  public static MembersInjector<SubmitNotificationListenerService> create(
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<StepOfflineHelper> stepOfflineHelperProvider,
      Provider<ExceptionHelper> exceptionHelperProvider, Provider<Credentials> credentialsProvider,
      Provider<StepHelper> stepHelperProvider) {
    return new SubmitNotificationListenerService_MembersInjector(submitPendingTaskFacadeProvider, submitSchedulerProvider, stepOfflineHelperProvider, exceptionHelperProvider, credentialsProvider, stepHelperProvider);
  }

  /**
   * Every call asks all six providers again. Whether two service instances get the same helpers
   * therefore depends on each provider's scope.
   */
  @Override
  public void injectMembers(SubmitNotificationListenerService instance) {
    injectSubmitPendingTaskFacade(instance, submitPendingTaskFacadeProvider.get());
    injectSubmitScheduler(instance, submitSchedulerProvider.get());
    injectStepOfflineHelper(instance, stepOfflineHelperProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectCredentials(instance, credentialsProvider.get());
    injectStepHelper(instance, stepHelperProvider.get());
  }

  /**
   * These direct assignments compile only because the service's fields are package-visible and
   * share this package. Making a field private would break its helper.
   */
  public static void injectSubmitPendingTaskFacade(SubmitNotificationListenerService instance,
      SubmitPendingTaskFacade submitPendingTaskFacade) {
    instance.submitPendingTaskFacade = submitPendingTaskFacade;
  }

  public static void injectSubmitScheduler(SubmitNotificationListenerService instance,
      SubmitScheduler submitScheduler) {
    instance.submitScheduler = submitScheduler;
  }

  public static void injectStepOfflineHelper(SubmitNotificationListenerService instance,
      StepOfflineHelper stepOfflineHelper) {
    instance.stepOfflineHelper = stepOfflineHelper;
  }

  public static void injectExceptionHelper(SubmitNotificationListenerService instance,
      ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectCredentials(SubmitNotificationListenerService instance,
      Credentials credentials) {
    instance.credentials = credentials;
  }

  public static void injectStepHelper(SubmitNotificationListenerService instance,
      StepHelper stepHelper) {
    instance.stepHelper = stepHelper;
  }
}
