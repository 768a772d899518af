/*
 * Checks which field ids and trackor ids SubmitWorkerFieldsSubmitter puts into its multipart
 * request. The database and facades are built by hand from Dagger factories instead of through the
 * app component, so the test controls the API version and the credentials. A step with two text
 * fields of the same trackor is saved, and a pending task is queued for field 1 only. The submit
 * runs against a loopback HttpServer that records the body and answers with empty success and
 * fails lists. The recorded body is then parsed for the values of named parts.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import static org.junit.Assert.assertEquals;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.data.DbManager;
import com.sellezo.android.mobile.trackor.data.DbManager_Factory;
import com.sellezo.android.mobile.trackor.data.DbMigrationHelper_Factory;
import com.sellezo.android.mobile.trackor.data.DropDownValRelationDao_Factory;
import com.sellezo.android.mobile.trackor.data.DropDownValsDao;
import com.sellezo.android.mobile.trackor.data.DropDownValsDao_Factory;
import com.sellezo.android.mobile.trackor.data.FormCfDao;
import com.sellezo.android.mobile.trackor.data.FormCfDao_Factory;
import com.sellezo.android.mobile.trackor.data.FormCfFacade;
import com.sellezo.android.mobile.trackor.data.FormCfFacade_Factory;
import com.sellezo.android.mobile.trackor.data.FormCfFileDao_Factory;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskDao;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskDao_Factory;
import com.sellezo.android.mobile.trackor.data.VwCfColorDropDownValsDao_Factory;
import com.sellezo.android.mobile.trackor.data.VwCfPendingValDao_Factory;
import com.sellezo.android.mobile.trackor.data.VwSubmitPendingTaskCfDao_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepDao_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldDao_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepHideFieldFacade_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepTabDao;
import com.sellezo.android.mobile.trackor.data.WfStepTabDao_Factory;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade;
import com.sellezo.android.mobile.trackor.data.WfStepTabFacade_Factory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideMoshiFactory;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory_Factory;
import com.sellezo.android.mobile.trackor.network.ApiVersionProvider;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStep;
import com.sellezo.android.mobile.trackor.vo.mobile.MultipleDataProgressListener;
import com.sellezo.android.mobile.trackor.vo.mobile.MultipleDataProgressListenerFactory;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.wf.ApiVersion;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepTab;
import com.sellezo.android.mobile.trackor.wf.ApiVersionCompatibilityHelper;
import com.sellezo.android.mobile.trackor.wf.ApiVersionCompatibilityHelper_Factory;
import com.sun.net.httpserver.HttpServer;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A step (server id 100) with the text fields 1 and 2 of trackor 500, the first with a pending
 * value, submitted to a loopback HTTP server that records the request body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SubmitWorkerFieldsSubmitterTest.TestApp.class)
public class SubmitWorkerFieldsSubmitterTest {

    /**
     * The app without its start-up work; only the database and the submitter are built here.
     */
    public static class TestApp extends App {
        /**
         * The override does not call super, so none of App's start-up runs; the database and the
         * submitter are built by hand in the test.
         */
        @Override
        public void onCreate() {
        }
    }

    private static final long SERVER_STEP_ID = 100L;

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void regularFieldSubmit_sendsTheStepSpecsCfidsAndPks() throws IOException {
        // This static flag lets the database be used from the test thread; it stays set for the
        // rest of the JVM.
        DbManager.DISABLE_MAIN_THREAD_CHECK = true;
        App app = (App) RuntimeEnvironment.getApplication();
        // The DAO factories need a DbManager provider before DbManager itself is built. The
        // DelegateFactory stands in until setDelegate fills it at the next step.
        DelegateFactory<DbManager> dbManagerProvider = new DelegateFactory<>();
        // Raw, as in DaggerAppComponent: FormCfFileDao is package-private.
        Provider formCfFileDao = DoubleCheck.provider(FormCfFileDao_Factory.create(dbManagerProvider));
        // DoubleCheck makes each provider return a single shared instance, as a singleton scope
        // would.
        Provider<FormCfDao> formCfDao = DoubleCheck.provider(FormCfDao_Factory.create(dbManagerProvider, formCfFileDao));
        DelegateFactory.setDelegate(dbManagerProvider, DoubleCheck.provider(DbManager_Factory.create(() -> app,
                VwSubmitPendingTaskCfDao_Factory.create(dbManagerProvider, formCfDao),
                VwCfPendingValDao_Factory.create(dbManagerProvider),
                VwCfColorDropDownValsDao_Factory.create(dbManagerProvider),
                DbMigrationHelper_Factory.create())));
        // This first get() builds the DbManager through the delegate set just above.
        DbManager db = dbManagerProvider.get();
        SubmitPendingTaskDao taskDao = SubmitPendingTaskDao_Factory.newInstance(db, formCfDao.get(), formCfFileDao.get());
        WfStepTabDao tabDao = WfStepTabDao_Factory.newInstance(db);
        DropDownValsDao dropDownValsDao = DropDownValsDao_Factory.newInstance(db);
        Object hideFieldDao = WfStepHideFieldDao_Factory.newInstance(db);
        WfStepFacade wfStepFacade = WfStepFacade_Factory.newInstance(WfStepDao_Factory.newInstance(db), tabDao,
                formCfDao.get(), dropDownValsDao, taskDao, DropDownValRelationDao_Factory.newInstance(db), hideFieldDao);
        // The API version is fixed, so the compatibility helper and the submitter see one known
        // version.
        ApiVersionProvider apiVersionProvider = () -> ApiVersion.VER_21_24_0;
        // The compatibility helper and FormCfFacade need each other. The lambda reads this
        // one-element array lazily; the slot is filled only once the facade is built, and it
        // returns null if called before then.
        FormCfFacade[] formCfFacade = new FormCfFacade[1];
        ApiVersionCompatibilityHelper compatibilityHelper =
                ApiVersionCompatibilityHelper_Factory.newInstance(apiVersionProvider, () -> formCfFacade[0]);
        WfStepTabFacade tabFacade = WfStepTabFacade_Factory.newInstance(tabDao, formCfDao.get(), taskDao, dropDownValsDao,
                WfStepHideFieldFacade_Factory.newInstance(hideFieldDao));
        formCfFacade[0] = FormCfFacade_Factory.newInstance(formCfDao.get(), tabFacade, dropDownValsDao, compatibilityHelper);

        // Tab id 10 matches the tab id that textField sets on each field.
        WfStepTab tab = new WfStepTab();
        tab.setTabId(10L);
        tab.setName("General");
        tab.setFormCfs(Arrays.asList(textField("1", "a"), textField("2", null)));
        WfStep step = new WfStep();
        step.setServerStepId(SERVER_STEP_ID);
        step.setStepTypeId(2L);
        step.setTabs(Collections.singletonList(tab));
        LocalWfStep localStep = wfStepFacade.saveContentsAndMarkOfflineEditable(step).blockingGet();
        // The local tab id differs from the server tab id 10, so it is read back from the stored
        // step through its local step id.
        long tabId = tabFacade.readTabs(wfStepFacade.readStepId(SERVER_STEP_ID).blockingGet()).blockingFirst().getWfStepTabId();
        // Only field 1 gets a pending value, "b"; field 2 has no task.
        taskDao.createOrReplaceExistingTask(SubmitPendingTask.createForFieldSubmit(SERVER_STEP_ID, tabId, textField("1", "b"), false));

        // StringBuffer is synchronized, because the handler appends on the server's dispatcher
        // thread while the test reads afterwards.
        StringBuffer body = new StringBuffer();
        // Port 0 lets the system choose a free port; the port actually bound is read back when the
        // host is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            body.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A 200 reply with empty success and fails lists.
            byte[] response = "{\"success\":[],\"fails\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, response.length);
            exchange.getResponseBody().write(response);
            exchange.close();
        });
        server.start();
        try {
            Credentials credentials = new Credentials();
            credentials.setHost(InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort());
            ApiClient apiClient = ApiClientFactory_Factory.newInstance(AppModule_ProvideMoshiFactory.provideMoshi())
                    .buildApiClientNoException(() -> credentials, new OkHttpClient(), null);
            // null is passed for the collaborators that this test does not build.
            SubmitWorkerFieldsSubmitter submitter = new SubmitWorkerFieldsSubmitter(null, apiClient, app.getResources(), null,
                    wfStepFacade, null, formCfFacade[0], credentials, apiVersionProvider, compatibilityHelper);

            // blockingGet waits until the submit request has been answered.
            submitter.createSingle(localStep, taskDao.findNonSuccessTasks(SERVER_STEP_ID),
                    new MultipleDataProgressListenerFactory(new NoProgress())).blockingGet();
        } finally {
            // The server and the database are closed even when the submit throws.
            server.stop(0);
            db.close();
        }

        // Both field ids are sent although only field 1 has a pending value.
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), partValues(body, "field_ids"));
        // Both fields carry pk 500, and the set collapses the repeats into one trackor id.
        assertEquals(Collections.singleton("500"), partValues(body, "trackor_ids"));
    }

    /**
     * The regex takes the name line, skips any header lines, then the blank line, and captures the
     * first line of the part body. For example, name="field_ids" CRLF, a header line, CRLF CRLF,
     * then 1 yields "1". Repeated values are collapsed by the set.
     */
    private static Set<String> partValues(CharSequence multipartBody, String name) {
        Set<String> values = new HashSet<>();
        Matcher matcher = Pattern.compile("name=\"" + name + "\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)").matcher(multipartBody);
        while (matcher.find()) {
            values.add(matcher.group(1));
        }
        return values;
    }

    /**
     * Every field built here shares pk 500, tab 10, ttid 1 and the TEXT type, and only the cfid
     * and value vary.
     */
    private static FormCf textField(String cfid, String val) {
        FormCf cf = new FormCf();
        cf.setCfid(cfid);
        cf.setPk(500L);
        cf.setTabId(10L);
        cf.setFieldDataType(FieldDataType.TEXT.getId());
        cf.setVal(val);
        cf.setLblNoPrefix("Field " + cfid);
        cf.setTtid(1L);
        return cf;
    }

    /**
     * Progress events from the submit are ignored; the submitter only needs a listener to call.
     */
    private static class NoProgress implements MultipleDataProgressListener {
        @Override
        public void newIdCreated(int id) {
        }

        @Override
        public void update(int id, long bytesRead, long contentLength) {
        }
    }
}
