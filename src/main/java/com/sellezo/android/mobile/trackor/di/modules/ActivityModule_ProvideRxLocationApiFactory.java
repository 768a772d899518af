/*
 * Factory around ActivityModule.provideRxLocationApi. It keeps one Provider each for the real
 * implementation, the fake implementation and the deployment environment. On get() it resolves all
 * three and hands them to the static helper, which calls the module method and rejects a null
 * result through checkNotNullFromProvides. Nothing is cached in this class, so each get() repeats
 * the selection.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.RxLocationApiFakeLocationImpl;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideRxLocationApiFactory implements Factory<RxLocationApi> {
  private final Provider<RxLocationApiImpl> rxLocationApiProvider;

  private final Provider<RxLocationApiFakeLocationImpl> rxLocationApiFakeLocationProvider;

  private final Provider<DeploymentEnv> deploymentEnvProvider;

  public ActivityModule_ProvideRxLocationApiFactory(
      Provider<RxLocationApiImpl> rxLocationApiProvider,
      Provider<RxLocationApiFakeLocationImpl> rxLocationApiFakeLocationProvider,
      Provider<DeploymentEnv> deploymentEnvProvider) {
    this.rxLocationApiProvider = rxLocationApiProvider;
    this.rxLocationApiFakeLocationProvider = rxLocationApiFakeLocationProvider;
    this.deploymentEnvProvider = deploymentEnvProvider;
  }

  @Override
  public RxLocationApi get() {
    return provideRxLocationApi(
        rxLocationApiProvider.get(),
        rxLocationApiFakeLocationProvider.get(),
        deploymentEnvProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same three providers in the same order.
   */
  public static ActivityModule_ProvideRxLocationApiFactory create(
      Provider<RxLocationApiImpl> rxLocationApiProvider,
      Provider<RxLocationApiFakeLocationImpl> rxLocationApiFakeLocationProvider,
      Provider<DeploymentEnv> deploymentEnvProvider) {
    return new ActivityModule_ProvideRxLocationApiFactory(rxLocationApiProvider, rxLocationApiFakeLocationProvider, deploymentEnvProvider);
  }

  /**
   * Lets callers that already hold the three values run the DEV-and-flag selection without
   * building a factory.
   */
  public static RxLocationApi provideRxLocationApi(RxLocationApiImpl rxLocationApi,
      RxLocationApiFakeLocationImpl rxLocationApiFakeLocation, DeploymentEnv deploymentEnv) {
    return Preconditions.checkNotNullFromProvides(ActivityModule.provideRxLocationApi(rxLocationApi, rxLocationApiFakeLocation, deploymentEnv));
  }
}
