package zzjobsb;
import android.app.Application;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @After public void r() { com.sellezo.android.mobile.trackor.AppTestSupport.resetWorkManager(); }
    @Test public void t() {
        System.out.println("PROC getProcessName=" + Application.getProcessName() + " info=" + RuntimeEnvironment.getApplication().getApplicationInfo().processName);
    }
}
