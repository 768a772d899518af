/*
 * Drives InstructionStepActivity against a StubServer for workflow 503. A logged-in session starts
 * before each test, and the activity is built from StepUtils' step intent for the workflow's
 * current step. One test goes back a step from the toolbar menu. The other starts with the server
 * stopped, restarts it on the same port, answers the retry dialog and then completes the step. A
 * step counts as left when the server's current step id changes and the finishing activity has
 * started the expected next screen.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.instruction;

import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListActivity;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import java.net.URI;
import java.nio.file.Paths;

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
 * The instruction step "Safety briefing" of workflow 503 on the server stand-in, opened as the
 * workflow list opens it, by a user logged in to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InstructionStepTest {
    /**
     * Passed both to createStepIntent and to StubServer.currentStepId, so the step opened and the
     * step checked are the same workflow's.
     */
    private static final long WF_ID = 503;

    /**
     * Replaced inside failedLoadIsRetriedThenStepCompletes, so stopServer stops whichever instance
     * is running last.
     */
    private StubServer server;

    /**
     * The app builds its HTTPS client when it starts, before each test, so the stand-in's
     * certificate must be trusted before the first test.
     */
    @BeforeClass
    public static void trustServer() throws Exception {
        // Each test starts its own server later, so this one is stopped at once.
        AppTestSupport.stop(AppTestSupport.startServer());
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.startLoggedIn();
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    @Test
    public void instructionIsShownAndPreviousStepOpensTheTabList() throws Exception {
        // Read before any action, so that assertNotEquals later proves the server moved the
        // workflow on.
        long stepId = server.currentStepId(WF_ID);
        InstructionStepActivity activity = open();
        TextView tvInstruction = activity.findViewById(R.id.tvInstruction);
        // The instruction text arrives after the activity is set up, so it is awaited rather than
        // read at once.
        await(() -> tvInstruction.getText().toString().contains("Wear a harness and check the weather."));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Roof site 3", toolbar.getTitle().toString());

        assertTrue(toolbar.getMenu().findItem(R.id.m_prev_step).isVisible());
        // Going back asks for confirmation, which answerDialog accepts with the positive button.
        toolbar.getMenu().performIdentifierAction(R.id.m_prev_step, 0);
        AppTestSupport.answerDialog(activity, AlertDialog.BUTTON_POSITIVE);
        await(activity::isFinishing);
        assertNotEquals(stepId, server.currentStepId(WF_ID));
        // Going back ends on TabListActivity.
        assertEquals(TabListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The server cannot be reached when the step opens; Retry in the dialog reloads it once it can,
     * and the step is then completed.
     */
    @Test
    public void failedLoadIsRetriedThenStepCompletes() throws Exception {
        // The port is kept so the restarted server listens where the app already points.
        int port = URI.create(server.url()).getPort();
        server.stop();
        InstructionStepActivity activity = open();
        // The failed load surfaces as an activity started for result. That request is awaited
        // before the server comes back, so Retry finds it running.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The server is restarted from stubs/server/data.json on the same port before Retry is
        // pressed.
        server = AppTestSupport.startServer(Paths.get("stubs/server/data.json"), port);
        AppTestSupport.answerDialog(activity, AlertDialog.BUTTON_POSITIVE);
        TextView tvInstruction = activity.findViewById(R.id.tvInstruction);
        // Any non-empty instruction text shows the retried load succeeded.
        await(() -> tvInstruction.getText().length() > 0);

        // Read from the restarted server, whose step id is the one the completion must change.
        long stepId = server.currentStepId(WF_ID);
        activity.findViewById(R.id.bCompleteStep).performClick();
        AppTestSupport.answerDialog(activity, AlertDialog.BUTTON_POSITIVE);
        await(activity::isFinishing);
        assertNotEquals(stepId, server.currentStepId(WF_ID));
        // Completing this step leads to NewTrackorStepActivity, unlike going back, which leads to
        // TabListActivity.
        assertEquals(NewTrackorStepActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the current step id when called, so it opens whatever step the server holds at that
     * moment, as an INSTRUCTION step.
     */
    private InstructionStepActivity open() {
        return Robolectric.buildActivity(InstructionStepActivity.class, StepUtils.createStepIntent(
                RuntimeEnvironment.getApplication(), WF_ID, server.currentStepId(WF_ID),
                WfStepType.INSTRUCTION.getWfStepTypeId())).setup().get();
    }
}
