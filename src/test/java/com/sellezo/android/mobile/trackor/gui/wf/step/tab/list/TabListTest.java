/*
 * Drives TabListActivity under Robolectric against a StubServer with a logged-in user. Before each
 * test it builds the step intent for the workflow's current tab step, sets the activity up and
 * waits until the RecyclerView holds three tab rows. One test reads row texts, filters through the
 * toolbar SearchView and checks the intent that opening the remaining row sends to
 * TabStepActivity. The other sets a required field on the server, pauses and resumes the activity
 * so it reloads changed fields, and then completes the step through the confirmation dialog.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.custom.TextFloatingActionButton;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The tabbed step "Equipment checks" of workflow 502 on the server stand-in, opened as the
 * workflow list opens it, by a user logged in to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TabListTest {
    /**
     * The workflow every test works on; its step id is always asked of the server rather than
     * fixed, because completing the step moves the workflow to a new current step.
     */
    private static final long WF_ID = 502;

    private StubServer server;
    private ActivityController<TabListActivity> controller;
    private TabListActivity activity;
    private RecyclerView rvTabs;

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
        // Each test gets its own server, started here and stopped in stopServer.
        server = AppTestSupport.startLoggedIn();

        // The step id is the workflow's current one on the server, and the type id passed is
        // CONFIG_TAB's, which is what makes this a tab-list intent.
        Intent intent = StepUtils.createStepIntent(RuntimeEnvironment.getApplication(), WF_ID,
                server.currentStepId(WF_ID), WfStepType.CONFIG_TAB.getWfStepTypeId());
        // setup() takes the activity through create, start and resume, so its load is already
        // running when the test continues.
        controller = Robolectric.buildActivity(TabListActivity.class, intent).setup();
        activity = controller.get();
        rvTabs = activity.findViewById(R.id.rvTabs);
        // Tabs load asynchronously, so the test polls until the adapter holds 3 rows; the checks
        // on rows 0 and 2 depend on this.
        await(() -> rvTabs.getAdapter().getItemCount() == 3);
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    @Test
    public void tabsAreShownFilteredAndOpened() throws Exception {
        assertEquals("Power", rowText(0, R.id.tvTabName));
        // The one required field of this tab is still empty here, which is the state the second
        // test changes.
        assertEquals("0/1 required", rowText(0, R.id.tvRequiredFields));
        assertEquals("Cabinet", rowText(2, R.id.tvTabName));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.m_search).getActionView()).setQuery("Ante", true);
        await(() -> rvTabs.getAdapter().getItemCount() == 1);
        assertEquals("Antenna", rowText(0, R.id.tvTabName));

        AppTestSupport.row(rvTabs, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabStepActivity.class.getName(), opened.getComponent().getClassName());
        // The order is the tab's place in the unfiltered list, not in the filtered one: Power is
        // row 0 and Cabinet row 2 of the 3, so Antenna is 1, while its filtered position is 0.
        assertEquals(1, opened.getIntExtra("EXTRA_TAB_ORDER", -1));
        assertEquals("Ante", opened.getStringExtra("EXTRA_TAB_FILTER_PATTERN"));
    }

    /**
     * The required field is set on the server while the step is open; the load of changed fields
     * on resuming fills it on screen, and the step can then be completed.
     */
    @Test
    public void changedFieldReachesOpenStepThenStepCompletes() throws Exception {
        TextFloatingActionButton bCompleteStep = activity.findViewById(R.id.bCompleteStep);
        assertEquals("1", bCompleteStep.drawText);

        server.setValue(WF_ID, "2001", "1");
        // Pausing and resuming makes the activity load the fields changed on the server; the
        // result arrives asynchronously, hence the await.
        controller.pause().resume();
        await(() -> "1/1 required".equals(rowText(0, R.id.tvRequiredFields)));
        assertNull(bCompleteStep.drawText);
        // The toast text is the resource formatted with the count of changed fields, 1 here.
        assertEquals(activity.getString(R.string.tab_list_fields_updated, 1), ShadowToast.getTextOfLatestToast());

        long stepId = server.currentStepId(WF_ID);
        bCompleteStep.performClick();
        // The complete button asks for confirmation first; the positive button confirms it.
        AppTestSupport.answerDialog(activity, AlertDialog.BUTTON_POSITIVE);
        await(activity::isFinishing);
        assertNotEquals(stepId, server.currentStepId(WF_ID));
        // After completion the next step is an instruction step, so the activity opens
        // InstructionStepActivity and finishes.
        assertEquals(InstructionStepActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The view found in the row is cast to TextView, so viewId must name a TextView in the row
     * layout.
     */
    private String rowText(int position, int viewId) {
        return ((TextView) AppTestSupport.row(rvTabs, position).findViewById(viewId)).getText().toString();
    }
}
