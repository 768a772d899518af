/*
 * Immutable holder for an error reported by the server: a message, with an optional title and
 * MobileExceptionType code.
 */
package com.sellezo.android.mobile.trackor.vo;

public class ServerError {

    private final String title;
    private final String message;
    private final MobileExceptionType code;

    public ServerError(String title, String message, MobileExceptionType code) {
        this.title = title;
        this.message = message;
        this.code = code;
    }

    /**
     * Message-only form. Title and type stay null, so callers of getTitle and getType must handle
     * null.
     */
    public ServerError(String message) {
        this.title = null;
        this.message = message;
        this.code = null;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the code field, which is null when built with the message-only constructor.
     */
    public MobileExceptionType getType() {
        return code;
    }
}
