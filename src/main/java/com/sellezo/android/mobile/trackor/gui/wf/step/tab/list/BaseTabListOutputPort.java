/*
 * Adds one callback to the base output port, signalling that a step is available locally.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab.list;

import com.sellezo.android.mobile.trackor.gui.mvp.BaseOutputPort;

public interface BaseTabListOutputPort extends BaseOutputPort {
    void stepAvailableLocal();
}
