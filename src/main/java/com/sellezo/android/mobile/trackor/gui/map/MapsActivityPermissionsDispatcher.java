/*
 * Gates the my-location layer on both location permissions. When they are held it calls
 * setMyLocationLayer at once; otherwise it requests them and calls it from the permission result
 * if they were granted.
 */
package com.sellezo.android.mobile.trackor.gui.map;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MapsActivityPermissionsDispatcher {

    /**
     * Request code that ties the dialog's answer back to this request in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_SETMYLOCATIONLAYER = 2;

    private static final String[] PERMISSION_SETMYLOCATIONLAYER = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private MapsActivityPermissionsDispatcher() {
    }

    static void setMyLocationLayerWithPermissionCheck(MapsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETMYLOCATIONLAYER)) {
            target.setMyLocationLayer();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SETMYLOCATIONLAYER, REQUEST_SETMYLOCATIONLAYER);
        }
    }

    static void onRequestPermissionsResult(MapsActivity target, int requestCode, int[] grantResults) {
        //noinspection SwitchIntDef
        switch (requestCode) {
            case REQUEST_SETMYLOCATIONLAYER:
                // If verification fails nothing is called, and the map stays without the
                // my-location layer.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.setMyLocationLayer();
                }
                break;
            default:
                break;
        }
    }
}
