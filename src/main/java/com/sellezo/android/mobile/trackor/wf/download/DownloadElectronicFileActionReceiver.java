/*
 * Handles the retry and cancel actions of a file-download notification. create*Intent packs the
 * download task into the intent as a byte array, and onReceive unpacks it, dismisses the
 * notification by the task's notify id, and forwards retry to startDownloadAction or cancel to
 * startCancelAction on DownloadElectronicFileService.
 */
package com.sellezo.android.mobile.trackor.wf.download;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellezo.android.mobile.trackor.Utils;

public class DownloadElectronicFileActionReceiver extends BroadcastReceiver {

    /**
     * Prefixing the class name keeps the action strings distinct from other apps' actions.
     */
    private static final String ACTION_RETRY = DownloadElectronicFileActionReceiver.class.getName() + ".RETRY";
    private static final String ACTION_CANCEL = DownloadElectronicFileActionReceiver.class.getName() + ".CANCEL";
    private static final String EXTRA_DOWNLOAD_TASK = "download_task";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Decoding must mirror the encoding in create*Intent, both via Utils and the task's
        // CREATOR.
        ElectronicFileDownloadTask task = Utils.byteArrayToParcelable(intent.getByteArrayExtra(EXTRA_DOWNLOAD_TASK), ElectronicFileDownloadTask.CREATOR);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            // The notification is dismissed whatever the action, even one matching neither branch
            // below.
            notificationManager.cancel(task.getNotifyId());
        }

        if (ACTION_RETRY.equals(intent.getAction()))
            DownloadElectronicFileService.startDownloadAction(context, task);
        else if (ACTION_CANCEL.equals(intent.getAction()))
            DownloadElectronicFileService.startCancelAction(context, task);
    }

    public static Intent createRetryIntent(Context context, ElectronicFileDownloadTask downloadTask) {
        // The explicit component means only this receiver gets the broadcast.
        Intent intent = new Intent(context, DownloadElectronicFileActionReceiver.class);
        intent.setAction(ACTION_RETRY);
        intent.putExtra(EXTRA_DOWNLOAD_TASK, Utils.parcelableToByteArray(downloadTask));
        return intent;
    }

    public static Intent createCancelIntent(Context context, ElectronicFileDownloadTask downloadTask) {
        Intent intent = new Intent(context, DownloadElectronicFileActionReceiver.class);
        intent.setAction(ACTION_CANCEL);
        intent.putExtra(EXTRA_DOWNLOAD_TASK, Utils.parcelableToByteArray(downloadTask));
        return intent;
    }
}
