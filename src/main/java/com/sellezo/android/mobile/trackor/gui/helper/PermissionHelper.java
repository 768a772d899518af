package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;

import javax.inject.Inject;

/**
 * Leads the user to the system screen where permissions denied for good can be granted again.
 */
@ActivityScope
public class PermissionHelper {

    @NonNull
    private final Activity activity;

    @Inject
    PermissionHelper(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens this app's details page in the system settings.
     */
    public void openApplicationSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
