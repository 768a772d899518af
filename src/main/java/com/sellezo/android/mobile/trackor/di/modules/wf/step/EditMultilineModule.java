/*
 * Gives the multiline edit screen's graph an Activity backed by EditMultilineActivity, on top of
 * ActivityModule's bindings. Context resolves in two hops, Context to Activity to
 * EditMultilineActivity, and each hop is cached under its own scope.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step;

import android.app.Activity;
import android.content.Context;

import com.sellezo.android.mobile.trackor.di.modules.ActivityModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.multiline.EditMultilineActivity;

import dagger.Binds;
import dagger.Module;

@Module(includes = ActivityModule.class)
public abstract class EditMultilineModule {

    @ContextScope
    @Binds
    abstract Context provideContext(Activity activity);

    @ActivityScope
    @Binds
    abstract Activity provideActivity(EditMultilineActivity acitivity);
}
