package zzprobe;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzProbeJobsaTest {
    @Test
    public void probe() throws Exception {
        System.out.println("PROBE perm=" + androidx.core.content.ContextCompat.checkSelfPermission(org.robolectric.RuntimeEnvironment.getApplication(), android.Manifest.permission.ACCESS_FINE_LOCATION)
            + " checker=" + androidx.core.content.PermissionChecker.checkSelfPermission(org.robolectric.RuntimeEnvironment.getApplication(), android.Manifest.permission.ACCESS_FINE_LOCATION));
        stubserver.StubServer server = AppTestSupport.startServer();
        AppTestSupport.logIn(server);
        AppTestSupport.reportNetwork();
        WorkflowListActivity list = Robolectric.buildActivity(WorkflowListActivity.class).setup().get();
        View showMap = list.findViewById(R.id.showMap);
        for (int i = 0; i < 200; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(10); }
        System.out.println("PROBE toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " count=" + ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rvWfs)).getAdapter().getItemCount()
            + " loggedIn=" + AppTestSupport.appComponent().appPreferences().isActiveCredentialsLoggedIn() + " cache=" + com.sellezo.android.mobile.trackor.cache.StepCache.AVAILABLE);
        org.robolectric.shadows.ShadowActivity.IntentForResult r0;
        while ((r0 = shadowOf(list).getNextStartedActivityForResult()) != null) System.out.println("PROBE fr0 " + r0.intent + " " + r0.intent.getStringExtra("identifier"));
        AppTestSupport.await(() -> showMap.getVisibility() == View.VISIBLE);
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        System.out.println("PROBE enabled=" + f.get(null));
        System.out.println("PROBE click=" + showMap.performClick());
        for (int i = 0; i < 100; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(10); }
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        while ((r = shadowOf(list).getNextStartedActivityForResult()) != null) System.out.println("PROBE fr " + r.intent + " " + r.intent.getStringExtra("identifier"));
        android.content.Intent i2;
        while ((i2 = shadowOf(list).getNextStartedActivity()) != null) System.out.println("PROBE st " + i2);
        AppTestSupport.stop(server);
    }
}
