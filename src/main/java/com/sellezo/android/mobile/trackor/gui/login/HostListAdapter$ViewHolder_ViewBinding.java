/*
 * Butter Knife binding that finds the host text and delete icon of a HostListAdapter row by id and
 * assigns them to the holder. unbind clears both fields and throws if it is called a second time.
 */
package com.sellezo.android.mobile.trackor.gui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class HostListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HostListAdapter.ViewHolder target;

  public HostListAdapter$ViewHolder_ViewBinding(HostListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or holds a view of another
    // type.
    target.tvHost = Utils.findRequiredViewAsType(source, R.id.tvHost, "field 'tvHost'", TextView.class);
    target.bDelete = Utils.findRequiredViewAsType(source, R.id.bDelete, "field 'bDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    HostListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHost = null;
    target.bDelete = null;
  }
}
