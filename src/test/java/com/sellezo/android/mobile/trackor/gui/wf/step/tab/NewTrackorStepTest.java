package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import static com.sellezo.android.mobile.trackor.AppTestSupport.answerDialog;
import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The NEW_TRACKOR step "Register issue" of workflow 504 on the server stand-in, opened from its
 * row in the workflow list: its fields belong to a trackor the first submit creates.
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
     * The step's row in the workflow list opens it. Values wait on the device until the required
     * title is filled; then one submit carries them all and creates the trackor.
     */
    @Test
    public void firstCompleteSubmitCreatesTrackor() throws Exception {
        server = AppTestSupport.startLoggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        WorkflowListActivity list = Robolectric.buildActivity(WorkflowListActivity.class).setup().get();
        RecyclerView rvWfs = list.findViewById(R.id.rvWfs);
        await(() -> rvWfs.getAdapter().getItemCount() == 1);
        AppTestSupport.row(list.findViewById(R.id.rvMainMenu), 2).findViewById(R.id.rlItemSection).performClick();
        await(() -> rvWfs.getAdapter().getItemCount() == 4);
        int position = 0;
        while (!"Tower 8".equals(((TextView) AppTestSupport.row(rvWfs, position).findViewById(R.id.tvWfName)).getText().toString())) {
            position++;
        }
        AppTestSupport.row(rvWfs, position).findViewById(R.id.rlStep).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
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
