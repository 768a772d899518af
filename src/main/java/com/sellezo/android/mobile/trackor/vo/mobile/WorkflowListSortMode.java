/*
 * Sort modes for the workflow step list, each tied to a string resource for its title. comparator
 * builds the ordering for a mode. overrideIfNeeded picks the mode to use from two flags and falls
 * back to DEFAULT, which is BY_DISTANCE.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.content.res.Resources;

import androidx.annotation.StringRes;

import com.sellezo.android.mobile.trackor.R;

import java.util.Comparator;

public enum  WorkflowListSortMode {
    BY_DISTANCE(R.string.sort_by_distance),
    BY_NAME(R.string.sort_by_name),
    BY_FIELD(R.string.sort_by_field);

    public static final WorkflowListSortMode DEFAULT = BY_DISTANCE;

    private final int titleResId;

    WorkflowListSortMode(@StringRes int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * Only BY_FIELD passes the field name as a format argument to its string; the other modes
     * ignore sortByFieldName.
     */
    public String formatTitle(Resources res, String sortByFieldName) {
        return this == BY_FIELD ? res.getString(titleResId, sortByFieldName)
                : res.getString(titleResId);
    }

    /**
     * Every mode ends with the same tie-breakers: workflow name, then step name, both in lower
     * case, then workflow id, then server step id. Items that differ in any of these therefore get
     * a fixed order.
     */
    public Comparator<StepListItem> comparator() {
        switch (this) {
            case BY_DISTANCE:
                // Sorts by ascending distance; for example, distances 2.0, -1 and 5.0 come out as
                // 2.0, 5.0 and then the unknown one.
                return Comparator
                        .comparingDouble((StepListItem sli) -> getDistanceWithInvertForSorting(sli.getDistance()))
                        .thenComparing(sli -> sli.getWfName().toLowerCase())
                        .thenComparing(sli -> sli.getStepName().toLowerCase())
                        .thenComparingLong(StepListItem::getWfId)
                        .thenComparingLong(StepListItem::getServerStepId);

            case BY_NAME:
                return Comparator
                        .<StepListItem, String>comparing(sli -> sli.getWfName().toLowerCase())
                        .thenComparing(sli -> sli.getStepName().toLowerCase())
                        .thenComparingLong(StepListItem::getWfId)
                        .thenComparingLong(StepListItem::getServerStepId);
            case BY_FIELD:
                return Comparator
                        .comparingLong(StepListItem::getOrderNumber)
                        .thenComparing(sli -> sli.getWfName().toLowerCase())
                        .thenComparing(sli -> sli.getStepName().toLowerCase())
                        .thenComparingLong(StepListItem::getWfId)
                        .thenComparingLong(StepListItem::getServerStepId);
            default:
                throw new IllegalStateException("Unexpected value: " + this);
        }
    }

    /**
     * For example, BY_NAME with enabled true and forced false becomes BY_FIELD, but stays BY_NAME
     * when forced is true. BY_FIELD with enabled false falls back to BY_DISTANCE.
     */
    public WorkflowListSortMode overrideIfNeeded(boolean sortByFieldEnabled, boolean sortByFieldForced) {
        switch (this) {
            case BY_DISTANCE:
            case BY_NAME:
                return (sortByFieldEnabled && !sortByFieldForced) ? BY_FIELD : this;
            case BY_FIELD:
                return sortByFieldEnabled ? this : DEFAULT;
            default:
                throw new IllegalStateException("Unexpected value: " + this);
        }
    }

    // Unknown distance (-1) is sorted last
    private double getDistanceWithInvertForSorting(double distance) {
        // Under comparingDouble, positive infinity compares greater than every finite distance.
        return distance == -1 ? Double.POSITIVE_INFINITY : distance;
    }
}
