package com.sellezo.android.mobile.trackor.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellezo.android.mobile.trackor.di.modules.AppModule_ProvideMoshiFactory;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

import stubserver.StubServer;

/**
 * ApiClient calls against the stand-in server report the bytes of the request body sent and of the
 * response body read to the listeners passed as progress headers.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomProgressInterceptorTest {

    @Test
    public void apiClientCallsReportBodyProgress() throws Exception {
        StubServer server = new StubServer();
        server.start(0);
        try {
            Credentials credentials = new Credentials();
            credentials.setHost(server.host());
            credentials.setAccessKey("jdoe");
            credentials.setSecretKey("secret");
            ProgressListenerPool pool = new ProgressListenerPool();
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new AuthInterceptor(() -> credentials));
            OkHttpClient client = new HttpClientFactory(null, null, null, null, null, null)
                    .withProgressListener(builder, pool).build();
            ApiClient apiClient = new ApiClientFactory(AppModule_ProvideMoshiFactory.provideMoshi())
                    .buildApiClientNoException(() -> credentials, client, pool);

            List<long[]> uploaded = new ArrayList<>();
            apiClient.addMultiEfile(server.currentStepId(501), "1015", 701, null, null, null, "notes.bin",
                    MultipartBody.Part.createFormData("file", "notes.bin", RequestBody.create(new byte[20_000])),
                    null, null, null, null, (bytes, length) -> uploaded.add(new long[]{bytes, length}))
                    .blockingGet();
            long[] lastUpload = uploaded.get(uploaded.size() - 1);
            assertTrue(lastUpload[1] > 20_000);
            assertEquals(lastUpload[1], lastUpload[0]);

            List<long[]> downloaded = new ArrayList<>();
            byte[] file = apiClient.loadEfile(9002, (bytes, length) -> downloaded.add(new long[]{bytes, length}))
                    .execute().body().bytes();
            assertArrayEquals(new long[]{file.length, file.length}, downloaded.get(downloaded.size() - 1));
        } finally {
            server.stop();
        }
    }
}
