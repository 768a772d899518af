/*
 * Passes OkHttp log messages to a delegate logger in slices of at most MAX_MESSAGE_LENGTH
 * characters, so no delegated line is longer than that.
 */
package com.sellezo.android.mobile.trackor.network;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpMessageSplitLogger implements HttpLoggingInterceptor.Logger {
    final static int MAX_MESSAGE_LENGTH = 4000;

    private final HttpLoggingInterceptor.Logger delegate;

    public HttpMessageSplitLogger(HttpLoggingInterceptor.Logger delegate) {
        this.delegate = delegate;
    }

    @Override
    public void log(String message) {
        int curPos = 0;
        // A 9000-character message gives three slices, 0–4000, 4000–8000 and 8000–9000; an empty
        // message logs nothing.
        while (curPos < message.length()) {
            final String part = message.substring(curPos,
                    Math.min(curPos + MAX_MESSAGE_LENGTH, message.length()));

            delegate.log(part);
            curPos += MAX_MESSAGE_LENGTH;
        }
    }
}
