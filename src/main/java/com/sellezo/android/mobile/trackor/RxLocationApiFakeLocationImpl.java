/*
 * Serves a fake location held in one static field instead of real positions: setFakeLocation
 * replaces it for every instance, updates emits a copy of it on a fixed timer, and lastLocation
 * emits a copy once. Until a location is set, neither emits anything; the resolution step
 * completes immediately, and resolution results are not supported.
 */
package com.sellezo.android.mobile.trackor;

import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link RxLocationApi} that emits a fixed fake location instead of real ones.
 */
@Singleton
public class RxLocationApiFakeLocationImpl implements RxLocationApi, RxLocationResolutionResultListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(RxLocationApiFakeLocationImpl.class);

    /**
     * Static, so a location set through setFakeLocation is seen by all instances and by update
     * streams that are already running.
     */
    private static Location fakeLocation = null;

    public static void setFakeLocation(Location fakeLocation) {
        RxLocationApiFakeLocationImpl.fakeLocation = fakeLocation;
        LOGGER.trace("Fake location ({}) is set to [{}]", RxLocationApiFakeLocationImpl.class.getSimpleName(), fakeLocation);
    }

    @Inject
    RxLocationApiFakeLocationImpl() {
        if (!TextUtils.isEmpty("")) {
            // The expected form is latitude, longitude and an optional altitude, separated by
            // commas and trimmed; altitude defaults to 0 when only two fields are given.
            String[] locationPointFields = "".split(",");
            double latitude = Double.parseDouble(locationPointFields[0].trim());
            double longitude = Double.parseDouble(locationPointFields[1].trim());
            double altitude = locationPointFields.length > 2 ? Double.parseDouble(locationPointFields[2].trim()) : 0;

            Location mockLocation = new Location("Fake location from BuildConfig");
            mockLocation.setLatitude(latitude);
            mockLocation.setLongitude(longitude);
            mockLocation.setAltitude(altitude);
            RxLocationApiFakeLocationImpl.setFakeLocation(mockLocation);
        }
    }

    @Override
    public void onResolutionResultReady(int resultCode) {throw new UnsupportedOperationException();}

    @Override
    public Completable checkAndHandleResolutionCompletable(LocationRequest request) {
        return Completable.complete();
    }

    @Override
    public Observable<Location> updates(final LocationRequest request) {
        // The first tick comes after 1 second and then one every 10 seconds, numbered 0, 1, 2 and
        // so on.
        return Observable.interval(1, 10, TimeUnit.SECONDS)
                .flatMapMaybe(tick -> {
                    // Read once into a local so that the null check and the copy use the same
                    // value even if setFakeLocation runs in between.
                    final Location currentFakeLocation = fakeLocation;
                    if (currentFakeLocation == null) {
                        return Maybe.empty();
                    } else {
                        Location fakeLocationWithTick = new Location(currentFakeLocation);
                        // Copies rather than changes the shared location; at tick 2 the provider
                        // gains the suffix " [2]".
                        fakeLocationWithTick.setProvider(fakeLocationWithTick.getProvider() + " [" + tick + "]");
                        return Maybe.just(fakeLocationWithTick);
                    }
                })
                .filter(Objects::nonNull);
    }

    @Override
    public Maybe<Location> lastLocation() {
        return fakeLocation != null ? Maybe.just(new Location(fakeLocation)) : Maybe.empty();
    }
}
