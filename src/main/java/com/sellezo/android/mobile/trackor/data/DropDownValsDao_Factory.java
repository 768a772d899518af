/*
 * Dagger factory for DropDownValsDao. It holds a DbManager provider, and each get() takes a
 * DbManager from it and hands it to the package-private constructor through newInstance; create()
 * wraps the provider in a new factory.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DropDownValsDao_Factory implements Factory<DropDownValsDao> {
  private final Provider<DbManager> dbManagerProvider;

  public DropDownValsDao_Factory(Provider<DbManager> dbManagerProvider) {
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public DropDownValsDao get() {
    return newInstance(dbManagerProvider.get());
  }

  public static DropDownValsDao_Factory create(Provider<DbManager> dbManagerProvider) {
    return new DropDownValsDao_Factory(dbManagerProvider);
  }

  public static DropDownValsDao newInstance(DbManager dbManager) {
    return new DropDownValsDao(dbManager);
  }
}
