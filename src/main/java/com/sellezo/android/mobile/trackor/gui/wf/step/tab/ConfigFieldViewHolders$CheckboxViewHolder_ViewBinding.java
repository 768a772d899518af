/*
 * Wires the checkbox image of a CheckboxViewHolder on top of the label binding: the constructor
 * lets super bind the label views first, and unbind clears the checkbox before handing off to the
 * label unbind.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class ConfigFieldViewHolders$CheckboxViewHolder_ViewBinding extends ConfigFieldViewHolders$LabelViewHolder_ViewBinding {
  private ConfigFieldViewHolders.CheckboxViewHolder target;

  public ConfigFieldViewHolders$CheckboxViewHolder_ViewBinding(ConfigFieldViewHolders.CheckboxViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.ivCheckbox = Utils.findRequiredViewAsType(source, R.id.ivCheckbox, "field 'ivCheckbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConfigFieldViewHolders.CheckboxViewHolder target = this.target;
    // A second unbind fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheckbox = null;

    super.unbind();
  }
}
