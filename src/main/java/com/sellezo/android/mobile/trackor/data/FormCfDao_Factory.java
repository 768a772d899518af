/*
 * Dagger Factory that builds FormCfDao from a DbManager provider and a FormCfFileDao provider.
 * Each get() call pulls fresh values from both providers and passes them to newInstance.
 * newInstance casts its second argument back to FormCfFileDao, so passing any other type throws
 * ClassCastException.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormCfDao_Factory implements Factory<FormCfDao> {
  private final Provider<DbManager> dbManagerProvider;

  private final Provider<FormCfFileDao> formCfFileDaoProvider;

  public FormCfDao_Factory(Provider<DbManager> dbManagerProvider,
      Provider<FormCfFileDao> formCfFileDaoProvider) {
    this.dbManagerProvider = dbManagerProvider;
    this.formCfFileDaoProvider = formCfFileDaoProvider;
  }

  @Override
  public FormCfDao get() {
    return newInstance(dbManagerProvider.get(), formCfFileDaoProvider.get());
  }

  public static FormCfDao_Factory create(Provider<DbManager> dbManagerProvider,
      Provider<FormCfFileDao> formCfFileDaoProvider) {
    return new FormCfDao_Factory(dbManagerProvider, formCfFileDaoProvider);
  }

  public static FormCfDao newInstance(DbManager dbManager, Object formCfFileDao) {
    return new FormCfDao(dbManager, (FormCfFileDao) formCfFileDao);
  }
}
