/*
 * Builds DbManager instances for the dependency injector from five providers. Each get() call
 * creates a new DbManager. It takes the App and the migration helper directly from their providers
 * and wraps the three view DAO providers in DoubleCheck.lazy, so each Lazy fetches its DAO at most
 * once, on its first get().
 */
package com.sellezo.android.mobile.trackor.data;

import com.sellezo.android.mobile.trackor.App;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbManager_Factory implements Factory<DbManager> {
  private final Provider<App> appProvider;

  private final Provider<VwSubmitPendingTaskCfDao> vwSubmitPendingTaskCfDaoProvider;

  private final Provider<VwCfPendingValDao> vwCfPendingValDaoProvider;

  private final Provider<VwCfColorDropDownValsDao> vwCfColorDropDownValsDaoProvider;

  private final Provider<DbMigrationHelper> dbMigrationHelperProvider;

  public DbManager_Factory(Provider<App> appProvider,
                           Provider<VwSubmitPendingTaskCfDao> vwSubmitPendingTaskCfDaoProvider,
                           Provider<VwCfPendingValDao> vwCfPendingValDaoProvider,
                           Provider<VwCfColorDropDownValsDao> vwCfColorDropDownValsDaoProvider,
                           Provider<DbMigrationHelper> dbMigrationHelperProvider) {
    this.appProvider = appProvider;
    this.vwSubmitPendingTaskCfDaoProvider = vwSubmitPendingTaskCfDaoProvider;
    this.vwCfPendingValDaoProvider = vwCfPendingValDaoProvider;
    this.vwCfColorDropDownValsDaoProvider = vwCfColorDropDownValsDaoProvider;
    this.dbMigrationHelperProvider = dbMigrationHelperProvider;
  }

  /**
   * The DAO providers are not called here; each view DAO is first requested when DbManager creates
   * its views.
   */
  @Override
  public DbManager get() {
    return newInstance(
        appProvider.get(),
        DoubleCheck.lazy(vwSubmitPendingTaskCfDaoProvider),
        DoubleCheck.lazy(vwCfPendingValDaoProvider),
        DoubleCheck.lazy(vwCfColorDropDownValsDaoProvider),
        dbMigrationHelperProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static DbManager_Factory create(
      Provider<App> appProvider,
      Provider<VwSubmitPendingTaskCfDao> vwSubmitPendingTaskCfDaoProvider,
      Provider<VwCfPendingValDao> vwCfPendingValDaoProvider,
      Provider<VwCfColorDropDownValsDao> vwCfColorDropDownValsDaoProvider,
      Provider<DbMigrationHelper> dbMigrationHelperProvider) {
    return new DbManager_Factory(appProvider, vwSubmitPendingTaskCfDaoProvider, vwCfPendingValDaoProvider, vwCfColorDropDownValsDaoProvider, dbMigrationHelperProvider);
  }

  /**
   * Builds a DbManager directly from dependencies that already exist, bypassing the providers.
   */
  public static DbManager newInstance(App app,
      Lazy<VwSubmitPendingTaskCfDao> vwSubmitPendingTaskCfDao,
      Lazy<VwCfPendingValDao> vwCfPendingValDao, Lazy<VwCfColorDropDownValsDao> vwCfColorDropDownValsDao,
      DbMigrationHelper dbMigrationHelper) {
    return new DbManager(app, vwSubmitPendingTaskCfDao, vwCfPendingValDao, vwCfColorDropDownValsDao, dbMigrationHelper);
  }
}
