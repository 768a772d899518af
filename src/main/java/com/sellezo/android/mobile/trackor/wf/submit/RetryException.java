/*
 * Checked exception that wraps a cause and adds no state.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

class RetryException extends Exception {

    RetryException(Throwable cause) {
        super(cause);
    }
}
