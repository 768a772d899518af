/*
 * Stands in for Jolyglot's MoshiSpeaker (io.victoralbertos.jolyglot), which no registry here
 * serves. Written from the app's callers: built from the app's Moshi and handed to RxCache, which
 * writes and reads its records as JSON through it.
 */
package io.victoralbertos.jolyglot;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

public class MoshiSpeaker {
    private final Moshi moshi;

    public MoshiSpeaker(Moshi moshi) {
        this.moshi = moshi;
    }

    public String toJson(Object value, Type type) {
        return moshi.adapter(type).toJson(value);
    }

    public <T> T fromJson(String json, Type type) throws IOException {
        return moshi.<T>adapter(type).fromJson(json);
    }
}
