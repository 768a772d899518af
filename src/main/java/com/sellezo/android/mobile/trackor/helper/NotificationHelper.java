/*
 * Cancels a tagged system notification on the main thread after an 800 ms delay.
 */
package com.sellezo.android.mobile.trackor.helper;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;

import com.sellezo.android.mobile.trackor.App;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NotificationHelper {
    /**
     * Bound to the main looper, so the cancel runs on the main thread whichever thread calls
     * cancelNotification.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final App app;

    @Inject
    public NotificationHelper(App app) {
        this.app = app;
    }

    public void cancelNotification(final String tag, final int id) {
        // Cancels the notification after a short delay on the main thread
        handler.postDelayed(() -> {
            NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
            // getSystemService may return null, and in that case the cancel is skipped silently.
            if (notificationManager != null) {
                notificationManager.cancel(tag, id);
            }
        }, 800);
    }
}
