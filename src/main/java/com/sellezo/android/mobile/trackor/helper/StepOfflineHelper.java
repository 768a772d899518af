/*
 * Prepares a workflow step for offline use and reports when that preparation fails.
 * loadStepForOffline fetches the step through StepFacade and, only for step types accepted by
 * StepUtils.isConfigFieldStep, walks every tab's form fields to download thumbnails for image
 * electronic files, whether the file id sits in the field itself or in a referenced field behind a
 * trackor selector. The notification methods post an error notification whose tap and retry
 * actions both target SubmitNotificationListenerService with the same workflow, step and
 * notification identifiers.
 */
package com.sellezo.android.mobile.trackor.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.annimon.stream.function.Predicate;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.vo.cf.ElectronicFileType;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.NotificationIntentId;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitNotificationListenerService;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;

@ContextScope
public class StepOfflineHelper {
    /**
     * Posted together with the per-workflow id, so these notifications are identified by tag plus
     * id and do not collide with others that reuse the same number under a different tag.
     */
    private static final String NOTIFY_TAG_ERROR_OFFLINE_LOAD = StepOfflineHelper.class.getName() + ".NOTIFY_TAG_ERROR_OFFLINE_LOAD";
    /**
     * Matches a field that holds an electronic file directly: electronic file data type, non-empty
     * value, and a blob type that counts as an image.
     */
    private static final Predicate<FormCf> IMAGE_EFILE_PREDICARE =
            cf -> FieldDataType.ELECTRONIC_FILE.getId().equals(cf.getFieldDataType())
                    && !TextUtils.isEmpty(cf.getVal())
                    && ElectronicFileType.isImageBlobType(cf.getBlobType());
    /**
     * Matches a trackor selector with a non-empty value whose referenced field is an image blob;
     * the null check on getRefFormCf must come before the blob type lookup.
     */
    private static final Predicate<FormCf> IMAGE_EFILE_REF_PREDICATE =
            cf -> FieldDataType.TRACKOR_SELECTOR.getId().equals(cf.getFieldDataType())
                    && !TextUtils.isEmpty(cf.getVal())
                    && cf.getRefFormCf() != null
                    && ElectronicFileType.isImageBlobType(cf.getRefFormCf().getBlobType());

    private final ElectronicFileFacade electronicFileFacade;
    private final StepFacade stepFacade;
    private final Resources resources;

    @Inject
    StepOfflineHelper(ElectronicFileFacade electronicFileFacade, StepFacade stepFacade, Resources resources) {
        this.electronicFileFacade = electronicFileFacade;
        this.stepFacade = stepFacade;
        this.resources = resources;
    }

    /**
     * Steps of other types complete right after the fetch; an error from the fetch itself reaches
     * the subscriber.
     */
    public Completable loadStepForOffline(long wfStepServerId) {
        return stepFacade.fetchWfStep(wfStepServerId, true)
                .flatMapCompletable(wfStep -> {
                    if (StepUtils.isConfigFieldStep(WfStepType.getForId(wfStep.getStepTypeId()))) {
                        return loadImageElectronicFiles(wfStep);
                    }

                    return Completable.complete();
                });
    }

    public void showStepOfflineLoadErrorNotification(Context context, WfStep step, String error) {
        showStepOfflineLoadErrorNotification(context, step.getWfId(), step.getServerStepId(), step.getStepTypeId(), error);
    }

