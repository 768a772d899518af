/*
 * Two kinds of menu entry: an option entry or a template entry.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list.menu;

public enum MenuItemType {
    OPTION_MENU_TYPE,
    TEMPLATE_TYPE
}
