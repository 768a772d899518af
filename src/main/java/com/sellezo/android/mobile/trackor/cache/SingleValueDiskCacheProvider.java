/*
 * Wraps the JSON disk cache with one slot per entry and leaves the key to the caller, always using
 * index 0. get only reads and completes empty on a miss. putAndGet stores the upstream value and
 * emits it, put stores it without emitting, and evictCache wipes every key in the directory.
 */
package com.sellezo.android.mobile.trackor.cache;

import com.squareup.moshi.JsonAdapter;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.io.File;

public class SingleValueDiskCacheProvider<V> {
    private final JsonSerializingDiskLruCacheProvider<V> cacheProvider;

    public SingleValueDiskCacheProvider(JsonAdapter<V> jsonAdapter, Scheduler cacheScheduler, File cacheDir, int cacheVersion, long maxSize) {
        cacheProvider = new JsonSerializingDiskLruCacheProvider<>(
                cacheScheduler,
                jsonAdapter,
                cacheDir,
                cacheVersion,
                1,
                maxSize);
    }

    public Maybe<V> get(String key) {
        return cacheProvider.get(key, 0);
    }

    public Single<V> putAndGet(String key, Single<V> cacheValue) {
        return cacheProvider.putAndGet(key, 0, cacheValue);
    }

    public Completable put(String key, Single<V> cacheValue) {
        return cacheProvider.put(key, 0, cacheValue);
    }

    public Completable evictCache() {
        return cacheProvider.evictCache();
    }
}
