/*
 * Checked exception with one fixed message; its only constructor requires a cause argument, which
 * may be null.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class NoCachedThumbnailPresentException extends Exception {
    public NoCachedThumbnailPresentException(Throwable throwable) {
        super("No cached thumbnail found", throwable);
    }
}
