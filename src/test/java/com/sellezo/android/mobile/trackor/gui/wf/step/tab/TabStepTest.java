package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The CONFIG_FIELD step "Site details" of workflow 501 on the server stand-in, opened as the
 * workflow list opens it, by a user logged in to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TabStepTest {
    private static final long WF_ID = 501;

    private StubServer server;
    private ActivityController<TabStepActivity> controller;
    private TabStepActivity activity;
    private RecyclerView rvFields;

    @Before
    public void openStep() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.logIn(server);
        Intent intent = StepUtils.createStepIntent(RuntimeEnvironment.getApplication(), WF_ID,
                server.currentStepId(WF_ID), WfStepType.CONFIG_FIELD.getWfStepTypeId());
        controller = Robolectric.buildActivity(TabStepActivity.class, intent).setup();
        activity = controller.get();
        await(() -> (rvFields = activity.findViewById(R.id.rvFields)) != null
                && rvFields.getAdapter() != null && rvFields.getAdapter().getItemCount() > 0);
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    @Test
    public void fieldsAreShownByType() throws Exception {
        System.out.println("COUNT " + rvFields.getAdapter().getItemCount());
        for (int i = 0; i < rvFields.getAdapter().getItemCount(); i++) {
            View row = AppTestSupport.row(rvFields, i);
            System.out.println("ROW " + i + " " + row.getContentDescription() + " " + row.getClass().getSimpleName());
        }
    }
}
