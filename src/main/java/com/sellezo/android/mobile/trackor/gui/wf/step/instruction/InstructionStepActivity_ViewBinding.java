/*
 * Binds InstructionStepActivity's views and click handlers from a root view, and clears them again
 * on unbind. The constructor looks up each view by id and stores it in the matching activity
 * field. It also attaches debounced click listeners that call onCompleteStepClick and
 * onBlockViewClick. The two clickable views are also kept in this object, so unbind can detach
 * their listeners after the activity fields have been nulled.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.instruction;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.custom.TextFloatingActionButton;

public class InstructionStepActivity_ViewBinding implements Unbinder {

    private InstructionStepActivity target;

    private View bCompleteStepView;
    private View vBlockView;

    /**
     * Uses the window's decor view as the search root, so it has to run after the activity's
     * content view is set, or the required lookups find nothing and throw.
     */
    public InstructionStepActivity_ViewBinding(InstructionStepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InstructionStepActivity_ViewBinding(InstructionStepActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field in its message, when the id is absent from
        // the source view; the AsType variant also fails when the view is not of the expected
        // class.
        target.tvInstruction = Utils.findRequiredViewAsType(source, R.id.tvInstruction, "field 'tvInstruction'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlReload, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.bCompleteStep, "field 'bCompleteStep' and method 'onCompleteStepClick'");
        target.bCompleteStep = Utils.castView(view, R.id.bCompleteStep, "field 'bCompleteStep'", TextFloatingActionButton.class);
        bCompleteStepView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // and re-enabled on a later frame, so a quick double tap calls onCompleteStepClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompleteStepClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.vBlock, "field 'vBlock' and method 'onBlockViewClick'");
        target.vBlock = view;
        vBlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlockViewClick();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvStatusBar = Utils.findRequiredViewAsType(source, R.id.tvStatusBar, "field 'tvStatusBar'", TextView.class);
    }

    @Override
    public void unbind() {
        InstructionStepActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInstruction = null;
        target.swipeRefreshLayout = null;
        target.bCompleteStep = null;
        target.vBlock = null;
        target.toolbar = null;
        target.tvStatusBar = null;

        // The anonymous listeners capture the activity, so removing them from the views drops
        // those references to the activity.
        bCompleteStepView.setOnClickListener(null);
        bCompleteStepView = null;
        vBlockView.setOnClickListener(null);
        vBlockView = null;
    }
}
