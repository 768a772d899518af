/*
 * Checked exception that only wraps a cause; its message becomes the cause's toString.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class LoginNetworkException extends Exception {
    public LoginNetworkException(Throwable t) {
        super(t);
    }
}
