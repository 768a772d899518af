/*
 * Gates five TabStepActivity actions behind Android runtime permissions. Each
 * ...WithPermissionCheck method runs its action on the activity at once when all of its
 * permissions are held. Otherwise it stores the call's arguments in a static pending request and
 * asks the system for the permissions. The activity must pass its permission result to
 * onRequestPermissionsResult, which picks the branch by request code. That branch either runs the
 * pending request or shows a denial dialog, then clears the pending slot.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;

import java.io.File;
import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Holds all state in static fields, so pending requests are shared by every TabStepActivity
 * instance rather than kept per activity.
 */
final class TabStepActivityPermissionsDispatcher {

    private TabStepActivityPermissionsDispatcher() {
        //not used
    }

    /**
     * Each action has its own code, and onRequestPermissionsResult selects its branch by this
     * value, so the five codes must stay distinct and must not match a code the activity uses for
     * other permission requests.
     */
    private static final int REQUEST_HANDLEDOWNLOADELECTRONICFILE = 3;
    private static final int REQUEST_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL = 4;
    private static final int REQUEST_STARTCAMERAFORBARCODESCAN = 5;
    private static final int REQUEST_STARTCAMERAFORCAPTURE = 6;
    private static final int REQUEST_STARTMARKUPPHOTOEDITOR = 7;

    /**
     * Each permission array is used three times: in the self check, in the system request, and in
     * the rationale test after a denial. Editing one array changes all three.
     */
    private static final String[] PERMISSION_HANDLEDOWNLOADELECTRONICFILE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_STARTCAMERAFORBARCODESCAN = new String[] {"android.permission.CAMERA"};

