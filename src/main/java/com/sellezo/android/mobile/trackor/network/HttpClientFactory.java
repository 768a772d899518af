/*
 * Builds preset OkHttpClient.Builder objects for the app's HTTP clients. createBuilder sets the
 * timeouts and connection retry, adds the user-agent network interceptor and an optional auth
 * network interceptor, and adds a logging interceptor in DEV. The with* methods then add more
 * application interceptors to a builder the caller passes in. OkHttp runs application interceptors
 * in the order they were added, so the order in which callers chain these methods decides which
 * one sees the request first. withProgressListener is the exception, because it inserts at the
 * front.
 */
package com.sellezo.android.mobile.trackor.network;

import com.sellezo.android.mobile.trackor.BuildConfig;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

@Singleton
public class HttpClientFactory {
    /**
     * Connect timeout in seconds. The read timeout is much longer, so the client waits up to 180 s
     * for a slow server to answer.
     */
    private final static int CONNECTION_TIMEOUT_SECONDS = 5;
    private final static int CONNECTION_READ_TIMEOUT_SECONDS = 180;

    private final DeploymentEnv deploymentEnv;
    private final AuthInterceptor authInterceptor;
    private final UserAgentInterceptor userAgentInterceptor;
    private final ServerErrorParseInterceptor serverErrorParseInterceptor;
    private final CheckOfflineInterceptor checkOfflineInterceptor;
    private final CheckUnauthorizedOrAppOutdatedInterceptor checkUnauthorizedOrAppOutdatedInterceptor;

    @Inject
    public HttpClientFactory(DeploymentEnv deploymentEnv,
                             AuthInterceptor authInterceptor,
                             UserAgentInterceptor userAgentInterceptor,
                             ServerErrorParseInterceptor serverErrorParseInterceptor,
                             CheckOfflineInterceptor checkOfflineInterceptor,
                             CheckUnauthorizedOrAppOutdatedInterceptor checkUnauthorizedOrAppOutdatedInterceptor) {
        this.deploymentEnv = deploymentEnv;
        this.authInterceptor = authInterceptor;
        this.userAgentInterceptor = userAgentInterceptor;
        this.serverErrorParseInterceptor = serverErrorParseInterceptor;
        this.checkOfflineInterceptor = checkOfflineInterceptor;
        this.checkUnauthorizedOrAppOutdatedInterceptor = checkUnauthorizedOrAppOutdatedInterceptor;
    }

    public OkHttpClient.Builder withProgressListener(OkHttpClient.Builder httpClientBuilder, ProgressListenerPool progressListenerPool) {
        // Index 0 puts the progress interceptor ahead of every application interceptor already on
        // the builder, so it wraps them whenever this method is called.
        httpClientBuilder.interceptors().add(0, new CustomProgressInterceptor(progressListenerPool));
        return httpClientBuilder;
    }

    public OkHttpClient.Builder withServerErrorParseInterceptor(OkHttpClient.Builder httpClientBuilder) {
        return httpClientBuilder.addInterceptor(serverErrorParseInterceptor);
    }

    public OkHttpClient.Builder createBuilder() {
        // Builds a client with no authentication: only the user-agent network interceptor and, in
        // DEV, logging are installed.
        return createBuilder(null);
    }

    public OkHttpClient.Builder createBuilderWithDefaultAuthInterceptor() {
        return createBuilder(authInterceptor);
    }

    /**
     * The parameter shadows the injected field, so a null argument gives a builder with no auth
     * interceptor, and a caller may pass its own instance.
     */
    public OkHttpClient.Builder createBuilder(AuthInterceptor authInterceptor) {
        // DEV maps to -1, which the connectTimeout expression below replaces with
        // CONNECTION_TIMEOUT_SECONDS, so DEV and every other environment both end with a 5 s
        // connect timeout.
        final int timeout = deploymentEnv == DeploymentEnv.DEV ? -1 : CONNECTION_TIMEOUT_SECONDS;
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(timeout != -1 ? timeout : CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(CONNECTION_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        // As network interceptors, these run on each request that actually goes to the network,
        // including redirect follow-ups, after OkHttp's own retry and redirect handling.
        httpClientBuilder.addNetworkInterceptor(userAgentInterceptor);
        if (authInterceptor != null) {
            httpClientBuilder.addNetworkInterceptor(authInterceptor);
        }

        return withHttpLoggingInterceptor(httpClientBuilder);
    }

    public OkHttpClient.Builder withCheckOfflineInterceptor(OkHttpClient.Builder httpClientBuilder) {
        return httpClientBuilder.addInterceptor(checkOfflineInterceptor);
    }

    public OkHttpClient.Builder withCheckUnauthorizedOrAppOutdatedInterceptor(OkHttpClient.Builder httpClientBuilder) {
        return httpClientBuilder.addInterceptor(checkUnauthorizedOrAppOutdatedInterceptor);
    }

    private OkHttpClient.Builder withHttpLoggingInterceptor(OkHttpClient.Builder httpClientBuilder) {
        // Logging is installed only when the environment is DEV and the build flag is on;
        // otherwise the builder is returned as it came in.
        if (deploymentEnv == DeploymentEnv.DEV && BuildConfig.httpLoggingEnabled) {
            final Logger logger = LoggerFactory.getLogger(HttpLoggingInterceptor.class);
            // Messages pass through HttpMessageSplitLogger, so each long line reaches slf4j at
            // trace level in pieces of at most 4000 characters.
            final HttpMessageSplitLogger delegatedLogger = new HttpMessageSplitLogger(logger::trace);
            final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(delegatedLogger);
            final HttpLoggingInterceptor.Level httpLoggingLevel = BuildConfig.httpLoggingLevel;

            httpLoggingInterceptor.setLevel(httpLoggingLevel);
            logger.info("Setting up level: [{}]", httpLoggingLevel);
            // This is added last in createBuilder, so interceptors attached later by the with*
            // methods come after it in the application chain.
            httpClientBuilder.addInterceptor(httpLoggingInterceptor);
        }
        return httpClientBuilder;
    }
}
