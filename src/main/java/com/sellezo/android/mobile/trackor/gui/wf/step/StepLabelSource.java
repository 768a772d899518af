/*
 * Supplies the text for step navigation actions and confirmations. Each public getter pairs one
 * Step label getter with a fallback string resource and delegates to getLabel. The step is fetched
 * from the LoadInfoProvider on every call, so the text follows whatever step is loaded at that
 * moment. Both next-step confirmations read the same step label and differ only in their fallback
 * text.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.StepScope;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadInfo;

import javax.inject.Inject;

@StepScope
public class StepLabelSource {
    private final Context context;
    private final LoadInfoProvider loadInfoProvider;

    @Inject
    public StepLabelSource(Context context, LoadInfoProvider loadInfoProvider) {
        this.context = context;
        this.loadInfoProvider = loadInfoProvider;
    }

    public String getGoToPrevStep() {
        return getLabel(Step::getGoToPreviousTitleLabel, R.string.menu_prev_step);
    }

    public String getNextStepConfirm() {
        return getLabel(Step::getNextStepConfirmLabel, R.string.msg_complete_step);
    }

    public String getNextStepConfirmForMultiTab() {
        return getLabel(Step::getNextStepConfirmLabel, R.string.msg_complete_step_multitab);
    }

    public String getPrevStepConfirm() {
        return getLabel(Step::getPrevStepConfirmLabel, R.string.msg_prev_step);
    }

    /**
     * A null load info, a null step, and a null or empty label all fall through to the resource
     * string. For example, a step whose previous-step confirm label is "" yields the msg_prev_step
     * text.
     */
    private String getLabel(Function<Step, String> labelProvider, int defaultResId) {
        return Optional.ofNullable(loadInfoProvider.getLoadInfo())
                .map(StepLoadInfo::getStep)
                .map(labelProvider)
                .filterNot(TextUtils::isEmpty)
                .orElseGet(() -> context.getString(defaultResId));
    }
}
