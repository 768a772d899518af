/*
 * Subscribes consumers or actions to typed events from the shared RxEventBus and delivers each
 * event on the Android main thread. Every subscription is collected in one CompositeDisposable, so
 * a single dispose call ends them all. Once it is disposed, RxJava's CompositeDisposable disposes
 * any later subscription as soon as it is added, so subscriptions made after dispose receive
 * nothing.
 */
package com.sellezo.android.mobile.trackor.helper;

import com.sellezo.android.mobile.trackor.RxEventBus;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.vo.mobile.event.StepEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * Subscribes to {@link com.sellezo.android.mobile.trackor.RxEventBus}
 * */
@ContextScope
public class EventBusHelper {

    private final RxEventBus eventBus;
    private final CompositeDisposable eventBusSubscribers = new CompositeDisposable();

    @Inject
    EventBusHelper(RxEventBus eventBus) {
        this.eventBus = eventBus;
    }

    @SuppressWarnings("WeakerAccess")
    public <T> void subscribeEvent(Class<T> eventClass, Consumer<T> consumer) {
        eventBusSubscribers.add(eventBus.filteredObservable(eventClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer));
    }

    /**
     * The event object is dropped; the action only signals that an event of this type arrived.
     */
    public <T> void subscribeEvent(Class<T> eventClass, Action action) {
        eventBusSubscribers.add(eventBus.filteredObservable(eventClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> action.run()));
    }

    /**
     * Only events whose server step id equals stepId pass the filter. The disposable is returned
     * so the caller can cancel this one subscription while the others stay active; dispose still
     * ends it as well.
     */
    public <T extends StepEvent> Disposable subscribeStepEvent(long stepId,
                                                               Class<T> eventClass,
                                                               Consumer<T> consumer) {
        Disposable disposable = eventBus.filteredObservable(eventClass)
                .filter(event -> event.getServerStepId() == stepId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        eventBusSubscribers.add(disposable);

        return disposable;
    }

    public void dispose() {
        eventBusSubscribers.dispose();
    }
}
