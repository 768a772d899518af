/*
 * Dagger Factory that builds FormCfFileDao from a DbManager provider. Each get() reads the
 * provider once and calls the package-private constructor through newInstance.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormCfFileDao_Factory implements Factory<FormCfFileDao> {
  private final Provider<DbManager> dbManagerProvider;

  public FormCfFileDao_Factory(Provider<DbManager> dbManagerProvider) {
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public FormCfFileDao get() {
    return newInstance(dbManagerProvider.get());
  }

  public static FormCfFileDao_Factory create(Provider<DbManager> dbManagerProvider) {
    return new FormCfFileDao_Factory(dbManagerProvider);
  }

  public static FormCfFileDao newInstance(DbManager dbManager) {
    return new FormCfFileDao(dbManager);
  }
}
