/*
 * Callbacks for each time the pending row is shown and for each time a load finishes, whether it
 * succeeded or failed.
 */
package com.sellezo.android.mobile.trackor.gui.wf.custom;

public interface EndlessAdapterPendingListener {

    void onBeginLoad();

    void onLoaded();

}
