package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import static com.sellezo.android.mobile.trackor.AppTestSupport.answerDialog;
import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The CONFIG_FIELD step "Site details" of workflow 501 on the server stand-in, opened as the
 * workflow list opens it, by a user logged in to the stand-in. Each change is saved locally and
 * reaches the server through the background submit.
 */
@RunWith(RobolectricTestRunner.class)
public class TabStepTest {
    private static final long WF_ID = 501;

    private StubServer server;
    private ActivityController<TabStepActivity> controller;
    private TabStepActivity activity;
    private RecyclerView rvFields;

    /**
     * The app builds its HTTPS client when it starts, before each test, so the stand-in's
     * certificate must be trusted before the first test.
     */
    @BeforeClass
    public static void trustServer() throws Exception {
        AppTestSupport.stop(AppTestSupport.startServer());
    }

    @Before
    public void openStep() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.logIn(server);
        // The app runs in its default process, where WorkManager runs its work, and the system
        // reports its default network, as on a device.
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getApplicationInfo().processName);
        ConnectivityManager connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.getActiveNetwork(), capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivityManager).getNetworkCallbacks()) {
            callback.onAvailable(connectivityManager.getActiveNetwork());
        }

        Intent intent = StepUtils.createStepIntent(RuntimeEnvironment.getApplication(), WF_ID,
                server.currentStepId(WF_ID), WfStepType.CONFIG_FIELD.getWfStepTypeId());
        controller = Robolectric.buildActivity(TabStepActivity.class, intent).setup();
        activity = controller.get();
        await(() -> (rvFields = activity.findViewById(R.id.rvFields)) != null
                && rvFields.getAdapter() != null && rvFields.getAdapter().getItemCount() == 30);
    }

    @After
    public void stopServer() throws Exception {
        java.nio.file.Files.walk(RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath()).filter(p -> p.toString().endsWith(".log"))
                .forEach(p -> { try { System.out.println("DUMPLOG " + p + "\n" + new String(java.nio.file.Files.readAllBytes(p))); } catch (Exception x) { } });
        System.out.println("DUMP toast=" + ShadowToast.getTextOfLatestToast() + " v0=" + value(0));
        AppTestSupport.stop(server);
    }

    @Test
    public void fieldsShownByTypeAndEditsReachServer() throws Exception {
        assertEquals("Tower 17", value(0));
        assertEquals("42.5", value(1));
        assertTrue(row(3).findViewById(R.id.ivCheckbox).isSelected());
        assertEquals("North", value(4));
        assertEquals("North Hills", value(5));

        row(0).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> ((EditText) dialog.findViewById(R.id.etVal)).setText("Tower 17B"));
        awaitServer("1001", "Tower 17B");
        assertEquals("Tower 17B", value(0));

        // A scanned code that is not a number is refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        row(1).findViewById(R.id.bScanBarcode).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "12a"));
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(activity.getString(R.string.incompatible_field_datatype)));
        row(1).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> ((EditText) dialog.findViewById(R.id.etVal)).setText("55"));
        awaitServer("1002", "55");

        row(3).performClick();
        awaitServer("1004", "0");
        assertTrue(!row(3).findViewById(R.id.ivCheckbox).isSelected());

        // Choosing another region clears the district, which depends on it.
        row(4).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> {
            await(() -> dialog.getListView().getCount() >= 3);
            dialog.getListView().setItemChecked(1, true);
        });
        awaitServer("1005", "2");
        assertEquals("South", value(4));
        assertEquals("", value(5));
        assertEquals("", String.valueOf(server.value(WF_ID, "1006")).replace("null", ""));
    }

    private View row(int position) {
        rvFields.scrollToPosition(position);
        return AppTestSupport.row(rvFields, position);
    }

    private String value(int position) {
        return ((TextView) row(position).findViewById(R.id.tvVal)).getText().toString();
    }

    private void awaitServer(String cfid, String value) throws InterruptedException {
        await(() -> value.equals(server.value(WF_ID, cfid)));
    }
}
