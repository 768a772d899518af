/*
 * Holds one menu row's label, optional hint, template id, icon resource, kind, layout type and
 * menu id, plus a mutable selected flag. The int constants and their IntDef annotations limit
 * layout type and menu id to listed values, but only through lint at compile time, not at run
 * time. MenuAdapter reads the name, hint, icon and selected flag when it binds a row.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list.menu;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NavigationMenuItem implements Serializable {
    private final String name;
    private final String hint;
    private final long templateId;
    private final int imageResId;
    private final MenuItemType menuItemType;
    private final int menuItemLayoutType;
    @MenuIdDef
    private int menuId;

    /**
     * The only field that changes after construction, through setSelected. It starts false.
     */
    private boolean isSelected;

    /**
     *
     * @param name String name
     * @param hint hint text, or null
     * @param templateId templateId
     * @param imageResId Drawable - image resource Id
     * @param menuItemType {@link MenuItemType}
     * @param menuItemLayoutType {@link #MENU_LAYOUT_TEXT} or {@link #MENU_LAYOUT_CHECKBOX}
     * @param menuId {@link #MENU_ID_NONE}, {@link #MENU_ID_ABOUT}, {@link #MENU_ID_FORCE_OFFLINE} and so on
     */
    public NavigationMenuItem(String name, String hint, long templateId, int imageResId, MenuItemType menuItemType, @MenuLayoutTypeDef int menuItemLayoutType, @MenuIdDef int menuId) {
        this.name = name;
        this.hint = hint;
        this.templateId = templateId;
        this.imageResId = imageResId;
        this.menuItemType = menuItemType;
        this.menuItemLayoutType = menuItemLayoutType;
        this.menuId = menuId;
    }

    /**
     * Returns this, so a call can be chained straight onto the constructor.
     */
    public NavigationMenuItem setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getName() {
        return name;
    }

    public long getTemplateId() {
        return templateId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public MenuItemType getMenuItemType() {
        return menuItemType;
    }

    @MenuIdDef
    public int getMenuId() {
        return menuId;
    }

    /**
     * May be null; MenuAdapter then hides the hint view.
     */
    public String getHint() {
        return hint;
    }

    @MenuLayoutTypeDef
    public int getMenuItemLayoutType() {
        return menuItemLayoutType;
    }

    /**
     * The same numbers MenuAdapter uses as view types: 0 builds the text row and 1 builds the
     * switch row.
     */
    public static final int MENU_LAYOUT_TEXT = 0;
    public static final int MENU_LAYOUT_CHECKBOX = 1;

    /**
     * SOURCE retention keeps the annotation out of the class files, so an unlisted int still
     * compiles and is stored as given.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MENU_LAYOUT_TEXT, MENU_LAYOUT_CHECKBOX})
    public @interface MenuLayoutTypeDef { }

    public static final int MENU_ID_NONE = 0;
    public static final int MENU_ID_ABOUT = 1;
    public static final int MENU_ID_LOGOFF = 2;
    public static final int MENU_ID_FORCE_OFFLINE = 3;
    public static final int MENU_ID_SETTINGS = 4;

    /**
     * Package-private, unlike MenuLayoutTypeDef, so only code in this package can annotate with
     * it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MENU_ID_NONE, MENU_ID_ABOUT, MENU_ID_LOGOFF, MENU_ID_FORCE_OFFLINE, MENU_ID_SETTINGS})
    @interface MenuIdDef { }
}
