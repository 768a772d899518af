/*
 * Exposes the View serving as a config field's description button.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.view.View;

interface ConfigFieldDescriptionViewProvider {

    View getDescriptionButton();
}
