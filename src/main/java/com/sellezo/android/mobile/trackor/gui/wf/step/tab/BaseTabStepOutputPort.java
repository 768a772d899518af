/*
 * Extends the base output port with one callback: step available locally.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import com.sellezo.android.mobile.trackor.gui.mvp.BaseOutputPort;

public interface BaseTabStepOutputPort extends BaseOutputPort {
    void stepAvailableLocal();
}
