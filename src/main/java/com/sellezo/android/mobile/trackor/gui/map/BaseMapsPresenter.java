/*
 * Callbacks the map screen sends its presenter: the step markers from the launching intent, map
 * readiness, a granted location permission, and clicks on the edit and map-type buttons.
 */
package com.sellezo.android.mobile.trackor.gui.map;

import com.google.android.gms.maps.GoogleMap;
import com.sellezo.android.mobile.trackor.gui.mvp.BasePresenter;
import com.sellezo.android.mobile.trackor.vo.mobile.StepMapMarker;

import java.util.ArrayList;

/**
 * Presenter interface for MapActivity
 *
 */
public interface BaseMapsPresenter extends BasePresenter {

    void onMapPointsReceive(ArrayList<StepMapMarker> mapPoints);

    void onViewMapReady(GoogleMap googleMap);

    void onLocationPermissionGranted();

    void onEditMapItemClicked();

    void onMapTypeClicked();

}
