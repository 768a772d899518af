/*
 * Checked exception taking both a message and a cause, passed unchanged to Exception.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class PendingFileAccessException extends Exception {
    public PendingFileAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