    /**
     * hasSelfPermissions is true only when every listed permission is held. With camera granted
     * but fine location missing, capture still goes through the request path.
     */
    private static final String[] PERMISSION_STARTCAMERAFORCAPTURE = new String[] {"android.permission.CAMERA", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private static final String[] PERMISSION_STARTMARKUPPHOTOEDITOR = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Each action has one slot, so a second call made before the first result arrives overwrites
     * the first, and only the latest arguments run on grant.
     */
    private static GrantableRequest PENDING_HANDLEDOWNLOADELECTRONICFILE;

    private static GrantableRequest PENDING_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL;

    private static GrantableRequest PENDING_STARTCAMERAFORBARCODESCAN;

    private static GrantableRequest PENDING_STARTCAMERAFORCAPTURE;

    private static GrantableRequest PENDING_STARTMARKUPPHOTOEDITOR;

    /**
     * Calls startCameraForCapture directly when camera and both location permissions are held.
     * Otherwise it defers the call, and the deferred call runs only after the activity forwards
     * the result to onRequestPermissionsResult.
     */
    static void startCameraForCaptureWithPermissionCheck(@NonNull TabStepActivity target,
                                                         int requestCode, File captureFilePath) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAFORCAPTURE)) {
            target.startCameraForCapture(requestCode, captureFilePath);
        } else {
            // The pending request is stored before asking, because the result branch looks it up
            // by this slot and would find null if the order were reversed.
            PENDING_STARTCAMERAFORCAPTURE = new TabStepActivityStartCameraForCapturePermissionRequest(target, requestCode, captureFilePath);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAFORCAPTURE, REQUEST_STARTCAMERAFORCAPTURE);
        }
    }

    static void startCameraForBarcodeScanWithPermissionCheck(@NonNull TabStepActivity target,
                                                             int requestCode) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERAFORBARCODESCAN)) {
            target.startCameraForBarcodeScan(requestCode);
        } else {
            PENDING_STARTCAMERAFORBARCODESCAN = new TabStepActivityStartCameraForBarcodeScanPermissionRequest(target, requestCode);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAFORBARCODESCAN, REQUEST_STARTCAMERAFORBARCODESCAN);
        }
    }

    /**
     * The runnable is handed to requireReadExtStoragePermissionInternal and is not run here, so
     * whether and when it runs is up to that activity method.
     */
    static void requireReadExtStoragePermissionInternalWithPermissionCheck(@NonNull TabStepActivity target,
                                                                           Runnable runnable) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL)) {
            target.requireReadExtStoragePermissionInternal(runnable);
        } else {
            PENDING_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL = new TabStepActivityRequireReadExtStoragePermissionInternalPermissionRequest(target, runnable);
            ActivityCompat.requestPermissions(target, PERMISSION_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL, REQUEST_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL);
        }
    }

    static void handleDownloadElectronicFileWithPermissionCheck(@NonNull TabStepActivity target,
                                                                ConfigField configField) {
        // VERSION_CODES.P is API 28, so the permission check is skipped only from API 29 on. For
        // example, a device on API 29 downloads at once, while one on API 28 must hold both
        // storage permissions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            target.handleDownloadElectronicFile(configField);
        } else {
            if (PermissionUtils.hasSelfPermissions(target, PERMISSION_HANDLEDOWNLOADELECTRONICFILE)) {
                target.handleDownloadElectronicFile(configField);
            } else {
                PENDING_HANDLEDOWNLOADELECTRONICFILE = new TabStepActivityHandleDownloadElectronicFilePermissionRequest(target, configField);
                ActivityCompat.requestPermissions(target, PERMISSION_HANDLEDOWNLOADELECTRONICFILE, REQUEST_HANDLEDOWNLOADELECTRONICFILE);
            }
        }
    }

    static void startMarkUpPhotoEditorWithPermissionCheck(@NonNull TabStepActivity target,
                                                          int requestCode, File captureFilePath) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTMARKUPPHOTOEDITOR)) {
            target.startMarkUpPhotoEditor(requestCode, captureFilePath);
        } else {
            PENDING_STARTMARKUPPHOTOEDITOR = new TabStepActivityStartMarkUpPhotoEditorPermissionRequest(target, requestCode, captureFilePath);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTMARKUPPHOTOEDITOR, REQUEST_STARTMARKUPPHOTOEDITOR);
        }
    }

    /**
     * Only the grant results are read, not the permission names. Because the request code decides
     * which array and pending slot apply, a result carrying another code falls to the default
     * branch.
     */
    static void onRequestPermissionsResult(@NonNull TabStepActivity target, int requestCode,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_HANDLEDOWNLOADELECTRONICFILE:
            // verifyPermissions passes only when every entry is granted. For capture, a result of
            // camera granted, coarse granted and fine denied takes the denial branch and nothing
            // runs.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // The null check covers a result that arrives after the slot was already cleared,
                // for example a repeated result for the same code.
                if (PENDING_HANDLEDOWNLOADELECTRONICFILE != null) {
                    PENDING_HANDLEDOWNLOADELECTRONICFILE.grant();
                }
            } else {
                // After a denial, a false rationale answer for these permissions leads to the
                // never-ask dialog; a true answer leads to the ordinary denied dialog.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_HANDLEDOWNLOADELECTRONICFILE)) {
                    target.showExtStorageNeverAskPermissionsDialog();
                } else {
                    target.showExtStorageDeniedPermissionsDialog();
                }
            }
            // The slot is cleared on grant and on denial alike, so a denied action never runs
            // later and the request object is released.
            PENDING_HANDLEDOWNLOADELECTRONICFILE = null;
            break;
            case REQUEST_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL != null) {
                    PENDING_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL.grant();
                }
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL)) {
                    target.showNoReadExtStoragePermissionsDialog();
                } else {
                    target.showNoReadExtStoragePermissionsDialog();
                }
            }
            PENDING_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL = null;
            break;
            case REQUEST_STARTCAMERAFORBARCODESCAN:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_STARTCAMERAFORBARCODESCAN != null) {
                    PENDING_STARTCAMERAFORBARCODESCAN.grant();
                }
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERAFORBARCODESCAN)) {
                    target.showCameraNeverAskPermissionsDialog();
                } else {
                    target.showCameraDeniedPermissionsDialog();
                }
            }
            PENDING_STARTCAMERAFORBARCODESCAN = null;
            break;
            case REQUEST_STARTCAMERAFORCAPTURE:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_STARTCAMERAFORCAPTURE != null) {
                    PENDING_STARTCAMERAFORCAPTURE.grant();
                }
            } else {
                // Capture asks for camera and location together, and its denial shows the location
                // dialogs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERAFORCAPTURE)) {
                    target.showLocationNeverAskPermissionsDialog();
                } else {
                    target.showLocationDeniedPermissionsDialog();
                }
            }
            PENDING_STARTCAMERAFORCAPTURE = null;
            break;
            case REQUEST_STARTMARKUPPHOTOEDITOR:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_STARTMARKUPPHOTOEDITOR != null) {
                    PENDING_STARTMARKUPPHOTOEDITOR.grant();
                }
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTMARKUPPHOTOEDITOR)) {
                    target.showExtStorageNeverAskPermissionsDialog();
                } else {
                    target.showExtStorageDeniedPermissionsDialog();
                }
            }
            PENDING_STARTMARKUPPHOTOEDITOR = null;
            break;
            // Unknown codes are ignored, leaving every pending slot as it was.
            default:
            break;

        }
    }

    /**
     * Carries the deferred capture arguments. It keeps only a weak reference to the activity, so
     * the static slot does not keep a finished activity alive, and each method does nothing once
     * that activity has been collected.
     */
    private static final class TabStepActivityStartCameraForCapturePermissionRequest implements GrantableRequest {
        private final WeakReference<TabStepActivity> weakTarget;

        private final int requestCode;

        private final File captureFilePath;

        private TabStepActivityStartCameraForCapturePermissionRequest(@NonNull TabStepActivity target,
                                                                      int requestCode, File captureFilePath) {
            this.weakTarget = new WeakReference<>(target);
            this.requestCode = requestCode;
            this.captureFilePath = captureFilePath;
        }

        /**
         * Repeats the same permission request with the same code, so its result comes back to the
         * capture branch of onRequestPermissionsResult.
         */
        @Override
        public void proceed() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAFORCAPTURE, REQUEST_STARTCAMERAFORCAPTURE);
        }

        /**
         * Gives up without asking again and shows the location denied dialog, as the capture
         * denial path does.
         */
        @Override
        public void cancel() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showLocationDeniedPermissionsDialog();
        }

        /**
         * Calls the activity action directly without checking again, since this runs only after
         * verifyPermissions has passed.
         */
        @Override
        public void grant() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.startCameraForCapture(this.requestCode, this.captureFilePath);
        }
    }

    /**
     * Same pattern as the capture request, holding the photo editor's request code and file, with
     * storage permissions and the storage denied dialog.
     */
    private static final class TabStepActivityStartMarkUpPhotoEditorPermissionRequest implements GrantableRequest {
        private final WeakReference<TabStepActivity> weakTarget;

        private final int requestCode;

        private final File captureFilePath;

        private TabStepActivityStartMarkUpPhotoEditorPermissionRequest(@NonNull TabStepActivity target,
                                                                       int requestCode, File captureFilePath) {
            this.weakTarget = new WeakReference<>(target);
            this.requestCode = requestCode;
            this.captureFilePath = captureFilePath;
        }

        @Override
        public void proceed() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_STARTMARKUPPHOTOEDITOR, REQUEST_STARTMARKUPPHOTOEDITOR);
        }

        @Override
        public void cancel() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showExtStorageDeniedPermissionsDialog();
        }

        @Override
        public void grant() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.startMarkUpPhotoEditor(this.requestCode, this.captureFilePath);
        }
    }

    /**
     * Deferred barcode scan. Only the request code is kept, and only the camera permission is
     * involved.
     */
    private static final class TabStepActivityStartCameraForBarcodeScanPermissionRequest implements GrantableRequest {
        private final WeakReference<TabStepActivity> weakTarget;

        private final int requestCode;

        private TabStepActivityStartCameraForBarcodeScanPermissionRequest(@NonNull TabStepActivity target,
                                                                          int requestCode) {
            this.weakTarget = new WeakReference<>(target);
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERAFORBARCODESCAN, REQUEST_STARTCAMERAFORBARCODESCAN);
        }

        @Override
        public void cancel() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showCameraDeniedPermissionsDialog();
        }

        @Override
        public void grant() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.startCameraForBarcodeScan(this.requestCode);
        }
    }

    /**
     * Deferred read-storage call. It holds the caller's runnable until grant passes it to the
     * activity method.
     */
    private static final class TabStepActivityRequireReadExtStoragePermissionInternalPermissionRequest implements GrantableRequest {
        private final WeakReference<TabStepActivity> weakTarget;

        private final Runnable runnable;

        private TabStepActivityRequireReadExtStoragePermissionInternalPermissionRequest(@NonNull TabStepActivity target,
                                                                                        Runnable runnable) {
            this.weakTarget = new WeakReference<>(target);
            this.runnable = runnable;
        }

        @Override
        public void proceed() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL, REQUEST_REQUIREREADEXTSTORAGEPERMISSIONINTERNAL);
        }

        @Override
        public void cancel() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showNoReadExtStoragePermissionsDialog();
        }

        @Override
        public void grant() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requireReadExtStoragePermissionInternal(this.runnable);
        }
    }

    /**
     * Deferred download holding the ConfigField. It is created only on API 28 and below, because
     * newer levels never reach the request path.
     */
    private static final class TabStepActivityHandleDownloadElectronicFilePermissionRequest implements GrantableRequest {
        private final WeakReference<TabStepActivity> weakTarget;

        private final ConfigField configField;

        private TabStepActivityHandleDownloadElectronicFilePermissionRequest(@NonNull TabStepActivity target,
                                                                             ConfigField configField) {
            this.weakTarget = new WeakReference<>(target);
            this.configField = configField;
        }

        @Override
        public void proceed() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_HANDLEDOWNLOADELECTRONICFILE, REQUEST_HANDLEDOWNLOADELECTRONICFILE);
        }

        @Override
        public void cancel() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showExtStorageDeniedPermissionsDialog();
        }

        @Override
        public void grant() {
            TabStepActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.handleDownloadElectronicFile(this.configField);
        }
    }
}
