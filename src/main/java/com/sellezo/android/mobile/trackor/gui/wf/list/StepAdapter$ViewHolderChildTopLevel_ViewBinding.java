/*
 * Wires the two extra text views of a top-level step row into its holder and clears them again,
 * layered on the base step-row binding it extends. The constructor runs the base lookups through
 * super first and then its own. unbind clears its own fields and then calls the base unbind, so
 * the holder is filled and emptied in matching layers.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class StepAdapter$ViewHolderChildTopLevel_ViewBinding extends StepAdapter$ViewHolderChild_ViewBinding {
  private StepAdapter.ViewHolderChildTopLevel target;

  public StepAdapter$ViewHolderChildTopLevel_ViewBinding(StepAdapter.ViewHolderChildTopLevel target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvWfName = Utils.findRequiredViewAsType(source, R.id.tvWfName, "field 'tvWfName'", TextView.class);
    target.tvWfDistance = Utils.findRequiredViewAsType(source, R.id.tvWfDistance, "field 'tvWfDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    StepAdapter.ViewHolderChildTopLevel target = this.target;
    // A second unbind finds the target already nulled and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWfName = null;
    target.tvWfDistance = null;

    super.unbind();
  }
}
