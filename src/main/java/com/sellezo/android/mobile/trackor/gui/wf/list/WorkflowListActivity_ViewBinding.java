/*
 * Looks up WorkflowListActivity's views by id, casts each to the type of the activity field that
 * receives it, and hooks five clickable views to activity methods. The one-argument constructor
 * binds against the window's decor view. unbind reverses every field and listener and may run only
 * once, since it clears its own reference to the activity first.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.sellezo.android.mobile.trackor.R;

public class WorkflowListActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that null is how a second unbind is detected.
     */
    private WorkflowListActivity target;

    /**
     * Each holds one clicked view, kept only so unbind can detach its listener.
     */
    private View view287;
    private View view285;
    private View view286;
    private View view292;
    private View view291;

    public WorkflowListActivity_ViewBinding(WorkflowListActivity target) {
        // The decor view contains the activity's views only once its content view is set, so this
        // must run after that; otherwise the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public WorkflowListActivity_ViewBinding(final WorkflowListActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException when the id is missing, naming the field
        // from the description string; a view of the wrong type also fails, at the cast.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlReload, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.llWfs = Utils.findRequiredViewAsType(source, R.id.llWfs, "field 'llWfs'", LinearLayout.class);
        // The same view serves as both field and click target, so one lookup is followed by a
        // separate cast; the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.tvSortMode, "field 'tvSortMode' and method 'changeSortMode'");
        target.tvSortMode = Utils.castView(view, R.id.tvSortMode, "field 'tvSortMode'", TextView.class);
        view287 = view;
        // Ignores clicks that arrive before the reset of its flag, posted to the main thread, has
        // run, so a quick double tap calls changeSortMode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeSortMode();
            }
        });
        target.rvWfs = Utils.findRequiredViewAsType(source, R.id.rvWfs, "field 'rvWfs'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnStartWorkflow, "field 'btnStartWorkflow' and method 'startWorkflow'");
        target.btnStartWorkflow = Utils.castView(view, R.id.btnStartWorkflow, "field 'btnStartWorkflow'", Button.class);
        view285 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startWorkflow();
            }
        });
        // No cast is made: the field is typed as plain View, so any view type in the layout fits.
        target.tvNoWorkflows = Utils.findRequiredView(source, R.id.tvNoWorkflows, "field 'tvNoWorkflows'");
        view = Utils.findRequiredView(source, R.id.showMap, "field 'showMap' and method 'showMap'");
        target.showMap = Utils.castView(view, R.id.showMap, "field 'showMap'", Button.class);
        view286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMap();
            }
        });
        // Lookup, cast, storage and listener repeat the pattern above; a new clickable view needs
        // its own view field and a matching cleanup in unbind.
        view = Utils.findRequiredView(source, R.id.downloadedButton, "field 'downloadedButton' and method 'showDownloadedWFs'");
        target.downloadedButton = Utils.castView(view, R.id.downloadedButton, "field 'downloadedButton'", Button.class);
        view292 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDownloadedWFs();
            }
        });
        view = Utils.findRequiredView(source, R.id.allButton, "field 'allButton' and method 'showAllWFs'");
        target.allButton = Utils.castView(view, R.id.allButton, "field 'allButton'", Button.class);
        view291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAllWFs();
            }
        });
        // The remaining views are bound without listeners, so unbind only has to null their
        // fields.
        target.rlToggleButtons = Utils.findRequiredViewAsType(source, R.id.rlToggleButtons, "field 'rlToggleButtons'", RelativeLayout.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
        target.tvHost = Utils.findRequiredViewAsType(source, R.id.tvHost, "field 'tvHost'", TextView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
        target.userPic = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userPic'", ImageView.class);
        target.tvStatusBar = Utils.findRequiredViewAsType(source, R.id.tvStatusBar, "field 'tvStatusBar'", TextView.class);
        target.rvMainMenu = Utils.findRequiredViewAsType(source, R.id.rvMainMenu, "field 'rvMainMenu'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WorkflowListActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected even while the activity object lives on.
        target.toolbar = null;
        target.drawerLayout = null;
        target.navigationView = null;
        target.swipeRefreshLayout = null;
        target.llWfs = null;
        target.tvSortMode = null;
        target.rvWfs = null;
        target.btnStartWorkflow = null;
        target.tvNoWorkflows = null;
        target.showMap = null;
        target.downloadedButton = null;
        target.allButton = null;
        target.rlToggleButtons = null;
        target.rlHeader = null;
        target.tvHost = null;
        target.tvUsername = null;
        target.userPic = null;
        target.tvStatusBar = null;
        target.rvMainMenu = null;

        // Removing the listeners drops the references to the activity held by the anonymous
        // listener classes.
        view287.setOnClickListener(null);
        view287 = null;
        view285.setOnClickListener(null);
        view285 = null;
        view286.setOnClickListener(null);
        view286 = null;
        view292.setOnClickListener(null);
        view292 = null;
        view291.setOnClickListener(null);
        view291 = null;
    }
}
