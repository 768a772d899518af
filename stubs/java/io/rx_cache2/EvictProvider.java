/*
 * Stands in for RxCache's EvictProvider (io.rx_cache2), which no registry here serves. Written from
 * the app's callers: true asks a provider call to delete its record instead of reading it.
 */
package io.rx_cache2;

public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
