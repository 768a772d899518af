/*
 * Base for interchangeable loading strategies of the workflow list presenter. Each subclass
 * decides how steps load and how network, offline-mode and visibility changes are handled.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

import com.sellezo.android.mobile.trackor.vo.mobile.event.NetworkStateChanged;

import java.io.Serializable;

public abstract class ListPresenterState implements Serializable {

    private static final String TAG = "ListPresenterState";

    /**
     * Transient, so it is null after deserialization until setPresenter is called again.
     */
    transient WorkflowListPresenter listPresenter;

    public ListPresenterState(BaseWorkflowListPresenter listPresenter) {
        // Throws ClassCastException for any other BaseWorkflowListPresenter implementation.
        this.listPresenter = (WorkflowListPresenter) listPresenter;
    }

    public void setPresenter(WorkflowListPresenter listPresenter) {
        this.listPresenter = listPresenter;
    }

    public abstract void loadSteps();

    public abstract void loadStepsFromLastSource();

    public abstract void loadStepsWithCache();

    public abstract void setForceOfflineMode(boolean offlineModeOn);

    public abstract void onNetworkStateChanged(NetworkStateChanged networkStateChanged);

    public abstract void onListVisibilityChanged(WorkflowListVisibilityMode listVisibilityMode);

    public abstract void refreshToggleButtonState();

}
