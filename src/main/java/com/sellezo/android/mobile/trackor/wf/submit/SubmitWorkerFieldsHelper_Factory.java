/*
 * Builds SubmitWorkerFieldsHelper instances for a Dagger component from ten Providers, one per
 * constructor argument. The providers are stored by the constructor or by the static create
 * method. get asks each provider for a value at that moment, in constructor order, and passes them
 * to newInstance, which calls the helper's constructor. The factory keeps no instance, so every
 * get call builds a new helper, and any sharing depends on the providers and on how the component
 * uses this factory.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldFacade;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitWorkerFieldsHelper_Factory implements Factory<SubmitWorkerFieldsHelper> {
  /**
   * Each provider matches one helper constructor parameter, in the same order as that constructor.
   */
  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<SubmitWorkerFieldsSubmitter> fieldsSubmitterProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<WfStepFacade> wfStepFacadeProvider;

  private final Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<SubmitWorkerNotificationHelper> notificationHelperProvider;

  private final Provider<FormCfFacade> formCfFacadeProvider;

  private final Provider<Credentials> credentialsProvider;

  public SubmitWorkerFieldsHelper_Factory(
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<SubmitWorkerFieldsSubmitter> fieldsSubmitterProvider,
      Provider<RxEventBus> eventBusProvider, Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<SubmitWorkerNotificationHelper> notificationHelperProvider,
      Provider<FormCfFacade> formCfFacadeProvider, Provider<Credentials> credentialsProvider) {
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.fieldsSubmitterProvider = fieldsSubmitterProvider;
    this.eventBusProvider = eventBusProvider;
    this.wfStepFacadeProvider = wfStepFacadeProvider;
    this.wfStepHideFieldFacadeProvider = wfStepHideFieldFacadeProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.formCfFacadeProvider = formCfFacadeProvider;
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  public SubmitWorkerFieldsHelper get() {
    // Every provider's get is called again on each call, so a provider that returns a shared
    // object yields that object while others may yield new ones.
    return newInstance(submitPendingTaskFacadeProvider.get(), fieldsSubmitterProvider.get(), eventBusProvider.get(), wfStepFacadeProvider.get(), wfStepHideFieldFacadeProvider.get(), contextHelperProvider.get(), exceptionHelperProvider.get(), notificationHelperProvider.get(), formCfFacadeProvider.get(), credentialsProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same ten providers in the same
   * order.
   */
  public static SubmitWorkerFieldsHelper_Factory create(
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<SubmitWorkerFieldsSubmitter> fieldsSubmitterProvider,
      Provider<RxEventBus> eventBusProvider, Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<SubmitWorkerNotificationHelper> notificationHelperProvider,
      Provider<FormCfFacade> formCfFacadeProvider, Provider<Credentials> credentialsProvider) {
    return new SubmitWorkerFieldsHelper_Factory(submitPendingTaskFacadeProvider, fieldsSubmitterProvider, eventBusProvider, wfStepFacadeProvider, wfStepHideFieldFacadeProvider, contextHelperProvider, exceptionHelperProvider, notificationHelperProvider, formCfFacadeProvider, credentialsProvider);
  }

  /**
   * fieldsSubmitter and notificationHelper are typed Object and cast to
   * SubmitWorkerFieldsSubmitter and SubmitWorkerNotificationHelper. Passing anything else throws
   * ClassCastException here, before the helper is built, while a null passes the cast unchanged.
   */
  public static SubmitWorkerFieldsHelper newInstance(
      SubmitPendingTaskFacade submitPendingTaskFacade,
      Object fieldsSubmitter, RxEventBus eventBus,
      WfStepFacade wfStepFacade, WfStepHideFieldFacade wfStepHideFieldFacade,
      ContextHelper contextHelper, ExceptionHelper exceptionHelper,
      Object notificationHelper, FormCfFacade formCfFacade,
      Credentials credentials) {
    return new SubmitWorkerFieldsHelper(submitPendingTaskFacade, (SubmitWorkerFieldsSubmitter) fieldsSubmitter, eventBus, wfStepFacade, wfStepHideFieldFacade, contextHelper, exceptionHelper, (SubmitWorkerNotificationHelper) notificationHelper, formCfFacade, credentials);
  }
}
