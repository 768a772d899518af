/*
 * Adds the options container of a DropDownExpandedViewHolder to the value binding, which in turn
 * binds the label; unbind clears the container and then runs the value and label unbinds in turn.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class ConfigFieldViewHolders$DropDownExpandedViewHolder_ViewBinding extends ConfigFieldViewHolders$ValueViewHolder_ViewBinding {
  private ConfigFieldViewHolders.DropDownExpandedViewHolder target;

  public ConfigFieldViewHolders$DropDownExpandedViewHolder_ViewBinding(
      ConfigFieldViewHolders.DropDownExpandedViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.llDropDownOptions = Utils.findRequiredViewAsType(source, R.id.llDropDownOptions, "field 'llDropDownOptions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConfigFieldViewHolders.DropDownExpandedViewHolder target = this.target;
    // Once cleared, target is null, so a repeat call throws instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDropDownOptions = null;

    super.unbind();
  }
}
