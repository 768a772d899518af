/*
 * Connects the about dialog to its inflated layout. The constructor finds each required view by
 * id, casts it into the dialog's field, and installs debounced click listeners that forward to
 * onSendDebugLogsClick and onThirdPartyLicensesClick. The two clickable views are kept in their
 * own fields so unbind can remove their listeners. unbind clears the dialog's view fields and both
 * listeners, and it may run only once.
 */
package com.sellezo.android.mobile.trackor.gui.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class AboutDialogWrapper_ViewBinding implements Unbinder {
  private AboutDialogWrapper target;

  private View view7f09032c;

  private View view7f090333;

  public AboutDialogWrapper_ViewBinding(final AboutDialogWrapper target, View source) {
    this.target = target;

    View view;
    target.tvVersionMobile = Utils.findRequiredViewAsType(source, R.id.tvVersionMobile, "field 'tvVersionMobile'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvLicenseTo = Utils.findRequiredViewAsType(source, R.id.tvLicenceTo, "field 'tvLicenseTo'", TextView.class);
    // The send view is looked up once and serves both as a field and as a click target, so the
    // description names both for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tvSendDebugLogs, "field 'tvSendDebugLogs' and method 'onSendDebugLogsClick'");
    target.tvSendDebugLogs = Utils.castView(view, R.id.tvSendDebugLogs, "field 'tvSendDebugLogs'", TextView.class);
    view7f09032c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendDebugLogsClick();
      }
    });
    target.tvSendDebugLogsInProgress = Utils.findRequiredViewAsType(source, R.id.tvSendDebugLogsInProgress, "field 'tvSendDebugLogsInProgress'", TextView.class);
    target.pbSendDebugLogs = Utils.findRequiredViewAsType(source, R.id.pbSendDebugLogs, "field 'pbSendDebugLogs'", ProgressBar.class);
    // This view gets only a click listener and no field in the dialog.
    view = Utils.findRequiredView(source, R.id.tvThirdPartyLicenses, "method 'onThirdPartyLicensesClick'");
    view7f090333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThirdPartyLicensesClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutDialogWrapper target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionMobile = null;
    target.tvVersion = null;
    target.tvLicenseTo = null;
    target.tvSendDebugLogs = null;
    target.tvSendDebugLogsInProgress = null;
    target.pbSendDebugLogs = null;

    view7f09032c.setOnClickListener(null);
    view7f09032c = null;
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
  }
}
