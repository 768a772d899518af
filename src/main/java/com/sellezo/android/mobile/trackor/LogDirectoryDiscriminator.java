package com.sellezo.android.mobile.trackor;

import com.annimon.stream.function.Supplier;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.sift.AbstractDiscriminator;

import org.slf4j.LoggerFactory;

/**
 * Gives the sifting appender of assets/logback.xml the directory its log files go to. Logback
 * creates the one instance while reading that file; until a value supplier is set, the
 * defaultValue given there is used.
 */
public class LogDirectoryDiscriminator extends AbstractDiscriminator<ILoggingEvent> {

    private static final String KEY = "logDirectory";

    private static volatile LogDirectoryDiscriminator instance;

    private volatile Supplier<String> valueSupplier;
    private String defaultValue;

    public LogDirectoryDiscriminator() {
        instance = this;
    }

    /**
     * Makes logback read its configuration first, so this is null only when that configuration
     * declares no LogDirectoryDiscriminator.
     */
    public static LogDirectoryDiscriminator getInstance() {
        LoggerFactory.getILoggerFactory();
        return instance;
    }

    public void setValueSupplier(Supplier<String> valueSupplier) {
        this.valueSupplier = valueSupplier;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getDiscriminatingValue(ILoggingEvent event) {
        Supplier<String> supplier = valueSupplier;
        return supplier != null ? supplier.get() : defaultValue;
    }

    @Override
    public String getKey() {
        return KEY;
    }
}
