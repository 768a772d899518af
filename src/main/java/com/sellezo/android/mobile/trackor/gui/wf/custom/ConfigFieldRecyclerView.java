/*
 * RecyclerView that, when a child asks for a context menu, records which adapter position was
 * long-pressed together with the tab position set by the caller. It exposes both through
 * getContextMenuInfo, so menu handlers can tell which item on which tab was pressed.
 */
package com.sellezo.android.mobile.trackor.gui.wf.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ConfigFieldRecyclerView extends RecyclerView {
    private int tabPosition;
    private ConfigFieldContextMenuInfo mContextMenuInfo;

    public ConfigFieldRecyclerView(Context context) {
        super(context);
    }

    public ConfigFieldRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigFieldRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Holds the info from the latest successful showContextMenuForChild, and is null before
        // the first one.
        return mContextMenuInfo;
    }

    /**
     * Set this before a long press; its value is copied into each new menu info object.
     */
    public void setTabPosition(int position) {
        tabPosition = position;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        int longPressPosition = 0;
        try {
            View view = originalView;
            // Climbs from the pressed view up to the direct child of this list, because only
            // direct children have adapter positions.
            for (View parent; (parent = ((View) view.getParent())) != null && !parent.equals(this);) {
                view = parent;
            }
            longPressPosition = getChildAdapterPosition(view);
        } catch (ClassCastException ignored) {
        }
        // getChildAdapterPosition returns NO_POSITION (-1) for a view with no bound position; in
        // that case no menu info is stored and no menu is shown.
        if (longPressPosition >= 0) {
            mContextMenuInfo = new ConfigFieldContextMenuInfo(longPressPosition, tabPosition);
            return super.showContextMenuForChild(originalView);
        }
        return false;
    }

    public class ConfigFieldContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public final int position;
        public final int tabPosition;

        private ConfigFieldContextMenuInfo(int position, int tabPosition) {
            this.position = position;
            this.tabPosition = tabPosition;
        }
    }
}
