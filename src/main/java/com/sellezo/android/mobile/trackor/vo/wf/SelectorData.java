package com.sellezo.android.mobile.trackor.vo.wf;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of selector options with the grid's user data and the total row count.
 */
public class SelectorData {

    private List<SelectorOption> options;
    private SelectorUserData userData;
    private Integer totalCount;

    public SelectorData() {
    }

    /**
     * Data with an empty, non-null options list and no user data or total count.
     */
    public static SelectorData empty() {
        SelectorData selectorData = new SelectorData();
        selectorData.setOptions(new ArrayList<>());
        return selectorData;
    }

    public List<SelectorOption> getOptions() {
        return options;
    }

    public void setOptions(List<SelectorOption> options) {
        this.options = options;
    }

    public SelectorUserData getUserData() {
        return userData;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
