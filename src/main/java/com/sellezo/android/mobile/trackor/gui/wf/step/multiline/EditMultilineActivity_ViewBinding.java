/*
 * Connects EditMultilineActivity's layout to its fields and handlers. It looks up etVal, bOk,
 * toolbar and bCancel under a root view and assigns the three fields. It adds a text watcher that
 * forwards after-text-changed events to onValueChanged, and click listeners that call onOkClick
 * and onCancelClick. The views and the watcher are kept so that unbind can detach the listeners
 * and clear the fields; unbind can run only once.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.multiline;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class EditMultilineActivity_ViewBinding implements Unbinder {
  private EditMultilineActivity target;

  private View etValView;
  private TextWatcher etValTextWatcher;
  private View bOkView;
  private View bCancelView;

  public EditMultilineActivity_ViewBinding(EditMultilineActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public EditMultilineActivity_ViewBinding(final EditMultilineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, naming the field and method
    // from this description in the error.
    view = Utils.findRequiredView(source, R.id.etVal, "field 'etVal' and method 'onValueChanged'");
    target.etVal = Utils.castView(view, R.id.etVal, "field 'etVal'", EditText.class);
    etValView = view;
    // Only afterTextChanged does any work, matching the AFTER_TEXT_CHANGED callback requested on
    // onValueChanged.
    etValTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onValueChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etValTextWatcher);
    view = Utils.findRequiredView(source, R.id.bOk, "field 'bOk' and method 'onOkClick'");
    target.bOk = Utils.castView(view, R.id.bOk, "field 'bOk'", Button.class);
    bOkView = view;
    // The debouncing listener filters rapid repeated clicks before doClick reaches onOkClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // bCancel has no field in the activity, so only the view is kept, for detaching its listener
    // in unbind.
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
  public void unbind() {
    EditMultilineActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVal = null;
    target.bOk = null;
    target.toolbar = null;

    ((TextView) etValView).removeTextChangedListener(etValTextWatcher);
    // The watcher has just been removed from the view, so later text changes no longer reach the
    // activity once these references are dropped.
    etValTextWatcher = null;
    etValView = null;
    bOkView.setOnClickListener(null);
    bOkView = null;
    bCancelView.setOnClickListener(null);
    bCancelView = null;
  }
}
