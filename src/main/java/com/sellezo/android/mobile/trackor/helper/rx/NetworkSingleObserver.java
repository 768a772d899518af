/*
 * Wraps a ConsumerSingleObserver so that a network Single's success goes straight to the success
 * consumer. An error is first passed to ExceptionHelper.attemptTranslateNetworkThrowable together
 * with the host and port of the request's HttpUrl. dispose and isDisposed act on the delegate,
 * which keeps the upstream Disposable.
 */
package com.sellezo.android.mobile.trackor.helper.rx;

import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import okhttp3.HttpUrl;

public class NetworkSingleObserver<T> implements io.reactivex.SingleObserver<T>, Disposable {
	private final ConsumerSingleObserver<T> delegate;
	private final HttpUrl httpUrl;
	private final ExceptionHelper exceptionHelper;

	public NetworkSingleObserver(Consumer<? super T> onSuccess,
								 Consumer<? super Throwable> onError,
								 HttpUrl httpUrl,
								 ExceptionHelper exceptionHelper) {
		this.httpUrl = httpUrl;
		this.exceptionHelper = exceptionHelper;
		this.delegate = new ConsumerSingleObserver<T>(onSuccess, onError);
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
		// HttpUrl.port() gives the scheme's default (80 or 443) when the URL names no port, so a
		// port number always reaches the helper.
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
