/*
 * ConfigField variant that also carries a date string, a time string and a showSeconds flag, all
 * fixed at construction.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public class DateTimeConfigField extends ConfigField {

    private final String date;
    private final String time;
    private final boolean showSeconds;

    /**
     * The builder is passed to ConfigField unchanged, and date and time are stored as given, with
     * no parsing or validation here.
     */
    public DateTimeConfigField(Builder builder, String date, String time, boolean showSeconds) {
        super(builder);
        this.date = date;
        this.time = time;
        this.showSeconds = showSeconds;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public boolean isShowSeconds() {
        return showSeconds;
    }
}
