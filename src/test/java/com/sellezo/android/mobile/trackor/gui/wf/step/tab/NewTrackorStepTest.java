package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import static com.sellezo.android.mobile.trackor.AppTestSupport.answerDialog;
import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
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
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The NEW_TRACKOR step "Register issue" of workflow 504 on the server stand-in, opened as the
 * workflow list opens it: its fields belong to a trackor the first submit creates.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTrackorStepTest {
    private static final long WF_ID = 504;

    private StubServer server;
    private RecyclerView rvFields;

    /**
     * The app builds its HTTPS client when it starts, before each test, so the stand-in's
     * certificate must be trusted before the first test.
     */
    @BeforeClass
    public static void trustServer() throws Exception {
        AppTestSupport.stop(AppTestSupport.startServer());
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    /**
     * Values wait on the device until the required title is filled; then one submit carries them
     * all and creates the trackor.
     */
    @Test
    public void firstCompleteSubmitCreatesTrackor() throws Exception {
        server = AppTestSupport.startLoggedIn();
        Intent intent = StepUtils.createStepIntent(RuntimeEnvironment.getApplication(), WF_ID,
                server.currentStepId(WF_ID), WfStepType.NEW_TRACKOR.getWfStepTypeId());
        assertEquals(NewTrackorStepActivity.class.getName(), intent.getComponent().getClassName());
        NewTrackorStepActivity activity = Robolectric.buildActivity(NewTrackorStepActivity.class, intent).setup().get();
        await(() -> (rvFields = activity.findViewById(R.id.rvFields)) != null
                && rvFields.getAdapter() != null && rvFields.getAdapter().getItemCount() == 3);

        row(1).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> {
            await(() -> dialog.getListView().getCount() == 2);
            dialog.getListView().setItemChecked(1, true);
        });
        await(() -> "High".equals(value(1)));
        assertNull(server.value(WF_ID, "3002"));

        row(0).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> ((EditText) dialog.findViewById(R.id.etVal)).setText("Broken fence"));
        await(() -> "Broken fence".equals(server.value(WF_ID, "3001")));
        assertEquals("2", server.value(WF_ID, "3002"));
    }

    private View row(int position) {
        return AppTestSupport.row(rvFields, position);
    }

    private String value(int position) {
        return ((TextView) row(position).findViewById(R.id.tvVal)).getText().toString();
    }
}
