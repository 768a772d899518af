/*
 * Supplies a list adapter with its item count and positioned items.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import com.sellezo.android.mobile.trackor.vo.mobile.StepListItem;

public interface WorkflowListAdapterDataSource {
    long getAdapterItemCount();

    StepListItem getAdapterItem(int idx);
}
