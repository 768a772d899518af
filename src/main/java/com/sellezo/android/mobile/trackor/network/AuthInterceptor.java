/*
 * OkHttp interceptor that adds bearer auth and version headers to requests aimed at the active
 * credentials' host, and records the API version the server reports in its replies. getApiVersion
 * returns that recorded value to other code, falling back to API_VERSION_DEFAULT until a response
 * has carried the header.
 */
package com.sellezo.android.mobile.trackor.network;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DeveloperException;
import com.sellezo.android.mobile.trackor.vo.wf.ApiVersion;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public class AuthInterceptor implements Interceptor, ApiVersionProvider {

    private final ActiveCredentials activeCredentials;
    /**
     * Volatile because intercept writes it on OkHttp worker threads while getApiVersion may be
     * read from any thread; the latest response with the header wins.
     */
    private volatile ApiVersion serverApiVersion;

    @Inject
    public AuthInterceptor(ActiveCredentials activeCredentials) {
        this.activeCredentials = activeCredentials;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // Add auth token to the requests that have to be authenticated
        Request.Builder requestBuilder = originalRequest.newBuilder();
        Credentials activeCredentials = this.activeCredentials.get();
        // Only requests whose URL matches the credentials' host get the token and the version
        // headers; calls to other hosts go out unchanged. The joined version header reads
        // "20.20.0, 21.0.0, 21.0.1, 21.12.0, 21.24.0".
        if (Utils.isUrlToCredentialsHost(activeCredentials, originalRequest.url())) {
            requestBuilder.addHeader("Authorization", Utils.formatBearerAuthHeader(activeCredentials));

            // Announce the supported API versions and the app version to the server
            requestBuilder.addHeader(ApiClient.API_VERSION_HEADER, Stream.of(ApiClient.API_VERSION_VALUES).collect(Collectors.joining(", ")));
            requestBuilder.addHeader(ApiClient.APPLICATION_VERSION_HEADER, "22.2.1");
        }

        Response response = chain.proceed(requestBuilder.build());
        String apiVersion = response.header(ApiClient.API_VERSION_HEADER);
        if (apiVersion != null) {
            serverApiVersion = ApiVersion
                    .getByVersion(apiVersion)
                    .orElseThrow(() -> {
                        // The response is closed before throwing because the caller never receives
                        // it, and an unclosed body would keep holding its connection.
                        response.close();
                        return new DeveloperException(AuthInterceptor.class, "Unknown API version received: [" + apiVersion + "]");
                    });
        }

        return response;
    }

    @Override
    public ApiVersion getApiVersion() {
        return Optional.ofNullable(serverApiVersion).orElse(ApiClient.API_VERSION_DEFAULT);
    }
}
