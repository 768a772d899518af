/*
 * Lets code in the DownloadElectronicFileService graph ask for a Context and receive the service
 * instance itself, cached under ContextScope.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.download;

import android.content.Context;

import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.wf.download.DownloadElectronicFileService;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DownloadElectronicFileServiceModule {

    @ContextScope
    @Binds
    abstract Context provideContext(DownloadElectronicFileService service);
}
