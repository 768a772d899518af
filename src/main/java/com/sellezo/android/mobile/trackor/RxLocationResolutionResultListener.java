package com.sellezo.android.mobile.trackor;

public interface RxLocationResolutionResultListener {
    /**
     * Request code passed to startResolutionForResult. onActivityResult should match it before
     * forwarding resultCode.
     */
    int REQUEST_CODE_RESOLUTION = 100;

    /**
     * This method must be called in Activity.onActivityResult.
     * It passes resultCode to the Rx Location Api.
     * @param resultCode - OK or not OK result code of the resolution.
     */
    void onResolutionResultReady(int resultCode);
}
