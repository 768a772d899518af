/*
 * Stands in for Traceur (com.tspoon.traceur), which no registry here serves. Written from the
 * app's callers: enableLogging turns on RxJava assembly tracking. Every Observable, Flowable,
 * Single, Maybe and Completable operator assembled from then on records where in the code it was
 * created; an error passing through it gets that trace (a TraceurException) at the end of its cause
 * chain, and while the operator subscribes or signals, its trace is the current operation's trace
 * of the thread (read by the app's TraceurEx).
 */
package com.tspoon.traceur;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class Traceur {
    private static final ThreadLocal<TraceurException> CURRENT_OPERATION = new ThreadLocal<>();
    private static volatile TraceurConfig config;

    private Traceur() {
    }

    /**
     * Sources that are Callable (just, fromCallable, empty ...) are left as they are, since
     * operators look into them through that interface; the operators built on them are tracked.
     */
    public static void enableLogging(TraceurConfig config) {
        Traceur.config = config;
        RxJavaPlugins.setOnObservableAssembly(source -> source instanceof Callable
                ? source : new TrackedSources.TrackedObservable<>(source));
        RxJavaPlugins.setOnFlowableAssembly(source -> source instanceof Callable
                ? source : new TrackedSources.TrackedFlowable<>(source));
        RxJavaPlugins.setOnSingleAssembly(source -> source instanceof Callable
                ? source : new TrackedSources.TrackedSingle<>(source));
        RxJavaPlugins.setOnMaybeAssembly(source -> source instanceof Callable
                ? source : new TrackedSources.TrackedMaybe<>(source));
        RxJavaPlugins.setOnCompletableAssembly(source -> source instanceof Callable
                ? source : new TrackedSources.TrackedCompletable(source));
    }

    static TraceurConfig getConfig() {
        return config;
    }

    /**
     * The assembly trace of the tracked operator running on this thread, or null.
     */
    static TraceurException getCurrentOperation() {
        return CURRENT_OPERATION.get();
    }

    /**
     * Makes the trace the current operation's; returns the one it replaces, for exit.
     */
    static TraceurException enter(TraceurException trace) {
        TraceurException previous = CURRENT_OPERATION.get();
        CURRENT_OPERATION.set(trace);
        return previous;
    }

    static void exit(TraceurException previous) {
        CURRENT_OPERATION.set(previous);
    }

    public enum LogLevel {
        SHOW_ALL
    }
}
