/*
 * Runs the app's submit path end to end against a stub server: each test gets a logged-in server,
 * and the step's data is fetched and stored locally first. Changes are then saved as pending tasks
 * and SubmitScheduler.schedule() hands them to WorkManager. The tests poll until the server or the
 * notification manager shows the result, and press notification actions by calling
 * SubmitNotificationListenerService.onHandleIntent directly. Helpers share the ids set up in
 * openStep, so they only work after it has run.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import static com.sellezo.android.mobile.trackor.AppTestSupport.provided;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.data.DbManager;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListActivity;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValueBuilders;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Changes to the step "Site details" of workflow 501 on the server stand-in, saved as the step
 * screen saves them (a pending task per change, then SubmitScheduler.schedule()) and submitted by
 * SubmitWorker under WorkManager; the notifications it leaves and their actions, which Android
 * hands to SubmitNotificationListenerService.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitJobTest {
    private static final long WF_ID = 501;

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private long serverStepId;
    private long stepId;
    private long tabId;
    private SubmitPendingTaskFacade tasks;

    @BeforeClass
    public static void trustServer() throws Exception {
        AppTestSupport.stop(AppTestSupport.startServer());
    }

    @Before
    public void openStep() throws Exception {
        // Each test starts its own logged-in server, and stopServer stops it after the test, so
        // server state never carries from one test to the next.
        server = AppTestSupport.startLoggedIn();
        serverStepId = server.currentStepId(WF_ID);
        StepFacade stepFacade = provided("stepFacadeProvider");
        // The step must be stored locally before readStepId can map the server step id to the
        // local one on the next line.
        stepFacade.fetchStep(serverStepId, true).blockingGet();
        stepId = AppTestSupport.<WfStepFacade>provided("wfStepFacadeProvider").readStepId(serverStepId).blockingGet();
        // Only the first tab id is taken, so every field looked up by field() must sit on that
        // tab. The read runs on the io scheduler, off the test thread.
        tabId = AppTestSupport.<WfStepTabFacade>provided("wfStepTabFacadeProvider").readWfStepTabIds(stepId)
                .subscribeOn(Schedulers.io()).blockingFirst();
        tasks = provided("submitPendingTaskFacadeProvider");
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    /**
     * A text value, a photo, a file added to and one removed from the attachments, and the move to
     * the next step go in one run; its notification opens the new step.
     */
    @Test
    public void valuesFilesAndStepChangeAreSubmittedThenNotificationOpensNewStep() throws Exception {
        // A context component is built for the application only to reach its ElectronicFileFacade,
        // which the other providers do not expose here.
        ElectronicFileFacade files = AppTestSupport.appComponent().contextComponent().context(app)
                .contextModule(new ContextModule()).build().electronicFileFacade();
        save(ConfigFieldValueBuilders.forValue(field("1001"), "Tower 17b"));
        // The photo bytes go to the pending cache before the value that names them is saved, so
        // the submit run can find the file for field 1014.
        files.saveInputStreamToPendingCache(stream("photo"), serverStepId, field("1014")).blockingGet();
        save(ConfigFieldValueBuilders.forValueAndDisplayValue(field("1014"), field("1014").getPk() + "_1014", "gate.png", "IMAGE"));
        UUID uuid = UUID.randomUUID();
        // The same random uuid links the cached bytes to the add action saved on the next line.
        files.saveInputStreamToPendingCacheForMultiEfile(stream("notes"), serverStepId, field("1015"), uuid).blockingGet();
        save(ConfigFieldValueBuilders.forMultiEFileAddAction(field("1015"), uuid, "notes.txt", "DOC"));
        save(ConfigFieldValueBuilders.forMultiEFileDeleteAction(field("1015"), field("1015").getFiles().get(0)));
        tasks.changeStep(SubmitPendingTaskAction.ACTION_NEXT_STEP, WF_ID, serverStepId).blockingAwait();
        schedule();

        // The submit runs asynchronously under WorkManager, so the test polls until the server's
        // current step has moved instead of asserting at once.
        AppTestSupport.await(() -> server.currentStepId(WF_ID) != serverStepId);
        assertEquals("Tower 17b", server.value(WF_ID, "1001"));
        // The server keeps the photo's id as the field value, so the value is parsed as a long and
        // used to read back the stored bytes.
        assertArrayEquals(bytes("photo"), server.blob(Long.parseLong(server.value(WF_ID, "1014"))));
        List<Long> attachments = server.files(WF_ID, "1015");
        assertEquals(2, attachments.size());
        assertEquals(9003L, (long) attachments.get(0));
        assertArrayEquals(bytes("notes"), server.blob(attachments.get(1)));

        Notification stepChanged = notification(SubmitWorker.NOTIFY_TAG_SUCCESS_STEP_CHANGE);
        // fire returns every activity the service started; get() throws if none of them is
        // TabListActivity.
        Intent opened = fire(stepChanged.contentIntent).stream()
                .filter(i -> i.getComponent().getClassName().equals(TabListActivity.class.getName())).findFirst().get();
        assertEquals(server.currentStepId(WF_ID),
                opened.<StepNavigationInfo>getParcelableExtra("EXTRA_STEP_NAV_INFO").getServerStepId());
    }

    /**
     * The server refuses a value: the task ends ERROR with the server's message. Retry from the
     * error notification sends it again; abort drops it.
     */
    @Test
    public void refusedValueEndsInErrorIsRetriedFromNotificationThenAborted() throws Exception {
        // The string is 61 NUL characters turned into 61 x's, one past the 60-character limit the
        // server reports.
        String tooLong = new String(new char[61]).replace('\0', 'x');
        save(ConfigFieldValueBuilders.forValue(field("1001"), tooLong));
        schedule();
        Notification error = notification(SubmitWorker.NOTIFY_TAG_ERROR);
        assertEquals("Site name is longer than 60 characters",
                tasks.getSubmitError(serverStepId, field("1001")).blockingGet().getMessage());

        // Retry is expected as the first action of the error notification.
        assertEquals(app.getString(R.string.notify_retry), error.actions[0].title);
        // Clearing every notification makes the following wait catch a newly posted error, not the
        // one already found.
        app.getSystemService(NotificationManager.class).cancelAll();
        fire(error.actions[0].actionIntent);
        notification(SubmitWorker.NOTIFY_TAG_ERROR);
        // The retried value is refused again, so the task is still active and in the ERROR state.
        assertEquals(SubmitPendingTaskState.ERROR_TASK_STATE,
                tasks.findActiveTasks(serverStepId, field("1001")).blockingFirst().getState());

        tasks.abortBySubmitAction(serverStepId, field("1001")).blockingAwait();
        assertTrue(tasks.findNonSuccessTasks(serverStepId).blockingGet().isEmpty());
        // After the abort the server still holds its earlier value, not the refused one.
        assertEquals("Tower 17", server.value(WF_ID, "1001"));
    }

    /**
     * A pending task that this version can't read (an action it doesn't know) fails the work
     * instead of being retried without end.
     */
    @Test
    public void unreadableTaskFailsTheWork() throws Exception {
        // The row is written straight into the table, bypassing the facade, so its action can be
        // one that the app does not know.
        ContentValues task = new ContentValues();
        task.put("step_id", serverStepId);
        task.put("action", "ACTION_UNKNOWN");
        task.put("state", SubmitPendingTaskState.PENDING_TASK_STATE.name());
        AppTestSupport.<DbManager>provided("dbManagerProvider").getWritableDatabase().insert("submit_pending_task", null, task);
        schedule();

        WorkManager workManager = WorkManager.getInstance(app);
        // Waiting for any finished state before asserting FAILED means a retried or still-running
        // work fails the test by timeout instead of passing early.
        AppTestSupport.await(() -> workInfo(workManager).getState().isFinished());
        assertEquals(WorkInfo.State.FAILED, workInfo(workManager).getState());
    }

    private static WorkInfo workInfo(WorkManager workManager) {
        try {
            // This takes the first WorkInfo of the unique work name. The future's checked
            // exceptions are rethrown unchecked so the helper can be used inside the await lambda.
            return workManager.getWorkInfosForUniqueWork(SubmitWorker.JOB_UNIQUE_NAME).get().get(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Loading workflow 502's step for offline use failed; Retry in the notification loads it and
     * dismisses the notification.
     */
    @Test
    public void failedOfflineLoadIsRetriedFromNotification() throws Exception {
        long otherServerStepId = server.currentStepId(502);
        // A created service instance is only needed to reach its stepOfflineHelper, which posts
        // the notification.
        SubmitNotificationListenerService service =
                Robolectric.buildIntentService(SubmitNotificationListenerService.class).create().get();
        service.stepOfflineHelper.showStepOfflineLoadErrorNotification(app, 502, otherServerStepId,
                WfStepType.CONFIG_TAB.getWfStepTypeId(), "Connection lost");
        // The notification is found by its text because its tag and id are not derived here.
        Notification failed = offlineLoadFailure().get(0);

        fire(failed.actions[0].actionIntent);
        WfStepFacade wfStepFacade = provided("wfStepFacadeProvider");
        // Retry has loaded the step, and it is now stored as offline-editable.
        assertTrue(wfStepFacade.readByServerStepId(otherServerStepId).blockingGet().isOfflineEditable());
        assertTrue(offlineLoadFailure().isEmpty());
    }

    private List<Notification> offlineLoadFailure() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Connection lost"))
                .collect(Collectors.toList());
    }

    /**
     * The tab's fields are fetched on every call and the first one with a matching cfid is taken;
     * blockingFirst throws if the tab has no such field.
     */
    private LocalFormCf field(String cfid) throws Exception {
        return AppTestSupport.<FormCfFacade>provided("formCfFacadeProvider").fetchFormCfs(tabId)
                .filter(cf -> cf.getCfid().equals(cfid)).blockingFirst();
    }

    /**
     * This saves the value as a pending task, as the step screen does, running on the io
     * scheduler.
     */
    private void save(ConfigFieldValue value) throws Exception {
        tasks.saveConfigFieldChanges(stepId, serverStepId, tabId, value, false).subscribeOn(Schedulers.io()).blockingGet();
    }

    private void schedule() throws Exception {
        AppTestSupport.<SubmitScheduler>provided("submitSchedulerProvider").schedule().blockingAwait();
    }

    private Notification notification(String tag) throws Exception {
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        // The notification id comes from WF_ID, so only notifications posted for workflow 501 are
        // matched, by tag.
        int id = StepUtils.createNotifyIdForWorkflow(WF_ID);
        AppTestSupport.await(() -> shadowOf(notificationManager).getNotification(tag, id) != null);
        return shadowOf(notificationManager).getNotification(tag, id);
    }

    /**
     * Does what Android does when a notification's pending intent is tapped: starts the service it
     * names with its intent, which IntentService hands to onHandleIntent. Returns the activities
     * the service then started.
     */
    private List<Intent> fire(PendingIntent pendingIntent) {
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        assertEquals(SubmitNotificationListenerService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(SubmitNotificationListenerService.class, intent).create().get().onHandleIntent(intent);
        List<Intent> started = new ArrayList<>();
        // This drains the queue of started activities, so each call returns only those started
        // since the queue was last emptied.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            started.add(next);
        }
        return started;
    }

    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(bytes(text));
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
