/*
 * Wires the workflow list screen. WorkflowListActivity is both the Activity and the view, and
 * WorkflowListPresenter answers requests for both the list presenter and the menu presenter. One
 * WorkflowListDataSetProcessor per WorkflowListScope component is created here and is also handed
 * out as the adapter's data source. The module also supplies a recycled view pool with raised caps
 * for two view types.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.list;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.di.modules.ActivityModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.wf.list.WorkflowListScope;
import com.sellezo.android.mobile.trackor.gui.wf.list.BaseWorkflowListModel;
import com.sellezo.android.mobile.trackor.gui.wf.list.BaseWorkflowListPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.list.BaseWorkflowListView;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListAdapterDataSource;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListDataSetProcessor;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListModel;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListPresenter;
import com.sellezo.android.mobile.trackor.gui.wf.list.menu.MenuPresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module(includes = ActivityModule.class)
public abstract class WorkflowListModule {

    @ContextScope
    @Binds
    abstract Context provideContext(Activity activity);

    @ActivityScope
    @Binds
    abstract Activity provideActivity(WorkflowListActivity workflowListActivity);

    /**
     * MenuPresenter and BaseWorkflowListPresenter both route to WorkflowListPresenter. Each
     * binding keeps its own scoped cache, so they share one object only if WorkflowListPresenter
     * is itself scoped.
     */
    @WorkflowListScope
    @Binds
    abstract MenuPresenter provideMainMenuPresenter(WorkflowListPresenter workflowListPresenter);

    @WorkflowListScope
    @Binds
    abstract BaseWorkflowListModel provideWorkflowListModel(WorkflowListModel workflowListModel);

    @WorkflowListScope
    @Binds
    abstract BaseWorkflowListPresenter provideWorkflowListPresenter(WorkflowListPresenter workflowListPresenter);

    @WorkflowListScope
    @Binds
    abstract BaseWorkflowListView provideWorkflowListView(WorkflowListActivity workflowListActivity);

    /**
     * Because provideDataSetProcessor below is scoped, this binding and direct
     * WorkflowListDataSetProcessor requests yield the same object within one component.
     */
    @WorkflowListScope
    @Binds
    abstract WorkflowListAdapterDataSource provideWorkflowListAdapterDataSource(WorkflowListDataSetProcessor dataSetProcessor);

    @WorkflowListScope
    @Provides
    static RecyclerView.RecycledViewPool provideRecycledViewPool() {
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // View type 1 may keep up to 15 detached views and view type 3 up to 10. Every other view
        // type keeps the pool's default cap.
        recycledViewPool.setMaxRecycledViews(1, 15);
        recycledViewPool.setMaxRecycledViews(3, 10);

        return recycledViewPool;
    }

    @WorkflowListScope
    @Provides
    static WorkflowListDataSetProcessor provideDataSetProcessor() {
        return new WorkflowListDataSetProcessor();
    }
}
