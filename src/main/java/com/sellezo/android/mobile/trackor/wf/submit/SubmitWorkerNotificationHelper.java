/*
 * Builds and posts the Android notifications for a workflow submit run: the ongoing foreground
 * notification with its progress bar, and the success, error, step-change and file-cleanup
 * notifications shown afterwards. Every notification id is derived from the workflow id, so one
 * workflow's notifications share an id and are told apart by the SubmitWorker tag passed to
 * NotificationManager. A later post with the same tag and id replaces the earlier one. The
 * foreground path starts with createForegroundNotification, whose builder is then handed to
 * startForegroundNotification and createProgressSubject, which rebuild it and pass it to
 * worker.setForeground. Taps and retries are routed through PendingIntents aimed at
 * SubmitNotificationListenerService.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.work.ForegroundInfo;
import androidx.work.impl.foreground.SystemForegroundService;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.di.scopes.wf.submit.SubmitWorkerScope;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.NotificationIntentId;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DeveloperException;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.submit.SubmitServerError;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SubmitWorkerScope
public class SubmitWorkerNotificationHelper {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final App app;
    private final Context context;
    private final NotificationManager notificationManager;
    /**
     * Receives every ForegroundInfo built here through setForeground, so the foreground
     * notification is always posted on this worker's behalf.
     */
    private final SubmitWorker worker;

    /**
     * Starts false, so the first startForegroundNotification call leaves the service alone; every
     * call sets it to true, so each later call swaps the service's notification before
     * setForeground.
     */
    private boolean shouldDestroyPreviousForegroundNotification;

    @Inject
    SubmitWorkerNotificationHelper(App app,
                                   Context context,
                                   SubmitWorker worker) {
        this.app = app;
        this.context = context;
        this.worker = worker;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Every value pushed into the returned subject rewrites the shared builder's progress bar and
     * reposts it as this workflow's foreground notification. A negative value switches to an
     * indeterminate bar; for example, 40 becomes setProgress(100, 40, false), a bar that is 40
     * percent full. The subscription starts here, so values may be pushed as soon as the subject
     * is returned, and because it is a BehaviorSubject the latest value is the one kept.
     */
    BehaviorSubject<Integer> createProgressSubject(WfStep oldStep, NotificationCompat.Builder builder) {
        int notifyId = StepUtils.createNotifyIdForWorkflow(oldStep.getWfId());

        BehaviorSubject<Integer> progressSubject = BehaviorSubject.create();

        progressSubject.flatMapCompletable(progress -> {
            if (progress < 0) {
                builder.setProgress(0, 0, true);
            } else {
                builder.setProgress(100, progress, false);
            }
            return worker.setForeground(new ForegroundInfo(notifyId, builder.build()));
        }).subscribe();

        return progressSubject;
    }

    /**
     * The flag is read into a local and then set to true while the Completable is assembled, not
     * when it runs, so building the Completable counts as a call even if it is never subscribed.
     * On any call after the first, the running SystemForegroundService, if there is one, drops its
     * current notification and restarts in the foreground with this one before setForeground runs.
     */
    Completable startForegroundNotification(WfStep oldStep, NotificationCompat.Builder builder) {
        boolean shouldDestroyPreviousForegroundNotification = this.shouldDestroyPreviousForegroundNotification;
        int notifyId = StepUtils.createNotifyIdForWorkflow(oldStep.getWfId());
        ForegroundInfo foregroundInfo = new ForegroundInfo(notifyId, builder.build());
        this.shouldDestroyPreviousForegroundNotification = true;
        return Completable
                .fromAction(() -> {
                    // Replace the notification already shown by the foreground service
                    if (shouldDestroyPreviousForegroundNotification) {
                        logger.debug("Cancel previous foreground notification");
                        SystemForegroundService systemForegroundService = SystemForegroundService.getInstance();
                        if (systemForegroundService != null) {
                            systemForegroundService.stopForeground(true);
                            systemForegroundService.startForeground(foregroundInfo.getNotificationId(), foregroundInfo.getNotification());
                        }
                    }
                })
                .andThen(worker.setForeground(foregroundInfo));
    }

    /**
     * Removes only the success-tagged notification for this workflow; error and step-change
     * notifications with the same id stay, because their tags differ.
     */
    void cancelSuccessNotification(WfStep wfStep) {
        int notifyId = StepUtils.createNotifyIdForWorkflow(wfStep.getWfId());
        notificationManager.cancel(SubmitWorker.NOTIFY_TAG_SUCCESS, notifyId);
    }

    /**
     * Ongoing, with an indeterminate bar until createProgressSubject receives a value; the caller
     * keeps this builder and passes the same instance to the foreground methods above.
     */
    NotificationCompat.Builder createForegroundNotification(WfStep wfStep) {
        return new NotificationCompat.Builder(context, "com.sellezo.android.mobile.trackor.datasync")
                .setSmallIcon(R.drawable.offline_loading_anim)
                .setContentTitle(context.getString(R.string.notify_sync_running, wfStep.getWfName()))
                .setProgress(0, 0, true)
                .setOngoing(true);
    }

    /**
     * Posts under the success tag, so it replaces an earlier success notification for the same
     * workflow. A tap action is attached only when StepUtils supports the step type; otherwise the
     * notification has no content intent.
     */
    void showSubmitSuccessNotif(WfStep curStep) {
        int notifyId = StepUtils.createNotifyIdForWorkflow(curStep.getWfId());

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(app, "com.sellezo.android.mobile.trackor.datasync")
                .setSmallIcon(R.drawable.offline_top)
                .setContentTitle(context.getString(R.string.notify_sync_success))
                .setContentText(context.getString(R.string.notify_sync_step_completed, curStep.getWfName()));
        if (StepUtils.isStepTypeSupported(curStep.getStepTypeId())) {
            Intent openStepIntent = new Intent(app, SubmitNotificationListenerService.class);
            openStepIntent.setAction(SubmitNotificationListenerService.ACTION_OPEN_STEP);
            openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_ID, notifyId);
            openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_TAG, SubmitWorker.NOTIFY_TAG_SUCCESS);
            openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_WF_ID, curStep.getWfId());
            openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_SERVER_STEP_ID, curStep.getServerStepId());
            openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_STEP_TYPE_ID, curStep.getStepTypeId());
            // The request code comes from a per-purpose NotificationIntentId plus the notify id,
            // so open and retry intents for the same workflow get distinct PendingIntents instead
            // of replacing each other.
            int openStepPendingIntentId = NotificationIntentId.SYNC_SUCCESS_OPEN_STEP.apply(notifyId);
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code so
            // the new extras take effect, and FLAG_ONE_SHOT lets it fire only once.
            PendingIntent openStepPendingIntent =
                    PendingIntent.getService(
                            app,
                            openStepPendingIntentId,
                            openStepIntent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
            mBuilder.setContentIntent(openStepPendingIntent);
        }

        notificationManager.notify(SubmitWorker.NOTIFY_TAG_SUCCESS, notifyId, mBuilder.build());
    }

    /**
     * When submitPendingTasks is null, the notification gets neither a tap action nor a Retry
     * button. The body lists per-form server errors from taskToErrorMap; when that map is null or
     * empty it falls back to errorMsg, and if errorMsg is null too the problem is reported and the
     * text reads "Unknown error".
     */
    void showSubmitErrorsNotif(WfStep curStep,
               Map<LocalFormCf, Map<SubmitPendingTask, SubmitServerError>> taskToErrorMap,
               List<SubmitPendingTask> submitPendingTasks,
               String errorMsg) {
        int notifyId = StepUtils.createNotifyIdForWorkflow(curStep.getWfId());

        final PendingIntent openStepPendingIntent;
        final PendingIntent retryPendingIntent;
        if (submitPendingTasks != null) {
            // Both intents carry this copy of the pending tasks, so the service can reopen the
            // step or reschedule exactly these tasks.
            ArrayList<SubmitPendingTask> submitPendingTaskArrayList = new ArrayList<>(submitPendingTasks);

            Intent openStepIntent = new Intent(app, SubmitNotificationListenerService.class);
            openStepIntent.setAction(SubmitNotificationListenerService.ACTION_OPEN_STEP);
            openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_WF_ID, curStep.getWfId());
            openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_SERVER_STEP_ID, curStep.getServerStepId());
            openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_STEP_TYPE_ID, curStep.getStepTypeId());
            openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_SUBMIT_PENDING_TASKS, submitPendingTaskArrayList);
            int openStepPendingIntentId = NotificationIntentId.SYNC_ERROR_OPEN_STEP.apply(notifyId);
            openStepPendingIntent =
                    PendingIntent.getService(
                        app,
                        openStepPendingIntentId,
                        openStepIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );

            // Retry is tagged as an error notification so that the service receives the id and tag
            // of the notification it came from.
            Intent retryIntent = new Intent(app, SubmitNotificationListenerService.class);
            retryIntent.setAction(SubmitNotificationListenerService.ACTION_RESCHEDULE_TASK);
            retryIntent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_ID, notifyId);
            retryIntent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_TAG, SubmitWorker.NOTIFY_TAG_ERROR);
            retryIntent.putParcelableArrayListExtra(SubmitNotificationListenerService.EXTRA_SUBMIT_PENDING_TASKS, submitPendingTaskArrayList);
            int retryPendingIntentId = NotificationIntentId.SYNC_ERROR_RESCHEDULE_TASK.apply(notifyId);
            retryPendingIntent =
                    PendingIntent.getService(
                            app,
                            retryPendingIntentId,
                            retryIntent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
        } else {
            openStepPendingIntent = null;
            retryPendingIntent = null;
        }

        NotificationCompat.InboxStyle inboxMessage = new NotificationCompat.InboxStyle();
        if (taskToErrorMap != null && !taskToErrorMap.isEmpty()) {
            // The flattened stream is consumed by count(), so a fresh one is built for each later
            // pass.
            long errorsCount = createErrorStream(taskToErrorMap).count();
            int failedCarrierFormsCount = taskToErrorMap.keySet().size();
            // With more than six errors, only the first five are listed and a summary line
            // follows. For example, three forms with four errors each give 12 errors; if the first
            // five come from two forms, the summary line reports 3 - 2 = 1. Exactly six errors are
            // all listed. Which errors come first follows the maps' iteration order.
            if (errorsCount > 6) {
                // Collects the forms that appear in the five listed lines, so the summary counts
                // only forms with no error shown.
                final Set<LocalFormCf> failedCfSet = new HashSet<>();
                createErrorStream(taskToErrorMap).limit(5).map(s -> {
                    LocalFormCf carrierForm = s.getKey().getSubmitCf();
                    failedCfSet.add(carrierForm);
                    SubmitServerError submitServerError = s.getValue();
                    return carrierForm.getLblNoPrefix() + ": " + prepareErrorMessage(submitServerError.getMessage());
                }).forEach(inboxMessage::addLine);
                inboxMessage.addLine(context.getString(R.string.notify_cf_submit_error_part2, failedCarrierFormsCount - failedCfSet.size()));
            } else {
                createErrorStream(taskToErrorMap).map(s -> {
                    LocalFormCf carrierForm = s.getKey().getSubmitCf();
                    SubmitServerError submitServerError = s.getValue();
                    return carrierForm.getLblNoPrefix() + ": " + prepareErrorMessage(submitServerError.getMessage());
                }).forEach(inboxMessage::addLine);
            }
        } else {
            if (errorMsg != null) {
                inboxMessage.addLine(errorMsg);
            } else {
                // Reached when there are no per-form errors and no message; the problem is
                // reported through Utils.handleError and a placeholder line is shown anyway.
                Utils.handleError(new DeveloperException(getClass(), "No fails and no error message"));
                inboxMessage.addLine("Unknown error");
            }
        }
        // Auto-cancel removes the notification once it is tapped; tap and retry are added only
        // when the intents were built above.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(app, "com.sellezo.android.mobile.trackor.datasync")
                .setSmallIcon(R.drawable.image_broken)
                .setContentTitle(context.getString(R.string.notify_sync_errors_with_wf_name, curStep.getWfName()))
                .setStyle(inboxMessage)
                .setAutoCancel(true);
        if (openStepPendingIntent != null) {
            mBuilder.setContentIntent(openStepPendingIntent);
        }
        if (retryPendingIntent != null) {
            mBuilder.addAction(R.drawable.up_black, context.getString(R.string.notify_retry), retryPendingIntent);
        }

        notificationManager.notify(SubmitWorker.NOTIFY_TAG_ERROR, notifyId, mBuilder.build());
    }

    /**
     * Flattens the per-form maps into one stream of task-to-error entries; the form is recovered
     * later through the task's getSubmitCf.
     */
    private Stream<Map.Entry<SubmitPendingTask, SubmitServerError>> createErrorStream(
            Map<LocalFormCf, Map<SubmitPendingTask, SubmitServerError>> taskToErrorMap) {
        return Stream.of(taskToErrorMap.values())
                .flatMap(s -> Stream.of(s));
    }

    /**
     * Flattening line breaks keeps each server error on a single inbox line.
     */
    private String prepareErrorMessage(String msg) {
        // Each CR LF pair, lone CR or lone LF becomes one space. msg must not be null.
        return msg.replaceAll("\r\n|\r|\n", " ");
    }

    /**
     * Posts under the error tag with the workflow's id, so it replaces any submit-error
     * notification for that workflow. Each failed path becomes one inbox line, and the same text
     * serves as both summary and collapsed content text.
     */
    void showCleanupPendingElectronicFilesFailedNotif(WfStep curStep, List<String> failedFilesPaths) {
        int notifyId = StepUtils.createNotifyIdForWorkflow(curStep.getWfId());
        String titleText = context.getString(R.string.unable_clean_pending_files);
        NotificationCompat.InboxStyle inboxMessage = new NotificationCompat.InboxStyle().setSummaryText(titleText);
        Stream.of(failedFilesPaths).forEach(inboxMessage::addLine);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(app, "com.sellezo.android.mobile.trackor.datasync")
                        .setSmallIcon(R.drawable.image_broken)
                        .setContentTitle(
                                context.getString(R.string.notify_sync_errors_with_wf_name, curStep.getWfName())
                        )
                        .setStyle(inboxMessage)
                        .setAutoCancel(true)
                        .setContentText(titleText);

        notificationManager.notify(SubmitWorker.NOTIFY_TAG_ERROR, notifyId, mBuilder.build());
    }

    /**
     * An empty newStep means no further step, so only a workflow-completed text is shown.
     * Otherwise the inbox says which step it moved to, next for ACTION_NEXT_STEP and previous for
     * any other action. When its type is supported, a tap opens the new step, not the old one.
     */
    void showStepChangeSuccessNotif(SubmitPendingTask subTask, WfStep oldStep, WfStep newStep) {
        int notifyId = StepUtils.createNotifyIdForWorkflow(oldStep.getWfId());

        final NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "com.sellezo.android.mobile.trackor.datasync")
                        .setSmallIcon(R.drawable.offline_top)
                        .setContentTitle(context.getString(R.string.notify_sync_success_wf_name, oldStep.getWfName()));

        if (!newStep.isEmpty()) {
            NotificationCompat.InboxStyle inboxMessage = new NotificationCompat.InboxStyle();
            inboxMessage.addLine(context.getString(
                    subTask.getAction() == SubmitPendingTaskAction.ACTION_NEXT_STEP
                    ? R.string.notify_step_changed_to_next
                    : R.string.notify_step_changed_to_prev, newStep.getName())
            );
            inboxMessage.addLine(context.getString(R.string.notify_step_changed_click_open));
            mBuilder.setStyle(inboxMessage);

            if (StepUtils.isStepTypeSupported(newStep.getStepTypeId())) {
                Intent openStepIntent = new Intent(app, SubmitNotificationListenerService.class);
                openStepIntent.setAction(SubmitNotificationListenerService.ACTION_OPEN_STEP);
                openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_ID, notifyId);
                openStepIntent.putExtra(
                        SubmitNotificationListenerService.EXTRA_NOTIFY_TAG,
                        SubmitWorker.NOTIFY_TAG_SUCCESS_STEP_CHANGE
                );
                openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_WF_ID, newStep.getWfId());
                openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_SERVER_STEP_ID, newStep.getServerStepId());
                openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_STEP_TYPE_ID, newStep.getStepTypeId());
                int openStepPendingIntentId = NotificationIntentId.STEP_CHANGE_SUCCESS_OPEN_STEP.apply(notifyId);
                PendingIntent openStepPendingIntent = PendingIntent.getService(
                        app,
                        openStepPendingIntentId,
                        openStepIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
                mBuilder.setContentIntent(openStepPendingIntent);
            }
        } else {
            mBuilder.setContentText(context.getString(R.string.notify_workflow_completed, oldStep.getWfName()));
        }

        notificationManager.notify(SubmitWorker.NOTIFY_TAG_SUCCESS_STEP_CHANGE, notifyId, mBuilder.build());
    }

    /**
     * The tap reopens the old step, and Retry reschedules only the failed task. The message
     * appears both as big text and as content text, so the collapsed view shows it as well.
     */
    void showStepChangeErrorNotif(WfStep oldStep, SubmitPendingTask failedSubTask, String errorReason) {
        int notifyId = StepUtils.createNotifyIdForWorkflow(oldStep.getWfId());

        Intent openStepIntent = new Intent(app, SubmitNotificationListenerService.class);
        openStepIntent.setAction(SubmitNotificationListenerService.ACTION_OPEN_STEP);
        openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_ID, notifyId);
        openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_TAG, SubmitWorker.NOTIFY_TAG_ERROR);
        openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_WF_ID, oldStep.getWfId());
        openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_SERVER_STEP_ID, oldStep.getServerStepId());
        openStepIntent.putExtra(SubmitNotificationListenerService.EXTRA_STEP_TYPE_ID, oldStep.getStepTypeId());
        Intent retryIntent = new Intent(app, SubmitNotificationListenerService.class);
        retryIntent.setAction(SubmitNotificationListenerService.ACTION_RESCHEDULE_TASK);
        retryIntent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_ID, notifyId);
        retryIntent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_TAG, SubmitWorker.NOTIFY_TAG_ERROR);
        ArrayList<SubmitPendingTask> array = new ArrayList<>();
        array.add(failedSubTask);
        retryIntent.putParcelableArrayListExtra(SubmitNotificationListenerService.EXTRA_SUBMIT_PENDING_TASKS, array);

        // Any action other than ACTION_NEXT_STEP uses the previous-step wording.
        String messageText = context.getString(failedSubTask.getAction() == SubmitPendingTaskAction.ACTION_NEXT_STEP
                ? R.string.notify_unable_step_change_to_next
                : R.string.notify_unable_step_change_to_prev, errorReason);

        int openPendingIntentId = NotificationIntentId.STEP_CHANGE_ERROR_OPEN_STEP.apply(notifyId);
        PendingIntent openStepPendingIntent = PendingIntent.getService(
                app,
                openPendingIntentId,
                openStepIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        int retryPendingIntentId = NotificationIntentId.STEP_CHANGE_ERROR_RESCHEDULE_TASK.apply(notifyId);
        PendingIntent retryPendingIntent = PendingIntent.getService(
                app,
                retryPendingIntentId,
                retryIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(app, "com.sellezo.android.mobile.trackor.datasync")
                        .setSmallIcon(R.drawable.image_broken)
                        .setContentTitle(
                                context.getString(R.string.notify_sync_errors_with_wf_name, oldStep.getWfName())
                        )
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageText))
                        .addAction(R.drawable.up_black, context.getString(R.string.notify_retry), retryPendingIntent)
                        .setContentIntent(openStepPendingIntent)
                        .setContentText(messageText);

        notificationManager.notify(SubmitWorker.NOTIFY_TAG_ERROR, notifyId, mBuilder.build());
    }
}
