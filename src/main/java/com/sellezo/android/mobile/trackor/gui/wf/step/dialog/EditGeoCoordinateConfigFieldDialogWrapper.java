/*
 * Edits one latitude or longitude config field value in a dialog, keeping a decimal-degrees field,
 * degrees/minutes/seconds fields and a direction switch in step. A change in the decimal field
 * rewrites the DMS fields and the switch. A change in a DMS field or in the switch rebuilds the
 * decimal, and that write is marked to be ignored so the decimal watcher does not start a loop.
 * The locate icon goes through the permissions dispatcher to attemptToGetCurrentLocation, whose
 * first fix fills the decimal field. The shared negativeDirection flag carries the sign between
 * these paths, and the positive button stores the formatted decimal into the inherited value and
 * dismisses.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.location.LocationRequest;
import com.mrhabibi.autonomousdialog.DialogBuilder;
import com.sellezo.android.mobile.trackor.LocationUtils;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.RxLocationApi;
import com.sellezo.android.mobile.trackor.RxLocationResolutionResultListener;
import com.sellezo.android.mobile.trackor.gui.helper.PermissionHelper;
import com.sellezo.android.mobile.trackor.gui.helper.ToastHelper;
import com.sellezo.android.mobile.trackor.gui.wf.custom.IgnorableTextWatcher;
import com.sellezo.android.mobile.trackor.gui.wf.custom.SwitchButton;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.helper.LocationHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDataType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;
import com.patloew.rxlocation.LocationSettingsNotSatisfiedException;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class EditGeoCoordinateConfigFieldDialogWrapper extends ConfigFieldInfoDialogWrapper {
    /**
     * Largest absolute degrees for each data type; createView copies one of them into
     * degreesMaxValue.
     */
    private static final int LATITUDE_MAX_VALUE = 90;
    private static final int LONGITUDE_MAX_VALUE = 180;

    /**
     * Used as the request's max wait time, 5000 ms.
     */
    private static final long LOCATION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    /**
     * Tags passed to showNonOverridableToast, one for each kind of message.
     */
    private static final String TOAST_NO_LOCATION_PERMISSIONS = "no_location_permissions";
    private static final String TOAST_LOCATION_DISABLED = "location_disabled";

    @Inject
    LocationHelper locationHelper;
    @Inject
    RxLocationApi rxLocation;
    @Inject
    PermissionHelper permissionHelper;
    @Inject
    ToastHelper toastHelper;
    @Inject
    ExceptionHelper exceptionHelper;
    @Inject
    RxLocationResolutionResultListener rxLocationResolutionResultListener;

    @BindView(R.id.etDecimal)          EditText etDecimal;
    @BindView(R.id.etDegrees)          EditText etDegrees;
    @BindView(R.id.etMinutes)          EditText etMinutes;
    @BindView(R.id.etSeconds)          EditText etSeconds;
    @BindView(R.id.sbDirection)        SwitchButton switchButton;

    /**
     * High-accuracy request shared by the settings check and the updates in
     * attemptToGetCurrentLocation.
     */
    private final LocationRequest locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(500)
            .setMaxWaitTime(LOCATION_TIMEOUT_MS)
            .setWaitForAccurateLocation(true);

    /**
     * Null until onDialogShown and again after onDestroyView; updatePositiveButtonStateByValue
     * does nothing while it is null.
     */
    private Button positiveButton;

    /**
     * Range bound for both validators, 90 or 180, set in createView from the data type.
     */
    private int degreesMaxValue;

    private Unbinder unbinder;

    /**
     * Pending current-location request, disposed before each new attempt and in onDestroyView.
     */
    private Disposable getLastLocationDisposable;
    /**
     * Warm-up updates are held only between onResume and onPause.
     */
    private Disposable locationWarmUpDisposable;

    /**
     * Sign of the coordinate as the switch shows it. The switch listener and the decimal watcher
     * write it, and it is read when the DMS fields rebuild the decimal, because the DMS fields
     * hold only magnitudes.
     */
    private boolean negativeDirection;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate so the injected helpers are set before the view is
        // built and before onResume starts warm-up updates.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings-resolution result is forwarded to the listener; other request codes
        // are dropped here.
        if (requestCode == RxLocationResolutionResultListener.REQUEST_CODE_RESOLUTION) {
            rxLocationResolutionResultListener.onResolutionResultReady(resultCode);
        }
    }

    @Override
    public void onBuildDialog(DialogBuilder builder) {
        super.onBuildDialog(builder);
        builder.setView(createView());
        builder.setPositiveOverridingListener((view, d) -> {
            // The text is parsed and formatted again, so unparseable text is stored as an empty
            // string.
            value = formatValue(convertToDouble(etDecimal.getText().toString()));
            setResultCode(8804);
            d.dismiss();
        });
    }

    @Override
    public void onDialogShown(AlertDialog dialog) {
        super.onDialogShown(dialog);
        positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The button exists only from this point, so its state is computed again from the stored
        // value; the calls made while the view was built found it null.
        updatePositiveButtonStateByValue(convertToDouble(value));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending location request before unbinding, so its callback does not reach views
        // that unbind clears.
        RxJavaUtils.dispose(getLastLocationDisposable);
        unbinder.unbind();
        positiveButton = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        startWarmUpLocationUpdates();
    }

    private void startWarmUpLocationUpdates() {
        // Disposing first keeps at most one warm-up subscription when onResume runs again.
        RxJavaUtils.dispose(locationWarmUpDisposable);
        locationWarmUpDisposable = locationHelper.startWarmUpLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        RxJavaUtils.dispose(locationWarmUpDisposable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        EditGeoCoordinateConfigFieldDialogWrapperPermissionsDispatcher
                .onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @SuppressLint("MissingPermission")
    void attemptToGetCurrentLocation() {
        // Repeated taps cancel the earlier request instead of stacking.
        RxJavaUtils.dispose(getLastLocationDisposable);
        // Both permissions are checked again here; if either is missing, nothing happens.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Location settings are checked and resolved before updates start. A
            // LocationSettingsNotSatisfiedException is passed on to the error toast, and other
            // errors go to LocationUtils.convertRxLocationExceptionToEmptyObservable. firstElement
            // keeps only the first fix and ends the updates, and results move to the main thread
            // because the handler writes views.
            getLastLocationDisposable = rxLocation.checkAndHandleResolutionCompletable(locationRequest)
                    .andThen(rxLocation.updates(locationRequest))
                    .onErrorResumeNext(e -> e.getClass() == LocationSettingsNotSatisfiedException.class
                            ? Observable.error(e)
                            : LocationUtils.convertRxLocationExceptionToEmptyObservable(e)
                    )
                    .doOnNext(location -> LocationUtils.logReceivedLocation(location, this, "locationRequest"))
                    .firstElement()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(location -> {
                        // false lets the decimal watcher run, so the DMS fields and the switch
                        // follow the fix.
                        setDecimal(configFieldInfo.getDataType() == ConfigFieldDataType.LONGITUDE
                                ? location.getLongitude()
                                : location.getLatitude(), false);
                    }, e -> toastHelper.showNonOverridableToast(TOAST_LOCATION_DISABLED, Toast.LENGTH_LONG,
                            R.string.unable_get_current_location, exceptionHelper.getMessage(e)));
        }
    }

    /**
     * Reached when permission is denied and no rationale should be shown, so the user is sent to
     * application settings to grant it there.
     */
    void showLocationNeverAskPermissionsDialog() {
        toastHelper.showNonOverridableToast(TOAST_NO_LOCATION_PERMISSIONS, Toast.LENGTH_LONG, R.string.no_location_permissions);
        permissionHelper.openApplicationSettings();
    }

    /**
     * Denied while a rationale is still allowed: only the toast is shown, and a later tap can ask
     * again.
     */
    void showLocationDeniedPermissionsDialog() {
        toastHelper.showNonOverridableToast(TOAST_NO_LOCATION_PERMISSIONS, Toast.LENGTH_LONG, R.string.no_location_permissions);
    }

    private View createView() {
        View view = View.inflate(new ContextThemeWrapper(getActivity(), R.style.Theme_NewGui), R.layout.dialog_cf_edit_geo, null);
        // Binding must come before the watchers and listeners, which use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        createTextWatchers();
        // Returning false lets the default Done handling still run; the value is reformatted
        // without splitting it into DMS again.
        etDecimal.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                setDecimal(convertToDouble(etDecimal.getText().toString()), true);
            }
            return false;
        });
        // Leaving the field reformats typed text the same way Done does.
        etDecimal.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                setDecimal(convertToDouble(etDecimal.getText().toString()), true);
            }
        });

        // Latitude keeps the layout's labels and filters, while longitude sets west/east labels
        // and length filters. Any other data type leaves degreesMaxValue at 0.
        switch (configFieldInfo.getDataType()) {
            case LATITUDE:
                degreesMaxValue = LATITUDE_MAX_VALUE;
                break;
            case LONGITUDE:
                degreesMaxValue = LONGITUDE_MAX_VALUE;
                switchButton.setLeftText(getString(R.string.west_button));
                switchButton.setRightText(getString(R.string.east_button));
                etDecimal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                etDegrees.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                break;
        }
        // Longitude LEFT (west) and latitude RIGHT mean a negative value. The listener flips the
        // sign of the current decimal to match: longitude 12.5 with LEFT chosen becomes -12.5. An
        // empty or unparseable field only updates the flag.
        switchButton.setPositionChangeListener(newActiveButtonPosition -> {
            negativeDirection = (configFieldInfo.getDataType() == ConfigFieldDataType.LONGITUDE
                    && newActiveButtonPosition == SwitchButton.ButtonPosition.LEFT)
                        || (configFieldInfo.getDataType() == ConfigFieldDataType.LATITUDE
                        && newActiveButtonPosition == SwitchButton.ButtonPosition.RIGHT);
            Double value = convertToDouble(etDecimal.getText().toString());
            if (value == null) {
                return;
            }
            if (negativeDirection) {
                if (value > 0) {
                    value = -value;
                }
            } else {
                if (value < 0) {
                    value = -value;
                }
            }
            setDecimal(value, true);
        });
        ImageView locateImg = view.findViewById(R.id.ivLocate);
        // The dispatcher runs attemptToGetCurrentLocation at once if the permissions are held;
        // otherwise it requests them first.
        locateImg.setOnClickListener(v -> EditGeoCoordinateConfigFieldDialogWrapperPermissionsDispatcher.attemptToGetCurrentLocationWithPermissionCheck(this));
        // false lets the decimal watcher fill the DMS fields and the switch from the stored value.
        setDecimal(convertToDouble(value), false);
        return view;
    }

    /**
     * Before each setText made by code, setIgnoreClosestEvent is called so the target's watcher
     * skips that change and edits do not bounce between fields.
     */
    private void createTextWatchers() {
        IgnorableTextWatcher.watch(etDecimal, text -> {
            Double value = convertToDouble(text);
            // A null, zero or out-of-range value clears the DMS fields and only updates the button
            // state. Zero also lands here, so typing 0 empties the DMS fields.
            if (!validateDecimalFieldOrShowWarning(value)) {
                IgnorableTextWatcher.setIgnoreClosestEvent(etDegrees, true);
                IgnorableTextWatcher.setIgnoreClosestEvent(etMinutes, true);
                IgnorableTextWatcher.setIgnoreClosestEvent(etSeconds, true);
                etDegrees.setText("");
                etMinutes.setText("");
                etSeconds.setText("");
                updatePositiveButtonStateByValue(value);
                return;
            }
            // Keeps the switch listener from reacting to the position set below, which would
            // rewrite the decimal.
            SwitchButton.setIgnoreClosestEvent(switchButton, true);
            negativeDirection = value < 0;
            if (configFieldInfo.getDataType() == ConfigFieldDataType.LONGITUDE) {
                if (value < 0) {
                    switchButton.setActiveButtonPosition(SwitchButton.ButtonPosition.LEFT);
                } else {
                    switchButton.setActiveButtonPosition(SwitchButton.ButtonPosition.RIGHT);
                }
            } else {
                if (value < 0) {
                    switchButton.setActiveButtonPosition(SwitchButton.ButtonPosition.RIGHT);
                } else {
                    switchButton.setActiveButtonPosition(SwitchButton.ButtonPosition.LEFT);
                }
            }
            updatePositiveButtonStateByValue(value);
            // Worked split for -12.3456: abs gives 12.3456, degrees 12, minutes 0.3456×60 = 20.736
            // → 20, seconds (0.3456 − 20/60)×3600 ≈ 44.16, rounded to 3 places.
            value = Math.abs(value);
            int degrees = value.intValue();
            Double minutesDouble = (value - degrees) * 60;
            int minutes = minutesDouble.intValue();
            Double secondsDouble = StepUtils.round((value - degrees - (minutes / 60.0)) * 3600, 3);
            IgnorableTextWatcher.setIgnoreClosestEvent(etDegrees, true);
            IgnorableTextWatcher.setIgnoreClosestEvent(etMinutes, true);
            IgnorableTextWatcher.setIgnoreClosestEvent(etSeconds, true);
            etDegrees.setText(String.valueOf(degrees));
            etMinutes.setText(String.valueOf(minutes));
            etSeconds.setText(String.valueOf(secondsDouble));
        });
        IgnorableTextWatcher.watch(etDegrees, text -> {
            // An edit above the maximum is replaced by the maximum, and the decimal is not
            // recomputed for it.
            if (validateDmsFieldOrShowWarning(etDegrees, R.string.degree_caption, degreesMaxValue)) {
                updateDecimalFromDmsFields();
            }
        });
        IgnorableTextWatcher.watch(etMinutes, text -> {
            // Minutes and seconds share 59 as their bound. Only the integer part is checked, so
            // 59.9 seconds passes.
            if (validateDmsFieldOrShowWarning(etMinutes, R.string.minute_caption, 59)) {
                updateDecimalFromDmsFields();
            }
        });
        IgnorableTextWatcher.watch(etSeconds, text -> {
            if (validateDmsFieldOrShowWarning(etSeconds, R.string.second_caption, 59)) {
                updateDecimalFromDmsFields();
            }
        });
    }

    /**
     * With true, the next etDecimal change is marked as ignored, so the DMS fields and the switch
     * stay as they are. With false, the decimal watcher rebuilds them from the new text.
     */
    private void setDecimal(Double value, boolean updateNumberFormat) {
        String formattedValue = formatValue(value);
        IgnorableTextWatcher.setIgnoreClosestEvent(etDecimal, updateNumberFormat);
        etDecimal.setText(formattedValue);
        updatePositiveButtonStateByValue(value);
    }

    private String formatValue(Double value) {
        // Null formats to an empty string, which leaves the field empty.
        return value != null
                ? StepUtils.GEO_DOUBLE_FORMATTER.format(value)
                : "";
    }

    private void updatePositiveButtonStateByValue(Double value) {
        if (positiveButton != null) {
            boolean isValidValue = validateDecimalFieldOrShowWarning(value);
            // The button is enabled for a valid, non-zero, in-range value, or for an empty or zero
            // value when the field is optional. For example, a required field holding 0 stays
            // disabled.
            positiveButton.setEnabled(isValidValue || ((value == null || value == 0) && !configFieldInfo.isValueRequired()));
        }
    }

    /**
     * Parsing stops at the first field that does not parse, and the later fields count as 0. The
     * result takes the sign of the direction shown by the switch. Example: 12°20'44.16" → 12 +
     * 0.3333 + 0.0123 ≈ 12.3456.
     */
    private void updateDecimalFromDmsFields() {
        int degrees = 0;
        int minutes = 0;
        Double seconds = 0D;
        try {
            degrees = Integer.parseInt(etDegrees.getText().toString());
            minutes = Integer.parseInt(etMinutes.getText().toString());
            seconds = Double.parseDouble(etSeconds.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        double decimal = degrees + (minutes / 60d) + (seconds / 3600d);
        // true keeps the decimal watcher from rewriting the DMS fields that are being edited.
        setDecimal(negativeDirection ? -decimal : decimal, true);
    }

    /**
     * Null and zero return false without a toast. An out-of-range value returns false and shows a
     * toast; for example, 95 for latitude shows the -90..90 message. Each caller that reaches an
     * out-of-range value shows the toast again.
     */
    private boolean validateDecimalFieldOrShowWarning(Double value) {
        if (value == null) {
            return false;
        }
        if (Math.abs(value) > degreesMaxValue) {
            String msg = getString(R.string.value_must_be_between,
                    getString(R.string.decimal_caption),
                    -degreesMaxValue,
                    degreesMaxValue);
            Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show();
            return false;
        }
        return value != 0.0;
    }

    private boolean validateDmsFieldOrShowWarning(EditText field, @StringRes int captionResourceId, int maxValue) {
        Double value = convertToDouble(field.getText().toString());
        // Unparseable or empty text counts as 0 and passes.
        int intValue = value != null ? value.intValue() : 0;
        if (intValue > maxValue) {
            String msg = getString(R.string.value_must_be_between,
                    getString(captionResourceId),
                    0,
                    maxValue);
            Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show();
            IgnorableTextWatcher.setIgnoreClosestEvent(field, true);
            // The write is marked ignored so the clamped text does not run this check again, and
            // the decimal is not rebuilt from it.
            field.setText(String.valueOf(maxValue));
            return false;
        }
        return true;
    }

    /**
     * Null or unparseable text gives null, which the callers treat as no value.
     */
    private Double convertToDouble(String value) {
        try {
            return value != null
                    ? Double.parseDouble(value)
                    : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
