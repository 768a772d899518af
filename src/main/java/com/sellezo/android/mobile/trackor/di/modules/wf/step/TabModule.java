/*
 * Dagger module built with a tab's config fields and position, exposing both inside a TabScope.
 * One binding wraps the fields in a MainThreadList, another returns the raw List for any-thread
 * use, and the position is bound as a named int.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import com.sellezo.android.mobile.trackor.MainThreadList;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabScope;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;

import dagger.Module;
import dagger.Provides;

import java.util.List;

import javax.inject.Named;

@Module
public class TabModule {
    private final List<ConfigField> configFields;
    private final int tabPosition;

    /**
     * The module keeps state, so the component building a tab must be given an instance.
     */
    public TabModule(List<ConfigField> configFields, int tabPosition) {
        this.configFields = configFields;
        this.tabPosition = tabPosition;
    }

    @TabScope
    @Provides
    MainThreadList<ConfigField> provideConfigFields() {
        // With @TabScope the wrapper is created at most once per tab component, not once per
        // injection.
        return new MainThreadList<>(configFields);
    }

    @TabScope
    @Provides
    List<ConfigField> provideConfigFieldsAnyThread() {
        return configFields;
    }

    @TabScope
    @Provides
    @Named("TabPosition")
    int provideTabPosition() {
        return tabPosition;
    }
}
