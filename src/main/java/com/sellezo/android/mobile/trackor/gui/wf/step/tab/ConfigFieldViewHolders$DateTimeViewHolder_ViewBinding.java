/*
 * Binds the date and time views of a DateTimeViewHolder on top of the label binding it extends.
 * Construction runs the label lookups first through super, then four required lookups of its own.
 * Unbind reverses this, nulling the four fields and then calling the label unbind, which clears
 * the label fields.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class ConfigFieldViewHolders$DateTimeViewHolder_ViewBinding extends ConfigFieldViewHolders$LabelViewHolder_ViewBinding {
  private ConfigFieldViewHolders.DateTimeViewHolder target;

  public ConfigFieldViewHolders$DateTimeViewHolder_ViewBinding(ConfigFieldViewHolders.DateTimeViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // Each of these four lookups throws if the row lacks the id or holds a view of another type,
    // so the layout must carry all four.
    target.tvValDate = Utils.findRequiredViewAsType(source, R.id.tvValDate, "field 'tvValDate'", TextView.class);
    target.tvValTime = Utils.findRequiredViewAsType(source, R.id.tvValTime, "field 'tvValTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rlTime, "field 'rlTime'", RelativeLayout.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.llDate, "field 'llDate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConfigFieldViewHolders.DateTimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValDate = null;
    target.tvValTime = null;
    target.rlTime = null;
    target.llDate = null;

    super.unbind();
  }
}
