/*
 * Builds ConfigFieldAdapter instances for dependency injection through Dagger's Factory interface.
 * Six providers are captured once at construction; each get() call asks every provider for a value
 * and passes them, in a fixed order, to the adapter constructor, so a new adapter is made per
 * call. create wraps providers into a factory, and newInstance builds an adapter from ready values
 * without any providers.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class ConfigFieldAdapter_Factory implements Factory<ConfigFieldAdapter> {
    /**
     * Providers are stored rather than their values, so nothing is resolved until get() runs.
     */
    private final Provider<LayoutInflater> layoutInflaterProvider;

    private final Provider<List<ConfigField>> dataSetProvider;

    private final Provider<RecyclerView.RecycledViewPool> recycledViewPoolProvider;

    private final Provider<BaseTabStepPresenter> presenterProvider;

    private final Provider<Resources> resourcesProvider;

    private final Provider<TabComponent> tabComponentProvider;

    public ConfigFieldAdapter_Factory(
            Provider<LayoutInflater> layoutInflaterProvider,
            Provider<List<ConfigField>> dataSetProvider,
            Provider<RecyclerView.RecycledViewPool> recycledViewPoolProvider,
            Provider<BaseTabStepPresenter> presenterProvider,
            Provider<Resources> resourcesProvider,
            Provider<TabComponent> tabComponentProvider) {
        this.layoutInflaterProvider = layoutInflaterProvider;
        this.dataSetProvider = dataSetProvider;
        this.recycledViewPoolProvider = recycledViewPoolProvider;
        this.presenterProvider = presenterProvider;
        this.resourcesProvider = resourcesProvider;
        this.tabComponentProvider = tabComponentProvider;
    }

    @Override
    public ConfigFieldAdapter get() {
        // Each provider's get() is called anew here, so whether this adapter shares the list, pool
        // or presenter with other adapters depends on how those providers are scoped.
        return newInstance(
                layoutInflaterProvider.get(),
                dataSetProvider.get(),
                recycledViewPoolProvider.get(),
                presenterProvider.get(),
                resourcesProvider.get(),
                tabComponentProvider.get());
    }

    /**
     * Only wraps the providers; none of them is called until get().
     */
    public static ConfigFieldAdapter_Factory create(
            Provider<LayoutInflater> layoutInflaterProvider,
            Provider<List<ConfigField>> dataSetProvider,
            Provider<RecyclerView.RecycledViewPool> recycledViewPoolProvider,
            Provider<BaseTabStepPresenter> presenterProvider,
            Provider<Resources> resourcesProvider,
            Provider<TabComponent> tabComponentProvider) {
        return new ConfigFieldAdapter_Factory(
                layoutInflaterProvider,
                dataSetProvider,
                recycledViewPoolProvider,
                presenterProvider,
                resourcesProvider,
                tabComponentProvider);
    }

    /**
     * Arguments are passed positionally in the constructor's order; all six types differ, so a
     * swapped pair fails to compile rather than binding to the wrong parameter.
     */
    public static ConfigFieldAdapter newInstance(
            LayoutInflater layoutInflater,
            List<ConfigField> dataSet,
            RecyclerView.RecycledViewPool recycledViewPool,
            BaseTabStepPresenter presenter,
            Resources resources,
            TabComponent tabComponent) {
        return new ConfigFieldAdapter(
                layoutInflater,
                dataSet,
                recycledViewPool,
                presenter,
                resources,
                tabComponent);
    }
}
