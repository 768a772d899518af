/*
 * Caches the latest result of one loading Single in a BehaviorSubject and hands it out through
 * get, which loads only when nothing is cached and no load is in flight. Load subscriptions are
 * tracked through weak references, so concurrent callers wait on the subject instead of starting a
 * second load.
 */
package com.sellezo.android.mobile.trackor;

import com.annimon.stream.Stream;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class RefreshSubject<T> {

    private final Single<T> loadSingle;

    private BehaviorSubject<T> behaviorSubject = BehaviorSubject.create();
    private final List<WeakReference<Disposable>> loadDisposableList = new CopyOnWriteArrayList<>();

    public RefreshSubject(Single<T> loadSingle) {
        this.loadSingle = loadSingle;
    }

    private boolean isRefreshingNow() {
        return Stream.of(loadDisposableList)
                .map(Reference::get)
                .filter(Objects::nonNull)
                .anyMatch(loadDisposable -> !loadDisposable.isDisposed());
    }

    public Single<T> get() {
        // The second branch captures the current subject at call time, so while a load runs the
        // caller waits for that load's value or error.
        return !behaviorSubject.hasValue() && !isRefreshingNow()
                ? refreshAndGet()
                : behaviorSubject.firstOrError();
    }

    /**
     * The success and error lambdas read the field when the value or error arrives.
     */
    public Single<T> refreshAndGet() {
        return loadSingle
                .doOnSubscribe(disposable -> loadDisposableList.add(new WeakReference<>(disposable)))
                .doOnSuccess(value -> behaviorSubject.onNext(value))
                .doOnError(e -> {
                    behaviorSubject.onError(e);
                    // A subject that received onError is terminated, so it is replaced and the
                    // tracking list is cleared, letting the next get start a fresh load.
                    behaviorSubject = BehaviorSubject.create();
                    loadDisposableList.clear();
                });
    }
}
