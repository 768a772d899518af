/*
 * Handles intents from submit notifications on an IntentService worker thread, choosing a branch
 * by action: reschedule pending submit tasks, open a workflow step through a built back stack, or
 * load a step for offline use. Each branch blocks until its work finishes or times out, and on
 * failure shows a toast or an error notification and clears success. The original notification is
 * cancelled only when success is still true and the intent carries both a notify id and a tag, so
 * a failed action leaves it visible to try again. An unknown action falls through to that cancel
 * step.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.StepHelper;
import com.sellezo.android.mobile.trackor.helper.StepOfflineHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.NotificationIntentId;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DeveloperException;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import dagger.android.DaggerIntentService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.HttpUrl;

public class SubmitNotificationListenerService extends DaggerIntentService {

    /**
     * Every action and extra key is prefixed with this class's name, so it cannot clash with keys
     * used by other components.
     */
    public static final String ACTION_RESCHEDULE_TASK = SubmitNotificationListenerService.class.getName()
            + ".ACTION_RESCHEDULE_TASK";
    public static final String ACTION_OPEN_STEP = SubmitNotificationListenerService.class.getName()
            + ".ACTION_OPEN_STEP";
    public static final String ACTION_LOAD_STEP_FOR_OFFLINE = SubmitNotificationListenerService.class.getName()
            + ".ACTION_LOAD_STEP_FOR_OFFLINE";

    public static final String EXTRA_NOTIFY_ID = SubmitNotificationListenerService.class.getName()
            + ".EXTRA_NOTIFY_ID";
    public static final String EXTRA_NOTIFY_TAG = SubmitNotificationListenerService.class.getName()
            + ".EXTRA_NOTIFY_TAG";

    public static final String EXTRA_WF_ID = SubmitNotificationListenerService.class.getName() + ".EXTRA_WF_ID";
    public static final String EXTRA_SERVER_STEP_ID = SubmitNotificationListenerService.class.getName() + ".EXTRA_SERVER_STEP_ID";
    public static final String EXTRA_STEP_TYPE_ID = SubmitNotificationListenerService.class.getName() + ".EXTRA_STEP_TYPE_ID";
    public static final String EXTRA_SUBMIT_PENDING_TASKS = SubmitNotificationListenerService.class.getName() + ".EXTRA_SUBMIT_PENDING_TASKS";

    @Inject
    SubmitPendingTaskFacade submitPendingTaskFacade;
    @Inject
    SubmitScheduler submitScheduler;
    @Inject
    Credentials credentials;
    @Inject
    StepHelper stepHelper;
    @Inject
    StepOfflineHelper stepOfflineHelper;
    @Inject
    ExceptionHelper exceptionHelper;

    /**
     * The name passed to IntentService becomes the name of its worker thread.
     */
    public SubmitNotificationListenerService() {
        super(SubmitNotificationListenerService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // This replaces the default uncaught-exception handler for the whole process, not just
        // this thread, and it stays in place after the intent has been handled.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> Utils.handleError(e));

        boolean success = true;

        if (ACTION_RESCHEDULE_TASK.equals(intent.getAction())) {
            ArrayList<SubmitPendingTask> tasks = intent.getParcelableArrayListExtra(EXTRA_SUBMIT_PENDING_TASKS);
            // A missing task list is reported but success stays true, so the notification is still
            // cancelled.
            if (tasks == null) {
                Utils.handleError(new DeveloperException(getClass(), "No pending tasks is present"));
            } else {
                try {
                    // Each task is marked pending before the scheduler runs, and the wait is
                    // capped at five minutes. A timeout lands in the catch block like any other
                    // failure.
                    RxJavaUtils.subscribeAndAwait(Observable.fromIterable(tasks)
                            .flatMapCompletable(submitPendingTaskFacade::markPending)
                            .andThen(submitScheduler.schedule()), 5, TimeUnit.MINUTES);
                } catch (Throwable e) {
                    Utils.handleError(e);

                    String unableRescheduleDataMessage = exceptionHelper.getMessage(e);

                    showUnableRescheduleDataToast(unableRescheduleDataMessage);
                    success = false;
                }
            }
        } else if (ACTION_OPEN_STEP.equals(intent.getAction())) {
            // Missing extras become -1, and a missing task list is passed on as null.
            long workflowId = intent.getLongExtra(EXTRA_WF_ID, -1);
            long serverStepId = intent.getLongExtra(EXTRA_SERVER_STEP_ID, -1);
            WfStepType stepType = WfStepType.getForId(intent.getLongExtra(EXTRA_STEP_TYPE_ID, -1));
            ArrayList<SubmitPendingTask> tasks = intent.getParcelableArrayListExtra(EXTRA_SUBMIT_PENDING_TASKS);

            try {
                // send throws CanceledException if the PendingIntent can no longer be sent. That
                // is reported by a toast, and the notification is kept.
                createPendingIntentForOpenStep(this, workflowId, serverStepId, stepType, tasks).send();
            } catch (PendingIntent.CanceledException e) {
                Utils.handleError(e);

                String unableSendPendingIntentMessage = exceptionHelper.getMessage(e);
                showUnableSendPendingIntentToast(unableSendPendingIntentMessage);
                success = false;
            }
        } else if (ACTION_LOAD_STEP_FOR_OFFLINE.equals(intent.getAction())) {
            long workflowId = intent.getLongExtra(EXTRA_WF_ID, -1);
            long serverStepId = intent.getLongExtra(EXTRA_SERVER_STEP_ID, -1);
            long stepTypeId = intent.getLongExtra(EXTRA_STEP_TYPE_ID, -1);

            // Step types that StepUtils does not mark as offline-capable do nothing here but still
            // count as success.
            if (StepUtils.isStepSupportOffline(WfStepType.getForId(stepTypeId))) {
                try {
                    // Blocks this worker thread for up to ten minutes.
                    RxJavaUtils.subscribeAndAwait(stepOfflineHelper.loadStepForOffline(serverStepId),
                            10, TimeUnit.MINUTES);
                } catch (Throwable e) {
                    Utils.handleError(e);
                    // The error is first mapped as a network failure against the server host and
                    // port from the credentials, then translated generally. Its message is shown
                    // in a step notification rather than a toast.
                    HttpUrl serverUrl = Utils.createServerUrl(credentials);
                    Throwable networkThrowable = exceptionHelper.attemptTranslateNetworkThrowable(e, serverUrl.host(), serverUrl.port());
                    Throwable translatedEx = exceptionHelper.attemptTranslate(networkThrowable);
                    String errorMessage = exceptionHelper.getMessage(translatedEx);
                    stepOfflineHelper.showStepOfflineLoadErrorNotification(this, workflowId, serverStepId, stepTypeId, errorMessage);
                    success = false;
                }
            }
        }

        // Both extras are checked first, so the default id 0 below is never what gets cancelled.
        if (success && intent.hasExtra(EXTRA_NOTIFY_ID) && intent.hasExtra(EXTRA_NOTIFY_TAG)) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                int notifyId = intent.getIntExtra(EXTRA_NOTIFY_ID, 0);
                String notifyTag = intent.getStringExtra(EXTRA_NOTIFY_TAG);
                notificationManager.cancel(notifyTag, notifyId);
            }
        }
    }

    /**
     * Binding always throws; the service works only through started intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }

    /**
     * The request code is derived from the workflow id, so every open-step intent for one workflow
     * shares it. FLAG_CANCEL_CURRENT replaces an earlier PendingIntent with that code, and
     * FLAG_ONE_SHOT lets it be sent only once.
     */
    private PendingIntent createPendingIntentForOpenStep(Context context, long workflowId, long serverStepId,
                                                         WfStepType stepType,
                                                         List<SubmitPendingTask> tasks) {
        TaskStackBuilder taskStackBuilder = stepHelper.createTaskStackForNotification(context, workflowId, serverStepId,
                stepType, tasks);
        int notifyId = StepUtils.createNotifyIdForWorkflow(workflowId);
        return taskStackBuilder.getPendingIntent(NotificationIntentId.OPEN_STEP.apply(notifyId),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * onHandleIntent runs on a worker thread, so the toast is posted to the main thread instead of
     * being shown directly.
     */
    private void showUnableSendPendingIntentToast(String errorMessage) {
        AndroidSchedulers.mainThread().scheduleDirect(() ->
                Toast.makeText(this, getString(R.string.unable_send_pending_intent, errorMessage),
                        Toast.LENGTH_LONG).show()
        );
    }

    /**
     * Posted to the main thread for the same reason as the pending-intent toast.
     */
    private void showUnableRescheduleDataToast(String errorMessage) {
        AndroidSchedulers.mainThread().scheduleDirect(() ->
                Toast.makeText(this, getString(R.string.unable_reschedule_data, errorMessage),
                        Toast.LENGTH_LONG).show()
        );
    }
}
