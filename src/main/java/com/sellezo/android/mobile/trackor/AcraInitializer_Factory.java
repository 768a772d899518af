/*
 * Builds AcraInitializer objects from three providers: get pulls one value from each provider and
 * passes them to newInstance, which calls the constructor, while create wraps the providers in a
 * new factory.
 */
package com.sellezo.android.mobile.trackor;

import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcraInitializer_Factory implements Factory<AcraInitializer> {
  private final Provider<ActiveCredentials> activeCredentialsProvider;

  private final Provider<App> appProvider;

  private final Provider<DeploymentEnv> deploymentEnvProvider;

  public AcraInitializer_Factory(
      Provider<ActiveCredentials> activeCredentialsProvider,
      Provider<App> appProvider,
      Provider<DeploymentEnv> deploymentEnvProvider) {
    this.activeCredentialsProvider = activeCredentialsProvider;
    this.appProvider = appProvider;
    this.deploymentEnvProvider = deploymentEnvProvider;
  }

  @Override
  public AcraInitializer get() {
    // Every call asks each provider again and builds a new AcraInitializer, so nothing is cached
    // in this class.
    return newInstance(
        activeCredentialsProvider.get(), appProvider.get(), deploymentEnvProvider.get());
  }

  public static AcraInitializer_Factory create(
      Provider<ActiveCredentials> activeCredentialsProvider,
      Provider<App> appProvider,
      Provider<DeploymentEnv> deploymentEnvProvider) {
    return new AcraInitializer_Factory(
        activeCredentialsProvider, appProvider, deploymentEnvProvider);
  }

  /**
   * Static path for callers that already hold all three values.
   */
  public static AcraInitializer newInstance(
      ActiveCredentials activeCredentials, App app, DeploymentEnv deploymentEnv) {
    return new AcraInitializer(activeCredentials, app, deploymentEnv);
  }
}
