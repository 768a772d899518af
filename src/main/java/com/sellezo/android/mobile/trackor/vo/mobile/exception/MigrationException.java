/*
 * Checked exception built from a message, optionally with a cause; both constructors pass straight
 * to Exception.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class MigrationException extends Exception {

    public MigrationException(String message) {
        super(message);
    }

    public MigrationException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
