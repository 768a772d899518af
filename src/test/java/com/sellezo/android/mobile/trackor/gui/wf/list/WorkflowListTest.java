/*
 * Drives WorkflowListActivity through Robolectric for a user logged in to a fresh StubServer per
 * test; @Before waits until the first template's list has loaded before any test runs. Tests act
 * through drawer rows and list rows by position, wait with await for the asynchronous loads,
 * answer dialogs with answerDialog and read started activities from the activity's shadow. The row
 * count of the wf_step table in the app's SQLite database shows what logging off keeps and what
 * another user's login wipes.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import static com.sellezo.android.mobile.trackor.AppTestSupport.answerDialog;
import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.about.ThirdPartyLicensesActivity;
import com.sellezo.android.mobile.trackor.gui.login.LoginActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity;
import com.sellezo.android.mobile.trackor.vo.MapMarkerType;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The workflow list as the launcher opens it for a user logged in to the server stand-in. Its
 * templates: "Quick check" (first by name; workflow "Depot check" runs two steps at once) and
 * "Site inspection" (four workflows, one step each). Drawer rows: 0 offline switch, 1-2
 * templates, 3 settings, 4 about, 5 log off.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkflowListTest {
    private StubServer server;
    /**
     * Kept so a test can pause and resume the list around a dialog, as the log off test does.
     */
    private ActivityController<WorkflowListActivity> controller;
    private WorkflowListActivity activity;
    /**
     * Folder rows and step rows share this list, so row positions shift when a folder opens.
     */
    private RecyclerView rvWfs;

    /**
     * App builds its HTTP client when it starts, before @Before: the stand-in's certificate must
     * already be trusted then.
     */
    @BeforeClass
    public static void trustServer() throws Exception {
        AppTestSupport.stop(AppTestSupport.startServer());
    }

    @Before
    public void openList() throws Exception {
        server = AppTestSupport.startServer();
        // Logging in before the activity is built makes the list load as that user.
        AppTestSupport.logIn(server);
        // Reports a connected network so the list loads from the server rather than offline.
        AppTestSupport.reportNetwork();
        controller = Robolectric.buildActivity(WorkflowListActivity.class).setup();
        activity = controller.get();
        rvWfs = activity.findViewById(R.id.rvWfs);
        // One row: the first template by name shows only the folder of its workflow until the
        // folder is opened.
        await(() -> count() == 1);
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    @Test
    public void stepsGroupedByWorkflowPerTemplateSortedAndSearched() throws Exception {
        // Row 0 is a folder grouping the workflow's two steps; its count shows how many of them
        // are offline.
        assertEquals("Depot check", text(0, R.id.tvWfName));
        assertEquals("0/2 offline", text(0, R.id.tvDownloadedCount));
        // Opening the folder inserts its two step rows below it, as rows 1 and 2.
        row(0).findViewById(R.id.rlFolder).performClick();
        assertEquals(3, count());
        assertEquals("Read first", text(1, R.id.tvStepName));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Drawer row 2 is the second template; its four single-step workflows show as four rows.
        menuRow(2).performClick();
        await(() -> count() == 4);
        assertEquals("By Site name", sortModeTitle());

        // The position is the entry in the sort dialog: 1 sorts by name and puts Roof site 3
        // first.
        pickSortMode(1);
        await(() -> "By name".equals(sortModeTitle()));
        assertEquals("Roof site 3", text(0, R.id.tvWfName));
        // Position 2 puts Tower 17 first; the wait is on the row text, since this mode's title is
        // not checked.
        pickSortMode(2);
        await(() -> "Tower 17".equals(text(0, R.id.tvWfName)));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.m_search).getActionView()).setQuery("lake", true);
        // The query matches Tower 42 although its name does not contain "lake", so the search
        // covers more than the workflow name.
        await(() -> count() == 1);
        assertEquals("Tower 42", text(0, R.id.tvWfName));
    }

    @Test
    public void stepDownloadedForOfflineUseThenRemoved() throws Exception {
        row(0).findViewById(R.id.rlFolder).performClick();
        // Row 2 is the folder's second step; downloading it raises the folder's count from 0/2 to
        // 1/2.
        row(2).findViewById(R.id.bOffline).performClick();
        await(() -> "1/2 offline".equals(text(0, R.id.tvDownloadedCount)));

        // The downloaded filter lists the offline step alone, without its folder row.
        activity.findViewById(R.id.downloadedButton).performClick();
        await(() -> count() == 1 && "Result".equals(text(0, R.id.tvStepName)));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tvOfflineReady).getVisibility());

        // Removing the offline copy asks for confirmation, which positive gives.
        row(0).findViewById(R.id.bOffline).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE);
        await(() -> row(0).findViewById(R.id.tvOfflineReady).getVisibility() == View.INVISIBLE);
        // Back on all steps the folder count returns to 0/2.
        activity.findViewById(R.id.allButton).performClick();
        await(() -> "0/2 offline".equals(text(0, R.id.tvDownloadedCount)));
    }

    /**
     * Nothing is downloaded, so offline mode shows no steps. The device loses its network while
     * offline mode is on; switching it off then leaves the app without network until it returns.
     */
    @Test
    public void offlineSwitchInDrawerAndNetworkStateInStatusBar() throws Exception {
        TextView tvStatusBar = activity.findViewById(R.id.tvStatusBar);
        assertEquals(View.GONE, tvStatusBar.getVisibility());
        // Drawer row 0 turns offline mode on; with nothing downloaded the list is empty and the
        // start button is hidden.
        menuRow(0).performClick();
        await(() -> activity.findViewById(R.id.tvNoWorkflows).getVisibility() == View.VISIBLE);
        assertEquals("Offline mode is on", tvStatusBar.getText().toString());
        assertEquals(View.VISIBLE, tvStatusBar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnStartWorkflow).getVisibility());
        assertTrue(((Switch) menuRow(0).findViewById(R.id.menuSwitch)).isChecked());

        ConnectivityManager connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Every registered network callback is told the network is lost, as the system would on a
        // dropped connection.
        shadowOf(connectivityManager).getNetworkCallbacks().forEach(callback -> callback.onLost(null));
        // Switching offline mode off with no network leaves the status bar naming the missing
        // connection.
        menuRow(0).performClick();
        await(() -> "No network connection".equals(tvStatusBar.getText().toString()));

        // Once the network is reported again the list reloads its folder row, the status bar hides
        // and the start button returns.
        AppTestSupport.reportNetwork();
        await(() -> count() == 1);
        assertEquals(View.GONE, tvStatusBar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStartWorkflow).getVisibility());
    }

    @Test
    public void workflowStartedFromTemplateOpensItsFirstStepAndListsAfterRefresh() throws Exception {
        // The dialog loads its template data before its fields appear, hence the wait inside the
        // callback; the typed name is submitted by positive.
        activity.findViewById(R.id.btnStartWorkflow).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> {
            await(() -> dialog.findViewById(R.id.llWorkflowData).getVisibility() == View.VISIBLE);
            assertEquals("Quick check", ((Spinner) dialog.findViewById(R.id.spWfTemplate)).getSelectedItem().toString());
            ((EditText) dialog.findViewById(R.id.etWfName)).setText("Depot 2");
        });
        // The new workflow opens its first step, an instruction step, at once.
        assertEquals(InstructionStepActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The refresh lists the new workflow, and Depot 2 sorts ahead of Depot check by name.
        activity.onRefresh();
        await(() -> count() == 2);
        assertEquals("Depot 2", text(0, R.id.tvWfName));
    }

    @Test
    public void settingsSwitchChoosesMapMarkerType() throws Exception {
        // Drawer row 3 opens settings; clicking the map mode switch before OK stores
        // DEFAULT_MAP_ICON.
        menuRow(3).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> dialog.findViewById(R.id.swMapMode).performClick());
        assertEquals(MapMarkerType.DEFAULT_MAP_ICON, AppTestSupport.appComponent().appPreferences().getMapMarkerType());
    }

    @Test
    public void aboutShowsVersionsAndLicencesAndSendsDebugLogs() throws Exception {
        // Drawer row 4 opens About; every check runs inside the callback while the dialog is open,
        // before positive closes it.
        menuRow(4).performClick();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> {
            assertEquals("Server version: 22.2.0", ((TextView) dialog.findViewById(R.id.tvVersion)).getText().toString());
            assertEquals(activity.getString(R.string.about_version_mobile, activity.getString(R.string.app_name), "22.2.1"),
                    ((TextView) dialog.findViewById(R.id.tvVersionMobile)).getText().toString());
            assertEquals("Stand-in Test Company", ((TextView) dialog.findViewById(R.id.tvLicenceTo)).getText().toString());

            dialog.findViewById(R.id.tvThirdPartyLicenses).performClick();
            Intent licences = shadowOf(activity).getNextStartedActivity();
            assertEquals(ThirdPartyLicensesActivity.class.getName(), licences.getComponent().getClassName());
            // The licences activity is built from the started intent to check it loads the bundled
            // asset page.
            WebView page = Robolectric.buildActivity(ThirdPartyLicensesActivity.class, licences).setup().get().findViewById(R.id.webView);
            assertEquals("file:///android_asset/open_source_licenses.html", shadowOf(page).getLastLoadedUrl());

            dialog.findViewById(R.id.tvSendDebugLogs).performClick();
            // Waits for the server to receive one log upload, then for the success toast;
            // String.valueOf turns a missing toast into "null" rather than failing.
            await(() -> server.debugLogs().size() == 1);
            await(() -> "The logs were sent.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        });

        // Closed while the logs are still being sent: the send is cancelled without an error.
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        // Errors RxJava cannot deliver go to this global handler, so collecting them shows whether
        // cutting the send short raised one.
        RxJavaPlugins.setErrorHandler(errors::add);
        menuRow(4).performClick();
        // The activity is paused, stopped and destroyed straight after the send is clicked, so the
        // send is still running when the screen goes.
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> dialog.findViewById(R.id.tvSendDebugLogs).performClick())
                .pause().stop().destroy();
        // An empty list means ending the send raised no error.
        assertEquals(Collections.emptyList(), errors);
    }

    /**
     * Logging off keeps local data; the login of another user wipes it once confirmed (OK is
     * enabled after 3 s).
     */
    @Test
    public void logOffThenAnotherUsersLoginWipesLocalData() throws Exception {
        // Drawer row 5 logs off; its confirmation is answered while the list is paused, and the
        // login intent is read only after the list resumes.
        menuRow(5).performClick();
        controller.pause();
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE);
        controller.resume();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // All six steps stay in wf_step after logging off.
        assertEquals(6, storedSteps());

        // A link login as another user, which makes the app ask before wiping the first user's
        // local data.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("trackor://login?url=" + Uri.encode(server.url())
                + "&token=asmith:secret2&uid=asmith")).setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        // Inside the confirmation the main looper is advanced 3 s so OK is enabled by the time
        // positive is pressed.
        answerDialog(loginActivity, AlertDialog.BUTTON_POSITIVE,
                dialog -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)));
        await(loginActivity::isFinishing);
        // Confirming the other user's login empties wf_step.
        assertEquals(0, storedSteps());
    }

    private void pickSortMode(int position) throws Exception {
        activity.findViewById(R.id.tvSortMode).performClick();
        // The item click passes a null view, with position and id both set to the position.
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> dialog.getListView().performItemClick(null, position, position));
    }

    private String sortModeTitle() {
        return ((TextView) activity.findViewById(R.id.tvSortMode)).getText().toString();
    }

    /**
     * Opens the app's database read-only; sellezo_db and wf_step must match the names the app
     * uses.
     */
    private long storedSteps() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("sellezo_db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(db, "wf_step");
        }
    }

    private int count() {
        return rvWfs.getAdapter().getItemCount();
    }

    private View row(int position) {
        return AppTestSupport.row(rvWfs, position);
    }

    /**
     * Null where the row has no such view (a folder has no step name).
     */
    private String text(int position, int viewId) {
        TextView textView = row(position).findViewById(viewId);
        return textView == null ? null : textView.getText().toString();
    }

    private View menuRow(int position) {
        return AppTestSupport.row(activity.findViewById(R.id.rvMainMenu), position).findViewById(R.id.rlItemSection);
    }
}
