/*
 * Contract the menu adapter relies on. It reads count, view type, items and the first and last
 * template positions by index, and it reports taps by index. showMenuTemplates supplies the
 * templates.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list.menu;

import com.sellezo.android.mobile.trackor.vo.mobile.Template;

import java.util.List;

public interface MenuPresenter {

    void showMenuTemplates(List<? extends Template> templates);

    int getMenuItemViewType(int index);

    int getMenuItemCount();

    boolean isLastTemplateItem(int index);

    boolean isFirstTemplateItem(int index);

    NavigationMenuItem getHeaderFooterItemByMenuId(int menuId);

    void onMenuItemSelected(int index);

    NavigationMenuItem getMenuItem(int index);

}
