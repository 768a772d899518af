/*
 * Finds the row's click area in an inflated item view and stores it on a base holder, then clears
 * it on unbind. Subclass bindings run this constructor first and this unbind last.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list.menu;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class MenuAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.BaseViewHolder target;

  public MenuAdapter$BaseViewHolder_ViewBinding(MenuAdapter.BaseViewHolder target, View source) {
    this.target = target;

    target.rlItemSection = Utils.findRequiredViewAsType(source, R.id.rlItemSection, "field 'rlItemSection'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAdapter.BaseViewHolder target = this.target;
    // A second unbind fails at once rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItemSection = null;
  }
}
