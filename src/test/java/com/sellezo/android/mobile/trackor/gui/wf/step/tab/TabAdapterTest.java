/*
 * Checks that TabAdapter.findTabIndex counts positions in SparseArray key order, not insertion
 * order. Keys 2, 0 and 1 are inserted with order numbers 30, 10 and 20, so 30 sits at index 2 and
 * 20 at index 1. An order number with no tab, 99, gives 0.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.SparseArray;

import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStepTab;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabAdapterTest {

    @Test
    public void findTabIndexCountsTabsInKeyOrderNotInsertionOrder() {
        SparseArray<Tab> tabs = new SparseArray<>();
        tabs.put(2, tab(2, 30));
        tabs.put(0, tab(0, 10));
        tabs.put(1, tab(1, 20));
        // Every constructor argument is null; the test relies only on the tabs given through
        // setTabSparseArray.
        TabAdapter adapter = new TabAdapter(null, null, null, null, null, null);
        adapter.setTabSparseArray(tabs);

        assertEquals(2, adapter.findTabIndex(30));
        assertEquals(1, adapter.findTabIndex(20));
        // 99 matches no tab, and the result equals the index of the first tab.
        assertEquals(0, adapter.findTabIndex(99));
    }

    private static Tab tab(int position, int orderNum) {
        LocalWfStepTab stepTab = new LocalWfStepTab();
        stepTab.setOrderNum(orderNum);
        return new Tab(position, stepTab);
    }
}
