/*
 * Connects a TabStepActivity to the views in its layout, wires their events, and later undoes that
 * wiring. The two-argument constructor looks up each required view under source and stores it in
 * the activity's fields. It attaches debouncing click listeners to bCompleteStep and vBlock, and a
 * page-change listener on vpTabs that forwards page selection to onTabSelected. The clicked views
 * and the pager listener are kept in this object, so unbind can detach exactly what was added.
 * unbind may run once after binding; a second call throws.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.custom.TextFloatingActionButton;

import mbanje.kurt.fabbutton.ProgressRingView;

public class TabStepActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to mean "bindings already
     * cleared".
     */
    private TabStepActivity target;

    /**
     * Kept here because unbind nulls the activity's bCompleteStep field before it removes this
     * view's click listener.
     */
    private View view7f09005c;

    private View view7f090348;

    private View view7f090351;

    /**
     * Kept because removeOnPageChangeListener needs the same listener instance that was added.
     */
    private ViewPager.OnPageChangeListener view7f090351OnPageChangeListener;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set,
     * or the required-view lookups fail.
     */
    public TabStepActivity_ViewBinding(TabStepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TabStepActivity_ViewBinding(final TabStepActivity target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlReload, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The description names both the field and the click method, so a failed lookup reports
        // everything that depended on this view.
        view = Utils.findRequiredView(source, R.id.bCompleteStep, "field 'bCompleteStep' and method 'onCompleteStepClick'");
        target.bCompleteStep = Utils.castView(view, R.id.bCompleteStep, "field 'bCompleteStep'", TextFloatingActionButton.class);
        view7f09005c = view;
        // Debounced, so a fast burst of taps on the button yields one onCompleteStepClick rather
        // than one per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompleteStepClick();
            }
        });
        target.completeStepProgress = Utils.findRequiredViewAsType(source, R.id.completeStepProgress, "field 'completeStepProgress'", ProgressRingView.class);
        // vBlock is stored as a plain View with no cast, since only its click is needed.
        view = Utils.findRequiredView(source, R.id.vBlock, "field 'vBlock' and method 'onBlockViewClick'");
        target.vBlock = view;
        view7f090348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlockViewClick();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvStatusBar = Utils.findRequiredViewAsType(source, R.id.tvStatusBar, "field 'tvStatusBar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vpTabs, "field 'vpTabs' and method 'onTabSelected'");
        target.vpTabs = Utils.castView(view, R.id.vpTabs, "field 'vpTabs'", ViewPager.class);
        view7f090351 = view;
        // Only onPageSelected does anything, and it drops the position, so onTabSelected must read
        // the current page from vpTabs itself.
        view7f090351OnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.onTabSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(view7f090351OnPageChangeListener);
    }

    @Override
    public void unbind() {
        TabStepActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so this binding counts as spent even if a later step
        // throws.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.bCompleteStep = null;
        target.completeStepProgress = null;
        target.vBlock = null;
        target.toolbar = null;
        target.tvStatusBar = null;
        target.vpTabs = null;

        // Listeners are removed through this object's own references because the activity fields
        // were nulled above.
        view7f09005c.setOnClickListener(null);
        view7f09005c = null;
        view7f090348.setOnClickListener(null);
        view7f090348 = null;
        ((ViewPager) view7f090351).removeOnPageChangeListener(view7f090351OnPageChangeListener);
        // Nulling both the listener and the pager drops this object's last references to them.
        view7f090351OnPageChangeListener = null;
        view7f090351 = null;
    }
}
