/*
 * Supplies TabStepModel to Dagger: each get() fetches the builder at once, but wraps the
 * output-port provider in DoubleCheck.lazy. The port is therefore created only when the model
 * first asks for it, then reused.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabStepModel_Factory implements Factory<TabStepModel> {
    private final Provider<BaseTabStepOutputPort> outputPortProvider;

    private final Provider<TabStepModelBuilder> builderProvider;

    public TabStepModel_Factory(Provider<BaseTabStepOutputPort> outputPortProvider,
                                Provider<TabStepModelBuilder> builderProvider) {
        this.outputPortProvider = outputPortProvider;
        this.builderProvider = builderProvider;
    }

    @Override
    public TabStepModel get() {
        // Each get() makes a new model and a new Lazy wrapper, so the port instance is shared
        // within one model only.
        return newInstance(DoubleCheck.lazy(outputPortProvider), builderProvider.get());
    }

    public static TabStepModel_Factory create(Provider<BaseTabStepOutputPort> outputPortProvider,
                                              Provider<TabStepModelBuilder> builderProvider) {
        return new TabStepModel_Factory(outputPortProvider, builderProvider);
    }

    public static TabStepModel newInstance(Lazy<BaseTabStepOutputPort> outputPort,
                                           TabStepModelBuilder builder) {
        return new TabStepModel(outputPort, builder);
    }
}
