/*
 * Pairs a ConfigField with an int position and a wfStepTabId, all fixed at construction; the class
 * has no behaviour beyond returning these three values.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public class ConfigFieldPosition {

    private final ConfigField configField;
    private final int position;
    private final long wfStepTabId;

    public ConfigFieldPosition(ConfigField configField, int position, long wfStepTabId) {
        this.configField = configField;
        this.position = position;
        this.wfStepTabId = wfStepTabId;
    }

    public ConfigField getConfigField() {
        return configField;
    }

    public int getPosition() {
        return position;
    }

    public long getWfStepTabId() {
        return wfStepTabId;
    }
}
