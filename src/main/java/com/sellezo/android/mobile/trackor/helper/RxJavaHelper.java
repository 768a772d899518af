/*
 * Builds the app's observer wrappers for RxJava streams. Each one receives the exceptionHelper and
 * an error callback wrapped so that the error is first reported through Utils.handleError and then
 * passed to the caller's callback. The network variants also receive a server URL built from the
 * active credentials at the moment the observer is created.
 */
package com.sellezo.android.mobile.trackor.helper;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.helper.rx.CompletableObserver;
import com.sellezo.android.mobile.trackor.helper.rx.MaybeObserver;
import com.sellezo.android.mobile.trackor.helper.rx.NetworkCompletableObserver;
import com.sellezo.android.mobile.trackor.helper.rx.NetworkSingleObserver;
import com.sellezo.android.mobile.trackor.helper.rx.Observer;
import com.sellezo.android.mobile.trackor.helper.rx.SingleObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RxJavaHelper {

    private final ActiveCredentials activeCredentials;
    private final ExceptionHelper exceptionHelper;

    @Inject
    RxJavaHelper(ActiveCredentials credentials,
                 ExceptionHelper exceptionHelper) {
        this.activeCredentials = credentials;
        this.exceptionHelper = exceptionHelper;
    }

    public NetworkCompletableObserver completableNetworkObserver(Action onComplete, Consumer<? super Throwable> onError) {
        onError = wrapOnError(onError);
        // The URL is captured now, so a later change of credentials does not affect observers that
        // already exist.
        return new NetworkCompletableObserver(onError, onComplete, Utils.createServerUrl(activeCredentials.get()), exceptionHelper);
    }

    public CompletableObserver completableObserver(Action onComplete, Consumer<? super Throwable> onError) {
        onError = wrapOnError(onError);
        return new CompletableObserver(onError, onComplete, exceptionHelper);
    }

    public <T> NetworkSingleObserver<T> singleNetworkObserverIgnoreInterrupted(Consumer<? super T> onSuccess,
                                                                          Consumer<? super Throwable> onError) {
        // InterruptedException, and any subclass of it, is not reported but is still forwarded to
        // onError.
        onError = wrapOnErrorIgnore(onError, InterruptedException.class);
        return new NetworkSingleObserver<>(onSuccess, onError, Utils.createServerUrl(activeCredentials.get()), exceptionHelper);
    }

    public <T> NetworkSingleObserver<T> singleNetworkObserver(Consumer<? super T> onSuccess,
                                                                          Consumer<? super Throwable> onError) {
        onError = wrapOnError(onError);
        return new NetworkSingleObserver<>(onSuccess, onError, Utils.createServerUrl(activeCredentials.get()), exceptionHelper);
    }

    public <T> SingleObserver<T> singleObserver(Consumer<? super T> onSuccess,
                                                Consumer<? super Throwable> onError) {
        onError = wrapOnError(onError);
        return new SingleObserver<>(onSuccess, onError, exceptionHelper);
    }

    public <T> MaybeObserver<T> maybeObserver(Consumer<? super T> onSuccess,
                                              Consumer<? super Throwable> onError,
                                              Action onComplete) {
        onError = wrapOnError(onError);
        return new MaybeObserver<>(onSuccess, onError, onComplete, exceptionHelper);
    }

    public <T> Observer<T> observer(Consumer<? super T> onSuccess,
                                    Consumer<? super Throwable> onError,
                                    Action onComplete) {
        // The no-op onSubscribe lets callers that do not need the Disposable skip that argument.
        return observer(onSuccess, onError, onComplete, onSubscribe -> {});
    }

    public <T> Observer<T> observer(Consumer<? super T> onSuccess,
                                    Consumer<? super Throwable> onError,
                                    Action onComplete,
                                    Consumer<? super Disposable> onSubscribe) {
        onError = wrapOnError(onError);
        return new Observer<>(onSuccess, onError, onComplete, onSubscribe, exceptionHelper);
    }

    private Consumer<? super Throwable> wrapOnError(Consumer<? super Throwable> onError) {
        // With an empty ignore list, every error is reported.
        return wrapOnErrorIgnore(onError);
    }

    private Consumer<? super Throwable> wrapOnErrorIgnore(Consumer<? super Throwable> onError,
                                                          Class<? extends Throwable>... ignoreExs) {
        return (error) -> {
            // isInstance also matches subclasses. noneMatch over an empty array is true, so with
            // no classes given the error is always reported.
            if (Stream.of(ignoreExs).noneMatch(ex -> ex.isInstance(error))) {
                Utils.handleError(error);
            }

            // A null onError is allowed; the error is still reported and then dropped.
            if (onError != null) {
                onError.accept(error);
            }
        };
    }
}
