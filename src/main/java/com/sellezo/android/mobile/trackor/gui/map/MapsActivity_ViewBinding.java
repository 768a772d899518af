/*
 * Looks up MapsActivity's two buttons by id and stores them in its fields; unbind clears them
 * again.
 */
package com.sellezo.android.mobile.trackor.gui.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class MapsActivity_ViewBinding implements Unbinder {
  private MapsActivity target;

  public MapsActivity_ViewBinding(MapsActivity target) {
    // Searches the whole window, so setContentView must already have run, as it does in
    // MapsActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public MapsActivity_ViewBinding(MapsActivity target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has a different type, rather than leaving the field
    // null.
    target.bEditItem = Utils.findRequiredViewAsType(source, R.id.bEditItem, "field 'bEditItem'", Button.class);
    target.bMapType = Utils.findRequiredViewAsType(source, R.id.bMapType, "field 'bMapType'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MapsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bEditItem = null;
    target.bMapType = null;
  }
}
