/*
 * Dagger subcomponent for a SubmitWorker: the builder binds the worker instance itself, so it is
 * injectable inside, and inject then fills that worker's fields.
 */
package com.sellezo.android.mobile.trackor.di.components.wf.submit;

import com.sellezo.android.mobile.trackor.di.scopes.wf.submit.SubmitWorkerScope;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitWorker;

import dagger.BindsInstance;
import dagger.Subcomponent;

@SubmitWorkerScope
@Subcomponent
public interface SubmitWorkerComponent {
    @Subcomponent.Builder
    interface Builder {
        Builder submitWorker(@BindsInstance SubmitWorker worker);
        SubmitWorkerComponent build();
    }

    void inject(SubmitWorker worker);
}
