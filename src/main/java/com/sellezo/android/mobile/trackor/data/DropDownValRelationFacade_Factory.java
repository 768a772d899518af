/*
 * Dagger factory for DropDownValRelationFacade. Each get() pulls a DropDownValRelationDao from its
 * provider and builds a facade with it, and create() wraps the provider in a new factory.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DropDownValRelationFacade_Factory implements Factory<DropDownValRelationFacade> {
  private final Provider<DropDownValRelationDao> dropDownValRelationDaoProvider;

  public DropDownValRelationFacade_Factory(
      Provider<DropDownValRelationDao> dropDownValRelationDaoProvider) {
    this.dropDownValRelationDaoProvider = dropDownValRelationDaoProvider;
  }

  @Override
  public DropDownValRelationFacade get() {
    return newInstance(dropDownValRelationDaoProvider.get());
  }

  public static DropDownValRelationFacade_Factory create(
      Provider<DropDownValRelationDao> dropDownValRelationDaoProvider) {
    return new DropDownValRelationFacade_Factory(dropDownValRelationDaoProvider);
  }

  /**
   * Accepts Object and casts it, so an argument that is not a DropDownValRelationDao throws
   * ClassCastException here rather than failing at compile time.
   */
  public static DropDownValRelationFacade newInstance(Object dropDownValRelationDao) {
    return new DropDownValRelationFacade((DropDownValRelationDao) dropDownValRelationDao);
  }
}
