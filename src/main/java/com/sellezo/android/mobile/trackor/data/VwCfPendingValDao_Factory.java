/*
 * Dagger Factory for VwCfPendingValDao. Each get() takes a DbManager from the provider and returns
 * a new DAO.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VwCfPendingValDao_Factory implements Factory<VwCfPendingValDao> {
  private final Provider<DbManager> dbManagerProvider;

  public VwCfPendingValDao_Factory(Provider<DbManager> dbManagerProvider) {
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public VwCfPendingValDao get() {
    return newInstance(dbManagerProvider.get());
  }

  public static VwCfPendingValDao_Factory create(Provider<DbManager> dbManagerProvider) {
    return new VwCfPendingValDao_Factory(dbManagerProvider);
  }

  /**
   * Constructs the DAO directly from a given DbManager.
   */
  public static VwCfPendingValDao newInstance(DbManager dbManager) {
    return new VwCfPendingValDao(dbManager);
  }
}
