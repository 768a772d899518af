package com.sellezo.android.mobile.trackor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Simple Observable-based implementation of EventBus, constructed from PublishSubject. Events sent with post() are
 * delivered to subscribers in onNext().
 * All subscribers will be notified about events sent after their subscription, subscribers don't get events sent before
 * their subscription.
 */
@Singleton
public class RxEventBus {

    /**
     * BUFFER queues events without bound for a slow subscriber rather than dropping them.
     */
    private final BackpressureStrategy backpressureStrategy;
    private final PublishSubject<Object> busSubject;

    @Inject
    RxEventBus() {
        this.backpressureStrategy = BackpressureStrategy.BUFFER;
        this.busSubject = PublishSubject.create();
    }

    public void post(Object event) {
        busSubject.onNext(event);
    }

    /**
     * Each subscriber sees only events posted after it subscribes.
     */
    public Flowable<Object> observable() {
        return busSubject.toFlowable(backpressureStrategy);
    }

    /**
     * ofType matches by instanceof, so subclasses of eventClass are delivered as well.
     */
    public <T> Flowable<T> filteredObservable(Class<T> eventClass) {
        return busSubject.ofType(eventClass).toFlowable(backpressureStrategy);
    }
}
