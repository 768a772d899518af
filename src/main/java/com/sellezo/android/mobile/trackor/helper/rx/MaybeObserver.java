/*
 * Adapts three callbacks into an RxJava MaybeObserver that is also a Disposable, handing each
 * signal and each dispose call to a MaybeCallbackObserver. The only change on the way is in
 * onError, where the throwable first goes through ExceptionHelper.attemptTranslate, and that
 * result is what the error consumer receives.
 */
package com.sellezo.android.mobile.trackor.helper.rx;

import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;

public class MaybeObserver<T> implements io.reactivex.MaybeObserver<T>, Disposable {

    private final MaybeCallbackObserver<T> delegate;
    private final ExceptionHelper exceptionHelper;

    public MaybeObserver(Consumer<? super T> onSuccess,
                         Consumer<? super Throwable> onError,
                         Action onComplete,
                         ExceptionHelper exceptionHelper) {
        this.exceptionHelper = exceptionHelper;
        // The delegate is built once and never replaced, so disposing this wrapper and disposing
        // the delegate are the same act; the delegate holds the upstream Disposable it is given in
        // onSubscribe.
        this.delegate = new MaybeCallbackObserver<>(onSuccess, onError, onComplete);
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
