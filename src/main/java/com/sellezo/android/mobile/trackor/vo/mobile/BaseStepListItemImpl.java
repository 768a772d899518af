/*
 * Abstract base that stores the StepFolder parent for StepListItem implementations; the parent is
 * null until setParent runs.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public abstract class BaseStepListItemImpl implements StepListItem {
    private StepFolder parent;

    @Override
    public StepFolder getParent() {
        return parent;
    }

    @Override
    public void setParent(StepFolder parent) {
        this.parent = parent;
    }
}
