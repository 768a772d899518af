/*
 * Data for a step's map marker: the assigned step, its coordinates, workflow name, and legend
 * colour and text.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public interface StepMapMarker {
    Step getAssignedStep();

    Double getLatitude();

    Double getLongitude();

    String getWfName();

    Integer getLegendColor();

    String getLegendDisplayText();
}
