/*
 * Dagger module that takes the Context and the Activity for the about dialog's graph from the
 * AboutDialogWrapper, each under its own scope annotation.
 */
package com.sellezo.android.mobile.trackor.di.modules.dialog;

import android.app.Activity;
import android.content.Context;

import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.gui.dialog.AboutDialogWrapper;

import dagger.Provides;

@dagger.Module
public class AboutDialogModule {

    @Provides
    @ContextScope
    Context provideContext(AboutDialogWrapper dialogWrapper) {
        // Every injected Context in this graph is whatever the wrapper's requireContext returns.
        return dialogWrapper.requireContext();
    }

    @Provides
    @ActivityScope
    Activity provideActivity(AboutDialogWrapper dialogWrapper) {
        return dialogWrapper.requireActivity();
    }
}
