/*
 * Binds the dialog's five view fields to views found by id in the inflated layout, and clears them
 * again on unbind. ButterKnife.bind in createView returns this object, which the dialog keeps as
 * its unbinder and calls in onDestroyView.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.custom.SwitchButton;

public class EditGeoCoordinateConfigFieldDialogWrapper_ViewBinding implements Unbinder {
  private EditGeoCoordinateConfigFieldDialogWrapper target;

  @UiThread
  public EditGeoCoordinateConfigFieldDialogWrapper_ViewBinding(
      EditGeoCoordinateConfigFieldDialogWrapper target, View source) {
    this.target = target;

    // Each lookup fails at once if the view is missing or is of another type.
    target.etDecimal = Utils.findRequiredViewAsType(source, R.id.etDecimal, "field 'etDecimal'", EditText.class);
    target.etDegrees = Utils.findRequiredViewAsType(source, R.id.etDegrees, "field 'etDegrees'", EditText.class);
    target.etMinutes = Utils.findRequiredViewAsType(source, R.id.etMinutes, "field 'etMinutes'", EditText.class);
    target.etSeconds = Utils.findRequiredViewAsType(source, R.id.etSeconds, "field 'etSeconds'", EditText.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.sbDirection, "field 'switchButton'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGeoCoordinateConfigFieldDialogWrapper target = this.target;
    // unbind works only once; the target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views after the dialog's view is destroyed.
    target.etDecimal = null;
    target.etDegrees = null;
    target.etMinutes = null;
    target.etSeconds = null;
    target.switchButton = null;
  }
}
