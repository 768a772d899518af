/*
 * Direct Throwable subclass holding a message and cause; handlers catching Exception or Error do
 * not catch it.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

public class TranslatedThrowable extends Throwable {
    public TranslatedThrowable(String translatedMessage, Throwable e) {
        super(translatedMessage, e);
    }
}
