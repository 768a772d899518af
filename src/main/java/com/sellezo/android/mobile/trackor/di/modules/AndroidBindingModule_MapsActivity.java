/*
 * Lets Dagger's Android injection create a subcomponent for MapsActivity from MapsModule and
 * ContextModule, with the factory found by the activity's class in the injector map.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.wf.list.MapsModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.gui.map.MapsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidBindingModule_MapsActivity.MapsActivitySubcomponent.class)
public abstract class AndroidBindingModule_MapsActivity {

    private AndroidBindingModule_MapsActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(MapsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MapsActivitySubcomponent.Factory builder);


    @ActivityScope
    @Subcomponent(modules = {MapsModule.class, ContextModule.class})
    public interface MapsActivitySubcomponent extends AndroidInjector<MapsActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MapsActivity> {
        }
    }
}
