package com.sellezo.android.mobile.trackor;

/**
 * Every hook has an empty default, so implementations override only what they use.
 */
public interface ExceptionUtils {

    default void testLog(Class<?> caller, String message, Object... args) {
        // must be a default empty method
    }

    default void onNotifyDeveloper(Throwable throwable) {
        // must be a default empty method
    }

}
