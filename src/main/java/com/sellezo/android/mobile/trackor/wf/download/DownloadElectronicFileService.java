/*
 * Copies files into a content URI one at a time on the intent service's worker thread, reading
 * from a cached file, an app-internal file or a Retrofit network call, while a foreground progress
 * notification is shown. The static starters build an ElectronicFileDownloadTask and send it as an
 * intent extra. On the main thread, onStart answers cancel requests and duplicate starts before
 * anything is queued; the worker's onHandleIntent then runs createSource, writeDataFromSource and
 * the final notification. Both threads share activeDownloadTask, and each task's Disposable is the
 * cancel signal that the copy loop polls.
 */
package com.sellezo.android.mobile.trackor.wf.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.mobile.NotificationIntentId;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DownloadCancelledException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnsupportedMimeTypeException;

import dagger.android.DaggerIntentService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class DownloadElectronicFileService extends DaggerIntentService {
    private static final String EXTRA_DOWNLOAD_TASK = "download_task";
    private static final String EXTRA_IS_STOP = "is_stop";
    private static final String CHANNEL_ID_DOWNLOAD = "com.sellezo.android.mobile.trackor.download";
    /**
     * Shared by all starts in this process; the first task gets incrementAndGet() = 10001 before
     * it is mapped to a notification id, so each task started here gets a different counter value.
     */
    private static final AtomicInteger DOWNLOAD_COUNTER = new AtomicInteger(10000);

    @Inject
    ApiClient apiClient;

    @Inject
    ExceptionHelper exceptionHelper;

    @Inject
    ContextHelper contextHelper;

    @Inject
    ActiveCredentials activeCredentials;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Holds the task the worker thread is handling, or null. onStart reads it on the main thread
     * to match cancel and duplicate requests, so every exit from onHandleIntent must clear it.
     */
    private final AtomicReference<ElectronicFileDownloadTask> activeDownloadTask = new AtomicReference<>();

    private NotificationManager notificationManager;

    public DownloadElectronicFileService() {
        super(DownloadElectronicFileService.class.getName());
    }

    public static void startDownloadFromNetworkAction(
            Context context,
            long sourceBlobDataId,
            String cachedSourceFilePath,
            String taskName,
            Uri targetUri) {

        int notifyId = NotificationIntentId.DOWNLOAD_FOREGROUND.apply(DOWNLOAD_COUNTER.incrementAndGet());
        ElectronicFileDownloadTask task = new ElectronicFileDownloadTask(
                ElectronicFileDownloadSourceType.FROM_NETWORK_OR_CACHE,
                cachedSourceFilePath,
                null,
                sourceBlobDataId,
                taskName,
                targetUri,
                false,
                notifyId);

        startDownloadAction(context, task);
    }

    public static void startDownloadFromNetworkAndOpenAction(
            Context context,
            long sourceBlobDataId,
            String cachedSourceFilePath,
            String taskName,
            Uri targetUri) throws UnsupportedMimeTypeException {

        // Checks before queueing that some activity resolves ACTION_VIEW for the target URI, so an
        // open-after-download request fails at once rather than after the whole copy.
        if (!canOpenUri(context, targetUri)) {
            throw new UnsupportedMimeTypeException();
        }

        int notifyId = NotificationIntentId.DOWNLOAD_FOREGROUND.apply(DOWNLOAD_COUNTER.incrementAndGet());
        ElectronicFileDownloadTask task = new ElectronicFileDownloadTask(
                ElectronicFileDownloadSourceType.FROM_NETWORK_OR_CACHE,
                cachedSourceFilePath,
                null,
                sourceBlobDataId,
                taskName,
                targetUri,
                true,
                notifyId);

        startDownloadAction(context, task);
    }

    public static void startDownloadFromInternalDataAction(
            Context context,
            String sourceFilePath,
            String taskName,
            Uri targetUri) {

        int notifyId = NotificationIntentId.DOWNLOAD_FOREGROUND.apply(DOWNLOAD_COUNTER.incrementAndGet());
        // Internal-data tasks carry a source path and no blob id or cache path; createSource
        // chooses its branch by source type alone.
        ElectronicFileDownloadTask task = new ElectronicFileDownloadTask(
                ElectronicFileDownloadSourceType.FROM_INTERNAL_DATA,
                null,
                sourceFilePath,
                null,
                taskName,
                targetUri,
                false,
                notifyId);

        startDownloadAction(context, task);
    }

    static void startDownloadAction(Context context, ElectronicFileDownloadTask task) {
        Intent intent = new Intent(context, DownloadElectronicFileService.class)
                .putExtra(EXTRA_DOWNLOAD_TASK, task);
        // Started as a foreground service, so onHandleIntent must call startForeground for the
        // task. A cancel request uses plain startService because onStart answers it and it never
        // reaches the worker.
        ContextCompat.startForegroundService(context, intent);
    }

    static void startCancelAction(Context context, ElectronicFileDownloadTask task) {
        context.startService(new Intent(context, DownloadElectronicFileService.class)
                .putExtra(EXTRA_DOWNLOAD_TASK, task)
                .putExtra(EXTRA_IS_STOP, true));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Has the system deliver the intent again if the process is killed before onHandleIntent
        // finishes with it.
        setIntentRedelivery(true);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        logger.debug("Service created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        logger.debug("Service is about to destroy");
    }

    /**
     * Runs on the main thread for every intent, before the worker queue. A stop intent is handled
     * entirely here and is never passed to super.onStart, so it does not wait behind the download
     * it cancels, and only a task equal to the active one is cancelled. A start intent equal to
     * the active task is dropped with a toast. Any other start is queued, with a toast if a
     * download is already running.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        ElectronicFileDownloadTask downloadTask = intent.getParcelableExtra(EXTRA_DOWNLOAD_TASK);
        if (downloadTask == null) {
            logger.debug("No task is specified");
            // stopSelf(startId) stops the service only if no later start has arrived, so a running
            // or queued download is not cut off.
            stopSelf(startId);
            return;
        }
        if (isStopIntent(intent)) {
            ElectronicFileDownloadTask activeTask = activeDownloadTask.get();
            if (activeTask == null) {
                logger.debug("Requested to stop download of [{}], but have not active task", downloadTask);
                stopSelf(startId);
                return;
            }
            if (!downloadTask.equals(activeTask)) {
                logger.debug("Requested to stop download of [{}], but task is not the same", downloadTask);
                stopSelf(startId);
                return;
            }
            // Cleared before disposing, so a repeated cancel for the same task finds no active
            // task and returns early.
            activeDownloadTask.set(null);

            if (activeTask.getDisposable() != null) {
                // For a network task this cancels the Retrofit call. For cache or internal data it
                // marks the CompositeDisposable disposed, which the copy loop checks before each
                // read.
                activeTask.getDisposable().dispose();
            } else {
                logger.debug("Requested to stop download of [{}], but Disposable does not exists", downloadTask);
            }

            notificationManager.cancel(activeTask.getNotifyId());
            // Deletes the partly written target here, because the worker's catch skips cleanup
            // when it gets DownloadCancelledException.
            cleanup(activeTask);
            logger.debug("Download cancelled by user [{}]", downloadTask);
            stopSelf(startId);
            return;
        }

        if (downloadTask.equals(activeDownloadTask.get())) {
            logger.debug("Download already started [{}]", downloadTask);
            showDownloadAlreadyStartedToast(downloadTask.getName());
            stopSelf(startId);
            return;
        }
        if (activeDownloadTask.get() != null) {
            logger.debug("Download queued [{}]", downloadTask);
            showDownloadQueuedToast(downloadTask.getName());
        }
        super.onStart(intent, startId);
    }

    /**
     * Errors from the delete are only reported, so a failed cleanup never replaces the download's
     * own outcome.
     */
    private void cleanup(ElectronicFileDownloadTask task) {
        try {
            int rowsDeleted = getContentResolver().delete(task.getTargetUri(), null, null);
            logger.debug("Cleanup: Deleted [{}] rows", rowsDeleted);
        } catch (Throwable e) {
            Utils.handleError(e);
        }
    }

    private boolean isStopIntent(Intent intent) {
        return intent.getBooleanExtra(EXTRA_IS_STOP, false);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Sets the handler for this worker thread, each time an intent is handled. It clears the
        // active task and drops foreground state, then passes the error to the default handler.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            activeDownloadTask.set(null);

            Utils.handleError(e);
            //noinspection deprecation
            stopForeground(true);
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, e);
            }
        });

        ElectronicFileDownloadTask downloadTask = intent.getParcelableExtra(EXTRA_DOWNLOAD_TASK);
        if (downloadTask == null) {
            logger.debug("No task is specified");
            return;
        }

        // Toasts need a thread with a Looper, so the worker posts them to the main thread.
        runOnMainThread(() -> showDownloadStartedToast(downloadTask.getName()));
        activeDownloadTask.set(downloadTask);

        NotificationCompat.Builder progressNotificationBuilder = createDownloadingIndeterminateNotify(downloadTask);
        // Must follow startForegroundService promptly. The builder is kept and handed to the
        // progress listener, which updates the same notification id.
        startForeground(downloadTask.getNotifyId(), progressNotificationBuilder.build());
        logger.debug("Foreground service started with ID [{}]", downloadTask.getNotifyId());

        try {
            attemptDownloadFile(downloadTask, progressNotificationBuilder);

            // Detaches the progress notification from the foreground state and then cancels it, so
            // the completed or failed notification posted next under the same id starts fresh.
            stopForeground(STOP_FOREGROUND_DETACH);
            notificationManager.cancel(downloadTask.getNotifyId());

            // A failed open shows its own notification, which the completed one must not replace.
            if (!downloadTask.isOpenAfterSuccess() || attemptOpenFile(downloadTask)) {
                runOnMainThread(() -> showDownloadCompletedNotify(downloadTask));
            }
        } catch (Throwable e) {
            Utils.handleError(e);

            stopForeground(STOP_FOREGROUND_DETACH);
            notificationManager.cancel(downloadTask.getNotifyId());

            // Matches the exact class. Cancellation was already cleaned up in onStart, so only
            // real failures get the retry notification, the toast and deletion of the partial
            // target.
            if (e.getClass() != DownloadCancelledException.class) {
                String errorMessage = exceptionHelper.getMessage(e);
                showDownloadFailedNotify(downloadTask, errorMessage);
                runOnMainThread(() -> showDownloadFailedToast(errorMessage));
                cleanup(downloadTask);
            }
        } finally {
            // Runs on success, failure and cancel, so the next queued task and later cancel
            // requests never see a stale task.
            activeDownloadTask.set(null);
        }
    }

    /**
     * The try-with-resources closes the source even when opening the target stream fails.
     */
    private void attemptDownloadFile(ElectronicFileDownloadTask downloadTask, NotificationCompat.Builder progressNotificationBuilder) throws Throwable {
        try (BufferedSource in = createSource(downloadTask, progressNotificationBuilder)) {
            writeDataFromSource(downloadTask, in);
        }
    }

    /**
     * Picks the byte source, and every branch that returns stores a Disposable on the task first,
     * because writeDataFromSource calls isDisposed on it without a null check. A cache path is
     * used only when it names an existing regular file; otherwise the network call runs. For
     * example, a cache path whose file was deleted falls through to loadEfile.
     */
    private BufferedSource createSource(
            ElectronicFileDownloadTask downloadTask,
            NotificationCompat.Builder progressNotificationBuilder) throws Throwable {

        if (downloadTask.getSourceType() == ElectronicFileDownloadSourceType.FROM_NETWORK_OR_CACHE) {
            boolean fileCached = downloadTask.getCachedSourceFilePath() != null;
            if (fileCached) {
                File file = new File(downloadTask.getCachedSourceFilePath());
                if (file.isFile()) {
                    logger.debug("Writing from cache...");
                    downloadTask.setDisposable(new CompositeDisposable());
                    return Okio.buffer(Okio.source(file));
                }
            }

            ElectronicFileDownloadProgressListener listener = new ElectronicFileDownloadProgressListener(
                    downloadTask,
                    this,
                    progressNotificationBuilder);

            Call<ResponseBody> call = apiClient.loadEfile(downloadTask.getSourceBlobDataId(), listener);
            downloadTask.setDisposable(createDisposable(call));
            try {
                // Runs synchronously on the worker thread; the listener passed to loadEfile gets
                // progress as the body is read.
                Response<ResponseBody> response = call.execute();
                if (!response.isSuccessful()) {
                    // Thrown inside the try, so it also goes through the translation below.
                    throw new HttpException(response);
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IllegalStateException("No response body received");
                }
                return body.source();
            } catch (Throwable e) {
                // A cancel from onStart makes execute fail; checking isCanceled turns that into
                // DownloadCancelledException so it is not reported as a network error.
                if (call.isCanceled()) {
                    throw new DownloadCancelledException();
                }

                HttpUrl url = Utils.createServerUrl(activeCredentials.get());
                // Other errors are translated using the host and port of the current server URL.
                throw exceptionHelper.attemptTranslateNetworkThrowable(e, url.host(), url.port());
            }
        }

        if (downloadTask.getSourceType() == ElectronicFileDownloadSourceType.FROM_INTERNAL_DATA) {
            File file = new File(downloadTask.getSourceFilePath());
            downloadTask.setDisposable(new CompositeDisposable());
            return Okio.buffer(Okio.source(file));
        }

        throw new IllegalStateException("Unsupported source type [" + downloadTask.getSourceType() + "]");
    }

    /**
     * Copies in chunks of up to 8192 bytes into the sink's buffer and emits complete segments to
     * the output stream each round. The disposed flag is checked before every read, so a cancel
     * stops the copy within one chunk and raises DownloadCancelledException. Any other error
     * raised after a cancel is also reported as a cancel, such as the IOException a cancelled call
     * gives in the middle of a read.
     */
    private void writeDataFromSource(ElectronicFileDownloadTask downloadTask, BufferedSource src) throws Throwable {
        try {
            try (OutputStream outputStream = getContentResolver().openOutputStream(downloadTask.getTargetUri())) {
                if (outputStream == null) {
                    throw new IllegalStateException("Content resolver returned null OutputStream");
                }

                try (Sink sink = Okio.sink(outputStream); BufferedSink out = Okio.buffer(sink)) {
                    Disposable disposable = downloadTask.getDisposable();

                    while (!disposable.isDisposed() && src.read(out.buffer(), 8192L) != -1) {
                        out.emitCompleteSegments();
                    }
                    // The loop also ends at end of input; only the disposed flag marks a cancel.
                    if (disposable.isDisposed()) {
                        throw new DownloadCancelledException();
                    }
                }
            }
        } catch (DownloadCancelledException e) {
            throw e;
        } catch (Throwable e) {
            if (downloadTask.getDisposable().isDisposed()) {
                throw new DownloadCancelledException();
            }
            throw e;
        } finally {
            src.close();
        }
    }

    /**
     * Adapts a Retrofit call to Disposable: disposing cancels the call, and isDisposed reports the
     * call's cancel state, so createSource and the copy loop share one cancel signal.
     */
    private Disposable createDisposable(Call<?> call) {
        return new Disposable() {
            @Override
            public void dispose() {
                logger.debug("Disposing Retrofit call...");
                call.cancel();
            }

            @Override
            public boolean isDisposed() {
                return call.isCanceled();
            }
        };
    }

    /**
     * Failure to open only adds an open-failed notice and returns false. The download itself
     * still counts as successful.
     */
    private boolean attemptOpenFile(ElectronicFileDownloadTask downloadTask) {
        logger.debug("Opening file [{}]...", downloadTask.getTargetUri());
        try {
            Intent intent = contextHelper.createActionViewIntent(downloadTask.getTargetUri());
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this,
                    NotificationIntentId.DOWNLOAD_OPEN_FILE.apply(downloadTask.getNotifyId()),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
            pendingIntent.send();
            return true;
        } catch (UnsupportedMimeTypeException | PendingIntent.CanceledException e) {
            String errorMessage = exceptionHelper.getMessage(e);
            showOpenFailedNotify(downloadTask, errorMessage);
            runOnMainThread(() -> showOpenFailedToast(errorMessage));
            logger.debug("Unable to open file", e);
            return false;
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the URI and asks the package manager for an activity that
     * handles it; null means no app can show it.
     */
    private static boolean canOpenUri(Context context, Uri uri) {
        Intent testIntent = new Intent();
        testIntent.setAction(Intent.ACTION_VIEW);
        testIntent.setData(uri);
        ComponentName activity = testIntent.resolveActivity(context.getPackageManager());
        LoggerFactory.getLogger(DownloadElectronicFileService.class).debug("canOpenFile [{}]", activity);
        return activity != null;
    }

    private void showDownloadAlreadyStartedToast(String fileName) {
        Toast.makeText(this, getString(R.string.toast_download_already_started, fileName), Toast.LENGTH_LONG).show();
    }

    private void showDownloadQueuedToast(String fileName) {
        Toast.makeText(this, getString(R.string.download_electronic_file_queued, fileName), Toast.LENGTH_LONG).show();
    }

    private void showDownloadStartedToast(String fileName) {
        Toast.makeText(this, getString(R.string.notify_downloading, fileName), Toast.LENGTH_LONG).show();
    }

    private void showDownloadFailedToast(String errorMessage) {
        Toast.makeText(this, getString(R.string.notify_download_failed, errorMessage), Toast.LENGTH_LONG).show();
    }

    private void showOpenFailedToast(String errorMessage) {
        Toast.makeText(this, getString(R.string.unable_open_electronic_file, errorMessage), Toast.LENGTH_LONG).show();
    }

    private void showNotification(ElectronicFileDownloadTask downloadTask, Notification notification) {
        notificationManager.notify(downloadTask.getNotifyId(), notification);
    }

    private void showDownloadFailedNotify(ElectronicFileDownloadTask downloadTask, String errorMessage) {
        // Retry is a one-shot broadcast to DownloadElectronicFileActionReceiver. Its request code
        // is derived from the task's notify id, which keeps each task's pending intents apart, and
        // FLAG_CANCEL_CURRENT replaces any older pending intent with the same code.
        Intent retryIntent = DownloadElectronicFileActionReceiver.createRetryIntent(this, downloadTask);
        PendingIntent retryPendingIntent = PendingIntent.getBroadcast(
                this,
                NotificationIntentId.DOWNLOAD_RETRY.apply(downloadTask.getNotifyId()),
                retryIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);

        String contentText = getString(R.string.notify_download_failed, errorMessage);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID_DOWNLOAD)
                .setSmallIcon(R.drawable.offline_top)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setContentText(contentText)
                .setContentTitle(downloadTask.getName())
                .addAction(R.drawable.up_black, getString(R.string.notify_retry), retryPendingIntent)
                .build();
        notificationManager.notify(downloadTask.getNotifyId(), notification);
    }

    private void showDownloadCompletedNotify(ElectronicFileDownloadTask downloadTask) {
        // Stays null if no view intent can be made; the notification then gets the text without
        // the open hint and no content intent.
        PendingIntent openPendingIntent = null;
        try {
            Intent openIntent = contextHelper.createActionViewIntent(downloadTask.getTargetUri());

            openPendingIntent = PendingIntent.getActivity(
                    this,
                    NotificationIntentId.DOWNLOAD_OPEN_FILE.apply(downloadTask.getNotifyId()),
                    openIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (UnsupportedMimeTypeException ignored) {
        }

        String completedNotifyText = getString(openPendingIntent != null ?
                R.string.notify_download_completed_with_open :
                R.string.notify_download_completed);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID_DOWNLOAD)
                .setSmallIcon(R.drawable.offline_top)
                .setContentText(completedNotifyText)
                .setContentTitle(downloadTask.getName())
                .setContentIntent(openPendingIntent)
                .setAutoCancel(true)
                .build();
        notificationManager.notify(downloadTask.getNotifyId(), notification);
    }

    private void showOpenFailedNotify(ElectronicFileDownloadTask downloadTask, String errorMessage) {
        String contentText = getString(R.string.notify_open_failed, errorMessage);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID_DOWNLOAD)
                .setSmallIcon(R.drawable.offline_top)
                .setContentText(contentText)
                .setContentTitle(downloadTask.getName())
                .build();
        showNotification(downloadTask, notification);
    }

    /**
     * Scales progress to a 0..100 bar using float division. For example, 512 of 2048 bytes gives
     * 0.25 * 100 = 25, while integer division would give 0 until the download finished.
     */
    void showDownloadingNotify(ElectronicFileDownloadTask downloadTask, NotificationCompat.Builder progressNotificationBuilder, long downloaded, long totalDownload) {
        int percent = (int) ((float) downloaded / totalDownload * 100);
        progressNotificationBuilder.setProgress(100, percent, false);
        showNotification(downloadTask, progressNotificationBuilder.build());
    }

    void showDownloadingIndeterminateNotify(ElectronicFileDownloadTask downloadTask, NotificationCompat.Builder progressNotificationBuilder) {
        progressNotificationBuilder.setProgress(0, 0, true);
        showNotification(downloadTask, progressNotificationBuilder.build());
    }

    /**
     * Builds an ongoing, indeterminate notification with a cancel action that broadcasts to the
     * receiver; setOngoing keeps the user from swiping it away while the download runs.
     */
    private NotificationCompat.Builder createDownloadingIndeterminateNotify(ElectronicFileDownloadTask downloadTask) {
        Intent cancelIntent = DownloadElectronicFileActionReceiver.createCancelIntent(this, downloadTask);
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(
                this,
                NotificationIntentId.DOWNLOAD_CANCEL.apply(downloadTask.getNotifyId()),
                cancelIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

        return new NotificationCompat.Builder(DownloadElectronicFileService.this, CHANNEL_ID_DOWNLOAD)
                .setSmallIcon(R.drawable.offline_loading_anim)
                .setContentTitle(getString(R.string.notify_downloading, downloadTask.getName()))
                .setProgress(0, 0, true)
                .setOngoing(true)
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(android.R.string.cancel), cancelPendingIntent);
    }

    /**
     * Posts to the main thread without waiting, so the worker keeps copying while the toast is
     * shown.
     */
    private void runOnMainThread(Runnable runnable) {
        AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }
}
