/*
 * Keeps an activity in line with the login state stored in AppPreferences. onResume checks the
 * logged-in flag and session expiry, and a LoginErrorReceived event from EventBusHelper marks the
 * user logged out. Both paths end in noAuthorized: on WorkflowListActivity it calls
 * startLoginActivity, and elsewhere it restarts WorkflowListActivity in a fresh task with an
 * optional LoginErrorMessage extra, which checkAuthorized reads back there. onPause records the
 * last-use time unless the activity is finishing.
 */
package com.sellezo.android.mobile.trackor.gui.helper;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;
import com.sellezo.android.mobile.trackor.helper.EventBusHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.LoginErrorMessage;
import com.sellezo.android.mobile.trackor.vo.mobile.event.LoginErrorReceived;

import javax.inject.Inject;

@ActivityScope
public class LoginSessionHelper {

    @NonNull
    private final AppPreferences appPreferences;
    @NonNull
    private final Activity activity;

    @Inject
    LoginSessionHelper(@NonNull AppPreferences appPreferences,
                       @NonNull Activity activity,
                       @NonNull EventBusHelper eventBusHelper) {
        this.appPreferences = appPreferences;
        this.activity = activity;
        // The event subscription is made in the constructor, so login errors are handled from the
        // moment the helper exists.
        eventBusHelper.subscribeEvent(LoginErrorReceived.class, this::onLogInErrorReceived);
    }

    public void onResume() {
        checkAuthorized();
    }

    public void onPause() {
        if (!activity.isFinishing()) {
            appPreferences.updateAppLastUseTime();
        }
    }

    private void onLogInErrorReceived(LoginErrorReceived event) {
        // A repeat error is ignored: the first event clears the flag and redirects, so a second
        // one returns here.
        if (!appPreferences.isActiveCredentialsLoggedIn()) {
            return;
        }
        appPreferences.setActiveCredentialsLoggedIn(false);
        noAuthorized(event.getErrorMessage());
    }

    private void checkAuthorized() {
        // Logged in but expired redirects with the session-expired message, and logged out
        // redirects with any message passed in the intent. Logged in and not expired does nothing.
        // The expired branch leaves the logged-in flag set.
        if (appPreferences.isActiveCredentialsLoggedIn() && appPreferences.isSessionExpired()) {
            sessionExpired();
        } else if (!appPreferences.isActiveCredentialsLoggedIn()) {
            LoginErrorMessage loginErrorMessage = null;
            // The exact class is compared, so a subclass of WorkflowListActivity does not match.
            if (activity.getClass() == WorkflowListActivity.class) {
                loginErrorMessage =
                        (LoginErrorMessage) activity.getIntent().getSerializableExtra("EXTRA_LOGIN_ERROR_MESSAGE");
            }
            noAuthorized(loginErrorMessage);
        }
    }

    private void sessionExpired() {
        noAuthorized(new LoginErrorMessage(activity.getString(R.string.notify_session_expired)));
    }

    private void noAuthorized(LoginErrorMessage loginErrorMessage) {
        if (activity.getClass() == WorkflowListActivity.class) {
            ((WorkflowListActivity) activity).startLoginActivity(loginErrorMessage);
            return;
        }
        Intent intent = new Intent(activity, WorkflowListActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so WorkflowListActivity becomes its
        // root and Back does not return to the old screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With no message no extra is added, so the later getSerializableExtra lookup returns
        // null.
        if (loginErrorMessage != null) {
            intent.putExtra("EXTRA_LOGIN_ERROR_MESSAGE", loginErrorMessage);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
