/*
 * Wires the selector edit screen. EditSelectorActivity is both the Activity and the view,
 * EditSelectorPresenter and EditSelectorModel back their base types, and a list of SelectorItem is
 * supplied for the screen's data. The presenter, view, model and list bindings live in
 * EditSelectorScope, while the Activity and Context bindings use ActivityScope and ContextScope.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import android.app.Activity;
import android.content.Context;

import com.sellezo.android.mobile.trackor.di.modules.ActivityModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.EditSelectorScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.BaseEditSelectorModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.BaseEditSelectorPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.BaseEditSelectorView;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.selector.EditSelectorPresenter;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module(includes = ActivityModule.class)
public abstract class EditSelectorModule {

    @ContextScope
    @Binds
    abstract Context provideContext(Activity activity);

    @ActivityScope
    @Binds
    abstract Activity provideActivity(EditSelectorActivity activity);

    @EditSelectorScope
    @Binds
    abstract BaseEditSelectorPresenter provideEditSelectorPresenter(EditSelectorPresenter presenter);

    @EditSelectorScope
    @Binds
    abstract BaseEditSelectorView provideEditSelectorView(EditSelectorActivity activity);

    @EditSelectorScope
    @Binds
    abstract BaseEditSelectorModel provideEditSelectorModel(EditSelectorModel model);

    /**
     * This binding is scoped, so every injection point in one EditSelectorScope component receives
     * the same mutable list, which starts empty. Items added by one holder are visible to all the
     * others.
     */
    @EditSelectorScope
    @Provides
    static List<SelectorItem> provideDataSet() {
        return new ArrayList<>();
    }
}
