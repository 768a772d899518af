/*
 * Turns JSON error responses into exceptions. After the request goes through, a failed response
 * with a JSON content type is read, parsed into a ServerError with Moshi and thrown as a
 * ServerMessageException that carries the HTTP code. Every other response is returned unchanged.
 */
package com.sellezo.android.mobile.trackor.network;

import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.ServerMessageException;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.HttpException;

@Singleton
public class ServerErrorParseInterceptor implements Interceptor {
    private final JsonAdapter<ServerError> serverMessageAdapter;

    @Inject
    public ServerErrorParseInterceptor(Moshi moshi) {
        serverMessageAdapter = moshi.adapter(ServerError.class);
    }

    @Override
    public Response intercept(Chain chain) throws HttpException, IOException {
        final Request request = chain.request();
        final Response response = chain.proceed(request);
        final String contentType = response.header("Content-Type");

        // isSuccessful covers codes 200–299. startsWith also accepts content types with
        // parameters, such as application/json; charset=utf-8.
        if (!response.isSuccessful() && contentType != null && contentType.startsWith("application/json")) {
            final String responseErrorMessage = Utils.getResponseErrorMessage(Objects.requireNonNull(response)::body);
            // A body that Moshi cannot parse makes fromJson throw, and that error propagates
            // instead of the ServerMessageException.
            final ServerError serverError = serverMessageAdapter.fromJson(responseErrorMessage);
            final ServerMessageException serverMessageException = new ServerMessageException(
                    response.code(),
                    serverError != null ? serverError.getMessage() : responseErrorMessage);

            serverMessageException.setErrorMessage(serverError);
            throw serverMessageException;
        }

        return response;
    }
}
