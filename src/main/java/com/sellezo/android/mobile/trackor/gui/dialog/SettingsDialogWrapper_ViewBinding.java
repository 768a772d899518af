/*
 * Binds the settings dialog to its layout: the constructor finds the required swMapMode switch,
 * stores it in the dialog and routes its debounced clicks to handleMapSwitchPressed. unbind clears
 * that field and the listener, and it throws if called a second time.
 */
package com.sellezo.android.mobile.trackor.gui.dialog;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class SettingsDialogWrapper_ViewBinding implements Unbinder {
  private SettingsDialogWrapper target;

  private View view7f0902dd;

  public SettingsDialogWrapper_ViewBinding(final SettingsDialogWrapper target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.swMapMode, "field 'swMapMode' and method 'handleMapSwitchPressed'");
    target.swMapMode = Utils.castView(view, R.id.swMapMode, "field 'swMapMode'", SwitchCompat.class);
    // The switch is also kept here so unbind can detach its listener after the dialog's field has
    // been set to null.
    view7f0902dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleMapSwitchPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsDialogWrapper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swMapMode = null;

    view7f0902dd.setOnClickListener(null);
    view7f0902dd = null;
  }
}
