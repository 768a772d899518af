/*
 * Unchecked exception with one fixed message and no cause, so it need not be declared.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class EmptyResultDataSetException extends RuntimeException {
    public EmptyResultDataSetException() {
        super("Empty result data set");
    }
}
