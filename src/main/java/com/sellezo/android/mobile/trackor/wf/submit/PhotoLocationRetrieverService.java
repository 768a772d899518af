/*
 * Writes the device's current location into the EXIF geotag of a photo belonging to a suspended
 * submit task. createWork runs only when both location permissions are granted. It checks the
 * location settings, waits for the first high-accuracy fix, finds the task's cached file and
 * writes the fix on the io scheduler. A missing fix, a location error or a task that is not
 * suspended ends the work normally with nothing written, so the submit is never failed here. One
 * one-minute limit is shared by the request's wait time and the stream timeout.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.sellezo.android.mobile.trackor.ExifUtils;
import com.sellezo.android.mobile.trackor.LocationUtils;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.data.SubmitPendingTaskFacade;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TabStepScope
public class PhotoLocationRetrieverService implements SubmitSuspendActionService {
    /**
     * Sixty thousand milliseconds. It is used as the request's maximum wait and as the timeout
     * before the chain gives up on a fix.
     */
    private static final long LOCATION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Asks for high-accuracy fixes every 500 ms, and holds back the first fix until it is
     * accurate.
     */
    private final LocationRequest locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(500)
            .setMaxWaitTime(LOCATION_TIMEOUT_MS)
            .setWaitForAccurateLocation(true);

    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    private final ElectronicFileFacade electronicFileFacade;
    private final RxLocationApi rxLocation;
    private final Context context;

    @Inject
    PhotoLocationRetrieverService(SubmitPendingTaskFacade submitPendingTaskFacade,
                                  ElectronicFileFacade electronicFileFacade,
                                  RxLocationApi rxLocation,
                                  Context context) {
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.electronicFileFacade = electronicFileFacade;
        this.rxLocation = rxLocation;
        this.context = context;
    }

    @Override
    public Completable createWork(long submitPendingTaskId) {
        // Both coarse and fine permission are required. If either is missing, the returned
        // Completable completes at once and no photo is touched.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only the first fix is used. Errors are turned into an empty stream, and if no fix
            // arrives within 60 000 ms the Maybe turns empty. switchIfEmpty then logs and stays
            // empty, so flatMapCompletable completes without writing anything.
            return rxLocation.checkAndHandleResolutionCompletable(locationRequest)
                    .andThen(rxLocation.updates(locationRequest))
                    .onErrorResumeNext(LocationUtils::convertRxLocationExceptionToEmptyObservable)
                    .doOnNext(location -> LocationUtils.logReceivedLocation(location, this, "locationRequest"))
                    .firstElement()
                    .timeout(LOCATION_TIMEOUT_MS, TimeUnit.MILLISECONDS, Maybe.empty())
                    .switchIfEmpty(logNoLocation().andThen(Maybe.empty()))
                    .flatMapCompletable(location -> fetchPendingCachedFilePath(submitPendingTaskId)
                            .flatMapCompletable(file -> writeLocationToFile(file, location))
                    );
        }

        return Completable.complete();
    }

    private Completable logNoLocation() {
        return Completable.fromAction(() -> logger.trace("No location value received"));
    }

    /**
     * Keeps the task only in SUSPENDED_TASK_STATE and then resolves its cached file from the
     * server step id, submit cf and file uuid. Any other state gives an empty Maybe.
     */
    private Maybe<File> fetchPendingCachedFilePath(long submitPendingTaskId) {
        return submitPendingTaskFacade.readForSubmitCfAction(submitPendingTaskId)
                .filter(submitPendingTask -> submitPendingTask.getState() == SubmitPendingTaskState.SUSPENDED_TASK_STATE)
                .flatMapSingleElement(submitPendingTask -> electronicFileFacade.fetchPendingCachedFile(submitPendingTask.getServerStepId(),
                        submitPendingTask.getSubmitCf(), submitPendingTask.getFileUuid()));
    }

    /**
     * fromAction defers the EXIF write until subscription, and subscribeOn moves that file I/O off
     * the caller's thread.
     */
    private Completable writeLocationToFile(File file, Location location) {
        return Completable.fromAction(() -> {
            logger.trace("Writing location [{}] to file [{}]", location, file.getAbsolutePath());
            ExifUtils.setExifGeoTag(file.getAbsolutePath(), location);
        }).subscribeOn(Schedulers.io());
    }
}
