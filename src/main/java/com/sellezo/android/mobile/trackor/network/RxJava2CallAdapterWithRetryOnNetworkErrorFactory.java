/*
 * Retrofit call adapter factory that adds delayed retries on selected network failures to RxJava 2
 * service calls. get() first lets the wrapped RxJava2CallAdapterFactory build an adapter. It then
 * wraps that adapter in AddRetryWhenCallAdapter unless the method carries
 * OmitRetryNetworkExceptions. At adapt time the wrapper applies retryWhen with a RetryWithDelay
 * set up from the constants below and NETWORK_THROWABLE_PREDICATE.
 */
package com.sellezo.android.mobile.trackor.network;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.sellezo.android.mobile.trackor.RxJavaUtils;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxJava2CallAdapterWithRetryOnNetworkErrorFactory extends retrofit2.CallAdapter.Factory {
    /**
     * Retry limit and pause handed to RxJavaUtils.RetryWithDelay for every wrapped call.
     */
    private static final int MAX_RETRIES = 5;
    private static final long DELAY_BETWEEN_RETRIES = 3;
    private static final TimeUnit DELAY_BETWEEN_RETRIES_TIMEUNIT = TimeUnit.SECONDS;
    /**
     * Matches only the stream and timeout failures listed below. The nested or calls mean an error
     * qualifies if any one test passes, and no other error matches.
     */
    private static final Predicate<Throwable> NETWORK_THROWABLE_PREDICATE =
            Predicate.Util.or(
                Predicate.Util.or(
                    Predicate.Util.or(
                        Predicate.Util.or(
                                // "IllegalStateException: closed" thrown from OkHttp itself
                                e -> {
                                    // Both the message and the top stack frame are checked, so an
                                    // IllegalStateException "closed" raised outside okhttp3
                                    // classes does not qualify; an empty stack trace is rejected
                                    // before it is indexed.
                                    final StackTraceElement[] stackTrace = e.getStackTrace();

                                    return e instanceof IllegalStateException
                                           && "closed".equals(e.getMessage())
                                           && stackTrace.length > 0
                                           && stackTrace[0].getClassName().startsWith("okhttp3.");
                                },
                                e -> e instanceof SocketTimeoutException
                        ),
                        e -> e instanceof ProtocolException && "unexpected end of stream".equals(e.getMessage())
                ),
                // java.io.IOException: stream closed
                e -> e instanceof IOException && "stream closed".equals(e.getMessage())
                ),
                e -> e instanceof IOException && e.getMessage() != null && e.getMessage().startsWith("unexpected end of stream")
            );

    private final RxJava2CallAdapterFactory rxJavaCallAdapterFactory;

    public RxJava2CallAdapterWithRetryOnNetworkErrorFactory(RxJava2CallAdapterFactory rxJavaCallAdapterFactory) {
        this.rxJavaCallAdapterFactory = rxJavaCallAdapterFactory;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // A null result means the return type is not an RxJava type. Returning null lets Retrofit
        // try its next factory.
        final CallAdapter<?, ?> callAdapter = rxJavaCallAdapterFactory.get(returnType, annotations, retrofit);

        // These are the service method's annotations, so retries are turned off per method.
        if (Stream.of(annotations)
                .noneMatch(annotation -> annotation.annotationType() == OmitRetryNetworkExceptions.class)
                && callAdapter != null) {
            return new AddRetryWhenCallAdapter<>(callAdapter);
        }

        return callAdapter;
    }

    private static class AddRetryWhenCallAdapter<R, T> implements CallAdapter<R, T> {
        private final CallAdapter<R, T> originalCallAdapter;

        public AddRetryWhenCallAdapter(CallAdapter<R, T> originalCallAdapter) {
            this.originalCallAdapter = originalCallAdapter;
        }

        @Override
        public Type responseType() {
            return originalCallAdapter.responseType();
        }

        @Override
        public T adapt(Call<R> call) {
            final T result;
            // The original Rx stream is built first and decorated afterwards; a new RetryWithDelay
            // is created for each adapted call.
            final T originalInvokedCall = originalCallAdapter.adapt(call);
            final RxJavaUtils.RetryWithDelay retryWithDelay = new RxJavaUtils.RetryWithDelay(MAX_RETRIES,
                    DELAY_BETWEEN_RETRIES,
                    DELAY_BETWEEN_RETRIES_TIMEUNIT,
                    RxJavaUtils.toRxPredicate(NETWORK_THROWABLE_PREDICATE));

            // Flowable, Single, Maybe and Completable each have their own retryWhen, so the result
            // is cast back to T after it is decorated.
            if (originalInvokedCall instanceof Flowable) {
                result = (T) ((Flowable) originalInvokedCall).retryWhen(retryWithDelay);
            } else if (originalInvokedCall instanceof Single) {
                result = (T) ((Single) originalInvokedCall).retryWhen(retryWithDelay);
            } else if (originalInvokedCall instanceof Maybe) {
                result = (T) ((Maybe) originalInvokedCall).retryWhen(retryWithDelay);
            } else if (originalInvokedCall instanceof Completable) {
                result = (T) ((Completable) originalInvokedCall).retryWhen(retryWithDelay);
            } else if (originalInvokedCall instanceof Observable) {
                // Observable return types fail at adapt time rather than running without retries.
                throw new UnsupportedOperationException("Observables in unsupported to wrap with RetryWithDelay");
            } else {
                // Any other adapted type is returned without retries.
                result = originalInvokedCall;
            }

            return result;
        }
    }
}
