/*
 * Supplies Dagger with the Activity that hosts the geo-coordinate config field dialog wrapper, and
 * pulls in ActivityModule alongside it.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.step.dialog;

import android.app.Activity;

import com.sellezo.android.mobile.trackor.di.modules.ActivityModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.gui.wf.step.dialog.EditGeoCoordinateConfigFieldDialogWrapper;

import dagger.Module;
import dagger.Provides;

@Module(includes = ActivityModule.class)
public class EditGeoCoordinateConfigFieldDialogModule {

    /**
     * With ActivityScope, a component carrying that scope returns the same Activity instance on
     * every request.
     */
    @ActivityScope
    @Provides
    Activity provideActivity(EditGeoCoordinateConfigFieldDialogWrapper dialogWrapper) {
        return dialogWrapper.requireActivity();
    }

}
