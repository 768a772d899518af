/*
 * Step workflow helpers. One builds the activity back stack opened from a submit notification.
 * Another puts suspended submit tasks back to pending and reschedules submission only if any were
 * found. A third deletes files under the pending e-file and thumbnail roots that no non-successful
 * task still references. The two Completable methods do nothing until they are subscribed.
 */
package com.sellezo.android.mobile.trackor.helper;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.WfStepTabDao;
import com.sellezo.android.mobile.trackor.di.components.AppComponent;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.vo.mobile.StepDirectoryType;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitScheduler;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.FileUtils;

@Singleton
public class StepHelper {

    private final App app;
    private final AppComponent appComponent;
    private final WfStepTabDao wfStepTabDao;
    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    private final SubmitScheduler submitScheduler;

    @Inject
    public StepHelper(App app,
                      AppComponent appComponent,
                      WfStepTabDao wfStepTabDao,
                      SubmitPendingTaskFacade submitPendingTaskFacade,
                      SubmitScheduler submitScheduler) {
        this.app = app;
        this.appComponent = appComponent;
        this.wfStepTabDao = wfStepTabDao;
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.submitScheduler = submitScheduler;
    }

    /**
     * Opens the step at tab 0 unless every pending field shares one tab id and the step is
     * CONFIG_TAB or CONFIG_FIELD. In that case the tab screen is opened above the step screen at
     * that tab's order number.
     */
    public TaskStackBuilder createTaskStackForNotification(Context context,
                                                           long stepId,
                                                           long wfId,
                                                           WfStepType stepType,
                                                           List<SubmitPendingTask> pendingFields) {
        TaskStackBuilder builder = TaskStackBuilder.create(context);
        Intent intent;
        // Short-circuiting ensures isFieldsFromSingleTab only sees a non-empty list, since it
        // reads element 0.
        if (pendingFields == null || pendingFields.isEmpty() || !isFieldsFromSingleTab(pendingFields)) {
            intent = StepUtils.createStepIntent(context, stepId, wfId, stepType, 0);
        } else {
            SubmitPendingTask pendingTask = pendingFields.get(0);

            if ((stepType == WfStepType.CONFIG_TAB || stepType == WfStepType.CONFIG_FIELD) && pendingTask.getWfStepTabId() != null) {
                // The order number comes from the stored tab row looked up by the shared tab id.
                int tabOrderNum = wfStepTabDao.findById(pendingTask.getWfStepTabId()).getOrderNum();
                intent = StepUtils.createTabStepIntent(context, stepId, wfId, stepType, tabOrderNum, null);
                // Added before the tab intent, so pressing back from the tab screen returns to the
                // step screen positioned at the same tab.
                builder.addNextIntentWithParentStack(StepUtils.createStepIntent(context, stepId, wfId, stepType, tabOrderNum));
            } else {
                intent = StepUtils.createStepIntent(context, stepId, wfId, stepType, 0);
            }
        }

        return builder.addNextIntentWithParentStack(intent);
    }

    public Completable moveSuspendedPendingTasksBackToPending() {
        // AtomicBoolean lets the lambda set the flag while the reference stays effectively final;
        // it is read after all tasks are marked.
        AtomicBoolean hasSuspendedTask = new AtomicBoolean(false);

        return submitPendingTaskFacade.findSuspendedTasks()
            .flatMapCompletable(task -> {
                hasSuspendedTask.compareAndSet(false, true);
                return submitPendingTaskFacade.markPending(task);
            })
            .andThen(Completable.defer(() ->
                hasSuspendedTask.get() ? submitScheduler.schedule() : Completable.complete()));
    }

    /**
     * Deletes pending electronic files and thumbnails that are not referenced by non-successful tasks.
     */
    public Completable cleanupPendingElectronicFiles() {
        return submitPendingTaskFacade.findNonSuccessElectronicFileTasks()
                .flatMapCompletable(tasks -> {
                    // Both roots are resolved inside the lambda, after the task list has been
                    // loaded.
                    File electronicFileRoot = StepDirectoryType.EFILE_PENDING.getRoot(app);
                    File thumbnailFileRoot = StepDirectoryType.THUMBNAIL_PENDING.getRoot(app);

                    Set<File> whitelist = createWhitelistFromPendingTasks(tasks);

                    return deletePendingElectronicFilesFromRoots(new File[] {electronicFileRoot, thumbnailFileRoot}, whitelist);
                });
    }

    /**
     * Each task adds its pending cached file and its pending thumbnail, so three tasks give at
     * most six entries. File.equals compares path strings, so entries must have the same path form
     * that listFiles returns under the roots.
     */
    private Set<File> createWhitelistFromPendingTasks(List<SubmitPendingTask> tasks) {
        // Builds a context component only to obtain an ElectronicFileFacade for resolving task
        // file paths.
        ElectronicFileFacade electronicFileFacade = appComponent.contextComponent().context(app)
                .contextModule(new ContextModule()).build().electronicFileFacade();

        return Stream.of(tasks)
                .flatMap(task -> Stream.of(electronicFileFacade.getPendingCachedFile(task.getServerStepId(), task.getSubmitCf(), task.getFileUuid()),
                        electronicFileFacade.getPendingThumbnailCachedFile(task.getServerStepId(), task.getSubmitCf(), task.getFileUuid())))
                .collect(Collectors.toSet());
    }

    private Completable deletePendingElectronicFilesFromRoots(File[] roots, Set<File> whitelist) {
        return Completable.fromAction(() -> {
            for (File root : roots) {
                // A root that is missing or is not a directory is skipped.
                if (!root.isDirectory()) {
                    continue;
                }

                // A null extension filter with recursion lists every file in all subdirectories of
                // the root.
                for (File child : FileUtils.listFiles(root, null, true)) {
                    try {
                        if (whitelist.contains(child) || !child.isFile()) {
                            continue;
                        }

                        FileUtils.forceDelete(child);
                    } catch (IOException e) {
                        Utils.handleError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private boolean isFieldsFromSingleTab(List<SubmitPendingTask> pendingFields) {
        SubmitPendingTask task = pendingFields.get(0);

        return Stream.of(pendingFields)
                .allMatch(t -> Objects.equals(t.getWfStepTabId(), task.getWfStepTabId()));
    }
}
