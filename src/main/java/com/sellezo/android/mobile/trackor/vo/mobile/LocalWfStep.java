/*
 * A WfStep with local additions: an optional new trackor id and an offline-editable flag.
 * fromWfStep hands the given step to WfStep's constructor. The new step's local fields start as
 * null and false.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import com.sellezo.android.mobile.trackor.vo.wf.WfStep;

public class LocalWfStep extends WfStep {
    private Long newTrackorId;
    private boolean offlineEditable;

    public LocalWfStep() {
    }

    private LocalWfStep(WfStep other) {
        super(other);
    }

    public Long getNewTrackorId() {
        return newTrackorId;
    }

    public void setNewTrackorId(Long newTrackorId) {
        this.newTrackorId = newTrackorId;
    }

    public boolean isOfflineEditable() {
        return offlineEditable;
    }

    public void setOfflineEditable(boolean offlineEditable) {
        this.offlineEditable = offlineEditable;
    }

    public static LocalWfStep fromWfStep(WfStep wfStep) {
        return new LocalWfStep(wfStep);
    }
}
