/*
 * Looks up the seven views of a folder row, including the FlexboxLayout that holds its status
 * bunches, and stores them in the holder's fields; unbind later nulls them again. Every lookup is
 * required: a missing id or a view of another type makes construction throw with the field named.
 * Like the step bindings, it keeps the target only until the first unbind.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.sellezo.android.mobile.trackor.R;

public class StepAdapter$ViewHolderFolder_ViewBinding implements Unbinder {
  private StepAdapter.ViewHolderFolder target;

  public StepAdapter$ViewHolderFolder_ViewBinding(StepAdapter.ViewHolderFolder target, View source) {
    this.target = target;

    target.rlFolder = Utils.findRequiredViewAsType(source, R.id.rlFolder, "field 'rlFolder'", RelativeLayout.class);
    target.tvWfName = Utils.findRequiredViewAsType(source, R.id.tvWfName, "field 'tvWfName'", TextView.class);
    target.tvWfDistance = Utils.findRequiredViewAsType(source, R.id.tvWfDistance, "field 'tvWfDistance'", TextView.class);
    target.tvDownloadedCount = Utils.findRequiredViewAsType(source, R.id.tvDownloadedCount, "field 'tvDownloadedCount'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    // flStatuses comes from the Google flexbox library and is checked against that class just like
    // the plain widgets.
    target.flStatuses = Utils.findRequiredViewAsType(source, R.id.flStatuses, "field 'flStatuses'", FlexboxLayout.class);
    target.stateIndicator = Utils.findRequiredViewAsType(source, R.id.stateIndicator, "field 'stateIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    StepAdapter.ViewHolderFolder target = this.target;
    // Nulling target first means any second unbind call fails here instead of running the clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFolder = null;
    target.tvWfName = null;
    target.tvWfDistance = null;
    target.tvDownloadedCount = null;
    target.ivArrow = null;
    target.flStatuses = null;
    target.stateIndicator = null;
  }
}
