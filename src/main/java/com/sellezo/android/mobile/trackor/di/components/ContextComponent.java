/*
 * Context-scoped subcomponent built from the app component, taking ContextModule and a Context
 * through its builder. It exposes the electronic file facade, injects
 * DownloadElectronicFileService and opens the submit worker subcomponent. ContextScope bindings
 * live as long as one built instance.
 */
package com.sellezo.android.mobile.trackor.di.components;

import android.content.Context;

import com.sellezo.android.mobile.trackor.data.ElectronicFileFacade;
import com.sellezo.android.mobile.trackor.di.components.wf.submit.SubmitWorkerComponent;
import com.sellezo.android.mobile.trackor.di.modules.ContextModule;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.wf.download.DownloadElectronicFileService;

import dagger.BindsInstance;
import dagger.Subcomponent;

@ContextScope
@Subcomponent(modules = ContextModule.class)
public interface ContextComponent {
    ElectronicFileFacade electronicFileFacade();

    void inject(DownloadElectronicFileService downloadElectronicFileService);

    SubmitWorkerComponent.Builder submitWorkerComponent();

    @Subcomponent.Builder
    interface Builder {
        Builder contextModule(ContextModule module);

        /**
         * Makes the given Context injectable inside this subcomponent.
         */
        @BindsInstance
        Builder context(Context context);

        ContextComponent build();
    }
}
