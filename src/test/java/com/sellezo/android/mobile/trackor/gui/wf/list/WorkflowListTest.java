package com.sellezo.android.mobile.trackor.gui.wf.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WorkflowListTest {
    private StubServer server;
    private WorkflowListActivity activity;
    private RecyclerView rvWfs;

    @org.junit.BeforeClass
    public static void trustServer() throws Exception {
        AppTestSupport.stop(AppTestSupport.startServer());
    }

    @Before
    public void openList() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = AppTestSupport.startServer();
        AppTestSupport.logIn(server);
        ConnectivityManager connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivityManager).getNetworkCallbacks()) {
            callback.onAvailable(connectivityManager.getActiveNetwork());
        }
        activity = Robolectric.buildActivity(WorkflowListActivity.class).setup().get();
        rvWfs = activity.findViewById(R.id.rvWfs);
        for (int i = 0; i < 300; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(10); }
        System.out.println("DBG count=" + rvWfs.getAdapter().getItemCount() + " noWf=" + activity.findViewById(R.id.tvNoWorkflows).getVisibility()
            + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " status=" + ((TextView) activity.findViewById(R.id.tvStatusBar)).getText()
            + " started=" + shadowOf(activity).peekNextStartedActivity());
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    @Test
    public void explore() throws Exception {
        long t = System.currentTimeMillis();
        System.out.println("COUNT " + rvWfs.getAdapter().getItemCount());
        System.out.println("ROW0 " + ((TextView) AppTestSupport.row(rvWfs, 0).findViewById(R.id.tvWfName)).getText());
        AppTestSupport.row(rvWfs, 0).findViewById(R.id.rlFolder).performClick();
        System.out.println("COUNT " + rvWfs.getAdapter().getItemCount());
        RecyclerView menu = activity.findViewById(R.id.rvMainMenu);
        System.out.println("MENU " + menu.getAdapter().getItemCount());
        System.out.println("SORT " + ((TextView) activity.findViewById(R.id.tvSortMode)).getText());
    }
}
