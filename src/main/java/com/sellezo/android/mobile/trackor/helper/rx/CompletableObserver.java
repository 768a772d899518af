package com.sellezo.android.mobile.trackor.helper.rx;

import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.CallbackCompletableObserver;

/**
 * Completable observer whose error path goes through the exception helper. Completion,
 * subscription and disposal are forwarded unchanged to the library's callback-based observer.
 */
public class CompletableObserver implements io.reactivex.CompletableObserver, Disposable {

    private final CallbackCompletableObserver delegate;
    private final ExceptionHelper exceptionHelper;

    public CompletableObserver(Consumer<? super Throwable> onError,
                               Action onComplete,
                               ExceptionHelper exceptionHelper) {
        this.exceptionHelper = exceptionHelper;
        this.delegate = new CallbackCompletableObserver(onError, onComplete);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.delegate.onSubscribe(d);
    }

    @Override
    public void onComplete() {
        this.delegate.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // Generic translation with no host or port; NetworkCompletableObserver is the variant that
        // adds them.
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
