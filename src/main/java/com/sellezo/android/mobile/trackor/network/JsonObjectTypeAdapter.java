/*
 * Moshi adapter factory that makes JsonObject<X> serialize as X itself. create recognizes the
 * parameterized JsonObject type, fetches Moshi's next adapter for X and wraps it in
 * UnwrapJsonObjectAdapter, which unpacks the value before handing it on. All other types are
 * passed on to the next factory unchanged.
 */
package com.sellezo.android.mobile.trackor.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

public class JsonObjectTypeAdapter implements JsonAdapter.Factory {
    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // A raw JsonObject with no type argument is not a ParameterizedType, so it falls through
        // to the next factory.
        if (type instanceof ParameterizedType) {
            final ParameterizedType parameterizedType = (ParameterizedType) type;

            if (parameterizedType.getRawType() == JsonObject.class) {
                final Type parameterType = parameterizedType.getActualTypeArguments()[0];
                // Look up the JsonAdapter for the wrapped value
                final JsonAdapter<Object> parserValueAdapter = moshi.nextAdapter(this, parameterType, annotations);

                return new UnwrapJsonObjectAdapter<>(parserValueAdapter);
            }
        }

        // nextAdapter skips this factory, so this lookup does not come back here.
        return moshi.nextAdapter(this, type, annotations);
    }

    public static class UnwrapJsonObjectAdapter<T> extends JsonAdapter<JsonObject<T>> {
        private final JsonAdapter<T> delegateAdapter;

        private UnwrapJsonObjectAdapter(JsonAdapter<T> delegateAdapter) {
            this.delegateAdapter = delegateAdapter;
        }

        @Override
        public JsonObject<T> fromJson(JsonReader reader) {
            // Only writing is supported; reading any JsonObject value throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public void toJson(JsonWriter writer, JsonObject<T> parserResponse) throws IOException {
            // A null wrapper is written as whatever the delegate writes for a null value.
            T value = null;
            if (parserResponse != null) {
                value = parserResponse.getValue();
            }

            this.delegateAdapter.toJson(writer, value);
        }
    }
}
