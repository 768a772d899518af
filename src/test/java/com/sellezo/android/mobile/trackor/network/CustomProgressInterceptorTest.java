/*
 * Wires ApiClient as ApiClientServerTest does, then runs one upload and one download against a
 * StubServer, recording each progress callback as a pair of bytes done and total length. The
 * checks look only at the last callback of each call: for the upload its total exceeds the 20,000
 * bytes of the file, because the multipart body adds boundaries and part headers, and its byte
 * count equals that total; for the download both numbers equal the file length. The server is
 * stopped in a finally block, so it stops even when an assertion fails.
 */
package com.sellezo.android.mobile.trackor.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sellezo.android.mobile.trackor.RxEventBus_Factory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideMoshiFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideOkHttpClientFactory;
import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideProgressListenerPoolFactory;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.squareup.moshi.Moshi;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

import stubserver.StubServer;

/**
 * ApiClient, wired as the Dagger graph wires it, reports to the listeners passed as progress
 * headers the bytes of the request body sent and of the response body read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomProgressInterceptorTest {

    @Test
    public void apiClientCallsReportBodyProgress() throws Exception {
        // Port 0 lets the system pick a free port, which host() reports.
        StubServer server = new StubServer(Paths.get("stubs/server/data.json"), false);
        server.start(0);
        try {
            Credentials credentials = new Credentials();
            credentials.setHost(server.host());
            credentials.setAccessKey("jdoe");
            credentials.setSecretKey("secret");
            Moshi moshi = AppModule_ProvideMoshiFactory.provideMoshi();
            HttpClientFactory httpClientFactory = HttpClientFactory_Factory.newInstance(DeploymentEnv.PROD,
                    AuthInterceptor_Factory.newInstance(() -> credentials), UserAgentInterceptor_Factory.newInstance(),
                    ServerErrorParseInterceptor_Factory.newInstance(moshi), CheckOfflineInterceptor_Factory.newInstance(() -> true),
                    CheckUnauthorizedOrAppOutdatedInterceptor_Factory.newInstance(RxEventBus_Factory.newInstance()));
            // The same pool goes to the OkHttp client and to ApiClient, so the listener passed
            // with a call is found when its body is sent or read.
            ProgressListenerPool pool = AppModule_ProvideProgressListenerPoolFactory.provideProgressListenerPool();
            ApiClient apiClient = ApiClientFactory_Factory.newInstance(moshi).buildApiClientNoException(() -> credentials,
                    AppModule_ProvideOkHttpClientFactory.provideOkHttpClient(httpClientFactory, pool), pool);

            // Each callback is stored as {bytes, length}; only the last entry is checked, since
            // how many callbacks come before it depends on buffer sizes.
            List<long[]> uploaded = new ArrayList<>();
            apiClient.addMultiEfile(server.currentStepId(501), "1015", 701, 10L, null, null, "notes.bin",
                    MultipartBody.Part.createFormData("file", "notes.bin", RequestBody.create(new byte[20_000])),
                    null, null, null, null, (bytes, length) -> uploaded.add(new long[]{bytes, length}))
                    .blockingGet();
            long[] lastUpload = uploaded.get(uploaded.size() - 1);
            // The total counts the whole multipart body, so it is larger than the 20,000-byte part
            // inside it.
            assertTrue(lastUpload[1] > 20_000);
            // A byte count equal to the total shows the whole body was sent.
            assertEquals(lastUpload[1], lastUpload[0]);

            List<long[]> downloaded = new ArrayList<>();
            byte[] file = apiClient.loadEfile(9002, (bytes, length) -> downloaded.add(new long[]{bytes, length}))
                    .execute().body().bytes();
            // The last download callback reports the full file, so bytes and length both equal the
            // bytes read.
            assertArrayEquals(new long[]{file.length, file.length}, downloaded.get(downloaded.size() - 1));
        } finally {
            server.stop();
        }
    }
}
