/*
 * Dagger factory that builds SubmitPendingTaskFacade from providers of its eight collaborators.
 * Each get() call pulls one value from every provider and hands them, in constructor order, to
 * newInstance, which constructs a new facade. The static create method only wraps the providers,
 * so nothing is resolved until get() runs.
 */
package com.sellezo.android.mobile.trackor.data;

import com.sellezo.android.mobile.trackor.RxEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitPendingTaskFacade_Factory implements Factory<SubmitPendingTaskFacade> {
  /**
   * One provider per constructor argument, held in the same order as the facade's constructor;
   * none is read until get() is called.
   */
  private final Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider;

  private final Provider<VwSubmitPendingTaskCfDao> vwSubmitPendingTaskCfDaoProvider;

  private final Provider<FormCfDao> formCfDaoProvider;

  private final Provider<WfStepFacade> wfStepFacadeProvider;

  private final Provider<WfStepTabFacade> wfStepTabFacadeProvider;

  private final Provider<StepFacade> stepFacadeProvider;

  private final Provider<DropDownValRelationFacade> dropDownValueRelationsFacadeProvider;

  private final Provider<RxEventBus> eventBusProvider;

  public SubmitPendingTaskFacade_Factory(Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider,
      Provider<VwSubmitPendingTaskCfDao> vwSubmitPendingTaskCfDaoProvider,
      Provider<FormCfDao> formCfDaoProvider, Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<WfStepTabFacade> wfStepTabFacadeProvider, Provider<StepFacade> stepFacadeProvider,
      Provider<DropDownValRelationFacade> dropDownValueRelationsFacadeProvider,
      Provider<RxEventBus> eventBusProvider) {
    this.submitPendingTaskDaoProvider = submitPendingTaskDaoProvider;
    this.vwSubmitPendingTaskCfDaoProvider = vwSubmitPendingTaskCfDaoProvider;
    this.formCfDaoProvider = formCfDaoProvider;
    this.wfStepFacadeProvider = wfStepFacadeProvider;
    this.wfStepTabFacadeProvider = wfStepTabFacadeProvider;
    this.stepFacadeProvider = stepFacadeProvider;
    this.dropDownValueRelationsFacadeProvider = dropDownValueRelationsFacadeProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Returns a new facade on every call, built from the values the providers give at that moment.
   */
  @Override
  public SubmitPendingTaskFacade get() {
    return newInstance(submitPendingTaskDaoProvider.get(), vwSubmitPendingTaskCfDaoProvider.get(), formCfDaoProvider.get(), wfStepFacadeProvider.get(), wfStepTabFacadeProvider.get(), stepFacadeProvider.get(), dropDownValueRelationsFacadeProvider.get(), eventBusProvider.get());
  }

  /**
   * Static entry point that only stores the providers; no collaborator is resolved and no facade
   * is built yet.
   */
  public static SubmitPendingTaskFacade_Factory create(Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider,
      Provider<VwSubmitPendingTaskCfDao> vwSubmitPendingTaskCfDaoProvider,
      Provider<FormCfDao> formCfDaoProvider, Provider<WfStepFacade> wfStepFacadeProvider,
      Provider<WfStepTabFacade> wfStepTabFacadeProvider, Provider<StepFacade> stepFacadeProvider,
      Provider<DropDownValRelationFacade> dropDownValueRelationsFacadeProvider,
      Provider<RxEventBus> eventBusProvider) {
    return new SubmitPendingTaskFacade_Factory(submitPendingTaskDaoProvider, vwSubmitPendingTaskCfDaoProvider, formCfDaoProvider, wfStepFacadeProvider, wfStepTabFacadeProvider, stepFacadeProvider, dropDownValueRelationsFacadeProvider, eventBusProvider);
  }

  /**
   * Direct construction path for callers that already hold all eight collaborators, bypassing the
   * providers entirely.
   */
  public static SubmitPendingTaskFacade newInstance(SubmitPendingTaskDao submitPendingTaskDao,
      VwSubmitPendingTaskCfDao vwSubmitPendingTaskCfDao, FormCfDao formCfDao,
      WfStepFacade wfStepFacade, WfStepTabFacade wfStepTabFacade, StepFacade stepFacade,
      DropDownValRelationFacade dropDownValueRelationsFacade, RxEventBus eventBus) {
    return new SubmitPendingTaskFacade(submitPendingTaskDao, vwSubmitPendingTaskCfDao, formCfDao, wfStepFacade, wfStepTabFacade, stepFacade, dropDownValueRelationsFacade, eventBus);
  }
}
