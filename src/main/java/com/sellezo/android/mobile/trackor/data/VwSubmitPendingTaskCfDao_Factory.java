/*
 * Dagger Factory for VwSubmitPendingTaskCfDao. get() takes a DbManager and a FormCfDao from their
 * providers and builds a new DAO, which reads its four SQL files during construction.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VwSubmitPendingTaskCfDao_Factory implements Factory<VwSubmitPendingTaskCfDao> {
  private final Provider<DbManager> dbManagerProvider;

  private final Provider<FormCfDao> formCfDaoProvider;

  public VwSubmitPendingTaskCfDao_Factory(Provider<DbManager> dbManagerProvider,
      Provider<FormCfDao> formCfDaoProvider) {
    this.dbManagerProvider = dbManagerProvider;
    this.formCfDaoProvider = formCfDaoProvider;
  }

  @Override
  public VwSubmitPendingTaskCfDao get() {
    return newInstance(dbManagerProvider.get(), formCfDaoProvider.get());
  }

  /**
   * Static creation hook that only stores the providers; nothing resolves until get() is called.
   */
  public static VwSubmitPendingTaskCfDao_Factory create(Provider<DbManager> dbManagerProvider,
      Provider<FormCfDao> formCfDaoProvider) {
    return new VwSubmitPendingTaskCfDao_Factory(dbManagerProvider, formCfDaoProvider);
  }

  /**
   * Constructs the DAO directly from ready DbManager and FormCfDao instances.
   */
  public static VwSubmitPendingTaskCfDao newInstance(DbManager dbManager, FormCfDao formCfDao) {
    return new VwSubmitPendingTaskCfDao(dbManager, formCfDao);
  }
}
