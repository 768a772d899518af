/*
 * Connects StartWorkflowDialogWrapper to its inflated layout. The constructor looks up each
 * required view by id, casts it into the matching field, and wires the spinner, try-again link and
 * name field to the wrapper's handlers. unbind reverses this by clearing the fields and removing
 * the listeners. Views and listeners are kept in fields so that unbind can detach exactly what was
 * attached.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class StartWorkflowDialogWrapper_ViewBinding implements Unbinder {
  private StartWorkflowDialogWrapper target;

  private View spWfTemplateView;

  private View tvTryAgainView;

  private TextWatcher etWfNameTextWatcher;

  private View etWfNameView;

  @UiThread
  public StartWorkflowDialogWrapper_ViewBinding(StartWorkflowDialogWrapper target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.spWfTemplate, "field 'spWfTemplate' and method 'onTemplateSelected'");
    target.spWfTemplate = Utils.castView(view, R.id.spWfTemplate, "field 'spWfTemplate'", Spinner.class);
    spWfTemplateView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onTemplateSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTryAgain, "field 'tvTryAgain' and method 'tryAgainClick'");
    target.tvTryAgain = Utils.castView(view, R.id.tvTryAgain, "field 'tvTryAgain'", TextView.class);
    tvTryAgainView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching tryAgainClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainClick();
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.ivError, "field 'ivError'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    target.llWorkflowData = Utils.findRequiredViewAsType(source, R.id.llWorkflowData, "field 'llWorkflowData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.etWfName, "field 'etWfName' and method 'onWfNameChanged'");
    target.etWfName = Utils.castView(view, R.id.etWfName, "field 'etWfName'", EditText.class);
    etWfNameView = view;
    // Only onTextChanged is forwarded, so the handler runs on each edit, including programmatic
    // setText.
    etWfNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onWfNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etWfNameTextWatcher);
    target.etWfDescription = Utils.findRequiredViewAsType(source, R.id.etWfDescription, "field 'etWfDescription'", EditText.class);
  }

  @Override
  public void unbind() {
    StartWorkflowDialogWrapper target = this.target;
    // Clearing target first makes a second unbind throw instead of detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spWfTemplate = null;
    target.tvTryAgain = null;
    target.tvMessage = null;
    target.ivError = null;
    target.progressBar = null;
    target.llLoading = null;
    target.llWorkflowData = null;
    target.etWfName = null;
    target.etWfDescription = null;

    ((AdapterView<?>) spWfTemplateView).setOnItemSelectedListener(null);
    spWfTemplateView = null;
    tvTryAgainView.setOnClickListener(null);
    tvTryAgainView = null;
    ((TextView) etWfNameView).removeTextChangedListener(etWfNameTextWatcher);
    etWfNameTextWatcher = null;
    etWfNameView = null;
  }
}
