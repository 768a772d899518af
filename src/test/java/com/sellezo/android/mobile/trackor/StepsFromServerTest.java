/*
 * Runs the app's step facades against a loopback HTTP server that gives every request the same
 * empty-forms JSON, records the bodies posted to paths ending in /changed_fields, and adds an API
 * version header once the test sets one. logIn starts the server, points the active credentials at
 * its port and marks them logged in. stopServer stops the server and resets WorkManager after each
 * test. The test saves two steps and checks which ids the changed-fields request carries before
 * and after the server announces a version.
 */
package com.sellezo.android.mobile.trackor;

import static org.junit.Assert.assertEquals;

import com.sellezo.android.mobile.trackor.data.StepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepTab;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app, logged in to a loopback server that records the changed-fields requests and announces
 * the API version set here.
 */
@RunWith(RobolectricTestRunner.class)
public class StepsFromServerTest {
    /**
     * Bodies of the changed_fields requests in arrival order. It is a copy-on-write list because
     * the server's dispatcher thread adds to it while the test thread reads it.
     */
    private final List<String> changedFieldsRequests = new CopyOnWriteArrayList<>();
    /**
     * Written by the test thread and read by the handler thread, so it is volatile; while it is
     * null no version header is sent.
     */
    private volatile String apiVersion;
    private HttpServer server;
    private App app;

    @Before
    public void logIn() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A single context on "/" catches every path, so each endpoint the app calls gets the same
        // answer.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/changed_fields")) {
                // The body is recorded before the response goes out, so it is already in the list
                // when the app's call returns.
                changedFieldsRequests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            if (apiVersion != null) {
                exchange.getResponseHeaders().set("X-Mobile-Api-Version", apiVersion);
            }
            byte[] answer = "{\"formCfs\":[],\"lastUpdateTs\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The fixed length must be sent before the body is written.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        app = (App) RuntimeEnvironment.getApplication();
        Credentials credentials = new Credentials();
        credentials.setHost("localhost:" + server.getAddress().getPort());
        credentials.setAccessKey("jdoe");
        credentials.setSecretKey("secret");
        credentials.setUserId("jdoe");
        ((CredentialsManager) app.appComponent.activeCredentials()).updateActiveCredentials(credentials);
        app.appComponent.appPreferences().setActiveCredentialsLoggedIn(true);
        AppTestSupport.reportNetwork();
    }

    @After
    public void stopServer() {
        server.stop(0);
        AppTestSupport.resetWorkManager();
    }

    @Test
    public void changedFieldsRequestSendsCfidsAndPksAndFollowsTheServersApiVersion() throws Exception {
        WfStepFacade wfStepFacade = AppTestSupport.provided("wfStepFacadeProvider");
        StepFacade stepFacade = AppTestSupport.provided("stepFacadeProvider");
        // Step 100 gets field pks 500 and 501; step 200 gets fields with no pk.
        save(wfStepFacade, 100L, 500L);
        save(wfStepFacade, 200L, null);

        // The default API version takes pk lists, so fields without a pk need no request.
        stepFacade.updateStepChangedFieldsAndReturnCountOfUpdatedFields(200L).blockingGet();
        // No server answer had carried a version yet, so the default applies.
        assertEquals(0, changedFieldsRequests.size());

        // From here on every answer carries this version; the request for step 100 is the first to
        // receive it.
        apiVersion = "21.12.0";
        stepFacade.updateStepChangedFieldsAndReturnCountOfUpdatedFields(100L).blockingGet();
        assertEquals(Arrays.asList("1", "2"), parts(changedFieldsRequests.get(0), "field_ids"));
        assertEquals(Arrays.asList("500", "501"), parts(changedFieldsRequests.get(0), "trackor_ids"));

        // The version announced in that answer has no pk lists, so the fields are asked by id.
        stepFacade.updateStepChangedFieldsAndReturnCountOfUpdatedFields(200L).blockingGet();
        assertEquals(Arrays.asList("1", "2"), parts(changedFieldsRequests.get(1), "field_ids"));
        // The second body has no trackor_ids part, so parts returns an empty list.
        assertEquals(Collections.emptyList(), parts(changedFieldsRequests.get(1), "trackor_ids"));
    }

    /**
     * Builds one tab with cgid 10 and fields 1 and 2, where field 2's pk is pk + 1 or null; for
     * example, pk 500 gives pks 500 and 501.
     */
    private static void save(WfStepFacade wfStepFacade, long serverStepId, Long pk) {
        WfStepTab tab = new WfStepTab();
        tab.setTabId(10L);
        tab.setName("General");
        tab.setFormCfs(Arrays.asList(field("1", pk), field("2", pk == null ? null : pk + 1)));
        WfStep step = new WfStep();
        step.setServerStepId(serverStepId);
        step.setStepTypeId(2L);
        step.setTabs(Collections.singletonList(tab));
        // Runs the save on an io thread and blocks until it finishes.
        wfStepFacade.saveContentsAndMarkOfflineEditable(step).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static FormCf field(String cfid, Long pk) {
        FormCf cf = new FormCf();
        cf.setCfid(cfid);
        cf.setPk(pk);
        cf.setTabId(10L);
        cf.setFieldDataType(FieldDataType.TEXT.getId());
        cf.setLblNoPrefix("Field " + cfid);
        return cf;
    }

    /**
     * The bodies of the parts of a multipart request that have the given name, in request order.
     */
    private static List<String> parts(String body, String name) {
        List<String> values = new ArrayList<>();
        // Splitting on the part name leaves everything before the first such part in piece 0, so
        // the loop starts at 1.
        String[] pieces = body.split("name=\"" + name + "\"");
        for (int i = 1; i < pieces.length; i++) {
            // The value starts after the blank line that ends the part's headers, which is four
            // characters long.
            String rest = pieces[i].substring(pieces[i].indexOf("\r\n\r\n") + 4);
            // The value ends at the CRLF before the next boundary; for example, a piece holding
            // "\r\n\r\n500\r\n--b" yields "500".
            values.add(rest.substring(0, rest.indexOf("\r\n--")));
        }
        return values;
    }
}
