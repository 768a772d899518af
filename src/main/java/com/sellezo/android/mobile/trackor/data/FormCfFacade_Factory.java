/*
 * Dagger Factory that builds the singleton FormCfFacade from four providers: FormCfDao,
 * WfStepTabFacade, DropDownValsDao and ApiVersionCompatibilityHelper. get() reads each provider
 * once and passes the values to newInstance in constructor order. The static create and
 * newInstance let callers build the factory or the facade directly.
 */
package com.sellezo.android.mobile.trackor.data;

import com.sellezo.android.mobile.trackor.wf.ApiVersionCompatibilityHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormCfFacade_Factory implements Factory<FormCfFacade> {
  private final Provider<FormCfDao> formCfDaoProvider;

  private final Provider<WfStepTabFacade> wfStepTabFacadeProvider;

  private final Provider<DropDownValsDao> dropDownValsDaoProvider;

  private final Provider<ApiVersionCompatibilityHelper> apiVersionCompatibilityHelperProvider;

  public FormCfFacade_Factory(Provider<FormCfDao> formCfDaoProvider,
      Provider<WfStepTabFacade> wfStepTabFacadeProvider,
      Provider<DropDownValsDao> dropDownValsDaoProvider,
      Provider<ApiVersionCompatibilityHelper> apiVersionCompatibilityHelperProvider) {
    this.formCfDaoProvider = formCfDaoProvider;
    this.wfStepTabFacadeProvider = wfStepTabFacadeProvider;
    this.dropDownValsDaoProvider = dropDownValsDaoProvider;
    this.apiVersionCompatibilityHelperProvider = apiVersionCompatibilityHelperProvider;
  }

  @Override
  public FormCfFacade get() {
    // The providers are read in the same order as the FormCfFacade constructor parameters, so
    // reordering them here would pass the wrong dependencies.
    return newInstance(formCfDaoProvider.get(), wfStepTabFacadeProvider.get(), dropDownValsDaoProvider.get(), apiVersionCompatibilityHelperProvider.get());
  }

  public static FormCfFacade_Factory create(Provider<FormCfDao> formCfDaoProvider,
      Provider<WfStepTabFacade> wfStepTabFacadeProvider,
      Provider<DropDownValsDao> dropDownValsDaoProvider,
      Provider<ApiVersionCompatibilityHelper> apiVersionCompatibilityHelperProvider) {
    return new FormCfFacade_Factory(formCfDaoProvider, wfStepTabFacadeProvider, dropDownValsDaoProvider, apiVersionCompatibilityHelperProvider);
  }

  /**
   * Calls the package-private FormCfFacade constructor, which outside code in other packages
   * cannot reach directly.
   */
  public static FormCfFacade newInstance(FormCfDao formCfDao, WfStepTabFacade wfStepTabFacade,
      DropDownValsDao dropDownValsDao, ApiVersionCompatibilityHelper apiVersionCompatibilityHelper) {
    return new FormCfFacade(formCfDao, wfStepTabFacade, dropDownValsDao, apiVersionCompatibilityHelper);
  }
}
