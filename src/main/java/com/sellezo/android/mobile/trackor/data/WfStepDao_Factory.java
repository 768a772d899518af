/*
 * Builds WfStepDao instances for Dagger, taking a DbManager from its provider on each get call,
 * while newInstance builds one directly from a given DbManager.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WfStepDao_Factory implements Factory<WfStepDao> {
  private final Provider<DbManager> dbManagerProvider;

  public WfStepDao_Factory(Provider<DbManager> dbManagerProvider) {
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public WfStepDao get() {
    return newInstance(dbManagerProvider.get());
  }

  public static WfStepDao_Factory create(Provider<DbManager> dbManagerProvider) {
    return new WfStepDao_Factory(dbManagerProvider);
  }

  public static WfStepDao newInstance(DbManager dbManager) {
    return new WfStepDao(dbManager);
  }
}
