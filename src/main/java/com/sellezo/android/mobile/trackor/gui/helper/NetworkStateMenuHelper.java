/*
 * Connects the activity's options menu and status text to NetworkHelper. It switches forced
 * offline mode and maps the current network state to a message resource.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;

import javax.inject.Inject;

@ActivityScope
public class NetworkStateMenuHelper {

    @NonNull
    private final Activity activity;
    @NonNull
    private final NetworkHelper networkHelper;

    @Inject
    NetworkStateMenuHelper(@NonNull Activity activity, @NonNull NetworkHelper networkHelper) {
        this.activity = activity;
        this.networkHelper = networkHelper;
    }

    public void updateForceOfflineMode(boolean forceOffline) {
        networkHelper.updateForcedOfflineMode(forceOffline);
        // Invalidating makes the activity rebuild its options menu so it reflects the new mode.
        activity.invalidateOptionsMenu();
    }

    public @StringRes
    int getStatusBarMessageRes() {
        switch (networkHelper.getNetworkState()) {
            case FORCED_OFFLINE:
                return R.string.forced_offline_hint;
            case NETWORK_UNAVAILABLE:
                return R.string.network_unavailable;
            default:
                // Zero means no message, so callers must check for it before using the value as a
                // resource id.
                return 0;
        }
    }
}
