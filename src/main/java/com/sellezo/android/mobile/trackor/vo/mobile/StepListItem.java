/*
 * Describes the common contract for rows in the step list, which both single steps and StepFolder
 * fulfil: identity and workflow fields, location, loading state, sort keys, distance, and a parent
 * folder link.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import com.annimon.stream.Stream;

import java.util.List;

public interface StepListItem {
    long getServerStepId();
    String getStepName();
    String getStepDesc();
    List<StatusData> getStatusData();
    StepMapMarker getStepMapMarker();
    Double getLatitude();
    Double getLongitude();
    long getTemplateId();
    String getTemplateName();

    long getWfId();
    String getWfName();
    String getWfDesc();

    StepLoadingState getLoadingState();
    void setLoadingState(StepLoadingState state);
    String getSortFieldName();
    long getOrderNumber();

    /**
     * Returns the rows to display; a folder adds its children only when expanded.
     */
    Stream<StepListItem> getVisibleItems();
    Stream<StepListItem> getOnlyChilds();

    void setDistance(double distance);
    double getDistance();
    void setState(StepState state);

    void setParent(StepFolder parent);
    StepFolder getParent();
}
