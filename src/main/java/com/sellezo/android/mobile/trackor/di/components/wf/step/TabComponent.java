/*
 * Dagger subcomponent for one tab, built from a TabModule through its Builder, exposing the tab's
 * config fields, their adapter, the tab position and the activity. Bindings marked TabScope are
 * shared within one built instance.
 */
package com.sellezo.android.mobile.trackor.di.components.wf.step;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.MainThreadList;
import com.sellezo.android.mobile.trackor.di.modules.wf.step.TabModule;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldAdapter;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;

import dagger.Subcomponent;

import java.util.List;

import javax.inject.Named;

@TabScope
@Subcomponent(modules = TabModule.class)
public interface TabComponent {
    MainThreadList<ConfigField> configFields();
    /**
     * Same element type as configFields(), but exposed as a plain List with no main-thread
     * wrapper.
     */
    List<ConfigField> configFieldsAnyThread();
    ConfigFieldAdapter configFieldAdapter();
    @Named("TabPosition") int tabPosition();
    Activity activity();

    @Subcomponent.Builder
    interface Builder {
        Builder tabModule(TabModule module);
        TabComponent build();
    }
}
