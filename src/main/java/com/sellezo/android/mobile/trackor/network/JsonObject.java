/*
 * Wraps a non-null value so that JsonObjectTypeAdapter can write it as the bare value;
 * createOrNull turns a null input into a null wrapper.
 */
package com.sellezo.android.mobile.trackor.network;

public class JsonObject<V> {
    private final V value;

    private JsonObject(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }

    public static <T> JsonObject<T> createOrNull(T value) {
        return value != null ? new JsonObject<>(value) : null;
    }
}
