/*
 * Adds EFileContentProvider to Dagger's Android injection by mapping its class to the factory of
 * the unscoped subcomponent declared here.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.assets.EFileContentProvider;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AndroidBindingModule_ElectronicFileContentProvider.EFileContentProviderSubcomponent.class)
public abstract class AndroidBindingModule_ElectronicFileContentProvider {

    private AndroidBindingModule_ElectronicFileContentProvider() {
    }


    @Binds
    @IntoMap
    @ClassKey(EFileContentProvider.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EFileContentProviderSubcomponent.Factory builder);

    /**
     * With no modules and no scope, this subcomponent supplies only the parent's bindings and
     * holds no per-instance cache of its own.
     */
    @Subcomponent
    public interface EFileContentProviderSubcomponent extends AndroidInjector<EFileContentProvider> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EFileContentProvider> {
        }
    }

}
