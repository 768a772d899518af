/*
 * Unchecked exception that attaches its own message to a Retrofit HttpException kept as the cause.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

import retrofit2.HttpException;

public class WrappedHttpException extends RuntimeException {

    public WrappedHttpException(String message, HttpException cause) {
        super(message, cause);
    }
}
