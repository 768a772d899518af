/*
 * Base for models that reach their output port through a Dagger Lazy, so the port is created only
 * when the model first asks for it and is cached after that.
 */
package com.sellezo.android.mobile.trackor.gui.mvp;

import dagger.Lazy;

public abstract class BaseModelWithOutputPortImpl<P extends BaseOutputPort> {
    private final Lazy<P> outputPortLazy;

    protected BaseModelWithOutputPortImpl(Lazy<P> outputPortLazy) {
        this.outputPortLazy = outputPortLazy;
    }

    protected P getOutputPort() {
        return outputPortLazy.get();
    }
}
