/*
 * Dagger Factory for VwCfColorDropDownValsDao. Each get() takes a DbManager from the provider and
 * builds a new DAO, which reads its SQL file at that point.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VwCfColorDropDownValsDao_Factory implements Factory<VwCfColorDropDownValsDao> {
  private final Provider<DbManager> dbManagerProvider;

  public VwCfColorDropDownValsDao_Factory(Provider<DbManager> dbManagerProvider) {
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public VwCfColorDropDownValsDao get() {
    return newInstance(dbManagerProvider.get());
  }

  public static VwCfColorDropDownValsDao_Factory create(Provider<DbManager> dbManagerProvider) {
    return new VwCfColorDropDownValsDao_Factory(dbManagerProvider);
  }

  /**
   * Constructs the DAO directly from a ready DbManager instance.
   */
  public static VwCfColorDropDownValsDao newInstance(DbManager dbManager) {
    return new VwCfColorDropDownValsDao(dbManager);
  }
}
