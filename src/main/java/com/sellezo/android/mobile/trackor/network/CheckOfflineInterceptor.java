/*
 * OkHttp interceptor that checks NetworkState before a call goes out and throws
 * AppOfflineException when it reports no connection, so no request reaches the network. Otherwise
 * the request passes on unchanged.
 */
package com.sellezo.android.mobile.trackor.network;

import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.AppOfflineException;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Response;

@Singleton
public class CheckOfflineInterceptor implements Interceptor {

    private final NetworkState networkState;

    @Inject
    CheckOfflineInterceptor(NetworkState networkState) {
        this.networkState = networkState;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Fail the call right away when the device is offline
        if (!networkState.isConnected()) {
            throw new AppOfflineException();
        }

        // The request is forwarded as-is; this interceptor adds nothing and does not inspect the
        // response.
        return chain.proceed(chain.request());
    }
}
