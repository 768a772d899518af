/*
 * Gates the login click behind the RECEIVE_BOOT_COMPLETED permission. If the permission is held,
 * onLoginClick runs at once; otherwise it is requested with code 1. When LoginActivity forwards
 * the result, this class either runs the login or shows one of two denial dialogs.
 */
package com.sellezo.android.mobile.trackor.gui.login;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {
    private static final int REQUEST_ONLOGINCLICK = 1;

    private LoginActivityPermissionsDispatcher() {
    }

    static void onLoginClickWithPermissionCheck(@NonNull LoginActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOGINCLICK)) {
            target.onLoginClick();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONLOGINCLICK, REQUEST_ONLOGINCLICK);
        }
    }

    static void onRequestPermissionsResult(@NonNull LoginActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONLOGINCLICK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLoginClick();
                } else {
                    // After a denial, a missing rationale means the user chose not to be asked
                    // again, so the never-ask dialog is shown instead of the plain denial dialog.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOGINCLICK)) {
                        target.showBootCompletedNeverAskPermissionsDialog();
                    } else {
                        target.showBootCompletedDeniedPermissionsDialog();
                    }
                }
                break;
            default:
                // Results for other request codes are ignored.
                break;
        }
    }

    private static final String[] PERMISSION_ONLOGINCLICK = new String[]{Manifest.permission.RECEIVE_BOOT_COMPLETED};
}
