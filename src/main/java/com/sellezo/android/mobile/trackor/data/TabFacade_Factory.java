/*
 * Dagger Factory that builds TabFacade from providers of its two facades. get() asks both
 * providers and constructs a new TabFacade on each call.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabFacade_Factory implements Factory<TabFacade> {
  private final Provider<WfStepTabFacade> wfStepTabFacadeProvider;

  private final Provider<FormCfFacade> formCfFacadeProvider;

  public TabFacade_Factory(Provider<WfStepTabFacade> wfStepTabFacadeProvider,
      Provider<FormCfFacade> formCfFacadeProvider) {
    this.wfStepTabFacadeProvider = wfStepTabFacadeProvider;
    this.formCfFacadeProvider = formCfFacadeProvider;
  }

  @Override
  public TabFacade get() {
    return newInstance(wfStepTabFacadeProvider.get(), formCfFacadeProvider.get());
  }

  /**
   * Static creation hook taking the two providers; it only stores them, so no dependency is
   * resolved until get().
   */
  public static TabFacade_Factory create(Provider<WfStepTabFacade> wfStepTabFacadeProvider,
      Provider<FormCfFacade> formCfFacadeProvider) {
    return new TabFacade_Factory(wfStepTabFacadeProvider, formCfFacadeProvider);
  }

  /**
   * Builds a TabFacade directly from ready instances, bypassing the providers.
   */
  public static TabFacade newInstance(WfStepTabFacade wfStepTabFacade,
      FormCfFacade formCfFacade) {
    return new TabFacade(wfStepTabFacade, formCfFacade);
  }
}
