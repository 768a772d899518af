/*
 * Reactive location source: a stream of updates for a request, the last known location if there is
 * one, and a Completable resolution step for a request.
 */
package com.sellezo.android.mobile.trackor;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

public interface RxLocationApi {

    Observable<Location> updates(final LocationRequest request);

    Maybe<Location> lastLocation();

    Completable checkAndHandleResolutionCompletable(LocationRequest request);
}
