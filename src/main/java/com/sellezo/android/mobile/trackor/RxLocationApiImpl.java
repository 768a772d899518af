/*
 * Checks the device location settings for a LocationRequest, asks the user to fix them through the
 * Play services resolution dialog when needed, and exposes location updates and the last known
 * location. checkAndHandleResolutionCompletable starts the dialog on the activity and then waits
 * on userResolutionResultSubject. onResolutionResultReady feeds that subject once the activity
 * forwards the result for REQUEST_CODE_RESOLUTION. A granted result triggers a fresh settings
 * check. A denial is kept in lastUserResolutionResult, so later checks fail without showing the
 * dialog again. Because the class is activity scoped, that subject and the last result are shared
 * by every call made through one instance.
 */
package com.sellezo.android.mobile.trackor;

import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.patloew.rxlocation.LocationSettingsNotSatisfiedException;
import com.patloew.rxlocation.RxLocation;
import com.patloew.rxlocation.StatusException;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

@ActivityScope
public class RxLocationApiImpl implements RxLocationApi, RxLocationResolutionResultListener {
    private final Activity activity;
    private final RxLocation rxLocation;

    /**
     * A PublishSubject keeps no value, so a result reported while nobody is subscribed is seen
     * only through lastUserResolutionResult.
     */
    private final PublishSubject<UserResolutionResult> userResolutionResultSubject = PublishSubject.create();
    /**
     * Null until the first resolution result; afterwards it holds the most recently reported value
     * for the life of this instance.
     */
    private UserResolutionResult lastUserResolutionResult;

    @Inject
    RxLocationApiImpl(Activity activity) {
        this.activity = activity;
        this.rxLocation = new RxLocation(activity);
    }

    @Override
    public void onResolutionResultReady(int resultCode) {
        UserResolutionResult userResolutionResult;
        // Only RESULT_OK counts as granted; a cancelled dialog or any other code is treated as a
        // denial.
        if (resultCode == Activity.RESULT_OK) {
            userResolutionResult = UserResolutionResult.GRANTED;
        } else {
            userResolutionResult = UserResolutionResult.DENIED;
        }
        lastUserResolutionResult = userResolutionResult;
        userResolutionResultSubject.onNext(userResolutionResult);
    }

    /**
     * Turns a settings check into its Status either way: a success maps to the result's status,
     * and an error whose class is exactly StatusException, not a subclass, is unwrapped to its
     * status so RESOLUTION_REQUIRED arrives as a value; other errors pass through.
     */
    private Single<Status> getStatus(LocationRequest locationRequest) {
        return rxLocation.settings().check(locationRequest)
                .map((result) -> result.getStatus())
                .onErrorResumeNext((Throwable throwable) -> {
                    if (throwable.getClass() == StatusException.class) {
                        return Single.just(((StatusException)throwable).getStatus());
                    } else {
                        return Single.error(throwable);
                    }
                });
    }

    /**
     * Runs the settings check again; any failure it reports becomes the Completable's error.
     */
    private Completable check(LocationRequest locationRequest) {
        return rxLocation.settings().check(locationRequest)
                // Only completion matters, the result itself is not processed.
                .ignoreElement();
    }

    @Override
    public Completable checkAndHandleResolutionCompletable(LocationRequest locationRequest) {
        // First check status. If problem with location settings exists - fix it and check again.
        return getStatus(locationRequest).flatMapCompletable((Status status) -> {
            // If there is observers, this means that previous resolution result is not processed yet.
            if (userResolutionResultSubject.hasObservers()) {
                // Another call is already waiting for the dialog result, so this one shares that
                // next result instead of starting a second dialog, whatever the status says;
                // take(1) ends the subscription after one result.
                return userResolutionResultSubject.take(1).flatMapCompletable(checkUserResolutionResultAndThrow())
                        .andThen(check(locationRequest));
            } else if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                // If user denied resolution previously, we should not repeat it, we will skip it.
                if (lastUserResolutionResult == UserResolutionResult.DENIED) {
                    // This stays in force until onResolutionResultReady reports a new result,
                    // because this path does not show the dialog again.
                    return Completable.error(new LocationSettingsNotSatisfiedException());
                }

                // Resolve problem if Google suggests us to do so.
                try {
                    // The result comes back through the activity's onActivityResult with request
                    // code 100, which has to call onResolutionResultReady.
                    status.startResolutionForResult(activity, RxLocationResolutionResultListener.REQUEST_CODE_RESOLUTION);
                } catch (IntentSender.SendIntentException | NullPointerException e) {
                    // Either launch failure becomes the Completable's error, and no user result is
                    // awaited.
                    return Completable.error(e);
                }

                // Wait for the user's resolution result.
                // checkUserResolutionResultAndThrow - if user declines, we drop completable.
                // If OK, we will call check to get fresh results from Google, and notify sender about resolved location settings problem.
                return userResolutionResultSubject.take(1).flatMapCompletable(checkUserResolutionResultAndThrow())
                        .andThen(check(locationRequest));
            } else {
                // Any status other than RESOLUTION_REQUIRED goes to a fresh check, which decides
                // success or failure itself.
                return check(locationRequest);
            }
        });
    }

    /**
     * Maps a user result to completion or to a LocationSettingsNotSatisfiedException, so a denial
     * stops the chain before the follow-up check runs.
     */
    private Function<UserResolutionResult, Completable> checkUserResolutionResultAndThrow() {
        return (UserResolutionResult result) -> {
            if (result == UserResolutionResult.DENIED) {
                return Completable.error(new LocationSettingsNotSatisfiedException());
            } else {
                return Completable.complete();
            }
        };
    }

    @Override
    public Observable<Location> updates(LocationRequest locationRequest) {
        return rxLocation.location().updates(locationRequest);
    }

    @Override
    public Maybe<Location> lastLocation() {
        return rxLocation.location().lastLocation();
    }

    private enum UserResolutionResult {
        GRANTED, DENIED
    }
}
