/*
 * Wires the new trackor tab step screen and declares TabComponent as a subcomponent that the
 * installing component can create. NewTrackorStepActivity fills the Activity, BaseTabStepView and
 * TabStepActivity roles. TabStepPresenter fills five roles, including the output port and the
 * gallery action handler, and NewTrackorStepModel backs both the model and LoadInfoProvider. The
 * module also builds a recycled view pool sized per ConfigFieldDataType and reads
 * StepNavigationInfo from the launching intent.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import android.app.Activity;
import android.content.Context;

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
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorConfigFieldManager;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepModel;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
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

@Module(includes = ActivityModule.class, subcomponents = TabComponent.class)
public abstract class NewTrackorStepModule {

    @ContextScope
    @Binds
    abstract Context provideContext(Activity activity);

    @ActivityScope
    @Binds
    abstract Activity provideActivity(NewTrackorStepActivity newTrackorStepActivity);

    /**
     * TabStepPresenter is the target of five bindings in this module, and each has its own
     * TabStepScope cache. One presenter object is shared across them only if TabStepPresenter
     * itself is scoped.
     */
    @TabStepScope
    @Binds
    abstract BaseTabStepOutputPort provideTabStepOutputPort(TabStepPresenter tabStepPresenter);

    @TabStepScope
    @Binds
    abstract BaseTabStepView provideTabStepView(NewTrackorStepActivity newTrackorStepActivity);

    @TabStepScope
    @Binds
    abstract BaseTabStepPresenter provideTabStepPresenter(TabStepPresenter tabStepPresenter);

    @TabStepScope
    @Binds
    abstract BaseTabStepModel provideTabStepModel(NewTrackorStepModel newTrackorStepModel);

    @TabStepScope
    @Binds
    abstract LoadInfoProvider provideLoadInfoProvider(NewTrackorStepModel newTrackorStepModel);

    @TabStepScope
    @Binds
    abstract StepChangeHelper provideStepChangeHelper(StepChangeHelperImpl stepChangeHelper);

    @TabStepScope
    @Binds
    abstract StepChangeReactivePresenter provideStepChangeReactivePresenter(TabStepPresenter tabStepPresenter);

    @TabStepScope
    @Binds
    abstract StepChangerPresenter provideStepChangerPresenter(TabStepPresenter tabStepPresenter);

    @TabStepScope
    @Binds
    abstract EFileGalleryActionHandler fileGalleryActionHandler(TabStepPresenter tabStepPresenter);

    @TabStepScope
    @Binds
    abstract BaseConfigFieldManager provideConfigFieldManagerDelegate(NewTrackorConfigFieldManager configFieldManagerDelegate);

    /**
     * EFileGallery, not the presenter, handles preview adapter actions. Gallery-level actions go
     * to TabStepPresenter through the binding above.
     */
    @TabStepScope
    @Binds
    abstract EFilePreviewAdapterActionHandler filePreviewAdapterDataProvider(EFileGallery eFileGallery);

    @TabStepScope
    @Binds
    abstract BaseConfigFieldEditHelper provideConfigFieldEditHelper(ConfigFieldEditHelper configFieldEditHelper);

    /**
     * Lets code that asks for the TabStepActivity type receive the NewTrackorStepActivity, the
     * same class that serves as the Activity and the view.
     */
    @TabStepScope
    @Binds
    abstract TabStepActivity provideTabStepActivity(NewTrackorStepActivity newTrackorStepActivity);

    @TabStepScope
    @Provides
    static RecyclerView.RecycledViewPool provideRecycledViewPool() {
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Sets a cap for each ConfigFieldDataType constant's view type from its getMaxPoolCache
        // value. For instance, a constant reporting view type 2 and cache 8 lets the pool keep up
        // to 8 detached type-2 views. If two constants report the same view type, the later one in
        // values() order wins, since each call overwrites the cap.
        Stream.of(ConfigFieldDataType.values())
                .forEach(configFieldDataType -> recycledViewPool.setMaxRecycledViews(configFieldDataType.getViewType(),
                        configFieldDataType.getMaxPoolCache()));

        return recycledViewPool;
    }

    @TabStepScope
    @Provides
    static StepNavigationInfo provideStepNavigationInfo(NewTrackorStepActivity newTrackorStepActivity) {
        // Same lookup as on the instruction step screen: the extra under EXTRA_STEP_NAV_INFO must
        // be present, or the factory's null check throws NullPointerException. Scoping means the
        // intent is read once per TabStepScope component.
        return newTrackorStepActivity.getIntent().getParcelableExtra("EXTRA_STEP_NAV_INFO");
    }
}
