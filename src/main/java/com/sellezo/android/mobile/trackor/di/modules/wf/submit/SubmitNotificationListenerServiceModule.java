/*
 * Dagger module that binds SubmitNotificationListenerService as the Context, so any dependency
 * asking for a Context receives the service itself, held once per ContextScope.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.submit;

import android.content.Context;

import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitNotificationListenerService;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SubmitNotificationListenerServiceModule {

    @ContextScope
    @Binds
    abstract Context provideContext(SubmitNotificationListenerService listenerService);

}
