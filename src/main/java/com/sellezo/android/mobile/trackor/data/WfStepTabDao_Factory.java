/*
 * Supplies WfStepTabDao instances to Dagger. Every get() takes a DbManager from the provider and
 * builds a new DAO, which loads its filtered-read SQL template again.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WfStepTabDao_Factory implements Factory<WfStepTabDao> {
  private final Provider<DbManager> dbManagerProvider;

  public WfStepTabDao_Factory(Provider<DbManager> dbManagerProvider) {
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public WfStepTabDao get() {
    return newInstance(dbManagerProvider.get());
  }

  public static WfStepTabDao_Factory create(Provider<DbManager> dbManagerProvider) {
    return new WfStepTabDao_Factory(dbManagerProvider);
  }

  public static WfStepTabDao newInstance(DbManager dbManager) {
    return new WfStepTabDao(dbManager);
  }
}
