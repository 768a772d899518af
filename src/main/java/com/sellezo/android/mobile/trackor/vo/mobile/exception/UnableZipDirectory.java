/*
 * Checked exception that only wraps a cause, taking the cause's toString as message.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class UnableZipDirectory extends Exception {
    public UnableZipDirectory(Throwable cause) {
        super(cause);
    }
}
