/*
 * Runs the activity's distance updates only once both coarse and fine location permissions are
 * held: if they already are, startDistanceUpdate runs at once, otherwise the system is asked and
 * the activity must pass the answer on to onRequestPermissionsResult.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WorkflowListActivityPermissionsDispatcher {

    /**
     * Tags the request so the answer can be matched; results carrying any other code fall to the
     * default branch and are ignored.
     */
    private static final int REQUEST_STARTDISTANCEUPDATE = 8;

    private static final String[] PERMISSION_STARTDISTANCEUPDATE = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private WorkflowListActivityPermissionsDispatcher() { }

    static void startDistanceUpdateWithPermissionCheck(WorkflowListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTDISTANCEUPDATE)) {
            target.startDistanceUpdate();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTDISTANCEUPDATE, REQUEST_STARTDISTANCEUPDATE);
        }
    }

    static void onRequestPermissionsResult(WorkflowListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTDISTANCEUPDATE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startDistanceUpdate();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTDISTANCEUPDATE)) {
                    target.showNeverLocationPermissions();
                } else {
                    target.showNoLocationPermissions();
                }
                break;
            default:
                break;
        }
    }
}
