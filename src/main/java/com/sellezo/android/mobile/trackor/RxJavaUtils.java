/*
 * Static helpers for RxJava 2 code: blocking waits with a 15-second default timeout, error-resume
 * functions for RxCache failures, disposal that accepts null, resource-scoped Okio file and stream
 * access, a retry-with-delay policy, and installation of a wrapped computation scheduler. The
 * RxCache helpers share findCacheException: isNoCachePresentException decides whether a failure
 * means a missing cache entry, and the resume functions then either switch to a fallback source or
 * re-emit the RxCacheException's cause in place of the wrapper.
 */
package com.sellezo.android.mobile.trackor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoRxCachePresentException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.observers.BlockingMultiObserver;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.rx_cache2.RxCacheException;

import java.io.File;
import java.io.InputStream;
import java.nio.channels.Channel;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RxJavaUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(RxJavaUtils.class);

    /**
     * Used by completableFromFutureWithTimeout, by subscribeAndAwait without explicit timeout and
     * by subscribeAndAwaitMaybe.
     */
    private static final long DEFAULT_AWAIT_TIMEOUT = 15;
    private static final TimeUnit DEFAULT_AWAIT_TIMEUNIT = TimeUnit.SECONDS;

    public static Completable completableFromFutureWithTimeout(Future<?> future) {
        // If the future has not finished within 15 seconds, the timeout switches to
        // Completable.complete(), so a slow future ends as success rather than as an error.
        return Completable
                .fromFuture(future)
                .timeout(DEFAULT_AWAIT_TIMEOUT, DEFAULT_AWAIT_TIMEUNIT, Completable.complete());
    }

    /**
     * Any failure, from the source or from the wait, goes to Utils.handleError instead of reaching
     * the caller.
     */
    public static void subscribeAndAwaitWithoutThrowExceptionUp(Completable completable) {
        try {
            subscribeAndAwait(completable);
        } catch (Throwable e) {
            Utils.handleError(e);
        }
    }

    public static void subscribeAndAwait(Completable completable) throws Throwable {
        subscribeAndAwait(completable, DEFAULT_AWAIT_TIMEOUT, DEFAULT_AWAIT_TIMEUNIT);
    }

    public static void subscribeAndAwait(Completable completable,
                                         long timeout,
                                         TimeUnit unit) throws Throwable {
        BlockingMultiObserver<Void> observer = new BlockingMultiObserver<>();
        completable.subscribe(observer);
        try {
            // The boolean result is not checked, so when the timeout passes blockingAwait disposes
            // the subscription and this method returns normally.
            observer.blockingAwait(timeout, unit);
        } catch (RuntimeException ex) {
            // blockingAwait wraps a checked source error in a RuntimeException, while
            // blockingGetError returns the original, so an IOException from the completable is
            // thrown as that IOException. If no source error is recorded, the caught exception
            // itself is rethrown.
            throw Optional.ofNullable(observer.blockingGetError()).orElse(ex);
        }
    }

    public static <T> T subscribeAndAwaitMaybe(Maybe<T> maybe) throws Throwable {
        BlockingMultiObserver<T> observer = new BlockingMultiObserver<>();
        maybe.subscribe(observer);
        try {
            // On timeout blockingAwait disposes the subscription and null is returned.
            if (!observer.blockingAwait(DEFAULT_AWAIT_TIMEOUT, DEFAULT_AWAIT_TIMEUNIT)) {
                return null;
            }
            // Returns the emitted value, or null if the Maybe completed empty.
            return observer.blockingGet();
        } catch (RuntimeException ex) {
            throw Optional.ofNullable(observer.blockingGetError()).orElse(ex);
        }
    }

    /**
     * Classes are compared exactly, so subclasses of RxCacheException are not matched. For a
     * CompositeException the first inner RxCacheException is returned, and any other throwable, or
     * a composite without one, yields null.
     */
    private static RxCacheException findCacheException(Throwable e) {
        RxCacheException rxCacheException = null;
        if (e.getClass() == CompositeException.class) {
            rxCacheException = (RxCacheException) Stream
                    .of(((CompositeException) e).getExceptions())
                    .filter(suppressed -> suppressed.getClass().equals(RxCacheException.class))
                    .map(suppressed -> (RxCacheException) suppressed)
                    .findFirst()
                    .orElse(null);
        } else if (e.getClass() == RxCacheException.class) {
            rxCacheException = (RxCacheException) e;
        }
        return rxCacheException;
    }

    public static boolean isNoCachePresentException(Throwable e) {
        RxCacheException rxCacheException = findCacheException(e);
        // True only for an RxCacheException, bare or inside a CompositeException, whose cause is
        // exactly NoRxCachePresentException.
        return rxCacheException != null
                && rxCacheException.getCause() != null
                && NoRxCachePresentException.class.equals(rxCacheException.getCause().getClass());
    }

    public static <T> Function<? super Throwable, ? extends SingleSource<? extends T>> resumeWhenNoCacheOrUnwrapCacheException(SingleSource<T> singleSource) {
        // Meant for onErrorResumeNext: a missing cache entry resumes with the given source, and
        // any other error is re-emitted unwrapped.
        return e -> isNoCachePresentException(e)
                ? singleSource
                : RxJavaUtils.<T>unwrapRxCacheExceptionToCause().apply(e);
    }

    public static <T> Function<? super Throwable, ? extends MaybeSource<? extends T>> resumeWhenNoCacheOrUnwrapCacheException(MaybeSource<T> maybeSource) {
        return e -> isNoCachePresentException(e)
                ? maybeSource
                : RxJavaUtils.<T>unwrapRxCacheExceptionToCauseMaybe().apply(e);
    }

    public static Function<? super Throwable, ? extends CompletableSource> resumeWhenNoCacheOrUnwrapCacheExceptionCompletable() {
        // The null argument makes a missing cache entry complete with no further work.
        return resumeWhenNoCacheOrUnwrapCacheExceptionCompletable(null);
    }

    public static Function<? super Throwable, ? extends CompletableSource> resumeWhenNoCacheOrUnwrapCacheExceptionCompletable(CompletableSource completableSource) {
        return e -> (isNoCachePresentException(e))
                ? (completableSource == null ? Completable.complete() : completableSource)
                : unwrapRxCacheExceptionToCauseCompletable().apply(e);
    }

    public static <T> Function<? super Throwable, ? extends SingleSource<? extends T>> unwrapRxCacheExceptionToCause() {
        return e -> {
            RxCacheException rxCacheException = findCacheException(e);
            // Example: an RxCacheException whose cause is an IOException becomes
            // Single.error(IOException), while an RxCacheException with no cause, or any unrelated
            // error, is re-emitted as it is.
            return rxCacheException != null && rxCacheException.getCause() != null
                    ? Single.error(rxCacheException.getCause())
                    : Single.error(e);
        };
    }

    public static <T> Function<? super Throwable, ? extends MaybeSource<? extends T>> unwrapRxCacheExceptionToCauseMaybe() {
        return e -> {
            RxCacheException rxCacheException = findCacheException(e);
            return rxCacheException != null && rxCacheException.getCause() != null
                    ? Maybe.error(rxCacheException.getCause())
                    : Maybe.error(e);
        };
    }

    private static Function<? super Throwable, ? extends CompletableSource> unwrapRxCacheExceptionToCauseCompletable() {
        return e -> {
            RxCacheException rxCacheException = findCacheException(e);
            return rxCacheException != null && rxCacheException.getCause() != null
                    ? Completable.error(rxCacheException.getCause())
                    : Completable.error(e);
        };
    }

    public static void dispose(Disposable disposable) {
        // Accepts null or an already disposed Disposable and then does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static <T> Predicate<T> toRxPredicate(com.annimon.stream.function.Predicate<T> predicate) {
        return predicate::test;
    }

    private static Completable autoCloseableSinkCompletable(File file,
                                                            Function<Sink, CompletableSource> completableFromSink) {
        // using opens the file sink on each subscription and closes it when the inner Completable
        // terminates or is disposed.
        return Completable.using(
                () -> Okio.sink(file),
                completableFromSink,
                Sink::close
        );
    }

    public static Completable autoCloseableBufferedSinkCompletable(File file,
                                                                   Function<BufferedSink, CompletableSource> completableFromBufferedSink) {
        return autoCloseableSinkCompletable(
                file,
                sink -> Completable.using(() -> Okio.buffer(sink), completableFromBufferedSink, Channel::close)
        );
    }

    public static <T> Single<T> autoCloseableBufferedSourceSingle(File file,
                                                                  Function<BufferedSource, SingleSource<T>> singleFromBufferedSource) {
        // Same nesting for reading: a file source wrapped in a buffered source, each closed when
        // the inner Single ends or is disposed, innermost first.
        return Single.using(
                () -> Okio.source(file),
                fileSource -> Single.using(
                        () -> Okio.buffer(fileSource),
                        singleFromBufferedSource,
                        Channel::close
                ),
                Source::close
        );
    }

    public static Completable autoCloseableInputStreamCompletable(Callable<InputStream> inputStreamCallable,
                                                                  Function<InputStream, CompletableSource> completableFromInputStream) {
        // The callable runs on each subscription, so every subscriber gets and closes its own
        // stream.
        return Completable.using(
                inputStreamCallable,
                completableFromInputStream,
                InputStream::close
        );
    }

    /**
     * Function for retryWhen: each upstream error is either re-emitted, which ends the retries, or
     * mapped to a timer whose tick triggers a resubscription after retryDelay.
     */
    public static class RetryWithDelay implements Function<Flowable<? extends Throwable>, Publisher<?>> {

        private final Integer maxRetries;
        private final long retryDelay;
        private final TimeUnit timeUnit;

        /**
         * Counts retries for the lifetime of the instance and is never reset, so one instance
         * shared by several chains spends a single retry budget.
         */
        private int retryCount;

        private final Predicate<Throwable> throwablePredicate;

        public RetryWithDelay(@Nullable Integer maxRetries, long retryDelay, TimeUnit timeUnit, Predicate<Throwable> throwablePredicate) {
            this.maxRetries = maxRetries;
            this.retryDelay = retryDelay;
            this.timeUnit = timeUnit;
            this.throwablePredicate = throwablePredicate;
            this.retryCount = 0;
        }

        @Override
        public Publisher<?> apply(@NonNull Flowable<? extends Throwable> attempts) {
            return attempts
                    .flatMap(throwable -> {
                        // Errors rejected by the predicate end the retries at once and do not
                        // count toward maxRetries.
                        if (!throwablePredicate.test(throwable)) {
                            LOGGER.debug("Retry with delay - throw an error up");
                            return Flowable.error(throwable);
                        } else if (maxRetries != null && ++retryCount > maxRetries) {
                            LOGGER.debug("Retry with delay - retries exceeded - throw an error up");
                            return Flowable.error(throwable);
                        } else {
                            LOGGER.debug("Retry with delay - retries not exceeded - setup timer");
                            return Flowable.timer(retryDelay, timeUnit);
                        }
                    });
        }
    }

    public static void initComputationSchedulerWithRunTimeWatchDog() {
        // RxJavaPlugins applies this handler only when the Schedulers class creates the
        // computation scheduler, so this must run before Schedulers is first used. The default
        // scheduler must be a ComputationScheduler, or the cast throws ClassCastException.
        RxJavaPlugins.setInitComputationSchedulerHandler(defaultScheduler -> {
            ComputationScheduler originalScheduler = (ComputationScheduler)defaultScheduler.call();
            return new RxSchedulerWithTaskRunTimeWatchDog(originalScheduler, originalScheduler);
        });
    }
}
