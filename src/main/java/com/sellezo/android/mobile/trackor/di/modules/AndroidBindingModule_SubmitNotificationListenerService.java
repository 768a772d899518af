/*
 * Registers SubmitNotificationListenerService with Dagger's Android injection. Injecting the
 * service creates a subcomponent from SubmitNotificationListenerServiceModule and ContextModule,
 * and its factory is looked up by the service class.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.wf.submit.SubmitNotificationListenerServiceModule;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.wf.submit.SubmitNotificationListenerService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AndroidBindingModule_SubmitNotificationListenerService.SubmitNotificationListenerServiceSubcomponent.class)
public abstract class AndroidBindingModule_SubmitNotificationListenerService {

    private AndroidBindingModule_SubmitNotificationListenerService() {
    }

    @Binds
    @IntoMap
    @ClassKey(SubmitNotificationListenerService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubmitNotificationListenerServiceSubcomponent.Factory builder);

    /**
     * The subcomponent is scoped to ContextScope alone, so scoped bindings from both modules must
     * use that scope. They stay alive only while the subcomponent made for one service instance is
     * held.
     */
    @ContextScope
    @Subcomponent(modules = {SubmitNotificationListenerServiceModule.class, ContextModule.class})
    public interface SubmitNotificationListenerServiceSubcomponent extends AndroidInjector<SubmitNotificationListenerService> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SubmitNotificationListenerService> {
        }
    }
}
