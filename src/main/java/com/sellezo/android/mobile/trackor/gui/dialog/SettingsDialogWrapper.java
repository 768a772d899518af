/*
 * Shows a single switch that chooses the map marker type stored in AppPreferences. onStart reads
 * the preference to set the switch, and each click writes the new choice back: checked means
 * DEFAULT_MAP_ICON, unchecked means BALLOON_STRING. The switch is bound when onBuildDialog
 * inflates the layout and unbound in onDestroyView.
 */
package com.sellezo.android.mobile.trackor.gui.dialog;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mrhabibi.autonomousdialog.DialogBuilder;
import com.mrhabibi.autonomousdialog.wrapper.DialogWrapper;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.vo.MapMarkerType;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class SettingsDialogWrapper extends DialogWrapper {
    @BindView(R.id.swMapMode)
    SwitchCompat swMapMode;
    @Inject
    AppPreferences appPreferences;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        initViewAppearance();
    }

    @OnClick(R.id.swMapMode)
    void handleMapSwitchPressed() {
        // A switch toggles before its click listener runs, so isChecked already holds the new
        // state.
        appPreferences.setMapMarkerType(swMapMode.isChecked() ? MapMarkerType.DEFAULT_MAP_ICON : MapMarkerType.BALLOON_STRING);
    }

    private void initViewAppearance() {
        swMapMode.setChecked(appPreferences.getMapMarkerType() == MapMarkerType.DEFAULT_MAP_ICON);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips unbinding when onBuildDialog never ran and so no binding exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBuildDialog(DialogBuilder builder) {
        View v = View.inflate(new ContextThemeWrapper(requireContext(), R.style.Theme_NewGui_Dialog_Alert), R.layout.dialog_settings, null);
        unbinder = ButterKnife.bind(this, v);

        builder.setView(v);
        builder.setPositiveButton(getString(android.R.string.ok));
    }
}
