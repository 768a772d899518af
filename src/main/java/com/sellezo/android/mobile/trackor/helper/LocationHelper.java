/*
 * Formats distances in imperial or metric units according to the default locale's measurement
 * system. It also starts high-accuracy warm-up location updates when location permissions are
 * granted. The unit system is decided once in the constructor and kept for the life of the
 * instance, so a later Locale.setDefault, such as LocaleHelper performs, only affects instances
 * built afterwards. Warm-up first passes the location-settings check, then streams locations that
 * are only logged.
 */
package com.sellezo.android.mobile.trackor.helper;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.icu.util.LocaleData;
import android.icu.util.ULocale;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.LocationUtils;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.Locale;

import javax.inject.Inject;

@ActivityScope
public class LocationHelper {

    private final App app;
    private final RxLocationApi rxLocation;
    /**
     * Cached result of isImperialMeasureSystem, read by every getFormattedDistance call.
     */
    private final boolean imperialMeasureSystem;
    /**
     * One request is shared by the settings check and the update stream, so both use the same
     * priority and intervals; setWaitForAccurateLocation delays the first location until an
     * accurate one is available.
     */
    private final LocationRequest locationRequestWarmUp = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setFastestInterval(LocationUtils.WARMUP_FASTEST_REQUEST_INTERVAL_MS)
            .setInterval(LocationUtils.WARMUP_REQUEST_INTERVAL_MS)
            .setWaitForAccurateLocation(true);

    @Inject
    LocationHelper(App app, RxLocationApi rxLocation) {
        this.app = app;
        this.rxLocation = rxLocation;
        this.imperialMeasureSystem = isImperialMeasureSystem();
    }

    private boolean isImperialMeasureSystem() {
        Locale locale = Locale.getDefault();
        // getMeasurementSystem() added in 28 api
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocaleData.MeasurementSystem measurementSystem = LocaleData.getMeasurementSystem(ULocale.forLocale(locale));
            return LocaleData.MeasurementSystem.US == measurementSystem;
        } else {
            // Before API 28 only three country codes count as imperial; a locale with no country
            // gives an empty string and therefore metric.
            String countryCode = locale.getCountry().toUpperCase();
            return "US".equals(countryCode) || "LR".equals(countryCode) || "MM".equals(countryCode);
        }
    }

    public String getFormattedDistance(double meters) {
        String formattedDistance;
        if (imperialMeasureSystem) {
            // One foot is 0.3048 m, so 1609.344 m reaches the 5280 ft mile threshold. Example:
            // 2000 m is about 6561.7 ft, shown as "1.24" miles; 500 m shows as "1640" ft.
            final double feets = meters / 0.3048;
            if (feets >= 5280) {
                final double miles = feets / 5280;
                // Locale.US fixes the decimal separator as '.', whatever the user locale; only the
                // unit label comes from localized resources.
                formattedDistance = String.format(Locale.US, "%.2f %s", miles, app.getString(R.string.mile_acronim));
            } else {
                formattedDistance = String.format(Locale.US, "%.0f %s", feets, app.getString(R.string.foot_acronim));
            }
        } else {
            // metric system
            if (meters >= 1000) {
                meters = meters / 1000;
                formattedDistance = String.format(Locale.US, "%.2f %s", meters, app.getString(R.string.kilometer_acronim));
            } else {
                formattedDistance = String.format(Locale.US, "%.0f %s", meters, app.getString(R.string.meter_acronim));
            }
        }

        return formattedDistance;
    }

    @SuppressWarnings("UnusedReturnValue")
    public Disposable startWarmUpLocationUpdates() {
        // Both coarse and fine permissions must be granted; otherwise nothing is subscribed.
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {

            return rxLocation.checkAndHandleResolutionCompletable(locationRequestWarmUp)
                    .andThen(rxLocation.updates(locationRequestWarmUp))
                    .onErrorResumeNext(LocationUtils::convertRxLocationExceptionToEmptyObservable)
                    .doOnNext(location -> LocationUtils.logReceivedLocation(location, this, "locationRequestWarmUp"))
                    .subscribe();
        } else {
            // An already-disposed Disposable lets callers treat the no-permission case like a
            // finished subscription.
            return Disposables.disposed();
        }
    }
}
