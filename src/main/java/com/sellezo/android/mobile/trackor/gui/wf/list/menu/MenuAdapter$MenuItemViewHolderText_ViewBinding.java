/*
 * Binds the header, footer, label and icon views of a text row onto its holder once the superclass
 * has bound the click area. Unbind nulls all four and then calls the superclass. Each lookup is
 * required, so the text layout must contain every id.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class MenuAdapter$MenuItemViewHolderText_ViewBinding extends MenuAdapter$BaseViewHolder_ViewBinding {
  private MenuAdapter.MenuItemViewHolderText target;

  public MenuAdapter$MenuItemViewHolderText_ViewBinding(MenuAdapter.MenuItemViewHolderText target,
      View source) {
    super(target, source);

    this.target = target;

    target.rlHeaderSection = Utils.findRequiredViewAsType(source, R.id.rlHeaderSection, "field 'rlHeaderSection'", RelativeLayout.class);
    // No type is given, because the holder field is declared as a plain View and so needs no cast.
    target.rlFooterSection = Utils.findRequiredView(source, R.id.rlFooterSection, "field 'rlFooterSection'");
    target.menuItemName = Utils.findRequiredViewAsType(source, R.id.menuItemName, "field 'menuItemName'", TextView.class);
    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.menuIcon, "field 'menuIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuAdapter.MenuItemViewHolderText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.rlHeaderSection = null;
    target.rlFooterSection = null;
    target.menuItemName = null;
    target.menuIcon = null;

    super.unbind();
  }
}
