/*
 * Stands in for RxCache's RxCacheException (io.rx_cache2), which no registry here serves. Written
 * from the app's callers: wraps, as its cause, the error of a provider call's loader or of the
 * record's storage.
 */
package io.rx_cache2;

public class RxCacheException extends RuntimeException {
    public RxCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
