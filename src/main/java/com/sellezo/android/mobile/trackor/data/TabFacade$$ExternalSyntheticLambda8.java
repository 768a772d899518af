/*
 * A shared, stateless ToLongFunction that reads a Tab's position as a long key, usable wherever
 * tabs are ordered or compared by position.
 */
package com.sellezo.android.mobile.trackor.data;

import com.annimon.stream.function.ToLongFunction;
import com.sellezo.android.mobile.trackor.vo.mobile.Tab;

public final class TabFacade$$ExternalSyntheticLambda8 implements ToLongFunction {
    public static final TabFacade$$ExternalSyntheticLambda8 INSTANCE = new TabFacade$$ExternalSyntheticLambda8();

    private TabFacade$$ExternalSyntheticLambda8() {
    }

    @Override
    public final long applyAsLong(Object obj) {
        return ((Tab) obj).getTabPosition();
    }
}
