/*
 * Fills a SelectorItemAdapter.ViewHolder with its label text view and checkbox image found by id,
 * and sets both to null again on unbind.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class SelectorItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectorItemAdapter.ViewHolder target;

  @UiThread
  public SelectorItemAdapter$ViewHolder_ViewBinding(SelectorItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the quoted field name appears in
    // that error message.
    target.tvLbl = Utils.findRequiredViewAsType(source, R.id.tvLbl, "field 'tvLbl'", TextView.class);
    target.ivCheckbox = Utils.findRequiredViewAsType(source, R.id.ivCheckbox, "field 'ivCheckbox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectorItemAdapter.ViewHolder target = this.target;
    // Unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLbl = null;
    target.ivCheckbox = null;
  }
}
