/*
 * Two visibility modes for the workflow list: DOWNLOADED and ALL.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list;

enum WorkflowListVisibilityMode {
    DOWNLOADED, ALL
}
