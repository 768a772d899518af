/*
 * Hosts the map screen as a passive view. It binds its two buttons, hands the step marker list
 * from the launching intent to the injected presenter, and requests the fragment's map
 * asynchronously. Lifecycle events and button clicks go straight to the presenter, which draws the
 * map and calls back through setEditButtonVisibility and showStep. Once the map is ready, it asks
 * through the permissions dispatcher for coarse and fine location before the presenter turns on
 * the my-location layer.
 */
package com.sellezo.android.mobile.trackor.gui.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepMapMarker;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import dagger.android.support.DaggerAppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Map activity for showing step marker items on google map
 *
 */
@SuppressLint("NonConstantResourceId")
@RuntimePermissions
public class MapsActivity extends DaggerAppCompatActivity implements BaseMapsView, OnMapReadyCallback {

    /**
     * Set by MapsActivity_MembersInjector while DaggerAppCompatActivity's onCreate runs, so it is
     * ready before the code below uses it. It stays package-private because the injector writes it
     * directly.
     */
    @Inject
    BaseMapsPresenter presenter;

    @BindView(R.id.bEditItem)
    Button bEditItem;

    @BindView(R.id.bMapType)
    ImageButton bMapType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // Fills bEditItem and bMapType; this must run before setClickListeners, which would
        // otherwise dereference null fields.
        ButterKnife.bind(this);

        setClickListeners();

        Serializable serializable = getIntent().getSerializableExtra("EXTRA_STEPS_LIST");
        // A missing extra or one that is not an ArrayList is ignored, leaving the presenter's list
        // empty, so it later shows the no-points toast.
        if (serializable instanceof ArrayList) {
            presenter.onMapPointsReceive((ArrayList<StepMapMarker>) serializable);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            // The callback arrives later on the main thread, after the points above were handed
            // over, so initGeoData sees them.
            mapFragment.getMapAsync(this);
        }

        presenter.onViewCreated();
    }

    private void setClickListeners() {
        bEditItem.setOnClickListener(v -> presenter.onEditMapItemClicked());

        bMapType.setOnClickListener(v -> presenter.onMapTypeClicked());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The presenter gets the map first. If permission is already held, setMyLocationLayer runs
        // at once, and onLocationPermissionGranted then finds a map to enable.
        presenter.onViewMapReady(googleMap);

        MapsActivityPermissionsDispatcher.setMyLocationLayerWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void setMyLocationLayer() {
        presenter.onLocationPermissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MapsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.onViewDestroyed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        presenter.onViewResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        presenter.onViewPaused();
    }

    /**
     * @param visibility = true - step was selected
     *                   = false - map clicked, step was unselected
     * @param workflowName - workflow has selected step
     */
    @Override
    public void setEditButtonVisibility(boolean visibility, String workflowName) {
        // Read before any change, so that selecting another marker while the button is showing
        // only updates its text and does not replay the 300 ms slide-in.
        boolean editItemButtonWasVisible = bEditItem.getVisibility() == View.VISIBLE;

        bEditItem.setText(String.format(getString(R.string.edit_workflow), workflowName));
        if (editItemButtonWasVisible && visibility) {
            return;
        }

        if (visibility) {
            ViewUtils.setViewVisibleWithTranslateAnimation(bEditItem, 300L, ViewUtils.MoveDirection.HORIZONTAL);
        } else {
            bEditItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStep(@NonNull Step step) {
        startActivity(StepUtils.createStepIntent(this, step));
    }

}
