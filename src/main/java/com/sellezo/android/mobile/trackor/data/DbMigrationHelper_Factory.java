/*
 * Dagger factory for DbMigrationHelper. create() returns one shared factory from the lazily loaded
 * InstanceHolder, and each get() builds a new helper with the no-argument constructor.
 */
package com.sellezo.android.mobile.trackor.data;

import dagger.internal.Factory;

public final class DbMigrationHelper_Factory implements Factory<DbMigrationHelper> {
  @Override
  public DbMigrationHelper get() {
    return newInstance();
  }

  public static DbMigrationHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DbMigrationHelper newInstance() {
    return new DbMigrationHelper();
  }

  private static final class InstanceHolder {
    private static final DbMigrationHelper_Factory INSTANCE = new DbMigrationHelper_Factory();
  }
}
