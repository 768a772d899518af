/*
 * Implements Dagger's Factory for ConfigFieldFacade. It holds one Provider per constructor
 * dependency, and each get() reads every provider and calls the constructor, so the factory itself
 * keeps no facade instance between calls.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.res.Resources;

import com.sellezo.android.mobile.trackor.helper.ContextHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigFieldFacade_Factory implements Factory<ConfigFieldFacade> {
  /**
   * One provider per constructor parameter, stored in the parameter order of ConfigFieldFacade's
   * constructor.
   */
  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<FormCfFacade> formCfFacadeProvider;

  private final Provider<DropDownValsDao> dropDownValsDaoProvider;

  private final Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider;

  public ConfigFieldFacade_Factory(Provider<ContextHelper> contextHelperProvider,
      Provider<Resources> resourcesProvider, Provider<FormCfFacade> formCfFacadeProvider,
      Provider<DropDownValsDao> dropDownValsDaoProvider,
      Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider) {
    this.contextHelperProvider = contextHelperProvider;
    this.resourcesProvider = resourcesProvider;
    this.formCfFacadeProvider = formCfFacadeProvider;
    this.dropDownValsDaoProvider = dropDownValsDaoProvider;
    this.wfStepHideFieldFacadeProvider = wfStepHideFieldFacadeProvider;
  }

  @Override
  public ConfigFieldFacade get() {
    // Each call asks all five providers again and builds a new facade from their current values.
    return newInstance(contextHelperProvider.get(), resourcesProvider.get(), formCfFacadeProvider.get(), dropDownValsDaoProvider.get(), wfStepHideFieldFacadeProvider.get());
  }

  /**
   * Static entry point for wiring code that has providers and needs a factory.
   */
  public static ConfigFieldFacade_Factory create(Provider<ContextHelper> contextHelperProvider,
      Provider<Resources> resourcesProvider, Provider<FormCfFacade> formCfFacadeProvider,
      Provider<DropDownValsDao> dropDownValsDaoProvider,
      Provider<WfStepHideFieldFacade> wfStepHideFieldFacadeProvider) {
    return new ConfigFieldFacade_Factory(contextHelperProvider, resourcesProvider, formCfFacadeProvider, dropDownValsDaoProvider, wfStepHideFieldFacadeProvider);
  }

  /**
   * Builds a facade directly from ready values, skipping the providers; get() also goes through
   * here.
   */
  public static ConfigFieldFacade newInstance(ContextHelper contextHelper, Resources resources,
      FormCfFacade formCfFacade, DropDownValsDao dropDownValsDao,
      WfStepHideFieldFacade wfStepHideFieldFacade) {
    return new ConfigFieldFacade(contextHelper, resources, formCfFacade, dropDownValsDao, wfStepHideFieldFacade);
  }
}
