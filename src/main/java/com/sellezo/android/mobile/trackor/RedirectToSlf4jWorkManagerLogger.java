/*
 * Routes WorkManager's internal log calls into SLF4J: init installs one instance as WorkManager's
 * logger, and each level maps to the matching SLF4J level, for example verbose to trace and
 * warning to warn. Every message is prefixed with its tag, and each attached throwable produces
 * its own log line.
 */
package com.sellezo.android.mobile.trackor;

import androidx.work.Logger;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;

import org.slf4j.LoggerFactory;

public class RedirectToSlf4jWorkManagerLogger extends Logger {

    private final org.slf4j.Logger logger;

    private RedirectToSlf4jWorkManagerLogger() {
        super(0);
        logger = LoggerFactory.getLogger(getClass());
    }

    public static void init() {
        // Messages logged before this call are not redirected, since the replacement logger takes
        // effect only from here on.
        Logger.setLogger(new RedirectToSlf4jWorkManagerLogger());
    }

    @Override
    public void verbose(String tag, String message, Throwable... throwables) {
        forEachThrowable(e -> logger.trace(formatMessage(tag, message), e), throwables);
    }

    @Override
    public void debug(String tag, String message, Throwable... throwables) {
        forEachThrowable(e -> logger.debug(formatMessage(tag, message), e), throwables);
    }

    @Override
    public void info(String tag, String message, Throwable... throwables) {
        forEachThrowable(e -> logger.info(formatMessage(tag, message), e), throwables);
    }

    @Override
    public void warning(String tag, String message, Throwable... throwables) {
        forEachThrowable(e -> logger.warn(formatMessage(tag, message), e), throwables);
    }

    @Override
    public void error(String tag, String message, Throwable... throwables) {
        forEachThrowable(e -> logger.error(formatMessage(tag, message), e), throwables);
    }

    private String formatMessage(String tag, String message) {
        // For tag "Worker" and message "done" this gives "[Worker] done".
        return "[" + tag + "] " + message;
    }

    /**
     * With no throwables the consumer runs once with null, so the message is still logged once
     * without a stack trace; with two throwables the same message is logged twice, once with each.
     */
    private void forEachThrowable(Consumer<Throwable> throwableConsumer, Throwable... throwables) {
        if (throwables == null || throwables.length <= 0) {
            throwableConsumer.accept(null);
        } else {
            Stream.of(throwables).forEach(throwableConsumer);
        }
    }
}
