/*
 * Unchecked exception prefixing the message with the class's simple name, so class Foo and message
 * bad give "Foo: bad"; the shorter constructor passes a null cause.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class DeveloperException extends RuntimeException {

    public DeveloperException(Class<?> clazz, String message) {
        this(clazz, message, null);
    }

    public DeveloperException(Class<?> clazz, String message, Throwable cause) {
        super(clazz.getSimpleName() + ": " + message, cause);
    }
}
