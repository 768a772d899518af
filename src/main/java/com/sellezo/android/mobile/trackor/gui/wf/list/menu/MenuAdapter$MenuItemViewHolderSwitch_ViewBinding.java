/*
 * Binds the switch and hint views of a toggle row onto its holder once the superclass has bound
 * the shared click area. Unbind clears both, then calls the superclass so the base field is
 * cleared too.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list.menu;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class MenuAdapter$MenuItemViewHolderSwitch_ViewBinding extends MenuAdapter$BaseViewHolder_ViewBinding {
  private MenuAdapter.MenuItemViewHolderSwitch target;

  public MenuAdapter$MenuItemViewHolderSwitch_ViewBinding(MenuAdapter.MenuItemViewHolderSwitch target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type, so a layout
    // lacking either view fails here.
    target.menuSwitch = Utils.findRequiredViewAsType(source, R.id.menuSwitch, "field 'menuSwitch'", Switch.class);
    target.menuHint = Utils.findRequiredViewAsType(source, R.id.menuHint, "field 'menuHint'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuAdapter.MenuItemViewHolderSwitch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuSwitch = null;
    target.menuHint = null;

    super.unbind();
  }
}
