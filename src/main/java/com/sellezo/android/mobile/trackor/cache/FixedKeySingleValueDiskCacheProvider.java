/*
 * Wraps the JSON disk cache so that every call uses the same key at index 0 of a one-slot entry.
 * get only reads and completes empty when nothing is stored. putAndGet stores the upstream value
 * and emits it, put stores it without emitting, and evictCache clears the whole cache directory.
 */
package com.sellezo.android.mobile.trackor.cache;

import com.squareup.moshi.JsonAdapter;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.io.File;

public class FixedKeySingleValueDiskCacheProvider<V> {
    private final String fixedKey;
    private final JsonSerializingDiskLruCacheProvider<V> cacheProvider;

    public FixedKeySingleValueDiskCacheProvider(String fixedKey, JsonAdapter<V> jsonAdapter, Scheduler cacheScheduler, File cacheDir, int cacheVersion, long maxSize) {
        this.fixedKey = fixedKey;
        cacheProvider = new JsonSerializingDiskLruCacheProvider<>(
                cacheScheduler,
                jsonAdapter,
                cacheDir,
                cacheVersion,
                1,
                maxSize);
    }

    public Maybe<V> get() {
        return cacheProvider.get(fixedKey, 0);
    }

    public Single<V> putAndGet(Single<V> cacheValue) {
        return cacheProvider.putAndGet(fixedKey, 0, cacheValue);
    }

    public Completable put(Single<V> cacheValue) {
        return cacheProvider.put(fixedKey, 0, cacheValue);
    }

    public Completable evictCache() {
        return cacheProvider.evictCache();
    }
}
