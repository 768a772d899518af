package com.sellezo.android.mobile.trackor.wf.download;

import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.assets.SupportFileProvider;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.vo.mobile.StepDirectoryType;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

/**
 * Files of the server stand-in downloaded by DownloadElectronicFileService as the step screen
 * starts it, for a user logged in to the stand-in; the notifications it leaves and their actions,
 * which Android hands to DownloadElectronicFileActionReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final long CHECKLIST = 9002;
    private static final long PHOTO = 9001;

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @BeforeClass
    public static void trustServer() throws Exception {
        AppTestSupport.stop(AppTestSupport.startServer());
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.logIn(server);
        AppTestSupport.reportNetwork();
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    /**
     * Preview: the download button of the step screen's photo field downloads the file into the
     * step's file folder, served by the e-file provider, and opens it in the viewer app.
     */
    @Test
    public void previewDownloadsIntoCacheAndOpens() throws Exception {
        File cached = new File(StepDirectoryType.EFILE_REMOTE.getRoot(app),
                server.currentStepId(501) + "/" + StepDirectoryType.EFILE_REMOTE.getDirectoryName() + "/" + PHOTO);
        Uri uri = SupportFileProvider.getUriForFile(app, App.EFILE_CONTENT_PROVIDER_AUTHORITY, cached);
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.View";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setData(uri), viewer);

        Intent intent = StepUtils.createStepIntent(app, 501, server.currentStepId(501), WfStepType.CONFIG_FIELD.getWfStepTypeId());
        TabStepActivity activity = Robolectric.buildActivity(TabStepActivity.class, intent).setup().get();
        RecyclerView[] rvFields = new RecyclerView[1];
        await(() -> (rvFields[0] = activity.findViewById(R.id.rvFields)) != null
                && rvFields[0].getAdapter() != null && rvFields[0].getAdapter().getItemCount() == 30);
        rvFields[0].scrollToPosition(13);
        AppTestSupport.row(rvFields[0], 13).findViewById(R.id.bDownloadButton).performClick();
        await(() -> shadowOf(app).peekNextStartedService() != null);
        runService();

        Notification completed = notification(R.string.notify_download_completed_with_open);
        assertEquals("tower17.png", completed.extras.getString(Notification.EXTRA_TITLE));
        assertArrayEquals(server.blob(PHOTO), Files.readAllBytes(cached.toPath()));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(uri, opened.getData());
    }

    /**
     * The server cannot be reached: the target made for the download is removed and the failure
     * offers Retry, which downloads the file once the server is back.
     */
    @Test
    public void failedDownloadIsRetriedFromNotification() throws Exception {
        Uri uri = downloadTarget();
        int port = URI.create(server.url()).getPort();
        server.stop();

        DownloadElectronicFileService.startDownloadFromNetworkAction(app, CHECKLIST, null, "checklist.txt", uri);
        finish(runService());
        Notification failed = notification(R.string.notify_retry);
        assertFalse(target().exists());

        server = AppTestSupport.startServer(Paths.get("stubs/server/data.json"), port);
        Intent retry = shadowOf(failed.actions[0].actionIntent).getSavedIntent();
        new DownloadElectronicFileActionReceiver().onReceive(app, retry);
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        runService();
        notification(R.string.notify_download_completed);
        assertEquals(new String(server.blob(CHECKLIST), StandardCharsets.UTF_8), read(target()));
    }

    /**
     * The server takes the connection but never answers; Cancel in the progress notification
     * stops the download and removes the target, with no failure reported.
     */
    @Test
    public void runningDownloadIsCancelledFromNotification() throws Exception {
        Uri uri = downloadTarget();
        int port = URI.create(server.url()).getPort();
        server.stop();
        try (ServerSocket silent = new ServerSocket()) {
            silent.setReuseAddress(true);
            silent.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            DownloadElectronicFileService.startDownloadFromNetworkAction(app, CHECKLIST, null, "checklist.txt", uri);
            ServiceController<DownloadElectronicFileService> service = runService();
            await(() -> shadowOf(service.get()).getLastForegroundNotification() != null);
            Notification.Action cancel = shadowOf(service.get()).getLastForegroundNotification().actions[0];
            assertEquals(app.getString(android.R.string.cancel), cancel.title);

            new DownloadElectronicFileActionReceiver().onReceive(app, shadowOf(cancel.actionIntent).getSavedIntent());
            service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
            finish(service);
        }
        assertFalse(target().exists());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        server = AppTestSupport.startServer(); // for @After
    }

    /**
     * The file in the public Download folder, served by the storage provider, made empty as the
     * step screen makes it before it starts the download.
     */
    private Uri downloadTarget() throws Exception {
        target().getParentFile().mkdirs();
        target().createNewFile();
        return SupportFileProvider.getUriForFile(app, App.STORAGE_CONTENT_PROVIDER_AUTHORITY, target());
    }

    private static File target() {
        return new File(Environment.getExternalStorageDirectory(), "Download/checklist.txt");
    }

    /**
     * Android starts the service the app asked for and hands it the intent; IntentService then
     * runs it on its worker thread.
     */
    private ServiceController<DownloadElectronicFileService> runService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadElectronicFileService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(DownloadElectronicFileService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Waits until the service's worker thread has handled all it was given.
     */
    private static void finish(ServiceController<DownloadElectronicFileService> service) throws Exception {
        Field looper = IntentService.class.getDeclaredField("mServiceLooper");
        looper.setAccessible(true);
        shadowOf((Looper) looper.get(service.get())).idle();
    }

    /**
     * Waits for a notification whose text, or one of whose actions, reads as the string given.
     */
    private Notification notification(int textId) throws Exception {
        String text = app.getString(textId);
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        Notification[] found = new Notification[1];
        await(() -> {
            for (Notification n : shadowOf(notificationManager).getAllNotifications()) {
                CharSequence content = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                if (text.equals(String.valueOf(content)) || n.actions != null && n.actions.length > 0
                        && text.equals(String.valueOf(n.actions[0].title))) {
                    found[0] = n;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
