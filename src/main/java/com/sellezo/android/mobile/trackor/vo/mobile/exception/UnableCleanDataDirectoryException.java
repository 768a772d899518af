/*
 * Checked exception wrapping a cause; its message is the cause's toString.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class UnableCleanDataDirectoryException extends Exception {
    public UnableCleanDataDirectoryException(Throwable throwable) {
        super(throwable);
    }
}
