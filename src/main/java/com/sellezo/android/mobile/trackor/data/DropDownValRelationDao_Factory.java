/*
 * Dagger factory for DropDownValRelationDao. It holds a DbManager provider, and on every get() it
 * takes a DbManager from it and passes it to the package-private constructor through newInstance;
 * create() builds a new factory on each call.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DropDownValRelationDao_Factory implements Factory<DropDownValRelationDao> {
  private final Provider<DbManager> dbManagerProvider;

  public DropDownValRelationDao_Factory(Provider<DbManager> dbManagerProvider) {
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public DropDownValRelationDao get() {
    return newInstance(dbManagerProvider.get());
  }

  public static DropDownValRelationDao_Factory create(Provider<DbManager> dbManagerProvider) {
    return new DropDownValRelationDao_Factory(dbManagerProvider);
  }

  public static DropDownValRelationDao newInstance(DbManager dbManager) {
    return new DropDownValRelationDao(dbManager);
  }
}
