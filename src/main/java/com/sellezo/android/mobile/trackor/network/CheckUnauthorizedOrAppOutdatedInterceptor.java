/*
 * OkHttp interceptor that lets every call proceed and then inspects the response. On HTTP 401, or
 * when Utils.checkVersionCompatible reports the app outdated, it posts a LoginErrorReceived event
 * on the RxEventBus carrying the server's error text and the update flags. The response itself is
 * returned untouched, so the original caller still sees the failure.
 */
package com.sellezo.android.mobile.trackor.network;

import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.vo.VersionCompatibility;
import com.sellezo.android.mobile.trackor.vo.mobile.LoginErrorMessage;
import com.sellezo.android.mobile.trackor.vo.mobile.event.LoginErrorReceived;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Singleton
public class CheckUnauthorizedOrAppOutdatedInterceptor implements Interceptor {

    private final RxEventBus eventBus;

    @Inject
    CheckUnauthorizedOrAppOutdatedInterceptor(RxEventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        VersionCompatibility versionCompatibility = Utils.checkVersionCompatible(response);

        if (response.code() == 401 ||
            versionCompatibility.isOutdated()) {
            // A peeked copy is read, so the body is still there for the caller.
            ResponseBody peekedBody = response.peekBody(Long.MAX_VALUE);
            String responseErrorMessage = Utils.getResponseErrorMessage(() -> peekedBody);

            LoginErrorMessage loginErrorMessage = new LoginErrorMessage(
                    responseErrorMessage,
                    versionCompatibility.isOutdated(),
                    versionCompatibility.shouldShowUpdateOption()
            );

            // Posted on the OkHttp thread that runs the call, once for each matching response.
            eventBus.post(
                    new LoginErrorReceived(loginErrorMessage)
            );
        }
        return response;
    }
}
