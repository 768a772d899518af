package com.sellezo.android.mobile.trackor.gui.helper;

import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.gui.login.LoginActivity;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.LoginErrorMessage;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The session guard of every screen, against the server stand-in: an idle session, a token the
 * server no longer accepts (401) and an outdated app or server (403) each end on the login screen
 * with the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionHelperTest {
    private StubServer server;
    private AppPreferences appPreferences;
    private CredentialsManager credentialsManager;

    /**
     * App builds its HTTP client when it starts, before @Before: the stand-in's certificate must
     * already be trusted then.
     */
    @BeforeClass
    public static void trustServer() throws Exception {
        AppTestSupport.stop(AppTestSupport.startServer());
    }

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.logIn(server);
        AppTestSupport.reportNetwork();
        appPreferences = AppTestSupport.appComponent().appPreferences();
        credentialsManager = (CredentialsManager) AppTestSupport.appComponent().activeCredentials();
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    /**
     * The user leaves the list and comes back after more than the 30 idle minutes the user
     * settings allow.
     */
    @Test
    public void idleSessionAsksToLogInAgain() {
        credentialsManager.get().setSessionIdleTime(30L);
        ActivityController<WorkflowListActivity> controller = Robolectric.buildActivity(WorkflowListActivity.class).setup();
        controller.pause();
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0).edit()
                .putLong("last_app_use_date", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31)).commit();
        controller.resume();

        assertEquals("Your session has expired. Please log in again.", loginErrorMessage(controller.get()).getErrorMessage());
    }

    /**
     * A step screen gets 401: it goes back to the list, which opens the login screen with the
     * server's message.
     */
    @Test
    public void unauthorizedAnswerOnStepScreenLogsOutToLogin() throws Exception {
        // The server no longer accepts the stored token.
        Credentials credentials = credentialsManager.get();
        credentials.setSecretKey("revoked");
        credentialsManager.updateActiveCredentials(credentials);
        Intent intent = StepUtils.createStepIntent(RuntimeEnvironment.getApplication(), 503, server.currentStepId(503),
                WfStepType.INSTRUCTION.getWfStepTypeId());
        InstructionStepActivity step = Robolectric.buildActivity(InstructionStepActivity.class, intent).setup().get();

        await(step::isFinishing);
        assertFalse(appPreferences.isActiveCredentialsLoggedIn());
        // The step screen also shows its load error on the way out.
        Intent list = shadowOf(step).getNextStartedActivity();
        while (!WorkflowListActivity.class.getName().equals(list.getComponent().getClassName())) {
            list = shadowOf(step).getNextStartedActivity();
        }
        WorkflowListActivity listActivity = Robolectric.buildActivity(WorkflowListActivity.class, list).setup().get();
        assertEquals("Unknown or missing access key and token, please log in again",
                loginErrorMessage(listActivity).getErrorMessage());
    }

    /**
     * 403 with X-Mobile-App-Outdated offers the app's update; with X-Server-Outdated it does not.
     */
    @Test
    public void outdatedAppOrServerLogsOutWithUpdateOfferedForTheAppOnly() throws Exception {
        server.setAppOutdated(true);
        LoginErrorMessage appOutdated = loginErrorMessageAfterListLoad();
        assertFalse(appPreferences.isActiveCredentialsLoggedIn());
        assertTrue(appOutdated.isOutdated());
        assertTrue(appOutdated.shouldShowUpdateOption());

        server.setAppOutdated(false);
        server.setServerOutdated(true);
        AppTestSupport.logIn(server);
        LoginErrorMessage serverOutdated = loginErrorMessageAfterListLoad();
        assertEquals("The server is outdated", serverOutdated.getErrorMessage());
        assertTrue(serverOutdated.isOutdated());
        assertFalse(serverOutdated.shouldShowUpdateOption());
    }

    private LoginErrorMessage loginErrorMessageAfterListLoad() throws Exception {
        ActivityController<WorkflowListActivity> controller = Robolectric.buildActivity(WorkflowListActivity.class).setup();
        await(() -> !appPreferences.isActiveCredentialsLoggedIn());
        LoginErrorMessage message = loginErrorMessage(controller.get());
        controller.pause().stop().destroy();
        return message;
    }

    /**
     * The login screen's intent, after any dialogs the screens opened before it.
     */
    private static LoginErrorMessage loginErrorMessage(Activity activity) {
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (!LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
        return (LoginErrorMessage) login.getSerializableExtra(LoginActivity.EXTRA_ERROR_MESSAGE);
    }
}
