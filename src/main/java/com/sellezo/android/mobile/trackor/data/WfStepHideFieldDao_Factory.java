/*
 * Supplies WfStepHideFieldDao instances to Dagger. Each get() takes a DbManager from the provider
 * and builds a new DAO, which reads its two SQL templates again; create and newInstance are the
 * static entry points.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WfStepHideFieldDao_Factory implements Factory<WfStepHideFieldDao> {
  private final Provider<DbManager> dbManagerProvider;

  public WfStepHideFieldDao_Factory(Provider<DbManager> dbManagerProvider) {
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public WfStepHideFieldDao get() {
    return newInstance(dbManagerProvider.get());
  }

  public static WfStepHideFieldDao_Factory create(Provider<DbManager> dbManagerProvider) {
    return new WfStepHideFieldDao_Factory(dbManagerProvider);
  }

  public static WfStepHideFieldDao newInstance(DbManager dbManager) {
    return new WfStepHideFieldDao(dbManager);
  }
}
