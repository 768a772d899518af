/*
 * Creates MigrationHelper objects from ten providers, one for each constructor parameter. The
 * constructor stores the providers without resolving any of them. get resolves all ten when it is
 * called and passes the values through newInstance in the order the MigrationHelper constructor
 * declares. create is a static wrapper around the constructor, and newInstance lets a caller build
 * the helper from dependencies it already holds, without going through the providers.
 */
package com.sellezo.android.mobile.trackor.helper;

import androidx.work.WorkManager;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.cache.EFileInfoCacheProvider;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.di.components.AppComponent;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MigrationHelper_Factory implements Factory<MigrationHelper> {
  private final Provider<App> appProvider;

  private final Provider<AppComponent> appComponentProvider;

  private final Provider<SubmitScheduler> submitSchedulerProvider;

  /**
   * Supplies the EFileInfoCacheProvider dependency; the field takes the dependency's name rather
   * than adding a Provider suffix like the others.
   */
  private final Provider<EFileInfoCacheProvider> eFileInfoCacheProvider;

  private final Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider;

  private final Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Only assigns the fields, so building the factory creates no dependency; resolution waits until
   * get.
   */
  public MigrationHelper_Factory(
      Provider<App> appProvider,
      Provider<AppComponent> appComponentProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<EFileInfoCacheProvider> eFileInfoCacheProvider,
      Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<Moshi> moshiProvider) {
    this.appProvider = appProvider;
    this.appComponentProvider = appComponentProvider;
    this.submitSchedulerProvider = submitSchedulerProvider;
    this.eFileInfoCacheProvider = eFileInfoCacheProvider;
    this.eFileInfoCacheHelperProvider = eFileInfoCacheHelperProvider;
    this.submitPendingTaskFacadeProvider = submitPendingTaskFacadeProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.workManagerProvider = workManagerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MigrationHelper get() {
    // Each call asks every provider for a value once and builds a new MigrationHelper from them,
    // so the factory itself keeps no instance between calls.
    return newInstance(
        appProvider.get(),
        appComponentProvider.get(),
        submitSchedulerProvider.get(),
        eFileInfoCacheProvider.get(),
        eFileInfoCacheHelperProvider.get(),
        submitPendingTaskFacadeProvider.get(),
        appPreferencesProvider.get(),
        workManagerProvider.get(),
        credentialsManagerProvider.get(),
        moshiProvider.get());
  }

  public static MigrationHelper_Factory create(
      Provider<App> appProvider,
      Provider<AppComponent> appComponentProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<EFileInfoCacheProvider> eFileInfoCacheProvider,
      Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider,
      Provider<SubmitPendingTaskFacade> submitPendingTaskFacadeProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<WorkManager> workManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<Moshi> moshiProvider) {
    // Same arguments in the same order as the constructor; create adds no caching or scoping of
    // its own.
    return new MigrationHelper_Factory(
        appProvider,
        appComponentProvider,
        submitSchedulerProvider,
        eFileInfoCacheProvider,
        eFileInfoCacheHelperProvider,
        submitPendingTaskFacadeProvider,
        appPreferencesProvider,
        workManagerProvider,
        credentialsManagerProvider,
        moshiProvider);
  }

  /**
   * Parameter order must match the MigrationHelper constructor: app, component, scheduler, cache
   * provider, cache helper, task facade, preferences, WorkManager, credentials manager, Moshi.
   */
  public static MigrationHelper newInstance(
      App app,
      AppComponent appComponent,
      SubmitScheduler submitScheduler,
      EFileInfoCacheProvider eFileInfoCacheProvider,
      EFileInfoCacheHelper eFileInfoCacheHelper,
      SubmitPendingTaskFacade submitPendingTaskFacade,
      AppPreferences appPreferences,
      WorkManager workManager,
      CredentialsManager credentialsManager,
      Moshi moshi) {
    // MigrationHelper's constructor only assigns fields, so this call runs no migration; each
    // migration starts only when its public method is called.
    return new MigrationHelper(
        app,
        appComponent,
        submitScheduler,
        eFileInfoCacheProvider,
        eFileInfoCacheHelper,
        submitPendingTaskFacade,
        appPreferences,
        workManager,
        credentialsManager,
        moshi);
  }
}
