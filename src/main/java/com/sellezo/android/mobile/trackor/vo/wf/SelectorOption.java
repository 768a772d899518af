package com.sellezo.android.mobile.trackor.vo.wf;

/**
 * One row of a selector grid; data[1] holds the label.
 */
public class SelectorOption {

    private String id;
    private String[] data;

    public String getId() {
        return id;
    }

    public String[] getData() {
        return data;
    }
}
