/*
 * Stands in for RxCache's DynamicKey (io.rx_cache2), which no registry here serves. Written from
 * the app's callers: the key that tells records of one provider apart.
 */
package io.rx_cache2;

public class DynamicKey {
    private final String key;

    public DynamicKey(String key) {
        this.key = key;
    }

    public String getDynamicKey() {
        return key;
    }
}
