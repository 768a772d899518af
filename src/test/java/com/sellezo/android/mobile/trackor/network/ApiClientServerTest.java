/*
 * Builds the app's network stack by hand from the generated Dagger factories and runs ApiClient
 * calls against a StubServer loaded from stubs/server/data.json. The pieces are a Moshi instance,
 * an AuthInterceptor reading one shared Credentials object, the interceptor chain of
 * HttpClientFactory, and a ProgressListenerPool given to both the OkHttp client and ApiClient.
 * Each test starts a server of its own in setUp and stops it in tearDown. The tests cover server
 * info and settings, starting and listing workflows, submitting fields and files, loading changed
 * fields, paging and filtering selector options, adding and deleting multi-files, moving between
 * steps with error bodies parsed into exceptions, and 401 and 403 answers posted to the event bus
 * as LoginErrorReceived.
 */
package com.sellezo.android.mobile.trackor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.RxEventBus_Factory;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideMoshiFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideOkHttpClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideProgressListenerPoolFactory;
import com.sellezo.android.mobile.trackor.vo.MobileExceptionType;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.sellezo.android.mobile.trackor.vo.mobile.event.LoginErrorReceived;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.ServerMessageException;
import com.sellezo.android.mobile.trackor.vo.wf.ApiVersion;
import com.sellezo.android.mobile.trackor.vo.wf.SelectorData;
import com.sellezo.android.mobile.trackor.vo.wf.WfMultiElectronicFileSubmitResult;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfSubmitResult;
import com.sellezo.android.mobile.trackor.vo.wf.WfUpdateFieldSpec;
import com.squareup.moshi.Moshi;

import io.reactivex.subscribers.TestSubscriber;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

import retrofit2.HttpException;

import stubserver.StubServer;

