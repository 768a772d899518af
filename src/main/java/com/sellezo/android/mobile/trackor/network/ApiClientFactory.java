/*
 * Builds Retrofit-backed ApiClient instances for a given server. The base URL comes from the
 * credentials and requests run through the supplied OkHttpClient. Bodies are converted by Scalars,
 * then Moshi, and Rx calls subscribe on the io scheduler behind a retry-wrapping call adapter.
 * buildApiClient wraps buildApiClientNoException and turns a rejected base URL into an empty
 * Optional.
 */
package com.sellezo.android.mobile.trackor.network;

import com.annimon.stream.Optional;
import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.squareup.moshi.Moshi;

import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import pl.gumyns.retrofit_progress.ProgressConverterFactory;
import pl.gumyns.retrofit_progress.ProgressListenerPool;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Singleton
public class ApiClientFactory {

    private final Moshi moshi;

    @Inject
    ApiClientFactory(Moshi moshi) {
        this.moshi = moshi;
    }

    /**
     * @return The built API client or empty optional if the active server is invalid
     */
    public Optional<ApiClient> buildApiClient(Credentials activeCredentials, OkHttpClient okHttpClient, ProgressListenerPool progressListenerPool) {
        try {
            // The lambda adapts the fixed Credentials into the ActiveCredentials shape that
            // buildApiClientNoException reads through get().
            return Optional.of(buildApiClientNoException(() -> activeCredentials, okHttpClient, progressListenerPool));
        } catch (IllegalArgumentException e) {
            // Retrofit.Builder.baseUrl throws IllegalArgumentException for a string that is not a
            // valid http or https URL; that case is mapped to empty here.
            return Optional.empty();
        }
    }

    public ApiClient buildApiClientNoException(ActiveCredentials activeCredentials, OkHttpClient okHttpClient, ProgressListenerPool progressListenerPool) {
        RxJava2CallAdapterWithRetryOnNetworkErrorFactory rxJava2CallAdapterFactory =
                new RxJava2CallAdapterWithRetryOnNetworkErrorFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        // Converter order matters: Retrofit uses the first factory that accepts a type, so Strings
        // and boxed primitives become plain text before Moshi is asked to write them as JSON.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(Utils.formatServerUrl(activeCredentials.get(), "/"))
                .client(okHttpClient)
                // Serialization of primitives
                .addConverterFactory(ScalarsConverterFactory.create())
                // Serialization of JSONs which are declared in the form of Java model classes
                .addConverterFactory(MoshiConverterFactory.create(this.moshi))
                // RxJava2 Call Adapter
                .addCallAdapterFactory(rxJava2CallAdapterFactory);
        // The progress converter is added last, after Scalars and Moshi, and only when a pool is
        // given.
        if (progressListenerPool != null) {
            retrofitBuilder.addConverterFactory(new ProgressConverterFactory(progressListenerPool));
        }
        return retrofitBuilder
                .build()
                .create(ApiClient.class);
    }
}
