/*
 * Stands in for retrofit-progress's ProgressListenerPool (pl.gumyns.retrofit_progress), which no
 * registry here serves. Holds the listeners of requests in flight under the key that
 * ProgressConverterFactory writes into the request's X-UProgress / X-DProgress header, until the
 * app's network.CustomProgressInterceptor takes them out.
 */
package pl.gumyns.retrofit_progress;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ProgressListenerPool {
    private final Map<String, ProgressListener> listeners = new ConcurrentHashMap<>();

    /**
     * @return the key to send in the header
     */
    public String add(ProgressListener listener) {
        String key = UUID.randomUUID().toString();
        listeners.put(key, listener);
        return key;
    }

    /**
     * @return the listener added under the key, or null; it is no longer held
     */
    public ProgressListener remove(String key) {
        return listeners.remove(key);
    }
}
