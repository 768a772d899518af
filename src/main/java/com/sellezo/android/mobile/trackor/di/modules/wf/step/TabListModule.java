/*
 * Dagger module that wires the tab-list screen around TabListActivity. The activity serves as the
 * Activity, the view and, through the included ActivityModule, the Context chain. TabListPresenter
 * backs the presenter, output-port and step-change roles, and TabListModel backs the model and
 * LoadInfoProvider roles. StepNavigationInfo is read once per TabListScope from the launching
 * Intent. Consumers of these interfaces get whatever these bindings and scopes resolve to, so
 * changing a target class here changes every injection site at once.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sellezo.android.mobile.trackor.di.modules.ActivityModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabListScope;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.output.StepChangeReactivePresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.LoadInfoProvider;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.BaseTabListModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.BaseTabListOutputPort;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.BaseTabListPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.BaseTabListView;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerPresenter;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module(includes = ActivityModule.class)
public abstract class TabListModule {
    @TabListScope
    @Provides
    static StepNavigationInfo provideStepNavigationInfo(TabListActivity activity) {
        // The screen's navigation data arrives only through the Intent that started the activity.
        Intent intent = activity.getIntent();
        // getParcelableExtra returns null when the extra is absent. The generated factory then
        // throws on that null, so launching without "EXTRA_STEP_NAV_INFO" fails at injection time.
        return intent.getParcelableExtra("EXTRA_STEP_NAV_INFO");
    }

    @ActivityScope
    @Binds
    abstract Activity provideActivity(TabListActivity activity);

    @TabListScope
    @Binds
    abstract BaseTabListView provideTabListView(TabListActivity activity);

    /**
     * TabListPresenter is the target of four bindings here, so it must implement every one of
     * those interfaces.
     */
    @TabListScope
    @Binds
    abstract BaseTabListPresenter provideTabListPresenter(TabListPresenter presenter);

    @TabListScope
    @Binds
    abstract BaseTabListOutputPort provideTabListOutputPort(TabListPresenter presenter);

    @TabListScope
    @Binds
    abstract BaseTabListModel provideTabListModel(TabListModel model);

    @TabListScope
    @Binds
    abstract StepChangeReactivePresenter provideStepChangeReactivePresenter(TabListPresenter presenter);

    @TabListScope
    @Binds
    abstract StepChangerPresenter provideStepChangerPresenter(TabListPresenter presenter);

    /**
     * StepChangeHelperImpl must be constructible by Dagger, since nothing else here creates it.
     */
    @TabListScope
    @Binds
    abstract StepChangeHelper provideStepChangeHelper(StepChangeHelperImpl  stepChangeHelper);

    @TabListScope
    @Binds
    abstract LoadInfoProvider provideLoadInfoProvider(TabListModel model);

    /**
     * Context resolves through the Activity binding above, which itself resolves to
     * TabListActivity.
     */
    @ContextScope
    @Binds
    abstract Context provideContext(Activity activity);
}
