/*
 * Connects an EditSelectorActivity to its layout views and button clicks. The two-argument
 * constructor looks up the toolbar, item list, swipe-refresh layout and no-data view in a source
 * view and stores them in the activity's fields. It then attaches debounced click listeners to the
 * OK and Cancel buttons, which call the activity's onOkClick and onCancelClick. unbind reverses
 * all of this and works only once. The one-argument constructor searches the activity window's
 * decor view, so the layout must already be set.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class EditSelectorActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the activity's fields; null after unbind, which marks the
   * binding as released.
   */
  private EditSelectorActivity target;

  /**
   * Kept so unbind can detach the OK button's listener.
   */
  private View bOkView;

  private View bCancelView;

  @UiThread
  public EditSelectorActivity_ViewBinding(EditSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSelectorActivity_ViewBinding(final EditSelectorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted name
    // identifies the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlReload, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoData = Utils.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    View view;
    view = Utils.findRequiredView(source, R.id.bOk, "method 'onOkClick'");
    bOkView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap does not call onOkClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bCancel, "method 'onCancelClick'");
    bCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSelectorActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvItems = null;
    target.swipeRefreshLayout = null;
    target.tvNoData = null;

    // Detaching the listeners drops their references to the activity, so the buttons no longer
    // reach it.
    bOkView.setOnClickListener(null);
    bOkView = null;
    bCancelView.setOnClickListener(null);
    bCancelView = null;
  }
}
