/*
 * Guards the locate action with a runtime check for coarse and fine location permissions.
 * attemptToGetCurrentLocationWithPermissionCheck calls the target at once when both are held;
 * otherwise it requests them under code 0. onRequestPermissionsResult then either calls the target
 * or, on denial, picks the never-ask handler or the denied handler.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.dialog;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class EditGeoCoordinateConfigFieldDialogWrapperPermissionsDispatcher {
  private static final int REQUEST_ATTEMPTTOGETCURRENTLOCATION = 0;

  private static final String[] PERMISSION_ATTEMPTTOGETCURRENTLOCATION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private EditGeoCoordinateConfigFieldDialogWrapperPermissionsDispatcher() { }

  static void attemptToGetCurrentLocationWithPermissionCheck(@NonNull EditGeoCoordinateConfigFieldDialogWrapper target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_ATTEMPTTOGETCURRENTLOCATION)) {
      target.attemptToGetCurrentLocation();
    } else {
      target.requestPermissions(PERMISSION_ATTEMPTTOGETCURRENTLOCATION, REQUEST_ATTEMPTTOGETCURRENTLOCATION);
    }
  }

  static void onRequestPermissionsResult(@NonNull EditGeoCoordinateConfigFieldDialogWrapper target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ATTEMPTTOGETCURRENTLOCATION:
        // Getting the location requires every requested permission to be granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.attemptToGetCurrentLocation();
        } else {
          // A denial with no rationale to show is handled as never ask again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ATTEMPTTOGETCURRENTLOCATION)) {
            target.showLocationNeverAskPermissionsDialog();
          } else {
            target.showLocationDeniedPermissionsDialog();
          }
        }
        break;
      // Codes from other requests are ignored.
      default:
        break;
    }
  }
}
