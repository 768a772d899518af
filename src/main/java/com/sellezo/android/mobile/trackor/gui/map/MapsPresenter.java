/*
 * Drives the map screen. It holds the step markers handed over by the activity, draws them once
 * the map is ready, and fits the camera around them, plus the device's last known location when
 * location permission is held. A tap on a marker restyles it as selected and shows the edit button
 * with its workflow name. A tap on empty map clears the selection, and the edit button opens the
 * Step stored in the selected marker's tag. The marker style is fixed from preferences at
 * construction, and location warm-up runs only between resume and pause.
 */
package com.sellezo.android.mobile.trackor.gui.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.LocationUtils;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenterImpl;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.vo.MapMarkerType;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepMapMarker;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Presenter for MapActivity
 *
 */
public class MapsPresenter
        extends BasePresenterImpl<BaseMapsView, BaseMapsModel>
        implements BaseMapsPresenter {

    /**
     * Bundle key for the marker list across state save and restore.
     */
    private static final String EXTRA_STEP_LIST = "EXTRA_STEP_LIST";
    /**
     * Toast id passed to ToastHelper when no step has coordinates.
     */
    private static final String TOAST_EMPTY_MAP_POINTS = "empty_map_points";

    private final App app;
    private final Resources resources;
    private final ToastHelper toastHelper;
    private final LocationHelper locationHelper;
    private final RxLocationApi rxLocation;
    private final MapMarkerType mapMarkerType;
    /**
     * Null until onViewMapReady; setMapType and onLocationPermissionGranted check it because they
     * can be reached earlier.
     */
    private GoogleMap mMap;
    private ArrayList<StepMapMarker> stepsList = new ArrayList<>();
    /**
     * Marker currently treated as selected, or null; its tag carries the Step that the edit button
     * opens.
     */
    private Marker lastClickedMarker;
    /**
     * Flipped by the map-type button: false gives the normal map, true gives the hybrid map.
     */
    private boolean satelliteMapMode = false;
    /**
     * Kept so that a rerun of initGeoData or onViewDestroyed can cancel a camera fit that is still
     * pending.
     */
    private Disposable initGeoDataDisposable;
    private Disposable locationWarmUpDisposable;

    @Inject
    MapsPresenter(BaseMapsView view, BaseMapsModel model, App app, Resources resources,
                  ToastHelper toastHelper, LocationHelper locationHelper,
                  RxLocationApi rxLocation, AppPreferences appPreferences) {
        super(view, model);

        this.app = app;
        this.resources = resources;
        this.toastHelper = toastHelper;
        this.locationHelper = locationHelper;
        this.rxLocation = rxLocation;
        // Read once here, so a changed preference only affects a presenter built later.
        this.mapMarkerType = appPreferences.getMapMarkerType();
    }

    @Override
    public void onViewResumed() {
        startWarmUpLocationUpdates();
    }

    private void startWarmUpLocationUpdates() {
        // The earlier warm-up is disposed before it is replaced, so repeated resumes keep a single
        // subscription.
        RxJavaUtils.dispose(locationWarmUpDisposable);
        locationWarmUpDisposable = locationHelper.startWarmUpLocationUpdates();
    }

    @Override
    public void onViewPaused() {
        RxJavaUtils.dispose(locationWarmUpDisposable);
    }

    @Override
    public void onViewDestroyed() {
        // Cancels a camera fit still waiting on the last location, so it cannot touch the map
        // after the screen is gone.
        RxJavaUtils.dispose(initGeoDataDisposable);
    }

    @Override
    public void onViewRestoreState(Bundle savedInstanceState) {
        super.onViewRestoreState(savedInstanceState);
        //noinspection unchecked
        stepsList = (ArrayList<StepMapMarker>) savedInstanceState.getSerializable(EXTRA_STEP_LIST);
    }

    @Override
    public Bundle onViewSaveState() {
        Bundle bundle = super.onViewSaveState();
        bundle.putSerializable(EXTRA_STEP_LIST, stepsList);
        return bundle;
    }

    @Override
    public void onMapPointsReceive(ArrayList<StepMapMarker> mapStepsList) {
        // Appends rather than replaces, so a second call adds the markers again. The list must be
        // filled before onViewMapReady, because that is when initGeoData reads it.
        stepsList.addAll(mapStepsList);
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onViewMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        int edgeMapPadding = resources.getDimensionPixelSize(R.dimen.map_view_padding);
        // Padding is set before initGeoData, so the camera fit below takes it into account.
        mMap.setPadding(0, edgeMapPadding, 0, edgeMapPadding);

        mMap.setOnMarkerClickListener(this::handleMarkerClick);
        // A tap on empty map counts as a click on no marker, which clears the selection and hides
        // the edit button.
        mMap.setOnMapClickListener(latLng -> handleMarkerClick(null));

        setMapType();
        initGeoData();
    }

    /**
     * Deselects the previous marker, then selects the new one only if its tag holds a Step. A null
     * or untagged marker still becomes lastClickedMarker but leaves the edit button hidden.
     * Returning false keeps the map's default marker-click behaviour.
     */
    private boolean handleMarkerClick(Marker marker) {
        if (lastClickedMarker != null) {
            setMarkerSelected(lastClickedMarker, false);
        }

        lastClickedMarker = marker;
        Step assignedStep = getLinkedStep(marker);
        if (lastClickedMarker != null && assignedStep != null) {
            setMarkerSelected(lastClickedMarker, true);
            view.setEditButtonVisibility(true, assignedStep.getWfName());
        } else {
            view.setEditButtonVisibility(false, null);
        }

        return false;
    }

    /**
     * Only BALLOON_STRING markers with a linked Step get a regenerated icon; other marker types
     * keep their icon whether or not they are selected.
     */
    private void setMarkerSelected(Marker marker, boolean isSelected) {
        switch (mapMarkerType) {
            case BALLOON_STRING:
                Step assignedStep = getLinkedStep(marker);
                if (assignedStep != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                            ViewUtils.generateMapMarker(resources,
                                    assignedStep.getWfName(),
                                    assignedStep.getLegendColor(),
                                    isSelected
                            )));
                }
                break;
            default:
                //do nothing
                break;
        }
    }

    /**
     * Adds one marker per step that has both coordinates, tags it with its assigned Step, and
     * collects the points in a bounds builder. It then starts the camera fit, optionally widened
     * by the device's last location.
     */
    private void initGeoData() {
        RxJavaUtils.dispose(initGeoDataDisposable);

        LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean stepsHaveGeoLocation = false;

        for (StepMapMarker stepMapMarker : stepsList) {
            Double latitude = stepMapMarker.getLatitude();
            Double longitude = stepMapMarker.getLongitude();
            String status = stepMapMarker.getLegendDisplayText();
            Integer statusColor = stepMapMarker.getLegendColor();

            if (latitude == null || longitude == null) {
                // A step missing either coordinate gets no marker and does not widen the bounds.
                continue;
            }

            LatLng stepPoint = new LatLng(latitude, longitude);
            String wfName = stepMapMarker.getWfName();

            BitmapDescriptor icon = null;
            // Only BALLOON_STRING gets a generated, unselected icon; for any other type, icon
            // stays null and is passed to MarkerOptions that way.
            switch (mapMarkerType) {
                case BALLOON_STRING:
                    icon = BitmapDescriptorFactory.fromBitmap(
                            ViewUtils.generateMapMarker(resources,
                                    wfName,
                                    statusColor,
                                    false));
                    break;
                default:
                    break;
            }

            Marker marker = mMap.addMarker(new MarkerOptions()
                    .position(stepPoint)
                    .icon(icon)
                    .snippet(wfName));
            if (marker != null) {
                // getLinkedStep reads this tag back on marker clicks and on the edit button.
                marker.setTag(stepMapMarker.getAssignedStep());
            }

            builder.include(stepPoint);
            // Set only by step points; the device location added later does not set it.
            stepsHaveGeoLocation = true;
        }

        Completable buildBoundsCompletable;
        // Both coarse and fine location must be granted before the last location is requested;
        // otherwise the fit uses the step points alone.
        if ((ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            //Include BW location to builder. So if BW location also close to steps geo points, these points are all are shown on the map
            buildBoundsCompletable = Completable.complete()
                    .andThen(rxLocation.lastLocation())
                    .onErrorResumeNext(LocationUtils::convertRxLocationExceptionToEmptyMaybe)
                    .filter(LocationUtils.requireAccuracy(500.0F))
                    .doOnSuccess(bwLastLocation -> LocationUtils.logReceivedLocation(bwLastLocation, this, "lastLocation"))
                    .flatMapCompletable(bwLastLocation -> {
                        // Widens the same builder that the step points went into. If the 500.0F
                        // accuracy filter rejects the location, the Maybe ends empty, this lambda
                        // is skipped, and the chain still completes.
                        builder.include(new LatLng(bwLastLocation.getLatitude(), bwLastLocation.getLongitude()));
                        return Completable.complete();
                    });
        } else {
            // Without permission, the fit runs as soon as the chain is subscribed.
            buildBoundsCompletable = Completable.complete();
        }

        // Copied into an effectively final local so the lambda below can capture it.
        boolean finalStepsHaveGeoLocation = stepsHaveGeoLocation;
        // The camera move runs on the main thread, and only once the bounds chain completes.
        initGeoDataDisposable = buildBoundsCompletable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> initGeoDataMoveCamera(builder, finalStepsHaveGeoLocation));
    }

    private void initGeoDataMoveCamera(LatLngBounds.Builder builder,
                                       boolean stepsHaveGeoLocation) {
        // Guards builder.build(), which throws when no point was included. With no step
        // coordinates, a toast is shown instead, even if a device location was added.
        if (stepsHaveGeoLocation) {
            // For example, a 1080×1920 px screen gives a 864×1536 px box with 30 px padding.
            // Passing explicit dimensions lets the fit run without relying on the map's laid-out
            // size.
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // calculate the map area by percentages of screen height and width
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                    (int) (displayMetrics.widthPixels * .80),
                    (int) (displayMetrics.heightPixels * .80), 30));
        } else {
            toastHelper.showNonOverridableToast(TOAST_EMPTY_MAP_POINTS, Toast.LENGTH_LONG, R.string.no_map_points_to_show);
        }
    }

    @Override
    public void onLocationPermissionGranted() {
        // Reached from the permission flow; the null check covers a call that arrives before the
        // map exists.
        if (mMap != null) {
            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onEditMapItemClicked() {
        // With no selection, or a selected marker without a Step, the click does nothing.
        Step assignedStep = getLinkedStep(lastClickedMarker);
        if (assignedStep != null) {
            view.showStep(assignedStep);
        }
    }

    @Override
    public void onMapTypeClicked() {
        // The toggle is kept even while the map is not ready, and onViewMapReady applies it
        // through setMapType.
        satelliteMapMode = !satelliteMapMode;
        setMapType();
    }

    private void setMapType() {
        // the map may not be ready yet when the map type button is clicked
        if (mMap == null) {
            return;
        }
        mMap.setMapType(satelliteMapMode ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
    }

    /**
     * Returns the Step stored in the marker's tag; returns null for a null marker or any other tag
     * value.
     */
    private Step getLinkedStep(Marker marker) {
        if (marker != null) {
            Object object = marker.getTag();
            if (object instanceof Step) {
                return (Step) object;
            }
        }
        return null;
    }
}
