/*
 * Part of the stand-in for Traceur (com.tspoon.traceur): the wrappers Traceur puts around each
 * assembled RxJava source. Each records its assembly trace when built; while it subscribes or
 * passes a signal on, that trace is the thread's current operation, and an error passing through
 * gets it appended to its cause chain.
 */
package com.tspoon.traceur;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Errors that pass through get the assembly trace added to their cause chain, as in Traceur.
 * Beyond that, each wrapper here makes its trace the thread's current operation, through
 * Traceur.enter and exit, around its subscribe call and around every signal it passes downstream,
 * which Traceur's own assembly wrappers do not do. The value it replaces is put back afterwards,
 * so when one tracked operator's call runs another's on the same thread, the inner trace is
 * current only inside that call.
 */
final class TrackedSources {

    private TrackedSources() {
    }

    /**
     * Runs one call with the trace as the thread's current operation.
     */
    private static void run(TraceurException trace, Runnable call) {
        TraceurException previous = Traceur.enter(trace);
        try {
            call.run();
        } finally {
            Traceur.exit(previous);
        }
    }

    static final class TrackedObservable<T> extends Observable<T> {
        private final ObservableSource<T> source;
        private final TraceurException trace = TraceurException.create();

        TrackedObservable(ObservableSource<T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            run(trace, () -> source.subscribe(new Observer<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                    run(trace, () -> observer.onSubscribe(d));
                }

                @Override
                public void onNext(T t) {
                    run(trace, () -> observer.onNext(t));
                }

                @Override
                public void onError(Throwable e) {
                    run(trace, () -> observer.onError(trace.appendTo(e)));
                }

                @Override
                public void onComplete() {
                    run(trace, observer::onComplete);
                }
            }));
        }
    }

    static final class TrackedFlowable<T> extends Flowable<T> {
        private final Publisher<T> source;
        private final TraceurException trace = TraceurException.create();

        TrackedFlowable(Publisher<T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(Subscriber<? super T> subscriber) {
            run(trace, () -> source.subscribe(new FlowableSubscriber<T>() {
                @Override
                public void onSubscribe(Subscription s) {
                    run(trace, () -> subscriber.onSubscribe(s));
                }

                @Override
                public void onNext(T t) {
                    run(trace, () -> subscriber.onNext(t));
                }

                @Override
                public void onError(Throwable e) {
                    run(trace, () -> subscriber.onError(trace.appendTo(e)));
                }

                @Override
                public void onComplete() {
                    run(trace, subscriber::onComplete);
                }
            }));
        }
    }

    static final class TrackedSingle<T> extends Single<T> {
        private final SingleSource<T> source;
        private final TraceurException trace = TraceurException.create();

        TrackedSingle(SingleSource<T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(SingleObserver<? super T> observer) {
            run(trace, () -> source.subscribe(new SingleObserver<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                    run(trace, () -> observer.onSubscribe(d));
                }

                @Override
                public void onSuccess(T t) {
                    run(trace, () -> observer.onSuccess(t));
                }

                @Override
                public void onError(Throwable e) {
                    run(trace, () -> observer.onError(trace.appendTo(e)));
                }
            }));
        }
    }

    static final class TrackedMaybe<T> extends Maybe<T> {
        private final MaybeSource<T> source;
        private final TraceurException trace = TraceurException.create();

        TrackedMaybe(MaybeSource<T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(MaybeObserver<? super T> observer) {
            run(trace, () -> source.subscribe(new MaybeObserver<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                    run(trace, () -> observer.onSubscribe(d));
                }

                @Override
                public void onSuccess(T t) {
                    run(trace, () -> observer.onSuccess(t));
                }

                @Override
                public void onError(Throwable e) {
                    run(trace, () -> observer.onError(trace.appendTo(e)));
                }

                @Override
                public void onComplete() {
                    run(trace, observer::onComplete);
                }
            }));
        }
    }

    static final class TrackedCompletable extends Completable {
        private final CompletableSource source;
        private final TraceurException trace = TraceurException.create();

        TrackedCompletable(CompletableSource source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(CompletableObserver observer) {
            run(trace, () -> source.subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    run(trace, () -> observer.onSubscribe(d));
                }

                @Override
                public void onError(Throwable e) {
                    run(trace, () -> observer.onError(trace.appendTo(e)));
                }

                @Override
                public void onComplete() {
                    run(trace, observer::onComplete);
                }
            }));
        }
    }
}
