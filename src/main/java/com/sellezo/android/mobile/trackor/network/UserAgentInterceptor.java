/*
 * Sets one fixed User-Agent header on every outgoing request. The string is built once in the
 * constructor from the app identifier, the Android release and the device brand, model and
 * product.
 */
package com.sellezo.android.mobile.trackor.network;

import android.os.Build;

import com.annimon.stream.Objects;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public class UserAgentInterceptor implements Interceptor {
    private final String generatedUserAgent;

    @Inject
    public UserAgentInterceptor() {
        final String androidVersion = Build.VERSION.RELEASE;
        final String androidBrandAndModel = Build.BRAND + ' ' + Build.MODEL;
        // The product is added in parentheses only when it differs from the model; for example,
        // model X with product Y gives "Brand X (Y)".
        final String androidBrandAndModelWithProduct = Objects.equals(Build.MODEL, Build.PRODUCT)
                ? androidBrandAndModel
                : androidBrandAndModel + " (" + Build.PRODUCT + ")";

        generatedUserAgent = "MobileTrackor.Android/22.2.1"
                + ' '
                + "Android/" + androidVersion
                + ' '
                + androidBrandAndModelWithProduct;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent already set on the request instead of adding a second
        // one.
        final Request request = chain.request().newBuilder()
                .header("User-Agent", generatedUserAgent)
                .build();

        return chain.proceed(request);
    }
}
