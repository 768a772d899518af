/*
 * Binds three coordinate text views of a GeoCoordinateViewHolder on top of the label binding;
 * construction lets super find the label views first, and unbind nulls these three before the
 * label unbind clears the rest.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class ConfigFieldViewHolders$GeoCoordinateViewHolder_ViewBinding extends ConfigFieldViewHolders$LabelViewHolder_ViewBinding {
  private ConfigFieldViewHolders.GeoCoordinateViewHolder target;

  public ConfigFieldViewHolders$GeoCoordinateViewHolder_ViewBinding(
      ConfigFieldViewHolders.GeoCoordinateViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // All three views are required, so a row layout missing tvValDecimal, tvValDms or tvValOrLabel
    // makes construction throw.
    target.tvValDecimal = Utils.findRequiredViewAsType(source, R.id.tvValDecimal, "field 'tvValDecimal'", TextView.class);
    target.tvValDms = Utils.findRequiredViewAsType(source, R.id.tvValDms, "field 'tvValDms'", TextView.class);
    target.tvValOrLabel = Utils.findRequiredViewAsType(source, R.id.tvValOrLabel, "field 'tvValOrLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfigFieldViewHolders.GeoCoordinateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValDecimal = null;
    target.tvValDms = null;
    target.tvValOrLabel = null;

    super.unbind();
  }
}
