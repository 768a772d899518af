/*
 * Builds JSON-backed disk caches that all share one background thread. The constructor starts a
 * background-priority HandlerThread and wraps its Looper as an Rx scheduler. Every cache created
 * here gets that scheduler, so their disk work runs one task at a time on that thread. The public
 * overloads turn a reflective Type or a Class into a Moshi adapter and delegate to private
 * builders, which prepare a cache directory named by cacheName and construct the provider.
 */
package com.sellezo.android.mobile.trackor.cache;

import static android.os.Process.THREAD_PRIORITY_BACKGROUND;

import android.os.HandlerThread;

import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.Utils;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.lang.reflect.Type;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CacheFactory {
    private final App app;
    private final Moshi moshi;
    private final Scheduler scheduler;

    @Inject
    CacheFactory(App application, Moshi moshi) {
        this.app = application;
        this.moshi = moshi;

        // getLooper returns null on a thread that is not alive, so start must come before the
        // scheduler is built.
        HandlerThread handlerThread = new HandlerThread(
                "com.sellezo.android.mobile.trackor.cacheThread",
                THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        scheduler = AndroidSchedulers.from(handlerThread.getLooper());
    }

    /**
     * A Type can describe generic values such as lists, which a Class cannot express.
     */
    public <V> FixedKeySingleValueDiskCacheProvider<V> createFixedKeySingleValueDiskCache(String fixedKey, Type jsonType, String cacheName, int appVersion, long maxSize) {
        return createFixedKeySingleValueDiskCache(fixedKey, moshi.adapter(jsonType), cacheName, appVersion, maxSize);
    }

    public <V> FixedKeySingleValueDiskCacheProvider<V> createFixedKeySingleValueDiskCache(String fixedKey, Class<V> jsonType, String cacheName, int appVersion, long maxSize) {
        return createFixedKeySingleValueDiskCache(fixedKey, moshi.adapter(jsonType), cacheName, appVersion, maxSize);
    }

    private <V> FixedKeySingleValueDiskCacheProvider<V> createFixedKeySingleValueDiskCache(String fixedKey, JsonAdapter<V> jsonAdapter, String cacheName, int appVersion, long maxSize) {
        File cacheDir = Utils.prepareCacheDir(app, cacheName);

        return new FixedKeySingleValueDiskCacheProvider<>(
                fixedKey,
                jsonAdapter,
                scheduler,
                cacheDir,
                appVersion,
                maxSize);
    }

    /**
     * Unlike the fixed-key variant, callers of the returned cache pass the key on each call.
     */
    public <V> SingleValueDiskCacheProvider<V> createSingleValueDiskCache(Type jsonType, String cacheName, int appVersion, long maxSize) {
        return createSingleValueDiskCache(moshi.adapter(jsonType), cacheName, appVersion, maxSize);
    }

    private <V> SingleValueDiskCacheProvider<V> createSingleValueDiskCache(JsonAdapter<V> jsonAdapter, String cacheName, int appVersion, long maxSize) {
        File cacheDir = Utils.prepareCacheDir(app, cacheName);

        return new SingleValueDiskCacheProvider<>(
                jsonAdapter,
                scheduler,
                cacheDir,
                appVersion,
                maxSize);
    }
}
