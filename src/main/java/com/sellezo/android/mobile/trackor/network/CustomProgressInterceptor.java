/*
 * OkHttp interceptor that, for each request, takes the upload and download listeners out of a
 * shared pool using keys from two request headers, then strips those headers. It wraps the request
 * body and the response body in counting wrappers that call listener.update with the running byte
 * total and the body's content length. Taking a listener removes it from the pool, so one key
 * serves one request.
 */
package com.sellezo.android.mobile.trackor.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

import pl.gumyns.retrofit_progress.ProgressListener;
import pl.gumyns.retrofit_progress.ProgressListenerPool;

/**
 * Reports the bytes of the request body sent and of the response body read to the listeners whose
 * pool keys the X-UProgress and X-DProgress headers carry. The headers are taken off the request
 * before it is sent.
 */
public class CustomProgressInterceptor implements Interceptor {
    private static final String HEADER_UPLOAD_PROGRESS = "X-UProgress";
    private static final String HEADER_DOWNLOAD_PROGRESS = "X-DProgress";

    private final ProgressListenerPool progressListenerPool;

    public CustomProgressInterceptor(ProgressListenerPool progressListenerPool) {
        this.progressListenerPool = progressListenerPool;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Both listeners are taken before the call proceeds; a download listener is taken even if
        // the response later has no body.
        ProgressListener uploadListener = takeListener(request.header(HEADER_UPLOAD_PROGRESS));
        ProgressListener downloadListener = takeListener(request.header(HEADER_DOWNLOAD_PROGRESS));

        // The headers are removed even when no listener was found, so their keys are never sent
        // on.
        Request.Builder requestBuilder = request.newBuilder()
                .removeHeader(HEADER_UPLOAD_PROGRESS)
                .removeHeader(HEADER_DOWNLOAD_PROGRESS);
        // The upload listener is only wrapped in when there is a body; for a bodyless request it
        // is still removed from the pool but never called.
        if (uploadListener != null && request.body() != null) {
            // Keeps the request's method and replaces only its body.
            requestBuilder.method(request.method(), new ProgressRequestBody(request.body(), uploadListener));
        }

        Response response = chain.proceed(requestBuilder.build());
        if (downloadListener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), downloadListener))
                .build();
    }

    private ProgressListener takeListener(String key) {
        // A missing header gives null without touching the pool.
        return key == null ? null : progressListenerPool.remove(key);
    }

    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;

        private ProgressRequestBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // Delegates unchanged, so an unknown length reaches listeners as whatever the wrapped
            // body reports.
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing, and every update reports this same total.
            long contentLength = contentLength();
            // Counting sits beneath the Okio buffer, so updates arrive when the buffer passes
            // chunks down, not for every small write by the body.
            BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
                private long bytesWritten;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // Example: a 10000-byte body passed down as 8192 then 1808 bytes gives updates
                    // (8192, 10000) and then (10000, 10000).
                    bytesWritten += byteCount;
                    listener.update(bytesWritten, contentLength);
                }
            });
            body.writeTo(countingSink);
            // Without this flush the last buffered bytes, and their update, would not reach the
            // real sink before writeTo returns.
            countingSink.flush();
        }
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final BufferedSource source;

        private ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            // The counting source is built once, so every source() call returns the same stream
            // and its running total.
            this.source = Okio.buffer(new ForwardingSource(body.source()) {
                private long bytesRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A result of -1 marks end of stream; it is not added, so reaching the end
                    // sends no extra update.
                    if (read != -1) {
                        bytesRead += read;
                        listener.update(bytesRead, body.contentLength());
                    }
                    return read;
                }
            });
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }
}
