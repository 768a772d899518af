/*
 * Stands in for RxCache (io.rx_cache2.internal), which no registry here serves. Written from the
 * app's callers: new RxCache.Builder().persistence(directory, moshiSpeaker).using(Providers.class)
 * gives an implementation of a providers interface whose methods look like
 *   @ProviderKey("key") Single<T> name(Single<T> loader, DynamicKey dynamicKey, EvictProvider evict)
 * A call returns the record stored in the directory for (key, dynamicKey) if there is one; else it
 * runs the loader and stores its value. With evict true the record is deleted and the loader's
 * value returned without being stored. Errors come wrapped in RxCacheException.
 */
package io.rx_cache2.internal;

import io.reactivex.Single;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.ProviderKey;
import io.rx_cache2.RxCacheException;
import io.victoralbertos.jolyglot.MoshiSpeaker;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class RxCache {
    private final File directory;
    private final MoshiSpeaker speaker;

    private RxCache(File directory, MoshiSpeaker speaker) {
        this.directory = directory;
        this.speaker = speaker;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args)
                        : call(method, args));
    }

    @SuppressWarnings("unchecked")
    private Single<Object> call(Method method, Object[] args) {
        Single<Object> loader = (Single<Object>) args[0];
        File record = new File(directory, method.getAnnotation(ProviderKey.class).value()
                + "$" + ((DynamicKey) args[1]).getDynamicKey());
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];

        Single<Object> result;
        if (((EvictProvider) args[2]).evict()) {
            result = Single.defer(() -> {
                if (record.exists() && !record.delete()) {
                    throw new IllegalStateException("Unable to delete " + record);
                }
                return loader;
            });
        } else {
            result = Single.defer(() -> {
                if (record.isFile()) {
                    try (BufferedSource source = Okio.buffer(Okio.source(record))) {
                        return Single.just(speaker.fromJson(source.readUtf8(), type));
                    }
                }
                return loader.doOnSuccess(value -> {
                    try (BufferedSink sink = Okio.buffer(Okio.sink(record))) {
                        sink.writeUtf8(speaker.toJson(value, type));
                    }
                });
            });
        }
        return result.onErrorResumeNext(e -> Single.error(new RxCacheException("Provider call failed: " + record, e)));
    }

    public static final class Builder {
        public RxCache persistence(File directory, MoshiSpeaker speaker) {
            return new RxCache(directory, speaker);
        }
    }
}
