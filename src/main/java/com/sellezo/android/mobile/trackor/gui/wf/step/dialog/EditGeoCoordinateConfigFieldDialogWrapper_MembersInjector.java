/*
 * Fills the six @Inject fields of the geo-coordinate dialog from Dagger providers. The constructor
 * and create only store the providers. injectMembers takes one value from each provider per call
 * and passes it to the matching static setter, which writes the package-private field directly.
 * The fields are filled in a fixed order, one setter per field, and nothing here checks the values
 * for null.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.dialog;

import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector implements MembersInjector<EditGeoCoordinateConfigFieldDialogWrapper> {
  /**
   * Providers are kept instead of values, so each injectMembers call fetches its values at that
   * moment.
   */
  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<RxLocationApi> rxLocationProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<RxLocationResolutionResultListener> rxLocationResolutionResultListenerProvider;

  public EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector(
      Provider<LocationHelper> locationHelperProvider,
      Provider<RxLocationApi> rxLocationProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<RxLocationResolutionResultListener> rxLocationResolutionResultListenerProvider) {
    this.locationHelperProvider = locationHelperProvider;
    this.rxLocationProvider = rxLocationProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.rxLocationResolutionResultListenerProvider = rxLocationResolutionResultListenerProvider;
  }

  /**
   * Static factory taking the same providers, in the same order, as the constructor.
   */
  public static MembersInjector<EditGeoCoordinateConfigFieldDialogWrapper> create(
      Provider<LocationHelper> locationHelperProvider,
      Provider<RxLocationApi> rxLocationProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<ExceptionHelper> exceptionHelperProvider,
      Provider<RxLocationResolutionResultListener> rxLocationResolutionResultListenerProvider) {
    return new EditGeoCoordinateConfigFieldDialogWrapper_MembersInjector(locationHelperProvider, rxLocationProvider, permissionHelperProvider, toastHelperProvider, exceptionHelperProvider, rxLocationResolutionResultListenerProvider);
  }

  @Override
  public void injectMembers(EditGeoCoordinateConfigFieldDialogWrapper instance) {
    // Each get happens here. Whether it returns a shared object or a new one depends on how the
    // provider is bound.
    injectLocationHelper(instance, locationHelperProvider.get());
    injectRxLocation(instance, rxLocationProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectRxLocationResolutionResultListener(instance, rxLocationResolutionResultListenerProvider.get());
  }

  /**
   * The static setters can set one field on their own, and they rely on the target fields staying
   * visible within this package.
   */
  public static void injectLocationHelper(EditGeoCoordinateConfigFieldDialogWrapper instance,
      LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void injectRxLocation(EditGeoCoordinateConfigFieldDialogWrapper instance,
      RxLocationApi rxLocation) {
    instance.rxLocation = rxLocation;
  }

  public static void injectPermissionHelper(EditGeoCoordinateConfigFieldDialogWrapper instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectToastHelper(EditGeoCoordinateConfigFieldDialogWrapper instance,
      ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void injectExceptionHelper(EditGeoCoordinateConfigFieldDialogWrapper instance,
      ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectRxLocationResolutionResultListener(
      EditGeoCoordinateConfigFieldDialogWrapper instance,
      RxLocationResolutionResultListener rxLocationResolutionResultListener) {
    instance.rxLocationResolutionResultListener = rxLocationResolutionResultListener;
  }
}
