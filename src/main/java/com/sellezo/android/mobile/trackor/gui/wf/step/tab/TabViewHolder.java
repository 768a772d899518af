/*
 * Pairs a tab page's root view with the config-field recycler view inside it so the two travel
 * together. The constructor and getters are package-private, so only this package can build or
 * read one.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;

import com.sellezo.android.mobile.trackor.gui.wf.custom.ConfigFieldRecyclerView;

public class TabViewHolder {

    private final View pageView;
    private final ConfigFieldRecyclerView recyclerView;

    TabViewHolder(View pageView, ConfigFieldRecyclerView recyclerView) {
        this.pageView = pageView;
        this.recyclerView = recyclerView;
    }

    View getPageView() {
        return pageView;
    }

    ConfigFieldRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
