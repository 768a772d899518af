package com.sellezo.android.mobile.trackor.gui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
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
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * LoginActivity as the app starts it, against the server stand-in over HTTPS on loopback (the prod
 * build accepts HTTPS only); the run trusts the stand-in's certificate through the JVM trust store
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static StubServer server;
    private static Activity dialogHost;

    /**
     * The stand-in serves TLS with the JDK's provider, whose EC groups fail to load while Robolectric's
     * Conscrypt comes first; they are loaded once here without it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        SSLContext jdkTls = SSLContext.getInstance("TLS");
        jdkTls.init(null, null, null);
        jdkTls.createSSLEngine();
        if (conscrypt != null) {
            Security.insertProviderAt(conscrypt, 1);
        }
        server = startHttpsServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The app initialises WorkManager itself, once per process; every test starts a new app.
     */
    @After
    public void resetWorkManager() {
        AppTestSupport.resetWorkManager();
    }

    private static StubServer startHttpsServer() throws Exception {
        StubServer stubServer = new StubServer(Paths.get("stubs/server/data.json"), true);
        stubServer.start(0);
        System.setProperty("javax.net.ssl.trustStore", stubServer.keyStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return stubServer;
    }

    @Test
    public void typedUrlWebLoginEndsLoggedInOnWorkflowList() throws Exception {
        LoginActivity activity = startLogin(new Intent());
        typeAndLogIn(activity, server.host());
        WebView webView = activity.findViewById(R.id.webView);
        await(() -> webView.getVisibility() == View.VISIBLE);
        String pageUrl = shadowOf(webView).getLastLoadedUrl();
        assertTrue(pageUrl, pageUrl.startsWith(server.url() + "mobile/WebViewLogin.do?deviceId"));

        // The user signs in on the page; the page then hands its token to the app's JavaScript interface.
        String[] args = signInOnPage(pageUrl, "jdoe", "secret");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, pageUrl);
        Object javaScriptInterface = shadowOf(webView).getJavascriptInterface("WebViewLogin");
        javaScriptInterface.getClass().getMethod("onTokenGenerated", String.class, String.class, String.class)
                .invoke(javaScriptInterface, args[0], args[1], args[2]);

        assertLoggedInOnWorkflowList(activity);
        assertTrue(prefs().getString("active_credentials", "").contains("\"accessKey\":\"jdoe\""));
    }

    @Test
    public void emptyUrlAndUnreachableServerShowTheirErrors() throws Exception {
        LoginActivity activity = startLogin(new Intent());
        typeAndLogIn(activity, " ");
        assertEquals(activity.getString(R.string.login_url_empty), ShadowToast.getTextOfLatestToast());

        int port = freePort();
        typeAndLogIn(activity, "localhost:" + port);
        AlertDialog dialog = openDialog(activity, "unable_login");
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains(String.valueOf(port)));
        assertFalse(prefs().getBoolean("active_credentials_logged_id", false));
    }

    @Test
    public void linkLogsIn() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("trackor://login?url=" + Uri.encode(server.url())
                + "&token=jdoe:secret&uid=jdoe"));
        LoginActivity activity = startLogin(link);
        assertLoggedInOnWorkflowList(activity);
    }

    @Test
    public void recentHostsListFollowsChoiceAndDeletes() throws Exception {
        String first = "localhost:" + freePort();
        prefs().edit().putString("extra_recent_host_list_json", "[\"" + first + "\",\"localhost:1\"]").commit();
        LoginActivity activity = startLogin(new Intent());
        RecyclerView hosts = activity.findViewById(R.id.rvHostNames);
        layOut(hosts);
        assertEquals(2, hosts.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlRecentHeader).getVisibility());

        hosts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bDelete).performClick();
        assertEquals(1, hosts.getAdapter().getItemCount());
        assertEquals("[\"" + first + "\"]", prefs().getString("extra_recent_host_list_json", ""));

        layOut(hosts);
        hosts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(first, ((EditText) activity.findViewById(R.id.etServerUrl)).getText().toString());
        openDialog(activity, "unable_login");

        activity.findViewById(R.id.bDeleteAllRecent).performClick();
        assertEquals(0, hosts.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rlRecentHeader).getVisibility());
    }

    /**
     * The stored credentials' server is gone: the failed login offers offline entry, which lets the
     * user in with forced offline mode.
     */
    @Test
    public void offlineEntryAfterFailedLogin() throws Exception {
        StubServer goneServer = startHttpsServer();
        String host = goneServer.host();
        assertLoggedInOnWorkflowList(startLogin(new Intent(Intent.ACTION_VIEW,
                Uri.parse("trackor://login?url=" + host + "&token=jdoe:secret&uid=jdoe"))));
        goneServer.stop();
        prefs().edit().putBoolean("active_credentials_logged_id", false).commit();

        LoginActivity activity = startLogin(new Intent());
        typeAndLogIn(activity, host);
        answer(activity, "unable_login", AlertDialog.BUTTON_NEUTRAL);
        answer(activity, "offline_mode_confirm", AlertDialog.BUTTON_POSITIVE);

        assertLoggedInOnWorkflowList(activity);
        assertTrue(prefs().getBoolean("force_offline", false));
    }

    private static LoginActivity startLogin(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_BOOT_COMPLETED);
        intent.setClass(app, LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void typeAndLogIn(LoginActivity activity, String url) {
        // ButterKnife takes one click per main looper turn.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.etServerUrl)).setText(url);
        activity.findViewById(R.id.bLogin).performClick();
    }

    private static void assertLoggedInOnWorkflowList(Activity activity) throws InterruptedException {
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WorkflowListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs().getBoolean("active_credentials_logged_id", false));
    }

    /**
     * Runs the dialog host the activity started for the given dialog id and returns its dialog.
     */
    private static AlertDialog openDialog(Activity activity, String dialogId) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null
                && dialogId.equals(shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra("identifier")));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> host = (Class<? extends Activity>) Class.forName(request.getComponent().getClassName());
        dialogHost = Robolectric.buildActivity(host, request).setup().get();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a button of the dialog and hands the host's result back to the activity, as Android does.
     */
    private static void answer(Activity activity, String dialogId, int button) throws Exception {
        AlertDialog dialog = openDialog(activity, dialogId);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(dialogHost.getIntent(), shadowOf(dialogHost).getResultCode(),
                shadowOf(dialogHost).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layOut(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    /**
     * Posts the page's sign-in form and returns the arguments its script passes to onTokenGenerated.
     */
    private static String[] signInOnPage(String pageUrl, String login, String password) throws Exception {
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (InputStream in = java.nio.file.Files.newInputStream(server.keyStore())) {
            trusted.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection connection = (HttpsURLConnection) new URL(pageUrl).openConnection();
        connection.setSSLSocketFactory(ssl.getSocketFactory());
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("login=" + login + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        String page;
        try (InputStream in = connection.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher call = Pattern.compile("onTokenGenerated\\(\"([^\"]*)\",\"([^\"]*)\",\"([^\"]*)\"\\)").matcher(page);
        assertTrue(page, call.find());
        return new String[]{call.group(1), call.group(2), call.group(3)};
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
