/*
 * Base binding of the holder chain: finds the label text and the optional description panel, and
 * clears them on unbind. Subclass bindings call this constructor first and this unbind last, and
 * it ends the chain with no super unbind of its own.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class ConfigFieldViewHolders$LabelViewHolder_ViewBinding implements Unbinder {
  private ConfigFieldViewHolders.LabelViewHolder target;

  public ConfigFieldViewHolders$LabelViewHolder_ViewBinding(ConfigFieldViewHolders.LabelViewHolder target,
      View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLbl, "field 'tvLabel'", TextView.class);
    // A missing rlDescription leaves the field null instead of throwing.
    target.rlDescription = Utils.findOptionalViewAsType(source, R.id.rlDescription, "field 'rlDescription'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConfigFieldViewHolders.LabelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.rlDescription = null;
  }
}
