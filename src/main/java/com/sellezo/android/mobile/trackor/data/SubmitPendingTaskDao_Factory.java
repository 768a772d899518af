/*
 * Builds a SubmitPendingTaskDao for Dagger from three providers, resolving all of them on every
 * get() call, so each call creates a new DAO. newInstance accepts the file DAO as Object and casts
 * it to FormCfFileDao before calling the constructor.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitPendingTaskDao_Factory implements Factory<SubmitPendingTaskDao> {
  private final Provider<DbManager> dbManagerProvider;

  private final Provider<FormCfDao> formCfDaoProvider;

  private final Provider<FormCfFileDao> formCfFileDaoProvider;

  public SubmitPendingTaskDao_Factory(Provider<DbManager> dbManagerProvider,
      Provider<FormCfDao> formCfDaoProvider, Provider<FormCfFileDao> formCfFileDaoProvider) {
    this.dbManagerProvider = dbManagerProvider;
    this.formCfDaoProvider = formCfDaoProvider;
    this.formCfFileDaoProvider = formCfFileDaoProvider;
  }

  @Override
  public SubmitPendingTaskDao get() {
    return newInstance(dbManagerProvider.get(), formCfDaoProvider.get(), formCfFileDaoProvider.get());
  }

  public static SubmitPendingTaskDao_Factory create(Provider<DbManager> dbManagerProvider,
      Provider<FormCfDao> formCfDaoProvider, Provider<FormCfFileDao> formCfFileDaoProvider) {
    return new SubmitPendingTaskDao_Factory(dbManagerProvider, formCfDaoProvider, formCfFileDaoProvider);
  }

  /**
   * The cast happens here, so a value of the wrong type fails with ClassCastException before the
   * DAO is built.
   */
  public static SubmitPendingTaskDao newInstance(DbManager dbManager, FormCfDao formCfDao,
      Object formCfFileDao) {
    return new SubmitPendingTaskDao(dbManager, formCfDao, (FormCfFileDao) formCfFileDao);
  }
}
