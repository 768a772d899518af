/*
 * Helpers for RxJava location streams that use the RxLocation library. They turn certain location
 * failures into an empty result, filter fixes by accuracy and write trace logs. The class also
 * holds shared constants for distance, accuracy and request intervals.
 */
package com.sellezo.android.mobile.trackor;

import android.location.Location;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.patloew.rxlocation.GoogleApiConnectionException;
import com.patloew.rxlocation.GoogleApiConnectionSuspendedException;
import com.patloew.rxlocation.LocationSettingsNotSatisfiedException;
import com.patloew.rxlocation.StatusException;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationUtils {

    public static final double NO_DISTANCE_SPECIFIED = -1;
    public static final float MEDIUM_ACCURACY_METERS_MIN_VALUE = 500;
    public static final long DEFAULT_REQUEST_INTERVAL_MS = 500;
    /**
     * These are 10 seconds and 1 second, stored in milliseconds as 10000 and 1000.
     */
    public static final long WARMUP_REQUEST_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);
    public static final long WARMUP_FASTEST_REQUEST_INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);

    public static final Logger LOGGER = LoggerFactory.getLogger(LocationUtils.class);

    /**
     * Returns an Observable that completes with no items for the listed RxLocation failures. Any
     * other Throwable comes back as an error Observable.
     */
    public static Observable<Location> convertRxLocationExceptionToEmptyObservable(Throwable throwable) {
        return convertRxLocationExceptionToEmptyValue(throwable, () -> Observable.empty(), Observable::error);
    }

    public static Maybe<Location> convertRxLocationExceptionToEmptyMaybe(Throwable throwable) {
        return convertRxLocationExceptionToEmptyValue(throwable, () -> Maybe.empty(), Maybe::error);
    }

    public static <T> T convertRxLocationExceptionToEmptyValue(Throwable throwable,
                                                               Supplier<T> emptyValue,
                                                               Function<Throwable, T> fallbackValue) {
        // The check uses exact class comparison, not instanceof, so a subclass of a listed
        // exception goes to the fallback and stays an error.
        Class<? extends Throwable> exceptionClass = throwable.getClass();

        T value;
        // These RxLocation failures yield an empty value instead of an error
        if (exceptionClass == LocationSettingsNotSatisfiedException.class
                || exceptionClass == StatusException.class
                || exceptionClass == GoogleApiConnectionException.class
                || exceptionClass == GoogleApiConnectionSuspendedException.class) {
            // Logged only at trace level, with the exception's class name as the message.
            LOGGER.trace(exceptionClass.getName(), throwable);
            value = emptyValue.get();
        } else {
            value = fallbackValue.apply(throwable);
        }

        return value;
    }

    public static Predicate<Location> requireAccuracy(float accuracyMeters) {
        // Fixes that carry no accuracy are rejected. The bound is inclusive, so
        // requireAccuracy(500) keeps a 500 m fix and drops a 500.1 m fix.
        return location -> location.hasAccuracy() && location.getAccuracy() <= accuracyMeters;
    }

    public static void logReceivedLocation(Location location, Object source, String sourceMethod) {
        LOGGER.trace("Received location in {} ({}): [{}]", source.getClass().getSimpleName(), sourceMethod, location);
    }

}
