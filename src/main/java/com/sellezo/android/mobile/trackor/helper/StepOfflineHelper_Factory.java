/*
 * Dagger factory for StepOfflineHelper: it keeps providers for the file facade, step facade and
 * resources, and each get() resolves all three and hands them to newInstance, which can reach the
 * package-private constructor because it lives in the same package.
 */
package com.sellezo.android.mobile.trackor.helper;

import android.content.res.Resources;

import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.StepFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepOfflineHelper_Factory implements Factory<StepOfflineHelper> {
  private final Provider<ElectronicFileFacade> electronicFileFacadeProvider;

  private final Provider<StepFacade> stepFacadeProvider;

  private final Provider<Resources> resourcesProvider;

  public StepOfflineHelper_Factory(
      Provider<ElectronicFileFacade> electronicFileFacadeProvider,
      Provider<StepFacade> stepFacadeProvider,
      Provider<Resources> resourcesProvider) {
    this.electronicFileFacadeProvider = electronicFileFacadeProvider;
    this.stepFacadeProvider = stepFacadeProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public StepOfflineHelper get() {
    // Builds a new StepOfflineHelper on every call from whatever the three providers return at
    // that moment.
    return newInstance(electronicFileFacadeProvider.get(), stepFacadeProvider.get(), resourcesProvider.get());
  }

  public static StepOfflineHelper_Factory create(
      Provider<ElectronicFileFacade> electronicFileFacadeProvider,
      Provider<StepFacade> stepFacadeProvider, Provider<Resources> resourcesProvider) {
    return new StepOfflineHelper_Factory(electronicFileFacadeProvider, stepFacadeProvider, resourcesProvider);
  }

  /**
   * Builds a helper from dependencies already resolved, without going through any provider.
   */
  public static StepOfflineHelper newInstance(ElectronicFileFacade electronicFileFacade,
      StepFacade stepFacade, Resources resources) {
    return new StepOfflineHelper(electronicFileFacade, stepFacade, resources);
  }
}
