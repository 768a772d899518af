/*
 * Sets the cache helper field on an EFileContentProvider from a Provider. injectMembers fetches a
 * value from the provider on each call and hands it to the static setter, which writes the
 * package-private field directly. create builds the injector itself.
 */
package com.sellezo.android.mobile.trackor.assets;

import com.sellezo.android.mobile.trackor.helper.EFileInfoCacheHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EFileContentProvider_MembersInjector implements MembersInjector<EFileContentProvider> {
    private final Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider;

    public EFileContentProvider_MembersInjector(Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider) {
        this.eFileInfoCacheHelperProvider = eFileInfoCacheHelperProvider;
    }

    public static MembersInjector<EFileContentProvider> create(Provider<EFileInfoCacheHelper> eFileInfoCacheHelperProvider) {
        return new EFileContentProvider_MembersInjector(eFileInfoCacheHelperProvider);
    }

    @Override
    public void injectMembers(EFileContentProvider instance) {
        injectEFileInfoCacheHelper(instance, eFileInfoCacheHelperProvider.get());
    }

    /**
     * Usable without an injector instance when the value is already at hand.
     */
    public static void injectEFileInfoCacheHelper(EFileContentProvider instance, EFileInfoCacheHelper eFileInfoCacheHelper) {
        instance.eFileInfoCacheHelper = eFileInfoCacheHelper;
    }
}