    public void showStepOfflineLoadErrorNotification(Context context, long workflowId, long serverStepId, long stepTypeId, String error) {
        // The id depends only on the workflow, so a later error for the same workflow replaces
        // this notification instead of adding another.
        int notificationId = StepUtils.createNotifyIdForWorkflow(workflowId);
        String messageError = resources.getString(R.string.notify_unable_load_step_offline, error);

        Intent intent = new Intent(context, SubmitNotificationListenerService.class);
        intent.setAction(SubmitNotificationListenerService.ACTION_OPEN_STEP);
        intent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_ID, notificationId);
        intent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_TAG, NOTIFY_TAG_ERROR_OFFLINE_LOAD);
        intent.putExtra(SubmitNotificationListenerService.EXTRA_WF_ID, workflowId);
        intent.putExtra(SubmitNotificationListenerService.EXTRA_SERVER_STEP_ID, serverStepId);
        intent.putExtra(SubmitNotificationListenerService.EXTRA_STEP_TYPE_ID, stepTypeId);

        // Carries the same extras as the tap intent but a different action, so the retry button
        // and the tap are handled differently for the same step.
        Intent loadIntent = new Intent(context, SubmitNotificationListenerService.class);
        loadIntent.setAction(SubmitNotificationListenerService.ACTION_LOAD_STEP_FOR_OFFLINE);
        loadIntent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_ID, notificationId);
        loadIntent.putExtra(SubmitNotificationListenerService.EXTRA_NOTIFY_TAG, NOTIFY_TAG_ERROR_OFFLINE_LOAD);
        loadIntent.putExtra(SubmitNotificationListenerService.EXTRA_WF_ID, workflowId);
        loadIntent.putExtra(SubmitNotificationListenerService.EXTRA_SERVER_STEP_ID, serverStepId);
        loadIntent.putExtra(SubmitNotificationListenerService.EXTRA_STEP_TYPE_ID, stepTypeId);

        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code so the
        // newest extras are used, and FLAG_ONE_SHOT lets each action fire only once.
        PendingIntent notifyIntent = PendingIntent.getService(context, NotificationIntentId.STEP_OFFLINE_LOAD_ERROR_OPEN_STEP.apply(notificationId),
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent loadingPearIntent = PendingIntent.getService(context, NotificationIntentId.STEP_OFFLINE_LOAD_ERROR_RETRY.apply(notificationId),
                loadIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "com.sellezo.android.mobile.trackor.datasync")
                        .setSmallIcon(R.drawable.image_broken)
                        .setContentTitle(resources.getString(R.string.notify_sync_errors))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageError))
                        .addAction(R.drawable.up_black, resources.getString(R.string.notify_retry), loadingPearIntent)
                        .setContentIntent(notifyIntent)
                        .setContentText(messageError);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, in which case nothing is shown.
        if (notificationManager != null) {
            notificationManager.notify(NOTIFY_TAG_ERROR_OFFLINE_LOAD, notificationId, builder.build());
        }
    }

    /**
     * Flattens all tabs' form fields, keeps the two kinds of image fields, and maps each to a file
     * id: the referenced field's value for selectors, the field's own value otherwise; a null
     * referenced value is dropped by the notNull filter. Example: a selector whose referenced
     * field holds "42" becomes 42L, and that thumbnail is requested for this step's server id.
     * Each download error is swallowed so one failed thumbnail does not stop the rest, but a value
     * Long.valueOf cannot parse fails the whole Completable.
     */
    private Completable loadImageElectronicFiles(WfStep wfStep) {
        return Observable.fromIterable(wfStep.getTabs())
                .flatMap(wfStepTab -> Observable.fromIterable(wfStepTab.getFormCfs()))
                .filter(RxJavaUtils.toRxPredicate(Predicate.Util.or(IMAGE_EFILE_PREDICARE, IMAGE_EFILE_REF_PREDICATE)))
                .map(formCf -> IMAGE_EFILE_REF_PREDICATE.test(formCf)
                        ? formCf.getRefFormCf().getVal()
                        : formCf.getVal()
                )
                .filter(RxJavaUtils.toRxPredicate(Predicate.Util.notNull()))
                .map(Long::valueOf)
                .flatMapCompletable(efileId -> electronicFileFacade.loadThumbnailCompletable(wfStep.getServerStepId(), efileId)
                        .onErrorComplete()
                );
    }
}
