package com.sellezo.android.mobile.trackor;

import static org.junit.Assert.assertEquals;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleCallbacksImplTest {

    /**
     * The app initialises WorkManager itself, once per process; every test starts a new app.
     */
    @After
    public void resetWorkManager() {
        AppTestSupport.resetWorkManager();
    }

    @Test
    public void activity_observesSubmitWorkOnce_acrossResumes() {
        App app = (App) RuntimeEnvironment.getApplication();
        int observed = observerCountAfterTwoResumes();

        app.unregisterActivityLifecycleCallbacks(app.activityLifecycleCallbacks);
        int unobserved = observerCountAfterTwoResumes();

        // The callbacks App registers add the submit work observer, and a second resume adds no other.
        assertEquals(unobserved + 1, observed);
    }

    private static int observerCountAfterTwoResumes() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        controller.pause().resume();
        return ((LifecycleRegistry) controller.get().getLifecycle()).getObserverCount();
    }
}
