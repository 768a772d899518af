/*
 * Wires the application-wide object graph: three @Binds methods map interfaces to concrete
 * classes, and static providers build serialization, resources, a background scheduler, the HTTP
 * client, three disk caches, WorkManager and the connectivity service. Providers feed each other
 * through their parameters. For example, Moshi feeds MoshiSpeaker, which feeds the file-info
 * RxCache and then EFileInfoCacheProvider, while DeploymentEnv and InjectingWorkerFactory feed
 * WorkManager. Every binding is @Singleton, so each provider body runs at most once per component,
 * and side effects such as starting a thread or initializing WorkManager happen once.
 */
package com.sellezo.android.mobile.trackor.di.modules;

import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.HandlerThread;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.CredentialsManager;
import com.sellezo.android.mobile.trackor.InjectingWorkerFactory;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RedirectToSlf4jWorkManagerLogger;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.cache.CacheFactory;
import com.sellezo.android.mobile.trackor.cache.EFileInfoCacheProvider;
import com.sellezo.android.mobile.trackor.cache.FixedKeySingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.cache.SingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.di.qualifiers.WorkerScheduler;
import com.sellezo.android.mobile.trackor.helper.NetworkHelper;
import com.sellezo.android.mobile.trackor.network.ApiVersionProvider;
import com.sellezo.android.mobile.trackor.network.AuthInterceptor;
import com.sellezo.android.mobile.trackor.network.HttpClientFactory;
import com.sellezo.android.mobile.trackor.network.JsonObjectTypeAdapter;
import com.sellezo.android.mobile.trackor.vo.mobile.DeploymentEnv;
import com.sellezo.android.mobile.trackor.vo.mobile.ElectronicFileInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.NetworkState;
import com.sellezo.android.mobile.trackor.vo.mobile.SelectorItem;
import com.sellezo.android.mobile.trackor.vo.wf.SelectorData;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import dagger.Binds;
import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.MoshiSpeaker;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import pl.gumyns.retrofit_progress.ProgressListenerPool;

@dagger.Module
public abstract class AppModule {
    /**
     * Directory names handed to the cache builders below; the efile-info name goes both to
     * CacheFactory and to Utils.prepareCacheDir for RxCache.
     */
    private static final String SELECTOR_DATA_CACHE_DIR = "selector-data";
    private static final String SELECTED_ITEMS_CACHE_DIR = "selected-items";
    private static final String ELECTRONIC_FILE_INFO_CACHE_DIR = "efile-info";

    /**
     * Each fixed-key cache stores its single value under one of these keys.
     */
    private static final String SELECTOR_DATA_CACHE_KEY = "selector-data";
    private static final String SELECTED_ITEMS_CACHE_KEY = "selected-items";

    /**
     * Size caps in bytes: 10 * 1024 * 1024 = 10,485,760 (10 MiB) for the two selector caches and 5
     * * 1024 * 1024 = 5,242,880 (5 MiB) for file info; the products fit in int before widening to
     * long.
     */
    private static final long SELECTOR_DATA_CACHE_MAX_SIZE = 10 * 1024 * 1024;
    private static final long SELECTED_ITEMS_CACHE_MAX_SIZE = 10 * 1024 * 1024;
    private static final long ELECTRONIC_FILE_INFO_CACHE_MAX_SIZE = 5 * 1024 * 1024;

    @Binds
    @Singleton
    abstract NetworkState provideNetworkState(NetworkHelper networkHelper);

    @Binds
    @Singleton
    abstract ActiveCredentials provideActiveCredentials(CredentialsManager credentialsManager);

    @Binds
    @Singleton
    abstract ApiVersionProvider provideApiVersionProvider(AuthInterceptor authInterceptor);

    @Provides
    @Singleton
    static DeploymentEnv provideDeploymentEnv(App app) {
        // The integer resource depl_env is used as an ordinal into DeploymentEnv: 0 selects the
        // first constant, 1 the second, and any value outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException when the graph first asks for it.
        return DeploymentEnv.values()[app.getResources().getInteger(R.integer.depl_env)];
    }

    @Provides
    @Singleton
    static Moshi provideMoshi() {
        // JsonObjectTypeAdapter is registered on the one Moshi instance that MoshiSpeaker and
        // every other injected consumer share.
        return new Moshi.Builder()
                .add(new JsonObjectTypeAdapter())
                .build();
    }

    @Provides
    @Singleton
    static MoshiSpeaker provideMoshiSpeaker(Moshi moshi) {
        // RxCache takes a Jolyglot speaker for persistence, so this adapter lets it serialize with
        // the shared Moshi configuration.
        return new MoshiSpeaker(moshi);
    }

    @Provides
    @Singleton
    static Resources provideResources(App app) {
        return app.getResources();
    }

    @WorkerScheduler
    @Provides
    @Singleton
    static Scheduler provideWorkerScheduler() {
        // A HandlerThread has a looper only after start(), so start() must precede getLooper();
        // all work scheduled here runs serially on this one thread.
        HandlerThread thread = new HandlerThread("com.sellezo.android.mobile.trackor.workerThread");
        thread.start();
        return AndroidSchedulers.from(thread.getLooper());
    }

