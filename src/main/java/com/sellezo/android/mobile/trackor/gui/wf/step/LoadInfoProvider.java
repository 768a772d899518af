/*
 * Supplies the StepLoadInfo that step label lookups read on each call.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step;

import com.sellezo.android.mobile.trackor.vo.mobile.StepLoadInfo;

public interface LoadInfoProvider {
    StepLoadInfo getLoadInfo();
}
