/*
 * Looks up the seven views of a step row in the inflated item view and stores them in the holder's
 * fields, and later nulls them so the holder no longer refers to those views. Each lookup goes
 * through ButterKnife's Utils, which throws an exception naming the field when the id is absent or
 * the view has another type. The binding keeps its target only until unbind, and unbind may run
 * just once.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class StepAdapter$ViewHolderChild_ViewBinding implements Unbinder {
  private StepAdapter.ViewHolderChild target;

  public StepAdapter$ViewHolderChild_ViewBinding(StepAdapter.ViewHolderChild target, View source) {
    this.target = target;

    // The description string passed to each lookup is used only to name the field in the failure
    // message.
    target.rlStep = Utils.findRequiredViewAsType(source, R.id.rlStep, "field 'rlStep'", RelativeLayout.class);
    target.rlStatusSection = Utils.findRequiredViewAsType(source, R.id.rlStatusSection, "field 'rlStatusSection'", RelativeLayout.class);
    target.bOffline = Utils.findRequiredViewAsType(source, R.id.bOffline, "field 'bOffline'", ImageButton.class);
    target.tvOfflineReady = Utils.findRequiredViewAsType(source, R.id.tvOfflineReady, "field 'tvOfflineReady'", TextView.class);
    target.tvStepName = Utils.findRequiredViewAsType(source, R.id.tvStepName, "field 'tvStepName'", TextView.class);
    target.tvColorLabel = Utils.findRequiredViewAsType(source, R.id.tvColorLabel, "field 'tvColorLabel'", TextView.class);
    target.stateIndicator = Utils.findRequiredViewAsType(source, R.id.stateIndicator, "field 'stateIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    StepAdapter.ViewHolderChild target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws here rather than
    // touching an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlStep = null;
    target.rlStatusSection = null;
    target.bOffline = null;
    target.tvOfflineReady = null;
    target.tvStepName = null;
    target.tvColorLabel = null;
    target.stateIndicator = null;
  }
}
