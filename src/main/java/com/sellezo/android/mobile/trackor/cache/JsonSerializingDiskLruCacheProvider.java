/*
 * Stores values as JSON in a DiskLruCache, one entry per key with valueCount slots, and exposes
 * reads and writes as Rx types subscribed on cacheScheduler. A write takes the value from a
 * Single, writes it to the slot, then passes it on. A read parses the slot back with the same
 * Moshi adapter. The cache handle is replaced when it is found closed or after eviction, reusing
 * the directory, version, slot count and size limit.
 */
package com.sellezo.android.mobile.trackor.cache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.squareup.moshi.JsonAdapter;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public class JsonSerializingDiskLruCacheProvider<V> {
    private final Scheduler cacheScheduler;
    private final JsonAdapter<V> jsonAdapter;
    private final int appVersion;
    private final int valueCount;

    /**
     * Not final because reopenCache swaps in a new instance, and all code in this class reaches
     * the cache through this field.
     */
    private DiskLruCache diskLruCache;

    public JsonSerializingDiskLruCacheProvider(Scheduler cacheScheduler, JsonAdapter<V> jsonAdapter, File cacheDir, int appVersion, int valueCount, long maxSize) {
        this.cacheScheduler = cacheScheduler;
        this.jsonAdapter = jsonAdapter;
        this.valueCount = valueCount;
        this.appVersion = appVersion;
        this.diskLruCache = openCache(cacheDir, appVersion, valueCount, maxSize);
    }

    private static DiskLruCache openCache(File cacheDir, int appVersion, int valueCount, long maxSize) {
        try {
            return DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
        } catch (IOException e) {
            throw new RuntimeException("Unable to open cache", e);
        }
    }

    /**
     * Passing no value source makes this a pure read that completes empty on a miss.
     */
    public Maybe<V> get(String key, int index) {
        return get(key, index, null);
    }

    /**
     * On a miss the source Single is subscribed, and its value is written and then emitted; on a
     * hit the source is never subscribed.
     */
    public Maybe<V> get(String key, int index, Single<V> cacheValue) {
        return getData(key, index)
                .switchIfEmpty(putData(key, index, cacheValue))
                .subscribeOn(cacheScheduler);
    }

    public Completable put(String key, int index, Single<V> cacheValue) {
        return putData(key, index, cacheValue).ignoreElement();
    }

    /**
     * With a null source putData is empty, so the returned Single fails with
     * NoSuchElementException.
     */
    public Single<V> putAndGet(String key, int index, Single<V> cacheValue) {
        return putData(key, index, cacheValue).toSingle();
    }

    /**
     * delete removes the cache files and closes the handle, so the cache has to be reopened before
     * later reads and writes.
     */
    public Completable evictCache() {
        return Completable.fromAction(() -> {
            diskLruCache.delete();
            reopenCache();
        }).subscribeOn(cacheScheduler);
    }

    private void reopenCache() {
        diskLruCache = openCache(
                diskLruCache.getDirectory(),
                appVersion,
                valueCount,
                diskLruCache.getMaxSize());
    }

    private Maybe<V> getData(String key, int index) {
        return Maybe.fromCallable(() -> {
            if (diskLruCache.isClosed()) {
                reopenCache();
            }

            // A null snapshot means there is no entry, and Maybe.fromCallable turns the null
            // return into an empty completion.
            try (DiskLruCache.Snapshot snapshot = diskLruCache.get(key)) {
                if (snapshot == null) {
                    return null;
                }

                try (InputStream stream = snapshot.getInputStream(index);
                     Source source = Okio.source(stream);
                     BufferedSource bufferedSource = Okio.buffer(source)) {
                    return jsonAdapter.fromJson(bufferedSource);
                }
            }
        }).subscribeOn(cacheScheduler);
    }

    private Maybe<V> putData(String key, int index, Single<V> cacheValue) {
        // A null source yields an empty Maybe, so put completes without writing anything.
        if (cacheValue == null) {
            return Maybe.empty();
        }

        return cacheValue.flatMapMaybe(value -> putDataCompletable(key, index, value)
                .andThen(Maybe.just(value)));
    }

    private Completable putDataCompletable(String key, int index, V value) {
        return Completable.fromAction(() -> {
            if (diskLruCache.isClosed()) {
                reopenCache();
            }

            DiskLruCache.Editor editor = diskLruCache.edit(key);

            try {
                try (OutputStream stream = editor.newOutputStream(index);
                     Sink sink = Okio.sink(stream);
                     BufferedSink bufferedSink = Okio.buffer(sink)) {
                    jsonAdapter.toJson(bufferedSink, value);
                    // The buffered sink is flushed into the stream before commit, so the slot
                    // holds the full JSON when the edit is published.
                    bufferedSink.flush();
                    sink.flush();
                    editor.commit();
                }
            } catch (Exception e) {
                editor.abort();
            } finally {
                // The journal is flushed to disk after either outcome, commit or abort.
                diskLruCache.flush();
            }
        }).subscribeOn(cacheScheduler);
    }
}
