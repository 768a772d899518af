/*
 * Middle layer of the binding chain: after super binds the label views, it finds the value text
 * and an optional barcode button, and unbind clears both before calling the label unbind.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class ConfigFieldViewHolders$ValueViewHolder_ViewBinding extends ConfigFieldViewHolders$LabelViewHolder_ViewBinding {
  private ConfigFieldViewHolders.ValueViewHolder target;

  public ConfigFieldViewHolders$ValueViewHolder_ViewBinding(ConfigFieldViewHolders.ValueViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvVal, "field 'tvValue'", TextView.class);
    // Optional lookup, so rows without a scan button get null here, which getScanBarcodeButton
    // then returns as is.
    target.bScanBarcode = Utils.findOptionalViewAsType(source, R.id.bScanBarcode, "field 'bScanBarcode'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ConfigFieldViewHolders.ValueViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.bScanBarcode = null;

    super.unbind();
  }
}
