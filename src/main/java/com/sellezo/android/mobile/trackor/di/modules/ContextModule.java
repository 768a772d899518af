/*
 * Dagger module that builds the per-context ApiClient, OkHttpClient and Credentials. It either
 * uses the app's shared networking or a separate set built from override credentials. With no
 * override, the API client comes from NetworkHelper and the other HTTP client is the default one.
 * With an override, a new client with its own auth interceptor is built and then passed into
 * provideApiClient through the OtherHttpClient qualifier.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.annimon.stream.Optional;
import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.di.qualifiers.OtherHttpClient;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.network.ApiClientFactory;
import com.sellezo.android.mobile.trackor.network.AuthInterceptor;
import com.sellezo.android.mobile.trackor.network.HttpClientFactory;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;

import dagger.Provides;

import okhttp3.OkHttpClient;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

@dagger.Module
public class ContextModule {

    /**
     * Null means the shared credentials and clients are used; a non-null value switches all three
     * bindings to this override.
     */
    private final ActiveCredentials otherActiveCredentials;
    /**
     * Read only when an override is set; the default-client path ignores this flag.
     */
    private final boolean addCheckOfflineInterceptorToHttpClient;

    public ContextModule(ActiveCredentials otherActiveCredentials, boolean addCheckOfflineInterceptorToHttpClient) {
        this.otherActiveCredentials = otherActiveCredentials;
        this.addCheckOfflineInterceptorToHttpClient = addCheckOfflineInterceptorToHttpClient;
    }

    public ContextModule() {
        this.otherActiveCredentials = null;
        this.addCheckOfflineInterceptorToHttpClient = true;
    }

    @Provides
    @ContextScope
    ApiClient provideApiClient(NetworkHelper networkHelper, ProgressListenerPool progressListenerPool,
                               @OtherHttpClient OkHttpClient otherOkHttpClient, ApiClientFactory apiClientFactory) {
        if (otherActiveCredentials == null) {
            // Reuses NetworkHelper's client and initialises it only when it is absent; if it is
            // still null afterwards, the generated factory's not-null check throws.
            return Optional.ofNullable(networkHelper.getApiClient())
                    .orElseGet(() -> {
                        networkHelper.initApiClientNoException();
                        return networkHelper.getApiClient();
                    });
        } else {
            return apiClientFactory.buildApiClientNoException(otherActiveCredentials, otherOkHttpClient, progressListenerPool);
        }
    }

    @Provides
    @ContextScope
    @OtherHttpClient
    OkHttpClient provideOtherOkHttpClient(OkHttpClient defaultHttpClient,
                                          HttpClientFactory httpClientFactory,
                                          DeploymentEnv deploymentEnv,
                                          ProgressListenerPool progressListenerPool) {
        if (otherActiveCredentials == null) {
            return defaultHttpClient;
        }

        // The auth interceptor carries the override credentials; progress reporting and
        // server-error parsing are added next, and the offline check comes last and is optional.
        OkHttpClient.Builder builder = httpClientFactory.createBuilder(new AuthInterceptor(otherActiveCredentials));
        builder = httpClientFactory.withProgressListener(builder, progressListenerPool);
        builder = httpClientFactory.withServerErrorParseInterceptor(builder);
        if (addCheckOfflineInterceptorToHttpClient) {
            builder = httpClientFactory.withCheckOfflineInterceptor(builder);
        }
        return builder.build();
    }

    @Provides
    @ContextScope
    Credentials provideCredentials(ActiveCredentials activeCredentials) {
        // Override credentials win when present; orElse takes an already computed value, so the
        // injected ActiveCredentials is read on every call either way.
        return Optional.ofNullable(otherActiveCredentials)
                .map(ActiveCredentials::get)
                .orElse(activeCredentials.get());
    }
}
