/*
 * Fills the dependency fields of an already created SubmitWorker instead of passing them through a
 * constructor. injectMembers takes one value from each of nine providers and hands it to a static
 * injectX method that writes one field. The static methods can also be called on their own to set
 * a single field. Because they write the fields directly, SubmitWorker must expose these fields to
 * this package.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import android.content.Context;

import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.helper.SubmitSynchronizeHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps one Provider per field, so values are resolved only when injectMembers runs, and again on
 * every call.
 */
public final class SubmitWorker_MembersInjector implements MembersInjector<SubmitWorker> {
  private final Provider<WfStepFacade> wfStepFacadeProvider;

  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<StepOfflineHelper> stepOfflineHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SubmitSynchronizeHelper> submitSynchronizeHelperProvider;

  private final Provider<SubmitWorkerNotificationHelper> notificationHelperProvider;

  private final Provider<SubmitWorkerStepChangeHelper> stepChangeHelperProvider;

  private final Provider<SubmitWorkerFieldsHelper> fieldsHelperProvider;

  public SubmitWorker_MembersInjector(Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<StepOfflineHelper> stepOfflineHelperProvider, Provider<Context> contextProvider,
      Provider<SubmitSynchronizeHelper> submitSynchronizeHelperProvider,
      Provider<SubmitWorkerNotificationHelper> notificationHelperProvider,
      Provider<SubmitWorkerStepChangeHelper> stepChangeHelperProvider,
      Provider<SubmitWorkerFieldsHelper> fieldsHelperProvider) {
    this.wfStepFacadeProvider = wfStepFacadeProvider;
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.eventBusProvider = eventBusProvider;
    this.stepOfflineHelperProvider = stepOfflineHelperProvider;
    this.contextProvider = contextProvider;
    this.submitSynchronizeHelperProvider = submitSynchronizeHelperProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.stepChangeHelperProvider = stepChangeHelperProvider;
    this.fieldsHelperProvider = fieldsHelperProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface; the provider order matches the
   * constructor's parameter list.
   */
  public static MembersInjector<SubmitWorker> create(
      Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<StepOfflineHelper> stepOfflineHelperProvider, Provider<Context> contextProvider,
      Provider<SubmitSynchronizeHelper> submitSynchronizeHelperProvider,
      Provider<SubmitWorkerNotificationHelper> notificationHelperProvider,
      Provider<SubmitWorkerStepChangeHelper> stepChangeHelperProvider,
      Provider<SubmitWorkerFieldsHelper> fieldsHelperProvider) {
    return new SubmitWorker_MembersInjector(wfStepFacadeProvider, submitPendingTaskFacadeProvider, eventBusProvider, stepOfflineHelperProvider, contextProvider, submitSynchronizeHelperProvider, notificationHelperProvider, stepChangeHelperProvider, fieldsHelperProvider);
  }

  @Override
  public void injectMembers(SubmitWorker instance) {
    // Each step is a plain field write, so the order only decides which provider is asked first;
    // calling injectMembers again overwrites all nine fields.
    injectWfStepFacade(instance, wfStepFacadeProvider.get());
    injectSubmitPendingTaskFacade(instance, submitPendingTaskFacadeProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectStepOfflineHelper(instance, stepOfflineHelperProvider.get());
    injectContext(instance, contextProvider.get());
    injectSubmitSynchronizeHelper(instance, submitSynchronizeHelperProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectStepChangeHelper(instance, stepChangeHelperProvider.get());
    injectFieldsHelper(instance, fieldsHelperProvider.get());
  }

  /**
   * Assigns the value as given, with no null check, replacing any earlier value.
   */
  public static void injectWfStepFacade(SubmitWorker instance, WfStepFacade wfStepFacade) {
    instance.wfStepFacade = wfStepFacade;
  }

  public static void injectSubmitPendingTaskFacade(SubmitWorker instance,
      SubmitPendingTaskFacade submitPendingTaskFacade) {
    instance.submitPendingTaskFacade = submitPendingTaskFacade;
  }

  public static void injectEventBus(SubmitWorker instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectStepOfflineHelper(SubmitWorker instance,
      StepOfflineHelper stepOfflineHelper) {
    instance.stepOfflineHelper = stepOfflineHelper;
  }

  public static void injectContext(SubmitWorker instance, Context context) {
    instance.context = context;
  }

  public static void injectSubmitSynchronizeHelper(SubmitWorker instance,
      SubmitSynchronizeHelper submitSynchronizeHelper) {
    instance.submitSynchronizeHelper = submitSynchronizeHelper;
  }

  /**
   * Takes Object and casts it to SubmitWorkerNotificationHelper, so a value of another type fails
   * with ClassCastException when this runs.
   */
  public static void injectNotificationHelper(SubmitWorker instance,
      Object notificationHelper) {
    instance.notificationHelper = (SubmitWorkerNotificationHelper) notificationHelper;
  }

  public static void injectStepChangeHelper(SubmitWorker instance,
      Object stepChangeHelper) {
    // Same cast-and-assign pattern as injectNotificationHelper, for the helper that runs step
    // changes.
    instance.stepChangeHelper = (SubmitWorkerStepChangeHelper) stepChangeHelper;
  }

  public static void injectFieldsHelper(SubmitWorker instance, Object fieldsHelper) {
    // Same cast-and-assign pattern, for SubmitWorkerFieldsHelper.
    instance.fieldsHelper = (SubmitWorkerFieldsHelper) fieldsHelper;
  }
}
