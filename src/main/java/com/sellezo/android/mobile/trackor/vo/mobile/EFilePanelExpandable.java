/*
 * Lets a field panel report and flip its expanded state.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public interface EFilePanelExpandable {
    boolean isExpanded();

    void toggleExpanded();
}
