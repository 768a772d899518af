package com.sellezo.android.mobile.trackor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellezo.android.mobile.trackor.gui.login.LoginActivity;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * J1: App from the manifest builds its Dagger graph and starts; the launcher screen sends a user
 * who is not logged in to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void resetWorkManager() {
        AppTestSupport.resetWorkManager();
    }

    @Test
    public void launcherOpensLoginWhenNotLoggedIn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);

        WorkflowListActivity activity = Robolectric.buildActivity(WorkflowListActivity.class).setup().get();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
