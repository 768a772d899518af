/*
 * Dagger module for the tab-step screen built around TabStepActivity. It reads StepNavigationInfo
 * from the launching Intent and builds one shared RecycledViewPool sized per ConfigFieldDataType.
 * TabStepPresenter is bound as the presenter, output port, step-change roles and gallery action
 * handler. TabStepModel backs the model and LoadInfoProvider roles. TabComponent is declared as a
 * subcomponent, so tab components inherit these TabStepScope bindings.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.di.modules.ActivityModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabStepScope;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.StepChangeHelperImpl;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.input.StepChangeHelper;
import com.sellezo.android.mobile.trackor.gui.helper.stepChange.output.StepChangeReactivePresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.LoadInfoProvider;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.BaseConfigFieldManager;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.BaseTabStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.BaseTabStepOutputPort;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.BaseTabStepPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.BaseTabStepView;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldEditHelper;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldManager;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFileGallery;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFileGalleryActionHandler;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.gallery.EFilePreviewAdapterActionHandler;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.helper.BaseConfigFieldEditHelper;
import com.sellezo.android.mobile.trackor.gui.wf.stepChange.StepChangerPresenter;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDataType;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * Declaring TabComponent here lets this graph create per-tab subcomponents that can inject
 * everything bound below.
 */
@Module(includes = ActivityModule.class, subcomponents = TabComponent.class)
public abstract class TabStepModule {
    @TabStepScope
    @Provides
    static StepNavigationInfo provideStepNavigationInfo(TabStepActivity activity) {
        Intent intent = activity.getIntent();
        // Returns null when the extra is missing. The generated factory rejects that null, so the
        // activity must be started with the extra present.
        return intent.getParcelableExtra("EXTRA_STEP_NAV_INFO");
    }

    @ActivityScope
    @Binds
    abstract Activity provideActivity(TabStepActivity activity);

    /**
     * Scoped to TabStepScope so every list in the step's tabs shares this single pool and its
     * recycled views.
     */
    @TabStepScope
    @Provides
    static RecyclerView.RecycledViewPool provideRecycledViewPool() {
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Each data type gets its own cap keyed by its view type. Two types with the same view
        // type would leave only the later cap in effect.
        Stream.of(ConfigFieldDataType.values())
            .forEach(configFieldDataType -> pool.setMaxRecycledViews(
                    configFieldDataType.getViewType(),
                    configFieldDataType.getMaxPoolCache())
            );
        return pool;
    }

    @TabStepScope
    @Binds
    abstract BaseTabStepView provideTabStepView(TabStepActivity view);

    @TabStepScope
    @Binds
    abstract BaseTabStepModel provideTabStepModel(TabStepModel model);

    @TabStepScope
    @Binds
    abstract BaseConfigFieldEditHelper provideConfigFieldEditHelper(ConfigFieldEditHelper helper);

    /**
     * TabStepPresenter also backs the output-port, step-change and gallery-handler bindings below,
     * so it must implement all of those interfaces.
     */
    @TabStepScope
    @Binds
    abstract BaseTabStepPresenter provideTabStepPresenter(TabStepPresenter presenter);

    @TabStepScope
    @Binds
    abstract BaseTabStepOutputPort provideTabStepOutputPort(TabStepPresenter presenter);

    @TabStepScope
    @Binds
    abstract StepChangeReactivePresenter provideStepChangeReactivePresenter(TabStepPresenter tabPresenter);

    @TabStepScope
    @Binds
    abstract StepChangerPresenter provideStepChangerPresenter(TabStepPresenter tabPresenter);

    @TabStepScope
    @Binds
    abstract StepChangeHelper provideStepChangeHelper(StepChangeHelperImpl  stepChangeHelper);

    @TabStepScope
    @Binds
    abstract BaseConfigFieldManager provideConfigFieldManagerDelegate(ConfigFieldManager configFieldManager);

    @TabStepScope
    @Binds
    abstract EFileGalleryActionHandler fileGalleryActionHandler(TabStepPresenter presenter);

    /**
     * Preview-adapter actions are served by EFileGallery, not by the presenter.
     */
    @TabStepScope
    @Binds
    abstract EFilePreviewAdapterActionHandler filePreviewAdapterDataProvider(EFileGallery mEFileGallery);

    @TabStepScope
    @Binds
    abstract LoadInfoProvider provideLoadInfoProvider(TabStepModel model);

    /**
     * Context comes from the Activity binding, which resolves to TabStepActivity.
     */
    @ContextScope
    @Binds
    abstract Context provideContext(Activity activity);
}
