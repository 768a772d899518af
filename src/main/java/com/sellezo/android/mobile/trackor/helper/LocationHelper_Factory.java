/*
 * Creates LocationHelper objects from an App provider and an RxLocationApi provider. get resolves
 * both and reaches the package-private constructor through newInstance, which sits in the same
 * package. create only stores the providers, so no dependency is resolved until get runs.
 */
package com.sellezo.android.mobile.trackor.helper;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.RxLocationApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationHelper_Factory implements Factory<LocationHelper> {
  private final Provider<App> appProvider;

  private final Provider<RxLocationApi> rxLocationProvider;

  public LocationHelper_Factory(
      Provider<App> appProvider, Provider<RxLocationApi> rxLocationProvider) {
    this.appProvider = appProvider;
    this.rxLocationProvider = rxLocationProvider;
  }

  @Override
  public LocationHelper get() {
    // Each call builds a new LocationHelper, which reads the default locale again when choosing
    // its unit system.
    return newInstance(appProvider.get(), rxLocationProvider.get());
  }

  public static LocationHelper_Factory create(
      Provider<App> appProvider, Provider<RxLocationApi> rxLocationProvider) {
    return new LocationHelper_Factory(appProvider, rxLocationProvider);
  }

  public static LocationHelper newInstance(App app, RxLocationApi rxLocation) {
    return new LocationHelper(app, rxLocation);
  }
}
