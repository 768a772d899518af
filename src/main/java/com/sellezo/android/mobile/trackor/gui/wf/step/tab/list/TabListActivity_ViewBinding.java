/*
 * Binds TabListActivity's views from a layout hierarchy. The constructor looks up seven required
 * views by resource id, casts them into the activity's fields, and attaches debouncing click
 * listeners that call onCompleteStepClick and onBlockViewClick. unbind reverses this, nulling the
 * fields and detaching both listeners, and may run only once.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.custom.TextFloatingActionButton;

import mbanje.kurt.fabbutton.ProgressRingView;

public class TabListActivity_ViewBinding implements Unbinder {
  private TabListActivity target;

  private View bCompleteStepView;

  private View vBlockView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public TabListActivity_ViewBinding(TabListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TabListActivity_ViewBinding(final TabListActivity target, View source) {
    this.target = target;

    // Reused for the two clickable views. Each is also kept in its own field because unbind nulls
    // the activity's fields and still needs the views to detach their listeners.
    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlReload, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bCompleteStep, "field 'bCompleteStep' and method 'onCompleteStepClick'");
    target.bCompleteStep = Utils.castView(view, R.id.bCompleteStep, "field 'bCompleteStep'", TextFloatingActionButton.class);
    bCompleteStepView = view;
    // The debouncing listener ignores rapid repeat taps. The anonymous class holds the final
    // target, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCompleteStepClick();
      }
    });
    target.completeStepProgress = Utils.findRequiredViewAsType(source, R.id.completeStepProgress, "field 'completeStepProgress'", ProgressRingView.class);
    view = Utils.findRequiredView(source, R.id.vBlock, "field 'vBlock' and method 'onBlockViewClick'");
    target.vBlock = view;
    vBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBlockViewClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStatusBar = Utils.findRequiredViewAsType(source, R.id.tvStatusBar, "field 'tvStatusBar'", TextView.class);
    target.rvTabs = Utils.findRequiredViewAsType(source, R.id.rvTabs, "field 'rvTabs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabListActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.bCompleteStep = null;
    target.completeStepProgress = null;
    target.vBlock = null;
    target.toolbar = null;
    target.tvStatusBar = null;
    target.rvTabs = null;

    bCompleteStepView.setOnClickListener(null);
    bCompleteStepView = null;
    vBlockView.setOnClickListener(null);
    vBlockView = null;
  }
}
