/*
 * Binds the link button and an optional barcode button of a HyperlinkViewHolder on top of the
 * value binding, then unbinds them in reverse order.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class ConfigFieldViewHolders$HyperlinkViewHolder_ViewBinding extends ConfigFieldViewHolders$ValueViewHolder_ViewBinding {
  private ConfigFieldViewHolders.HyperlinkViewHolder target;

  public ConfigFieldViewHolders$HyperlinkViewHolder_ViewBinding(ConfigFieldViewHolders.HyperlinkViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.bGoToLink = Utils.findRequiredViewAsType(source, R.id.bGoToLink, "field 'bGoToLink'", ImageButton.class);
    // Optional lookup, so a layout without bScanBarcode leaves this null rather than throwing.
    // This fills the holder's own bScanBarcode, which hides the one the value binding sets from
    // the same id.
    target.bScanBarcode = Utils.findOptionalViewAsType(source, R.id.bScanBarcode, "field 'bScanBarcode'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ConfigFieldViewHolders.HyperlinkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bGoToLink = null;
    target.bScanBarcode = null;

    super.unbind();
  }
}
