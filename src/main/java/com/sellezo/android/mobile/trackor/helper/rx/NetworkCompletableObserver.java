/*
 * Wraps the library's CallbackCompletableObserver and passes subscription, completion and disposal
 * straight to it. Errors are the only signal that changes: the exception helper translates each
 * one using the host and port of the stored URL, and the result goes to the onError callback.
 */
package com.sellezo.android.mobile.trackor.helper.rx;

import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.CallbackCompletableObserver;

import okhttp3.HttpUrl;

/**
 * Completable observer for network calls. Errors are translated together with the request's host
 * and port, so the helper can tell which server the failure came from.
 */
public class NetworkCompletableObserver implements io.reactivex.CompletableObserver, Disposable {
	private final CallbackCompletableObserver delegate;
	/**
	 * Read only when an error arrives; the constructor stores it and does nothing else with it.
	 */
	private final HttpUrl httpUrl;
	private final ExceptionHelper exceptionHelper;

	public NetworkCompletableObserver(Consumer<? super Throwable> onError,
									  Action onComplete,
									  HttpUrl httpUrl,
									  ExceptionHelper exceptionHelper) {
		this.httpUrl = httpUrl;
		this.exceptionHelper = exceptionHelper;
		// The delegate calls the two callbacks and tracks the disposed state that dispose and
		// isDisposed expose.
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
		// HttpUrl.port() falls back to the scheme's default when the URL has no explicit port,
		// e.g. 443 for https, so the helper always gets a port.
		this.delegate.onError(
				this.exceptionHelper.attemptTranslateNetworkThrowable(e, this.httpUrl.host(), this.httpUrl.port()));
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
