/*
 * Builds MapsPresenter for Dagger from eight providers, one per constructor argument, in the
 * constructor's order. get resolves every provider on each call and passes the values to
 * newInstance, so each call returns a new presenter built from what the providers give at that
 * moment. The class sits in the presenter's package because that constructor is package-private.
 */
package com.sellezo.android.mobile.trackor.gui.map;

import android.content.res.Resources;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapsPresenter_Factory implements Factory<MapsPresenter> {
  /**
   * Providers are stored unresolved; nothing is fetched from them until get is called.
   */
  private final Provider<BaseMapsView> viewProvider;

  private final Provider<BaseMapsModel> modelProvider;

  private final Provider<App> appProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<RxLocationApi> rxLocationProvider;

  /**
   * The presenter reads this only in its constructor, to fix the marker style for its lifetime.
   */
  private final Provider<AppPreferences> appPreferencesProvider;

  public MapsPresenter_Factory(
      Provider<BaseMapsView> viewProvider,
      Provider<BaseMapsModel> modelProvider,
      Provider<App> appProvider,
      Provider<Resources> resourcesProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<RxLocationApi> rxLocationProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.appProvider = appProvider;
    this.resourcesProvider = resourcesProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.rxLocationProvider = rxLocationProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public MapsPresenter get() {
    // The argument order must match MapsPresenter's constructor, since several parameters could
    // otherwise be swapped without notice.
    return newInstance(
        viewProvider.get(),
        modelProvider.get(),
        appProvider.get(),
        resourcesProvider.get(),
        toastHelperProvider.get(),
        locationHelperProvider.get(),
        rxLocationProvider.get(),
        appPreferencesProvider.get());
  }

  /**
   * Static entry point equal to the constructor, used to wire the factory without resolving any
   * provider.
   */
  public static MapsPresenter_Factory create(
      Provider<BaseMapsView> viewProvider,
      Provider<BaseMapsModel> modelProvider,
      Provider<App> appProvider,
      Provider<Resources> resourcesProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<RxLocationApi> rxLocationProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new MapsPresenter_Factory(
        viewProvider,
        modelProvider,
        appProvider,
        resourcesProvider,
        toastHelperProvider,
        locationHelperProvider,
        rxLocationProvider,
        appPreferencesProvider);
  }

  /**
   * Lets callers that already hold the values build a presenter directly, bypassing the providers.
   */
  public static MapsPresenter newInstance(
      BaseMapsView view,
      BaseMapsModel model,
      App app,
      Resources resources,
      ToastHelper toastHelper,
      LocationHelper locationHelper,
      RxLocationApi rxLocation,
      AppPreferences appPreferences) {
    return new MapsPresenter(
        view,
        model,
        app,
        resources,
        toastHelper,
        locationHelper,
        rxLocation,
        appPreferences);
  }
}
