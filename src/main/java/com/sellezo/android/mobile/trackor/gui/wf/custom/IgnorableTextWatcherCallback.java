/*
 * Receives the whole text of the field after each change that was not skipped.
 */
package com.sellezo.android.mobile.trackor.gui.wf.custom;

public interface IgnorableTextWatcherCallback {

    void onTextChanged(String newValue);

}
