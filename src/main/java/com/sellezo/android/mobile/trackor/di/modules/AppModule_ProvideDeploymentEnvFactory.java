/*
 * Resolves DeploymentEnv for injection: get() obtains the App, AppModule maps the depl_env integer
 * to an enum constant, and the result must be non-null.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeploymentEnvFactory implements Factory<DeploymentEnv> {
  private final Provider<App> appProvider;

  /**
   * The App is held as a Provider, so it is fetched only when get() runs and not when the factory
   * is built.
   */
  public AppModule_ProvideDeploymentEnvFactory(Provider<App> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public DeploymentEnv get() {
    return provideDeploymentEnv(appProvider.get());
  }

  public static AppModule_ProvideDeploymentEnvFactory create(Provider<App> appProvider) {
    return new AppModule_ProvideDeploymentEnvFactory(appProvider);
  }

  public static DeploymentEnv provideDeploymentEnv(App app) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideDeploymentEnv(app));
  }
}
