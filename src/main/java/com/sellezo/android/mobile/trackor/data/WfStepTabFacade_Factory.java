/*
 * Supplies WfStepTabFacade instances to Dagger from five providers, one for each constructor
 * dependency. create wraps the providers into a factory. get pulls a fresh value from every
 * provider on each call and hands them to newInstance, which calls the package-private
 * constructor. Callers outside this package can therefore build the facade through newInstance
 * when they already hold the dependencies.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WfStepTabFacade_Factory implements Factory<WfStepTabFacade> {
  private final Provider<WfStepTabDao> wfStepTabDaoProvider;

  private final Provider<FormCfDao> formCfDaoProvider;

  private final Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider;

  private final Provider<DropDownValsDao> dropDownValsDaoProvider;

  private final Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider;

  public WfStepTabFacade_Factory(Provider<WfStepTabDao> wfStepTabDaoProvider,
      Provider<FormCfDao> formCfDaoProvider,
      Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider,
      Provider<DropDownValsDao> dropDownValsDaoProvider,
      Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider) {
    this.wfStepTabDaoProvider = wfStepTabDaoProvider;
    this.formCfDaoProvider = formCfDaoProvider;
    this.submitPendingTaskDaoProvider = submitPendingTaskDaoProvider;
    this.dropDownValsDaoProvider = dropDownValsDaoProvider;
    this.wfStepHideFieldFacadeProvider = wfStepHideFieldFacadeProvider;
  }

  @Override
  public WfStepTabFacade get() {
    // Builds a new facade on every call; this factory does nothing to keep a single instance, so
    // the @Singleton scope has to be applied by the component that uses it.
    return newInstance(wfStepTabDaoProvider.get(), formCfDaoProvider.get(), submitPendingTaskDaoProvider.get(), dropDownValsDaoProvider.get(), wfStepHideFieldFacadeProvider.get());
  }

  public static WfStepTabFacade_Factory create(Provider<WfStepTabDao> wfStepTabDaoProvider,
      Provider<FormCfDao> formCfDaoProvider,
      Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider,
      Provider<DropDownValsDao> dropDownValsDaoProvider,
      Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider) {
    return new WfStepTabFacade_Factory(wfStepTabDaoProvider, formCfDaoProvider, submitPendingTaskDaoProvider, dropDownValsDaoProvider, wfStepHideFieldFacadeProvider);
  }

  public static WfStepTabFacade newInstance(WfStepTabDao wfStepTabDao, FormCfDao formCfDao,
      SubmitPendingTaskDao submitPendingTaskDao, DropDownValsDao dropDownValsDao,
      WfStepHideFieldFacade wfStepHideFieldFacade) {
    return new WfStepTabFacade(wfStepTabDao, formCfDao, submitPendingTaskDao, dropDownValsDao, wfStepHideFieldFacade);
  }
}
