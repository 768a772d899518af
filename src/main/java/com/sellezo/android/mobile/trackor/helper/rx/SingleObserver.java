/*
 * Pairs a success consumer and an error consumer into an RxJava SingleObserver that is also a
 * Disposable, forwarding to a ConsumerSingleObserver. Errors pass through
 * ExceptionHelper.attemptTranslate first. Unlike NetworkSingleObserver, no host or port goes with
 * them, so this variant suits calls with no HttpUrl at hand.
 */
package com.sellezo.android.mobile.trackor.helper.rx;

import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public class SingleObserver<T> implements io.reactivex.SingleObserver<T>, Disposable {

    private final ConsumerSingleObserver<T> delegate;
    private final ExceptionHelper exceptionHelper;

    public SingleObserver(Consumer<? super T> onSuccess,
                          Consumer<? super Throwable> onError,
                          ExceptionHelper exceptionHelper) {
        this.exceptionHelper = exceptionHelper;
        this.delegate = new ConsumerSingleObserver<>(onSuccess, onError);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.delegate.onSubscribe(d);
    }

    @Override
    public void onSuccess(T t) {
        this.delegate.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The translated throwable, not e itself, is what reaches the error consumer.
        this.delegate.onError(this.exceptionHelper.attemptTranslate(e));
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
