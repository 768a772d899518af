package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerImpl;

import com.mrhabibi.autonomousdialog.AutonomousDialogActivity;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.di.components.AppComponent;
import com.sellezo.android.mobile.trackor.gui.wf.custom.TextFloatingActionButton;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The tabbed step "Equipment checks" of workflow 502 on the server stand-in (HTTPS on loopback),
 * opened as the workflow list opens it, by a user logged in to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TabListTest {
    private static final long WF_ID = 502;

    private StubServer server;
    private ActivityController<TabListActivity> controller;
    private TabListActivity activity;
    private RecyclerView rvTabs;

    @Before
    public void openStep() throws Exception {
        server = new StubServer(Paths.get("stubs/server/data.json"), true);
        server.start(0);
        System.setProperty("javax.net.ssl.trustStore", server.keyStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        logIn();

        Intent intent = StepUtils.createStepIntent(RuntimeEnvironment.getApplication(), WF_ID,
                server.currentStepId(WF_ID), WfStepType.CONFIG_TAB.getWfStepTypeId());
        controller = Robolectric.buildActivity(TabListActivity.class, intent).setup();
        activity = controller.get();
        rvTabs = activity.findViewById(R.id.rvTabs);
        await(() -> rvTabs.getAdapter().getItemCount() == 3);
    }

    /**
     * The app initialises WorkManager itself, once per process; every test starts a new app.
     */
    @After
    public void stopServer() {
        server.stop();
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void tabsAreShownFilteredAndOpened() throws Exception {
        assertEquals("Power", rowText(0, R.id.tvTabName));
        assertEquals("0/1 required", rowText(0, R.id.tvRequiredFields));
        assertEquals("Cabinet", rowText(2, R.id.tvTabName));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.m_search).getActionView();
        searchView.setQuery("Ante", true);
        await(() -> rvTabs.getAdapter().getItemCount() == 1);
        assertEquals("Antenna", rowText(0, R.id.tvTabName));

        row(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabStepActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("EXTRA_TAB_ORDER", -1));
        assertEquals("Ante", opened.getStringExtra("EXTRA_TAB_FILTER_PATTERN"));
    }

    /**
     * The required field is set on the server while the step is open; the next load of changed
     * fields fills it on screen, and the step can then be completed.
     */
    @Test
    public void changedFieldReachesOpenStepThenStepCompletes() throws Exception {
        TextFloatingActionButton bCompleteStep = activity.findViewById(R.id.bCompleteStep);
        assertEquals("1", bCompleteStep.drawText);

        server.setValue(WF_ID, "2001", "1");
        controller.pause().resume();
        await(() -> "1/1 required".equals(rowText(0, R.id.tvRequiredFields)));
        assertNull(bCompleteStep.drawText);
        assertEquals(activity.getString(R.string.tab_list_fields_updated, 1), ShadowToast.getTextOfLatestToast());

        long stepId = server.currentStepId(WF_ID);
        bCompleteStep.performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        await(activity::isFinishing);
        assertNotEquals(stepId, server.currentStepId(WF_ID));
        assertEquals(InstructionStepActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void logIn() throws Exception {
        Field field = App.class.getDeclaredField("appComponent");
        field.setAccessible(true);
        AppComponent appComponent = (AppComponent) field.get(RuntimeEnvironment.getApplication());
        Credentials credentials = new Credentials();
        credentials.setHost(server.host());
        credentials.setSecureConnection(true);
        credentials.setAccessKey("jdoe");
        credentials.setSecretKey("secret");
        credentials.setUserId("jdoe");
        ((CredentialsManager) appComponent.activeCredentials()).updateActiveCredentials(credentials);
        appComponent.appPreferences().setActiveCredentialsLoggedIn(true);
    }

    private View row(int position) {
        rvTabs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rvTabs.layout(0, 0, 480, 800);
        return rvTabs.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int viewId) {
        return ((TextView) row(position).findViewById(viewId)).getText().toString();
    }

    /**
     * Runs the dialog host the activity started, clicks the button and hands the host's result
     * back to the activity, as Android does.
     */
    private void answerDialog(int button) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity host = Robolectric.buildActivity(AutonomousDialogActivity.class, request.intent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(request.intent, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
