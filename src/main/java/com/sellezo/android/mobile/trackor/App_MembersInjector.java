/*
 * Fills the injectable fields of an App instance from nine providers, one per dependency. The
 * constructor or the static create method only stores the providers. injectMembers then calls
 * get() on each provider in a fixed order and hands each value to a static setter for one field.
 * The Android injector field is set through DaggerApplication_MembersInjector rather than a setter
 * in this class. The static setters can also be called on their own to set a single field without
 * building the whole injector.
 */
package com.sellezo.android.mobile.trackor;

import com.sellezo.android.mobile.trackor.di.components.AppComponent;
import com.sellezo.android.mobile.trackor.helper.LocaleHelper;
import com.sellezo.android.mobile.trackor.helper.MigrationHelper;
import com.sellezo.android.mobile.trackor.helper.StepHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AcraInitializer> acraInitializerProvider;

  private final Provider<AppComponent> appComponentProvider;

  private final Provider<MigrationHelper> migrationHelperProvider;

  private final Provider<StepHelper> stepHelperProvider;

  private final Provider<SubmitScheduler> submitSchedulerProvider;

  private final Provider<ActivityLifecycleCallbacksImpl> activityLifecycleCallbacksProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<DeploymentEnv> deploymentEnvProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public App_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AcraInitializer> acraInitializerProvider,
      Provider<AppComponent> appComponentProvider,
      Provider<MigrationHelper> migrationHelperProvider,
      Provider<StepHelper> stepHelperProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<ActivityLifecycleCallbacksImpl> activityLifecycleCallbacksProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<DeploymentEnv> deploymentEnvProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.acraInitializerProvider = acraInitializerProvider;
    this.appComponentProvider = appComponentProvider;
    this.migrationHelperProvider = migrationHelperProvider;
    this.stepHelperProvider = stepHelperProvider;
    this.submitSchedulerProvider = submitSchedulerProvider;
    this.activityLifecycleCallbacksProvider = activityLifecycleCallbacksProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.deploymentEnvProvider = deploymentEnvProvider;
  }

  /**
   * Static entry point that does the same as the constructor but returns the injector typed as
   * MembersInjector<App>.
   */
  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AcraInitializer> acraInitializerProvider,
      Provider<AppComponent> appComponentProvider,
      Provider<MigrationHelper> migrationHelperProvider,
      Provider<StepHelper> stepHelperProvider,
      Provider<SubmitScheduler> submitSchedulerProvider,
      Provider<ActivityLifecycleCallbacksImpl> activityLifecycleCallbacksProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<DeploymentEnv> deploymentEnvProvider) {
    return new App_MembersInjector(androidInjectorProvider, acraInitializerProvider, appComponentProvider, migrationHelperProvider, stepHelperProvider, submitSchedulerProvider, activityLifecycleCallbacksProvider, localeHelperProvider, deploymentEnvProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // The Android injector is set first, before the app's own fields. Each provider's get() runs
    // just before its setter, so if one get() throws, the fields later in this sequence stay
    // unset.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAcraInitializer(instance, acraInitializerProvider.get());
    injectAppComponent(instance, appComponentProvider.get());
    injectMigrationHelper(instance, migrationHelperProvider.get());
    injectStepHelper(instance, stepHelperProvider.get());
    injectSubmitScheduler(instance, submitSchedulerProvider.get());
    injectActivityLifecycleCallbacks(instance, activityLifecycleCallbacksProvider.get());
    injectLocaleHelper(instance, localeHelperProvider.get());
    injectDeploymentEnv(instance, deploymentEnvProvider.get());
  }

  /**
   * Each static setter assigns the field directly, which needs the matching App field to be
   * visible from this package, so it cannot be private. The setter does no null check and will
   * store whatever value it is given.
   */
  public static void injectAcraInitializer(App instance, AcraInitializer acraInitializer) {
    instance.acraInitializer = acraInitializer;
  }

  public static void injectAppComponent(App instance, AppComponent appComponent) {
    instance.appComponent = appComponent;
  }

  public static void injectMigrationHelper(App instance, MigrationHelper migrationHelper) {
    instance.migrationHelper = migrationHelper;
  }

  public static void injectStepHelper(App instance, StepHelper stepHelper) {
    instance.stepHelper = stepHelper;
  }

  public static void injectSubmitScheduler(App instance, SubmitScheduler submitScheduler) {
    instance.submitScheduler = submitScheduler;
  }

  public static void injectActivityLifecycleCallbacks(App instance,
      ActivityLifecycleCallbacksImpl activityLifecycleCallbacks) {
    instance.activityLifecycleCallbacks = activityLifecycleCallbacks;
  }

  public static void injectLocaleHelper(App instance, LocaleHelper localeHelper) {
    instance.localeHelper = localeHelper;
  }

  public static void injectDeploymentEnv(App instance, DeploymentEnv deploymentEnv) {
    instance.deploymentEnv = deploymentEnv;
  }
}
