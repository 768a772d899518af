/*
 * ButterKnife binding for ThirdPartyLicensesActivity. The constructor finds the toolbar and the
 * web view by id in the source view and stores them in the activity's fields, and unbind clears
 * those fields again. If a view is missing or has the wrong type, binding fails with an exception
 * that names the field.
 */
package com.sellezo.android.mobile.trackor.gui.about;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;

public class ThirdPartyLicensesActivity_ViewBinding implements Unbinder {

    private ThirdPartyLicensesActivity target;

    public ThirdPartyLicensesActivity_ViewBinding(ThirdPartyLicensesActivity target) {
        // With no source view given, lookups run against the window's decor view, which contains
        // the inflated content view.
        this(target, target.getWindow().getDecorView());
    }

    public ThirdPartyLicensesActivity_ViewBinding(ThirdPartyLicensesActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        final ThirdPartyLicensesActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.webView = null;
    }
}