/**
 * The app's network layer, built as the Dagger graph builds it, against the workflow server
 * stand-in of stubs/server (data in stubs/server/data.json). A plain Application is enough here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientServerTest {

    /** Running workflows of stubs/server/data.json: a field step, and one on its new-trackor step. */
    private static final long WF_FIELDS = 501;
    private static final long WF_NEW_TRACKOR = 504;
    /**
     * Content type of the uploaded file parts.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Shared with CheckUnauthorizedOrAppOutdatedInterceptor, so the last test can watch the events
     * it posts.
     */
    private final RxEventBus eventBus = RxEventBus_Factory.newInstance();
    private final Credentials credentials = new Credentials();
    private StubServer server;
    private AuthInterceptor authInterceptor;
    private HttpClientFactory httpClientFactory;
    private ApiClientFactory apiClientFactory;
    private ApiClient apiClient;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(Paths.get("stubs/server/data.json"), false);
        // Port 0 lets the system pick a free port; host() then gives the address actually bound,
        // which is why credentials are filled only after start.
        server.start(0);
        credentials.setHost(server.host());
        // The key pair the server accepts; the last test shows that another secret key is answered
        // with 401.
        credentials.setAccessKey("jdoe");
        credentials.setSecretKey("secret");
        Moshi moshi = AppModule_ProvideMoshiFactory.provideMoshi();
        authInterceptor = AuthInterceptor_Factory.newInstance(() -> credentials);
        httpClientFactory = HttpClientFactory_Factory.newInstance(DeploymentEnv.PROD, authInterceptor,
                UserAgentInterceptor_Factory.newInstance(), ServerErrorParseInterceptor_Factory.newInstance(moshi),
                CheckOfflineInterceptor_Factory.newInstance(() -> true),
                CheckUnauthorizedOrAppOutdatedInterceptor_Factory.newInstance(eventBus));
        // The same pool goes to the OkHttp client and to ApiClient, so both work with one set of
        // progress listeners.
        ProgressListenerPool pool = AppModule_ProvideProgressListenerPoolFactory.provideProgressListenerPool();
        apiClientFactory = ApiClientFactory_Factory.newInstance(moshi);
        apiClient = apiClientFactory.buildApiClientNoException(() -> credentials,
                AppModule_ProvideOkHttpClientFactory.provideOkHttpClient(httpClientFactory, pool), pool);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logsInListsAndStartsWorkflows() {
        // server_info goes through the public client, as the login screen calls it.
        ApiClient publicClient = apiClientFactory.buildApiClientNoException(() -> credentials,
                httpClientFactory.createBuilder().build(), null);
        // checkSupportedServer completes only if the server info is accepted; otherwise
        // blockingAwait throws and the test fails.
        Utils.checkSupportedServer(publicClient.loadServerInfo().blockingGet()).blockingAwait();

        assertEquals("MM/dd/yyyy", apiClient.loadUserSettings().blockingGet().getJavaDateFormat());
        // The API version is checked only after the server info and settings calls have run.
        assertEquals(ApiVersion.VER_21_24_0, authInterceptor.getApiVersion());
        assertEquals(2, apiClient.loadWfTemplates().blockingGet().size());

        // startWf answers with a list of steps; the first is the step of the workflow just
        // started.
        WfStep started = apiClient.startWf(2, "Depot 2", "new").blockingGet().get(0);
        assertEquals("Depot 2", started.getWfName());
        assertTrue(apiClient.loadRunningWfSteps().blockingGet().stream()
                .anyMatch(step -> step.getServerStepId().equals(started.getServerStepId())));

        // A one-byte zip part is enough; the server records the file name it received.
        apiClient.sendDebugLogs("12", "22.2.1", "Robolectric", MultipartBody.Part.createFormData("file",
                "logs_compressed.zip", RequestBody.create(new byte[] {3}, MediaType.parse("application/zip")))).blockingAwait();
        assertEquals("logs_compressed.zip", server.debugLogs().get(0).fileName);
    }

    @Test
    public void submitsFieldsAndFileAndGetsChangesBack() throws Exception {
        long stepId = server.currentStepId(WF_FIELDS);
        WfStep step = apiClient.loadStep(stepId).blockingGet();
        // field() searches the fields of every tab and throws AssertionError when the cfid is
        // absent.
        FormCf height = field(step, "1002");
        FormCf photo = field(step, "1014");
        FormCf region = field(step, "1005");
        height.setVal("12.5");
        photo.setVal(String.valueOf(System.currentTimeMillis()));
        // A value outside the field's options, so the server rejects this field and lists it under
        // fails.
        region.setVal("not an option");
        byte[] image = "png bytes".getBytes(StandardCharsets.UTF_8);

        // The file part is named after the photo field's HTML control name, which is how the
        // upload is tied to field 1014.
        WfSubmitResult result = apiClient.submitStepChanges(stepId,
                JsonObject.createOrNull(Arrays.asList(height.createFormValCf(), photo.createFormValCf(), region.createFormValCf())),
                null, null, null, null,
                Collections.singletonList(MultipartBody.Part.createFormData(photo.getHtmlCtrlName(), "site.png",
                        RequestBody.create(image, OCTET_STREAM))), null).blockingGet();

        // Three fields are sent and two succeed, height and photo; the photo is at index 1 and
        // region is the only failure.
        assertEquals(2, result.getSuccess().size());
        assertEquals("site.png", result.getSuccess().get(1).getDispVal());
        String photoVal = result.getSuccess().get(1).getVal();
        // The server's value for the photo ends in an underscore and the stored blob id; the
        // digits after the last underscore are parsed, so "abc_42" would give 42, and that blob
        // must equal the bytes sent.
        assertTrue(Arrays.equals(image, server.blob(Long.parseLong(photoVal.substring(photoVal.lastIndexOf('_') + 1)))));
        assertEquals("1005", result.getFails().get(0).getFormCf().getCfid());
        assertEquals("12.5", server.value(WF_FIELDS, "1002"));

        // The value is changed on the server after the step was loaded, so loading changed fields
        // since the step's last update time must return it.
        server.setValue(WF_FIELDS, "1001", "Renamed on the server");
        List<FormCf> changed = apiClient.loadStepChangedFields(stepId,
                JsonObject.createOrNull(Collections.singletonList(new WfUpdateFieldSpec("1001", 701L, null, 10L, null))),
                Collections.singletonList(701L), Collections.singletonList("1001"), step.getLastUpdateTs())
                .blockingGet().getFormCfs();
        assertEquals("Renamed on the server", changed.get(0).getVal());
    }

    @Test
    public void pagesAndFiltersSelectorOptionsAndHandlesFiles() throws Exception {
        // Page 2 with a page size of 100 out of 150 options leaves 150 - 100 = 50 options.
        SelectorData page2 = apiClient.loadSelectorOptions(701L, 1011, 100, 2, null, null).blockingGet();
        assertEquals(50, page2.getOptions().size());
        assertEquals(150, (int) page2.getTotalCount());
        // The quick-search column is taken from the server's own answer, so the filter uses a
        // column the server knows.
        String column = page2.getUserData().getQsFields().get(0).getField();
        SelectorData filtered = apiClient.loadSelectorOptions(701L, 1011, 100, 1, column, "site 12").blockingGet();
        assertEquals(10, filtered.getOptions().size());
        // "site 12" matches "Site 120", so the match does not depend on letter case.
        assertEquals("Site 120", filtered.getOptions().get(0).getData()[1]);

        long stepId = server.currentStepId(WF_FIELDS);
        WfMultiElectronicFileSubmitResult added = apiClient.addMultiEfile(stepId, "1015", 701, 10L, null, null, "notes.txt",
                MultipartBody.Part.createFormData("file", "notes.txt", RequestBody.create(new byte[] {1, 2}, OCTET_STREAM)),
                null, null, null, null, null).blockingGet();
        assertEquals(3, added.getFormCf().getFiles().size());
        WfMultiElectronicFileSubmitResult deleted = apiClient.deleteMultiEfiles(stepId, "1015", 701, 10L, null, null,
                Arrays.asList(9002L, 1L), null, null, null, null).blockingGet();
        assertEquals(2, deleted.getFormCf().getFiles().size());
        assertTrue(deleted.containsDeleteErrorMessage(1L));
        assertFalse(deleted.containsDeleteErrorMessage(9002L));

        // loadEfile returns a Call that is run synchronously with execute(), unlike the Rx types
        // used elsewhere.
        assertTrue(Arrays.equals(server.blob(9002), apiClient.loadEfile(9002, null).execute().body().bytes()));
        assertTrue(apiClient.loadEfileThumbnail(9001).blockingGet().bytes().length > 0);
    }

    @Test
    public void movesStepsAndParsesTheServerErrorBody() {
        long stepId = server.currentStepId(WF_FIELDS);
        // Moving forward gives a step of type 2 with a new server step id; the old step counts as
        // completed from then on.
        WfStep next = apiClient.goToNextStep(stepId).blockingGet();
        assertEquals(2L, (long) next.getStepTypeId());
        assertNotEquals(stepId, (long) next.getServerStepId());
        try {
            // The server's error body is turned into a ServerMessageException whose type tells
            // that the step was already completed.
            apiClient.loadStep(stepId).blockingGet();
            fail();
        } catch (ServerMessageException e) {
            assertEquals(MobileExceptionType.WF_STEP_ALREADY_COMPLETED, e.getErrorMessage().getType());
        }
        // Going back from the new step returns to a step of type 1.
        assertEquals(1L, (long) apiClient.goToPreviousStep(next.getServerStepId()).blockingGet().getStepTypeId());

        // The new-trackor step: its first submit creates the trackor; past the last step the answer is {}.
        long newTrackorStepId = server.currentStepId(WF_NEW_TRACKOR);
        FormCf title = field(apiClient.loadStep(newTrackorStepId).blockingGet(), "3001");
        title.setVal("Broken fence");
        // The first submit of the new-trackor step creates the trackor, so the result carries its
        // created id.
        assertNotNull(apiClient.submitStepChanges(newTrackorStepId,
                JsonObject.createOrNull(Collections.singletonList(title.createFormValCf())), null, null, null, null,
                Collections.emptyList(), null).blockingGet().getCreatedTid());
        assertNull(apiClient.goToNextStep(newTrackorStepId).blockingGet().getServerStepId());
    }

    @Test
    public void reportsUnauthorizedAndOutdatedToTheLoginEvents() throws Exception {
        // Subscribed before the failing calls, so both events are recorded.
        TestSubscriber<LoginErrorReceived> events = eventBus.filteredObservable(LoginErrorReceived.class).test();
        // The wrong secret key is answered with 401, which reaches the caller as an HttpException
        // and is also posted to the bus.
        credentials.setSecretKey("wrong token");
        try {
            apiClient.loadWfTemplates().blockingGet();
            fail();
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        credentials.setSecretKey("secret");
        // With the app marked outdated the same call is answered with 403.
        server.setAppOutdated(true);
        try {
            apiClient.loadWfTemplates().blockingGet();
            fail();
        } catch (HttpException e) {
            assertEquals(403, e.code());
        }
        // Two events in order: the first, from 401, is not marked outdated, and the second, from
        // 403, offers the update.
        events.assertValueCount(2);
        assertEquals("Unknown or missing access key and token, please log in again",
                events.values().get(0).getErrorMessage().getErrorMessage());
        assertFalse(events.values().get(0).getErrorMessage().isOutdated());
        assertTrue(events.values().get(1).getErrorMessage().shouldShowUpdateOption());
    }

    private static FormCf field(WfStep step, String cfid) {
        return step.getTabs().stream().flatMap(tab -> tab.getFormCfs().stream())
                .filter(formCf -> formCf.getCfid().equals(cfid)).findFirst().orElseThrow(AssertionError::new);
    }
}
