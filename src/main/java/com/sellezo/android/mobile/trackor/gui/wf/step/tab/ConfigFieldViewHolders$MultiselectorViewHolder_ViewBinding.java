/*
 * Adds the selected-count text of a MultiselectorViewHolder to the value binding; construction
 * binds the label and value views first through super, and unbind clears the count before the
 * value and label unbinds run.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class ConfigFieldViewHolders$MultiselectorViewHolder_ViewBinding extends ConfigFieldViewHolders$ValueViewHolder_ViewBinding {
  private ConfigFieldViewHolders.MultiselectorViewHolder target;

  public ConfigFieldViewHolders$MultiselectorViewHolder_ViewBinding(
      ConfigFieldViewHolders.MultiselectorViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // Required, so a layout without tvSelectedCount makes construction throw.
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tvSelectedCount, "field 'tvSelectedCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfigFieldViewHolders.MultiselectorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectedCount = null;

    super.unbind();
  }
}
