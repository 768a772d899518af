/*
 * Looks up the login screen's views by resource id, stores them into fields of the given
 * LoginActivity, and attaches click listeners that forward taps on three buttons to activity
 * methods. The constructor does all of the binding at once. The three View fields keep the
 * clickable views so that unbind() can later detach their listeners. unbind() clears the
 * activity's fields and may be called only once.
 */
package com.sellezo.android.mobile.trackor.gui.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then uses the null as its marker that bindings were already
   * cleared.
   */
  private LoginActivity target;

  private View bDeleteAllRecentView;

  private View bBackView;

  private View bLoginView;

  /**
   * Uses the window's decor view as the root, so every id lookup searches the whole activity
   * window.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the id is absent or the view has another type; the quoted description only
    // goes into that error message.
    target.etServerUrl = Utils.findRequiredViewAsType(source, R.id.etServerUrl, "field 'etServerUrl'", EditText.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.rlInputViews = Utils.findRequiredViewAsType(source, R.id.rlInputViews, "field 'rlInputViews'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // This view is both an activity field and a click target, so it is found as a plain View, then
    // cast for the field, and the plain View is kept for unbind().
    view = Utils.findRequiredView(source, R.id.bDeleteAllRecent, "field 'bDeleteAllRecent' and method 'onDeleteAllRecentHosts'");
    target.bDeleteAllRecent = Utils.castView(view, R.id.bDeleteAllRecent, "field 'bDeleteAllRecent'", Button.class);
    bDeleteAllRecentView = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap does not call the
    // activity method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAllRecentHosts();
      }
    });
    target.rvHostNames = Utils.findRequiredViewAsType(source, R.id.rvHostNames, "field 'rvHostNames'", RecyclerView.class);
    target.rlWebViewHeader = Utils.findRequiredViewAsType(source, R.id.rlWebViewHeader, "field 'rlWebViewHeader'", RelativeLayout.class);
    target.rlRecentHeader = Utils.findRequiredViewAsType(source, R.id.rlRecentHeader, "field 'rlRecentHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bBack, "field 'bBack' and method 'onWebViewHeaderBackPressed'");
    target.bBack = Utils.castView(view, R.id.bBack, "field 'bBack'", ImageButton.class);
    bBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebViewHeaderBackPressed();
      }
    });
    target.tvHostNameHeader = Utils.findRequiredViewAsType(source, R.id.tvHostNameHeader, "field 'tvHostNameHeader'", TextView.class);
    // The login button has no field in the activity, only a click handler, so unbind() clears
    // nothing on the activity for it.
    view = Utils.findRequiredView(source, R.id.bLogin, "method 'onLoginClickWithoutPermissions'");
    bLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClickWithoutPermissions();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() call throws here instead of failing on the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etServerUrl = null;
    target.webView = null;
    target.rlInputViews = null;
    target.progressBar = null;
    target.bDeleteAllRecent = null;
    target.rvHostNames = null;
    target.rlWebViewHeader = null;
    target.rlRecentHeader = null;
    target.bBack = null;
    target.tvHostNameHeader = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // a reference to it after unbind.
    bDeleteAllRecentView.setOnClickListener(null);
    bDeleteAllRecentView = null;
    bBackView.setOnClickListener(null);
    bBackView = null;
    bLoginView.setOnClickListener(null);
    bLoginView = null;
  }
}
