/*
 * Supplies WfStepFacade instances to Dagger. The constructor stores one Provider per DAO the
 * facade needs. Each get() asks every provider for its DAO and hands all seven to newInstance,
 * which always builds a new facade. The DAOs may be new or shared, as their providers decide.
 * create is a static entry point that takes the same providers in the same order and returns a
 * factory equal to one made with the constructor.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WfStepFacade_Factory implements Factory<WfStepFacade> {
  /**
   * The provider fields are read only inside get(), so nothing is resolved until a facade is
   * requested.
   */
  private final Provider<WfStepDao> wfStepDaoProvider;

  private final Provider<WfStepTabDao> wfStepTabDaoProvider;

  private final Provider<FormCfDao> formCfDaoProvider;

  private final Provider<DropDownValsDao> dropDownValsDaoProvider;

  private final Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider;

  private final Provider<DropDownValRelationDao> dropDownValRelationDaoProvider;

  private final Provider<WfStepHideFieldDao> wfStepHideFieldDaoProvider;

  public WfStepFacade_Factory(
      Provider<WfStepDao> wfStepDaoProvider,
      Provider<WfStepTabDao> wfStepTabDaoProvider,
      Provider<FormCfDao> formCfDaoProvider,
      Provider<DropDownValsDao> dropDownValsDaoProvider,
      Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider,
      Provider<DropDownValRelationDao> dropDownValRelationDaoProvider,
      Provider<WfStepHideFieldDao> wfStepHideFieldDaoProvider) {
    this.wfStepDaoProvider = wfStepDaoProvider;
    this.wfStepTabDaoProvider = wfStepTabDaoProvider;
    this.formCfDaoProvider = formCfDaoProvider;
    this.dropDownValsDaoProvider = dropDownValsDaoProvider;
    this.submitPendingTaskDaoProvider = submitPendingTaskDaoProvider;
    this.dropDownValRelationDaoProvider = dropDownValRelationDaoProvider;
    this.wfStepHideFieldDaoProvider = wfStepHideFieldDaoProvider;
  }

  @Override
  public WfStepFacade get() {
    // The providers are asked again on every call, and in the parameter order of the WfStepFacade
    // constructor.
    return newInstance(wfStepDaoProvider.get(), wfStepTabDaoProvider.get(), formCfDaoProvider.get(), dropDownValsDaoProvider.get(), submitPendingTaskDaoProvider.get(), dropDownValRelationDaoProvider.get(), wfStepHideFieldDaoProvider.get());
  }

  public static WfStepFacade_Factory create(Provider<WfStepDao> wfStepDaoProvider,
      Provider<WfStepTabDao> wfStepTabDaoProvider, Provider<FormCfDao> formCfDaoProvider,
      Provider<DropDownValsDao> dropDownValsDaoProvider,
      Provider<SubmitPendingTaskDao> submitPendingTaskDaoProvider,
      Provider<DropDownValRelationDao> dropDownValRelationDaoProvider,
      Provider<WfStepHideFieldDao> wfStepHideFieldDaoProvider) {
    return new WfStepFacade_Factory(wfStepDaoProvider, wfStepTabDaoProvider, formCfDaoProvider, dropDownValsDaoProvider, submitPendingTaskDaoProvider, dropDownValRelationDaoProvider, wfStepHideFieldDaoProvider);
  }

  /**
   * The last two parameters are typed Object and cast to their DAO types before the constructor
   * call, so an argument of any other type fails here with ClassCastException.
   */
  public static WfStepFacade newInstance(WfStepDao wfStepDao, WfStepTabDao wfStepTabDao,
      FormCfDao formCfDao, DropDownValsDao dropDownValsDao,
      SubmitPendingTaskDao submitPendingTaskDao, Object dropDownValRelationDao,
      Object wfStepHideFieldDao) {
    return new WfStepFacade(wfStepDao, wfStepTabDao, formCfDao, dropDownValsDao, submitPendingTaskDao, (DropDownValRelationDao) dropDownValRelationDao, (WfStepHideFieldDao) wfStepHideFieldDao);
  }
}
