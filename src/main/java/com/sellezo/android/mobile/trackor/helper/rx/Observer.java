/*
 * Adapts onNext, onError, onComplete and onSubscribe callbacks into an RxJava Observer that is
 * also a Disposable by delegating to a LambdaObserver. Every signal passes through unchanged
 * except errors, which go through ExceptionHelper.attemptTranslate before the error consumer sees
 * them.
 */
package com.sellezo.android.mobile.trackor.helper.rx;

import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.LambdaObserver;

public class Observer<T> implements io.reactivex.Observer<T>, Disposable {

    private final LambdaObserver<T> delegate;
    private final ExceptionHelper exceptionHelper;

    public Observer(Consumer<? super T> onNext,
                    Consumer<? super Throwable> onError,
                    Action onComplete,
                    Consumer<? super Disposable> onSubscribe,
                    ExceptionHelper exceptionHelper) {
        this.exceptionHelper = exceptionHelper;
        // The onSubscribe consumer given here runs when the delegate receives the upstream
        // Disposable, before any onNext; disposing this object cancels that upstream.
        this.delegate = new LambdaObserver<>(onNext, onError, onComplete, onSubscribe);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.delegate.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        this.delegate.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        this.delegate.onError(this.exceptionHelper.attemptTranslate(e));
    }

    @Override
    public void onComplete() {
        this.delegate.onComplete();
    }

    @Override
    public void dispose() {
        this.delegate.dispose();
    }

    @Override
    public boolean isDisposed() {
        return this.delegate.isDisposed();
    }
}
