/*
 * Calls the presenter makes back on the map screen: show or hide the edit-workflow button, and
 * open a step.
 */
package com.sellezo.android.mobile.trackor.gui.map;

import com.sellezo.android.mobile.trackor.vo.mobile.Step;

/**
 * View interface for MapActivity
 *
 */
public interface BaseMapsView {

    void setEditButtonVisibility(boolean visibility, String workflowName);

    void showStep(Step step);

}
