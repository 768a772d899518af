/*
 * Factory around ActivityModule.provideRxLocationResolutionResultListener, using the same inputs
 * as the RxLocationApi factory: the real implementation, the fake implementation and the
 * deployment environment. get() resolves each Provider and delegates to the static helper, which
 * calls the module method and throws a NullPointerException through checkNotNullFromProvides if it
 * returns null. This class caches nothing, so each get() builds its result again.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.RxLocationApiFakeLocationImpl;
import com.sellezo.android.mobile.trackor.RxLocationApiImpl;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideRxLocationResolutionResultListenerFactory implements Factory<RxLocationResolutionResultListener> {
  private final Provider<RxLocationApiImpl> rxLocationApiProvider;

  private final Provider<RxLocationApiFakeLocationImpl> rxLocationApiFakeLocationProvider;

  private final Provider<DeploymentEnv> deploymentEnvProvider;

  public ActivityModule_ProvideRxLocationResolutionResultListenerFactory(
      Provider<RxLocationApiImpl> rxLocationApiProvider,
      Provider<RxLocationApiFakeLocationImpl> rxLocationApiFakeLocationProvider,
      Provider<DeploymentEnv> deploymentEnvProvider) {
    this.rxLocationApiProvider = rxLocationApiProvider;
    this.rxLocationApiFakeLocationProvider = rxLocationApiFakeLocationProvider;
    this.deploymentEnvProvider = deploymentEnvProvider;
  }

  @Override
  public RxLocationResolutionResultListener get() {
    return provideRxLocationResolutionResultListener(
        rxLocationApiProvider.get(),
        rxLocationApiFakeLocationProvider.get(),
        deploymentEnvProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the providers in the same order as the module
   * method's parameters.
   */
  public static ActivityModule_ProvideRxLocationResolutionResultListenerFactory create(
      Provider<RxLocationApiImpl> rxLocationApiProvider,
      Provider<RxLocationApiFakeLocationImpl> rxLocationApiFakeLocationProvider,
      Provider<DeploymentEnv> deploymentEnvProvider) {
    return new ActivityModule_ProvideRxLocationResolutionResultListenerFactory(rxLocationApiProvider, rxLocationApiFakeLocationProvider, deploymentEnvProvider);
  }

  /**
   * Usable directly with concrete values. For example, DEV with the fake-location flag off returns
   * the rxLocationApi argument.
   */
  public static RxLocationResolutionResultListener provideRxLocationResolutionResultListener(
      RxLocationApiImpl rxLocationApi, RxLocationApiFakeLocationImpl rxLocationApiFakeLocation,
      DeploymentEnv deploymentEnv) {
    return Preconditions.checkNotNullFromProvides(ActivityModule.provideRxLocationResolutionResultListener(rxLocationApi, rxLocationApiFakeLocation, deploymentEnv));
  }
}
