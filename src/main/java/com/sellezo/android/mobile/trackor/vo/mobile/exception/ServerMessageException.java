/*
 * Retrofit HttpException built from a status code and a plain-text body, which can later be given
 * a parsed ServerError; once set, that error's message replaces the default HTTP message.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.interfaces.ServerErrorContainer;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class ServerMessageException extends HttpException implements ServerErrorContainer {

    /**
     * Null until setErrorMessage is called; while it is null, getMessage falls back to the
     * superclass message built from the response.
     */
    private ServerError errorMessage;

    public ServerMessageException(int code, String errorMessage) {
        // Builds a synthetic error Response so the superclass can read the status code;
        // Response.error rejects codes below 400.
        super(Response.error(code, ResponseBody.create(MediaType.get("text/plain"), errorMessage)));
    }

    @Override
    public ServerError getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setErrorMessage(ServerError errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String getMessage() {
        return errorMessage != null ? errorMessage.getMessage() : super.getMessage();
    }
}
