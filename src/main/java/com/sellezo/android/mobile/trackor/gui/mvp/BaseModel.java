/*
 * Optional model state hooks: by default nothing is saved, and restored state is ignored.
 */
package com.sellezo.android.mobile.trackor.gui.mvp;

import android.os.Bundle;

public interface BaseModel {

    default Bundle onViewSaveState() {
        return Bundle.EMPTY;
    }

    default void onViewRestoreState(Bundle bundle) {
    }
}
