/*
 * Turns Retrofit body-read progress into updates of the download's progress notification, through
 * the service's package-private methods. update receives the bytes read so far and the content
 * length. Any call less than 800 ms after the last accepted one is dropped. A length of -1 means
 * the length is unknown, and the indeterminate bar is then shown once.
 */
package com.sellezo.android.mobile.trackor.wf.download;

import androidx.core.app.NotificationCompat;

import pl.gumyns.retrofit_progress.ProgressListener;

public class ElectronicFileDownloadProgressListener implements ProgressListener {
    private static final long NOTIFY_INTERVAL = 800;

    private final ElectronicFileDownloadTask downloadTask;
    private final DownloadElectronicFileService service;
    private final NotificationCompat.Builder progressNotificationBuilder;
    /**
     * Starts at construction, so updates in the first 800 ms after the listener is created are
     * dropped too.
     */
    private long lastNotifyTime = System.currentTimeMillis();
    /**
     * Set once the indeterminate bar is shown, so later unknown-length updates skip the redraw.
     */
    private boolean skipNotify = false;

    ElectronicFileDownloadProgressListener(ElectronicFileDownloadTask downloadTask,
                                           DownloadElectronicFileService service,
                                           NotificationCompat.Builder progressNotificationBuilder) {
        this.downloadTask = downloadTask;
        this.service = service;
        this.progressNotificationBuilder = progressNotificationBuilder;
    }

    @Override
    public void update(long bytesRead, long contentLength) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastNotifyTime >= NOTIFY_INTERVAL) {
            // Reset even when the update is then skipped for an unknown length.
            lastNotifyTime = currentTime;
            if (contentLength == -1) {
                if (skipNotify) {
                    return;
                }
                service.showDownloadingIndeterminateNotify(
                        downloadTask,
                        progressNotificationBuilder);

                skipNotify = true;
            } else {
                service.showDownloadingNotify(downloadTask, progressNotificationBuilder, bytesRead, contentLength);
            }
        }
    }
}
