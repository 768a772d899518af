package com.sellezo.android.mobile.trackor.vo.gridpage;

/**
 * Quick-search field of a selector grid: the field name to filter by and its label.
 */
public class QsField {

    private String field;
    private String label;

    public String getField() {
        return field;
    }

    public String getLabel() {
        return label;
    }
}
