/*
 * Provides WorkManager. get() resolves the App, the injecting worker factory and DeploymentEnv, in
 * that order. AppModule then initializes WorkManager with that factory, installs the logger
 * redirect and returns the instance.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import androidx.work.WorkManager;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.InjectingWorkerFactory;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final Provider<App> appProvider;

  /**
   * The worker factory is resolved here, so workers are built by InjectingWorkerFactory once
   * WorkManager is initialized with it.
   */
  private final Provider<InjectingWorkerFactory> workerFactoryProvider;

  private final Provider<DeploymentEnv> deploymentEnvProvider;

  public AppModule_ProvideWorkManagerFactory(Provider<App> appProvider,
      Provider<InjectingWorkerFactory> workerFactoryProvider,
      Provider<DeploymentEnv> deploymentEnvProvider) {
    this.appProvider = appProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.deploymentEnvProvider = deploymentEnvProvider;
  }

  @Override
  public WorkManager get() {
    // All three providers resolve before provideWorkManager is entered, so an out-of-range
    // depl_env value fails before WorkManager.initialize runs.
    return provideWorkManager(appProvider.get(), workerFactoryProvider.get(), deploymentEnvProvider.get());
  }

  public static AppModule_ProvideWorkManagerFactory create(Provider<App> appProvider,
      Provider<InjectingWorkerFactory> workerFactoryProvider,
      Provider<DeploymentEnv> deploymentEnvProvider) {
    return new AppModule_ProvideWorkManagerFactory(appProvider, workerFactoryProvider, deploymentEnvProvider);
  }

  /**
   * Calling this twice in one process would call WorkManager.initialize twice, which throws
   * IllegalStateException.
   */
  public static WorkManager provideWorkManager(App app, InjectingWorkerFactory workerFactory,
      DeploymentEnv deploymentEnv) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideWorkManager(app, workerFactory, deploymentEnv));
  }
}
