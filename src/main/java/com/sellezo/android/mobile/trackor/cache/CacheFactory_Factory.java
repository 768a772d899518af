/*
 * Supplies CacheFactory instances from providers of the app and Moshi. get pulls fresh
 * dependencies and calls newInstance, so it builds a new factory on every call. create wraps the
 * two providers, and newInstance calls the package-private constructor directly.
 */
package com.sellezo.android.mobile.trackor.cache;

import com.sellezo.android.mobile.trackor.App;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheFactory_Factory implements Factory<CacheFactory> {
    private final Provider<App> appProvider;
    private final Provider<Moshi> moshiProvider;

    public CacheFactory_Factory(Provider<App> appProvider, Provider<Moshi> moshiProvider) {
        this.appProvider = appProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public CacheFactory get() {
        return newInstance(appProvider.get(), moshiProvider.get());
    }

    public static CacheFactory_Factory create(Provider<App> appProvider, Provider<Moshi> moshiProvider) {
        return new CacheFactory_Factory(appProvider, moshiProvider);
    }

    public static CacheFactory newInstance(App app, Moshi moshi) {
        return new CacheFactory(app, moshi);
    }
}
