/*
 * A WfStepTab with an extra local tab id. toString combines the inherited name, child trackor key,
 * tab id and order number with that id.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import com.sellezo.android.mobile.trackor.vo.wf.WfStepTab;

public class LocalWfStepTab extends WfStepTab {
    private long wfStepTabId;

    public long getWfStepTabId() {
        return wfStepTabId;
    }

    public void setWfStepTabId(long wfStepTabId) {
        this.wfStepTabId = wfStepTabId;
    }

    @Override
    public String toString() {
        return "LocalWfStepTab{" +
                "name='" + getName() + '\'' +
                ", childTrackorKey='" + getChildTrackorKey() + '\'' +
                ", tabId=" + getTabId() +
                ", orderNum=" + getOrderNum() +
                ", wfStepTabId=" + wfStepTabId +
                '}';
    }
}
