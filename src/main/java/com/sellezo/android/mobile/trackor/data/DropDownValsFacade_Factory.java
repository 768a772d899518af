/*
 * Dagger Factory for DropDownValsFacade: it holds one Provider per constructor dependency and, on
 * each get(), pulls a value from every provider and passes them to the constructor through
 * newInstance. create() wraps a set of providers in a factory, while newInstance() builds a facade
 * directly from ready instances.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DropDownValsFacade_Factory implements Factory<DropDownValsFacade> {
  private final Provider<DropDownValsDao> dropDownValsDaoProvider;

  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<FormCfFacade> formCfFacadeProvider;

  private final Provider<DropDownValRelationFacade> dropDownValRelationFacadeProvider;

  public DropDownValsFacade_Factory(Provider<DropDownValsDao> dropDownValsDaoProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<FormCfFacade> formCfFacadeProvider,
      Provider<DropDownValRelationFacade> dropDownValRelationFacadeProvider) {
    this.dropDownValsDaoProvider = dropDownValsDaoProvider;
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.formCfFacadeProvider = formCfFacadeProvider;
    this.dropDownValRelationFacadeProvider = dropDownValRelationFacadeProvider;
  }

  @Override
  public DropDownValsFacade get() {
    // Each call builds a new facade from the providers' current values; this class keeps no
    // instance of its own.
    return newInstance(dropDownValsDaoProvider.get(), submitPendingTaskFacadeProvider.get(), formCfFacadeProvider.get(), dropDownValRelationFacadeProvider.get());
  }

  public static DropDownValsFacade_Factory create(
      Provider<DropDownValsDao> dropDownValsDaoProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<FormCfFacade> formCfFacadeProvider,
      Provider<DropDownValRelationFacade> dropDownValRelationFacadeProvider) {
    return new DropDownValsFacade_Factory(dropDownValsDaoProvider, submitPendingTaskFacadeProvider, formCfFacadeProvider, dropDownValRelationFacadeProvider);
  }

  /**
   * Sits in the facade's package so it can reach the package-private constructor.
   */
  public static DropDownValsFacade newInstance(DropDownValsDao dropDownValsDao,
      SubmitPendingTaskFacade submitPendingTaskFacade, FormCfFacade formCfFacade,
      DropDownValRelationFacade dropDownValRelationFacade) {
    return new DropDownValsFacade(dropDownValsDao, submitPendingTaskFacade, formCfFacade, dropDownValRelationFacade);
  }
}
