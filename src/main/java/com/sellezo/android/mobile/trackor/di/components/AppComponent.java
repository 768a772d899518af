/*
 * Singleton-scoped root Dagger component that injects App. It combines the Android support
 * injection module with the app's binding module and app module. It exposes the preferences, the
 * active credentials and a builder for the context-scoped subcomponent. The App instance must be
 * passed to mobileApp before build.
 */
package com.sellezo.android.mobile.trackor.di.components;

import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.AppPreferences;
import com.sellezo.android.mobile.trackor.di.modules.AndroidBindingModule;
import com.sellezo.android.mobile.trackor.di.modules.AppModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        AndroidBindingModule.class,
        AppModule.class,
})
public interface AppComponent extends AndroidInjector<App> {
    AppPreferences appPreferences();

    ActiveCredentials activeCredentials();

    // Each call returns a new builder; every component built from it shares this component's
    // singletons.
    ContextComponent.Builder contextComponent();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder mobileApp(App application);
        AppComponent build();
    }
}
