/*
 * Wires the map screen into a Dagger graph. MapsActivity serves as both the Activity and the
 * BaseMapsView, while MapsModel and MapsPresenter back their base types, all cached under
 * ActivityScope, with ActivityModule's bindings included.
 */
package com.sellezo.android.mobile.trackor.di.modules.wf.list;

import android.app.Activity;
import android.content.Context;

import com.sellezo.android.mobile.trackor.di.modules.ActivityModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.gui.map.BaseMapsModel;
import com.sellezo.android.mobile.trackor.gui.map.BaseMapsPresenter;
import com.sellezo.android.mobile.trackor.gui.map.BaseMapsView;
import com.sellezo.android.mobile.trackor.gui.map.MapsActivity;
import com.sellezo.android.mobile.trackor.gui.map.MapsModel;
import com.sellezo.android.mobile.trackor.gui.map.MapsPresenter;

import dagger.Binds;
import dagger.Module;

@Module(includes = ActivityModule.class)
public abstract class MapsModule {

    /**
     * Dagger ignores the order of bindings in a module, so declaring this first is harmless. A
     * Context request still resolves through Activity down to MapsActivity.
     */
    @ContextScope
    @Binds
    abstract Context provideContext(Activity activity);

    @ActivityScope
    @Binds
    abstract Activity provideActivity(MapsActivity mapsActivity);

    @ActivityScope
    @Binds
    abstract BaseMapsModel provideMapsModel(MapsModel mapsModel);

    @ActivityScope
    @Binds
    abstract BaseMapsPresenter provideMapsPresenter(MapsPresenter mapsPresenter);

    @ActivityScope
    @Binds
    abstract BaseMapsView provideMapsView(MapsActivity mapsActivity);

}