    @Provides
    @Singleton
    static OkHttpClient provideOkHttpClient(HttpClientFactory httpClientFactory, ProgressListenerPool progressListenerPool) {
        // The calls nest, so the default-auth builder is created first; progress listening, server
        // error parsing, the offline check and finally the unauthorized-or-outdated check are then
        // applied in that order, each call receiving the builder returned by the one inside it,
        // and build() runs once at the end.
        return httpClientFactory.withCheckUnauthorizedOrAppOutdatedInterceptor(
                httpClientFactory.withCheckOfflineInterceptor(
                        httpClientFactory.withServerErrorParseInterceptor(
                                httpClientFactory.withProgressListener(
                                        httpClientFactory.createBuilderWithDefaultAuthInterceptor(),
                                        progressListenerPool))))
                .build();
    }

    @Provides
    @Singleton
    static ProgressListenerPool provideProgressListenerPool() {
        return new ProgressListenerPool();
    }

    @Provides
    @Named("EFileInfoCacheProvider")
    @Singleton
    static SingleValueDiskCacheProvider<List<ElectronicFileInfo>> provideEFileInfoCache(
            CacheFactory cacheFactory) {
        // Moshi's parameterized type lets the cache read and write List<ElectronicFileInfo> rather
        // than a raw List.
        Type fileListOf = Types.newParameterizedType(List.class, ElectronicFileInfo.class);

        return cacheFactory.createSingleValueDiskCache(
                fileListOf,
                ELECTRONIC_FILE_INFO_CACHE_DIR,
                1,
                ELECTRONIC_FILE_INFO_CACHE_MAX_SIZE
        );
    }

    @Provides
    @Singleton
    static EFileInfoCacheProvider provideElectronicFileInfoCacheProvider(
            @Named("EFileInfoCacheProviderRxCache") RxCache cacheProviders) {
        // RxCache.using supplies an implementation of the EFileInfoCacheProvider interface; the
        // @Named string must match the RxCache provider's qualifier exactly for the graph to
        // resolve.
        return cacheProviders.using(EFileInfoCacheProvider.class);
    }

    @Provides
    @Named("EFileInfoCacheProviderRxCache")
    @Singleton
    static RxCache provideEFileInfoCacheProviderRxCache(App app, MoshiSpeaker moshiSpeaker) {
        // Persistence is rooted at the directory Utils.prepareCacheDir returns for the efile-info
        // name, and entries are written as JSON through the Moshi speaker.
        return new RxCache.Builder().persistence(
                Utils.prepareCacheDir(app, ELECTRONIC_FILE_INFO_CACHE_DIR),
                moshiSpeaker
        );
    }

    @Provides
    @Named("SelectorDataCacheProvider")
    @Singleton
    static FixedKeySingleValueDiskCacheProvider<SelectorData> provideSelectorDataCache(
            CacheFactory cacheFactory) {
        // The argument order differs from createSingleValueDiskCache: directory first, then value
        // type, key, the 1 and the size cap.
        return cacheFactory.createFixedKeySingleValueDiskCache(
                SELECTOR_DATA_CACHE_DIR,
                SelectorData.class,
                SELECTOR_DATA_CACHE_KEY,
                1,
                SELECTOR_DATA_CACHE_MAX_SIZE
        );
    }

    @Provides
    @Named("SelectedItemsCacheProvider")
    @Singleton
    static FixedKeySingleValueDiskCacheProvider<List<SelectorItem>> provideSelectedItemsCache(
            CacheFactory cacheFactory) {
        // Same parameterized-type step as the file-info cache, here for List<SelectorItem>, stored
        // under the selected-items key.
        Type selectorItemListOf = Types.newParameterizedType(List.class, SelectorItem.class);

        return cacheFactory.createFixedKeySingleValueDiskCache(
                SELECTED_ITEMS_CACHE_DIR,
                selectorItemListOf,
                SELECTED_ITEMS_CACHE_KEY,
                1,
                SELECTED_ITEMS_CACHE_MAX_SIZE
        );
    }

    @Provides
    @Singleton
    static WorkManager provideWorkManager(App app, InjectingWorkerFactory workerFactory, DeploymentEnv deploymentEnv) {
        // initialize must run before getInstance so the returned instance uses the injecting
        // worker factory; calling initialize a second time throws IllegalStateException, and the
        // singleton scope keeps this body to one run per component.
        WorkManager.initialize(
                app,
                new Configuration.Builder()
                        .setWorkerFactory(workerFactory)
                        .build()
        );

        // The logger redirect is installed after initialization and before the instance is handed
        // out.
        RedirectToSlf4jWorkManagerLogger.init();

        return WorkManager.getInstance(app);
    }

    @Provides
    @Singleton
    static ConnectivityManager provideConnectivityManager(App app) {
        // getSystemService(Class) can return null; the factory's non-null check turns that into an
        // immediate failure at injection time.
        return app.getSystemService(ConnectivityManager.class);
    }
}
