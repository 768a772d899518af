/*
 * Lifecycle callbacks that a view forwards to its presenter; only onViewCreated must be
 * implemented, and state saving defaults to an empty bundle.
 */
package com.sellezo.android.mobile.trackor.gui.mvp;

import android.os.Bundle;

public interface BasePresenter {

    void onViewCreated();

    default void onViewDestroyed() {
    }

    default void onViewRestoreState(Bundle bundle) {
    }

    default Bundle onViewSaveState() {
        return Bundle.EMPTY;
    }

    default void onViewStarted() {
    }

    default void onViewResumed() {
    }

    default void onViewPaused() {
    }

    default void onViewStopped() {
    }

}
