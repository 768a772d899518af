package com.sellezo.android.mobile.trackor.gui.login;

import static com.sellezo.android.mobile.trackor.AppTestSupport.answerDialog;
import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static com.sellezo.android.mobile.trackor.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * LoginActivity as the app starts it, against the server stand-in over HTTPS on loopback (the prod
 * build accepts HTTPS only).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Recreated for every test, so a test that stops it leaves the next one unaffected.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    @Test
    public void typedUrlWebLoginEndsLoggedInOnWorkflowList() throws Exception {
        // An empty intent carries no link parameters, so the screen waits for a typed host.
        LoginActivity activity = startLogin(new Intent());
        // Only the host is typed, without a scheme; the check below shows the page still loads
        // from server.url(), so the app completes the address itself.
        typeAndLogIn(activity, server.host());
        WebView webView = activity.findViewById(R.id.webView);
        // await polls because the WebView appears only after the server has answered, not on the
        // click itself.
        await(() -> webView.getVisibility() == View.VISIBLE);
        String pageUrl = shadowOf(webView).getLastLoadedUrl();
        // pageUrl doubles as the assertion message so a mismatch shows the URL actually loaded;
        // only the prefix up to deviceId is compared.
        assertTrue(pageUrl, pageUrl.startsWith(server.url() + "mobile/WebViewLogin.do?deviceId"));

        // The user signs in on the page; the page then hands its token to the app's JavaScript interface.
        String[] args = signInOnPage(pageUrl, "jdoe", "secret");
        // Tells the app's WebViewClient that the page finished loading, as a real WebView would.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, pageUrl);
        // The interface is looked up by the name the app registered and called reflectively, so
        // the test needs no compile-time reference to its type; the three strings are those the
        // page's script would pass.
        Object javaScriptInterface = shadowOf(webView).getJavascriptInterface("WebViewLogin");
        javaScriptInterface.getClass().getMethod("onTokenGenerated", String.class, String.class, String.class)
                .invoke(javaScriptInterface, args[0], args[1], args[2]);

        assertLoggedInOnWorkflowList(activity);
        // The stored credentials are JSON in active_credentials, and their accessKey must be the
        // login posted on the page.
        assertTrue(prefs().getString("active_credentials", "").contains("\"accessKey\":\"jdoe\""));
    }

    @Test
    public void emptyUrlPlainHttpAndUnreachableServerShowTheirErrors() throws Exception {
        LoginActivity activity = startLogin(new Intent());
        // A single space counts as empty, so the field is trimmed before the check.
        typeAndLogIn(activity, " ");
        assertEquals(activity.getString(R.string.login_url_empty), ShadowToast.getTextOfLatestToast());
        typeAndLogIn(activity, "http://" + server.host());
        assertEquals(activity.getString(R.string.login_secure_only), ShadowToast.getTextOfLatestToast());

        // Nothing listens on this port, so the login attempt fails to connect.
        int port = freePort();
        typeAndLogIn(activity, "localhost:" + port);
        // The failure dialog must name the port, which ties the error to the address typed;
        // positive dismisses it.
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE, dialog -> {
            String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            assertTrue(message, message.contains(String.valueOf(port)));
        });
        // The flag's key is spelled active_credentials_logged_id; false shows none of the three
        // attempts stored a session.
        assertFalse(prefs().getBoolean("active_credentials_logged_id", false));
    }

    @Test
    public void linkLogsIn() throws Exception {
        // The url parameter is encoded because it holds a scheme and slashes; token and uid go as
        // plain query parameters.
        assertLoggedInOnWorkflowList(startLogin(new Intent(Intent.ACTION_VIEW,
                Uri.parse("trackor://login?url=" + Uri.encode(server.url()) + "&token=jdoe:secret&uid=jdoe"))));
    }

    @Test
    public void recentHostsListFollowsChoiceAndDeletes() throws Exception {
        // The first recent host points at a closed port, so choosing it cannot log in.
        String first = "localhost:" + freePort();
        // Recent hosts are a JSON array string, seeded before the activity starts so the list
        // reads both entries on creation.
        prefs().edit().putString("extra_recent_host_list_json", "[\"" + first + "\",\"localhost:1\"]").commit();
        LoginActivity activity = startLogin(new Intent());
        RecyclerView hosts = activity.findViewById(R.id.rvHostNames);
        assertEquals(2, hosts.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlRecentHeader).getVisibility());

        // Deleting row 1 drops it from the adapter and rewrites the stored JSON with the remaining
        // host.
        row(hosts, 1).findViewById(R.id.bDelete).performClick();
        assertEquals(1, hosts.getAdapter().getItemCount());
        assertEquals("[\"" + first + "\"]", prefs().getString("extra_recent_host_list_json", ""));

        // A row click both fills the URL field and starts a login, as the next lines check.
        row(hosts, 0).performClick();
        assertEquals(first, ((EditText) activity.findViewById(R.id.etServerUrl)).getText().toString());
        // The chosen host is tried at once; it is unreachable.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        // Delete-all empties the list and hides the header with INVISIBLE, not GONE, so the header
        // keeps its layout space.
        activity.findViewById(R.id.bDeleteAllRecent).performClick();
        assertEquals(0, hosts.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rlRecentHeader).getVisibility());
    }

    /**
     * The stored credentials' server is gone: the failed login offers offline entry ("enable
     * offline", then confirm), which lets the user in with forced offline mode.
     */
    @Test
    public void offlineEntryAfterFailedLogin() throws Exception {
        // A link login first stores credentials for this server, so the failed login later has
        // credentials to fall back on; here url is the bare host.
        assertLoggedInOnWorkflowList(startLogin(new Intent(Intent.ACTION_VIEW,
                Uri.parse("trackor://login?url=" + server.host() + "&token=jdoe:secret&uid=jdoe"))));
        // With the server stopped, the next login fails to connect.
        server.stop();
        // Clearing only the logged-in flag keeps the stored credentials while the login screen
        // treats the user as logged out.
        prefs().edit().putBoolean("active_credentials_logged_id", false).commit();

        LoginActivity activity = startLogin(new Intent());
        typeAndLogIn(activity, server.host());
        // Neutral enables offline on the failure dialog and positive confirms in the dialog that
        // follows; the answers must come in the order the dialogs open.
        answerDialog(activity, AlertDialog.BUTTON_NEUTRAL);
        answerDialog(activity, AlertDialog.BUTTON_POSITIVE);

        assertLoggedInOnWorkflowList(activity);
        assertTrue(prefs().getBoolean("force_offline", false));
    }

    /**
     * RECEIVE_BOOT_COMPLETED is granted before the activity is built, so permission checks during
     * its setup find it granted.
     */
    private static LoginActivity startLogin(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        // setClass keeps the caller's action and data, so a link intent reaches LoginActivity with
        // its URI intact.
        intent.setClass(app, LoginActivity.class);
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // already on screen.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void typeAndLogIn(LoginActivity activity, String url) {
        // ButterKnife takes one click per main looper turn.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.etServerUrl)).setText(url);
        activity.findViewById(R.id.bLogin).performClick();
    }

    private static void assertLoggedInOnWorkflowList(Activity activity) throws InterruptedException {
        // A successful login finishes this activity after starting the next one.
        await(activity::isFinishing);
        // Taken from the list that answerDialog reads as well.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WorkflowListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs().getBoolean("active_credentials_logged_id", false));
    }

    /**
     * Posts the page's sign-in form and returns the arguments its script passes to onTokenGenerated.
     */
    private String[] signInOnPage(String pageUrl, String login, String password) throws Exception {
        // The server's PKCS12 keystore is used as the trust store, so this connection trusts the
        // server's certificate without changing the JVM's default SSL settings.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(server.keyStore())) {
            trusted.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL(pageUrl).openConnection();
        connection.setSSLSocketFactory(ssl.getSocketFactory());
        // With output enabled and a body written, the connection sends a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The fields are not URL-encoded, so login and password must hold only characters that
            // need no encoding.
            out.write(("login=" + login + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        String page;
        try (InputStream in = connection.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Matches the first onTokenGenerated call whose three arguments are double-quoted strings
        // without quotes; groups 1 to 3 are those arguments in order.
        Matcher call = Pattern.compile("onTokenGenerated\\(\"([^\"]*)\",\"([^\"]*)\",\"([^\"]*)\"\\)").matcher(page);
        // The page body is the failure message, so a missing call shows what the server returned.
        assertTrue(page, call.find());
        return new String[]{call.group(1), call.group(2), call.group(3)};
    }

    private static int freePort() throws Exception {
        // Port 0 makes the OS pick a free port; the socket closes on return, so the port is free
        // but not held.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE; the file name must match the one the app writes its settings to.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0);
    }
}
