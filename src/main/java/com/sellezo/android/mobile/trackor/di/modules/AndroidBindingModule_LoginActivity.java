/*
 * Registers LoginActivity with Dagger's Android injection. The injector map entry below leads to a
 * subcomponent built from LoginModule and ContextModule, one per injected activity.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import com.sellezo.android.mobile.trackor.di.modules.login.LoginModule;
import com.sellezo.android.mobile.trackor.di.scopes.ActivityScope;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.di.scopes.login.LoginScope;
import com.sellezo.android.mobile.trackor.gui.login.LoginActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AndroidBindingModule_LoginActivity.LoginActivitySubcomponent.class)
public abstract class AndroidBindingModule_LoginActivity {

    private AndroidBindingModule_LoginActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(LoginActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginActivitySubcomponent.Factory builder);


    /**
     * Bindings scoped to ActivityScope, LoginScope or ContextScope live as long as one
     * subcomponent instance. Any other scope used in LoginModule must be declared on an ancestor
     * component, or the build fails.
     */
    @ActivityScope
    @Subcomponent(modules = {LoginModule.class, ContextModule.class})
    @LoginScope
    @ContextScope
    public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LoginActivity> {
        }
    }
}
