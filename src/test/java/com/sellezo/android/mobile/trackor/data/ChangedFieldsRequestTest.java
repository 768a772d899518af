package com.sellezo.android.mobile.trackor.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.di.components.AppComponent;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepTab;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Provider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * StepFacade from the app's graph asks a loopback server for the changed fields of stored steps;
 * the server records those requests and announces the API version set here.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangedFieldsRequestTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile String apiVersion;
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void cfidsGoAsFieldIdsPksAsTrackorIdsAndServerApiVersionDecidesPklessRequest() throws Exception {
        AppComponent component = logIn();
        WfStepFacade wfStepFacade = provided(component, "wfStepFacadeProvider");
        StepFacade stepFacade = provided(component, "stepFacadeProvider");
        save(wfStepFacade, 100L, 500L);
        save(wfStepFacade, 200L, null);

        // The default API version takes pk lists, so fields without a pk need no request.
        stepFacade.updateStepChangedFieldsAndReturnCountOfUpdatedFields(200L).blockingGet();
        assertEquals(0, requests.size());

        apiVersion = "21.12.0";
        stepFacade.updateStepChangedFieldsAndReturnCountOfUpdatedFields(100L).blockingGet();
        assertEquals("[\"1\",\"2\"]", part(requests.get(0), "field_ids"));
        assertEquals("[500,501]", part(requests.get(0), "trackor_ids"));

        // The version announced in that answer has no pk lists, so the fields are asked by id.
        stepFacade.updateStepChangedFieldsAndReturnCountOfUpdatedFields(200L).blockingGet();
        assertEquals("[\"1\",\"2\"]", part(requests.get(1), "field_ids"));
        assertEquals("[]", part(requests.get(1), "trackor_ids"));
    }

    private AppComponent logIn() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/changed_fields")) {
                requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            if (apiVersion != null) {
                exchange.getResponseHeaders().set("X-Mobile-Api-Version", apiVersion);
            }
            byte[] answer = "{\"formCfs\":[],\"lastUpdateTs\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        AppComponent component = field(RuntimeEnvironment.getApplication(), App.class, "appComponent");
        Credentials credentials = new Credentials();
        credentials.setHost("localhost:" + server.getAddress().getPort());
        credentials.setAccessKey("jdoe");
        credentials.setSecretKey("secret");
        ((CredentialsManager) component.activeCredentials()).updateActiveCredentials(credentials);
        // The system reports its default network, as a device does.
        ConnectivityManager connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivityManager).getNetworkCallbacks()) {
            callback.onAvailable(connectivityManager.getActiveNetwork());
        }
        return component;
    }

    private static void save(WfStepFacade wfStepFacade, long serverStepId, Long pk) {
        WfStepTab tab = new WfStepTab();
        tab.setTabId(10L);
        tab.setName("General");
        tab.setFormCfs(Arrays.asList(field("1", pk), field("2", pk == null ? null : pk + 1)));
        WfStep step = new WfStep();
        step.setServerStepId(serverStepId);
        step.setStepTypeId(2L);
        step.setTabs(Collections.singletonList(tab));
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
     * The body of the named part of a multipart request.
     */
    private static String part(String body, String name) {
        String rest = body.substring(body.indexOf("name=\"" + name + "\""));
        rest = rest.substring(rest.indexOf("\r\n\r\n") + 4);
        return rest.substring(0, rest.indexOf("\r\n--"));
    }

    private static <T> T provided(Object component, String providerName) throws Exception {
        return ((Provider<T>) field(component, component.getClass(), providerName)).get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
