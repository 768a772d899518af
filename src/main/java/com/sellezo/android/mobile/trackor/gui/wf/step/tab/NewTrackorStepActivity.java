package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

/**
 * This activity is shown when workflow step does not have assigned trackor.
 */
public class NewTrackorStepActivity extends TabStepActivity {
}
