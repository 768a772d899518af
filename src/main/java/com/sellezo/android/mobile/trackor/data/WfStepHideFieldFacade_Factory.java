/*
 * Supplies WfStepHideFieldFacade instances to Dagger, taking a DAO from the provider on every
 * get().
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WfStepHideFieldFacade_Factory implements Factory<WfStepHideFieldFacade> {
  private final Provider<WfStepHideFieldDao> wfStepHideFieldDaoProvider;

  public WfStepHideFieldFacade_Factory(Provider<WfStepHideFieldDao> wfStepHideFieldDaoProvider) {
    this.wfStepHideFieldDaoProvider = wfStepHideFieldDaoProvider;
  }

  @Override
  public WfStepHideFieldFacade get() {
    return newInstance(wfStepHideFieldDaoProvider.get());
  }

  public static WfStepHideFieldFacade_Factory create(
      Provider<WfStepHideFieldDao> wfStepHideFieldDaoProvider) {
    return new WfStepHideFieldFacade_Factory(wfStepHideFieldDaoProvider);
  }

  /**
   * Typing the parameter as Object keeps the package-private DAO type out of the public signature;
   * an argument of any other type fails the cast with ClassCastException.
   */
  public static WfStepHideFieldFacade newInstance(Object wfStepHideFieldDao) {
    return new WfStepHideFieldFacade((WfStepHideFieldDao) wfStepHideFieldDao);
  }
}
