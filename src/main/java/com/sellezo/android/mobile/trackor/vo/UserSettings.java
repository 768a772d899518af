/*
 * Mutable bean of per-user settings: locale codes, user name and picture, session idle time,
 * calendar year bounds, date and time format patterns, license holder and version. Every field is
 * a boxed type or String with a plain getter and setter and no checks, so any value reads as null
 * until its setter runs. The fields are protected, so subclasses can read and write them directly
 * without the accessors.
 */
package com.sellezo.android.mobile.trackor.vo;

public class UserSettings {

    protected String countryCode;
    protected String langCode;
    protected String userName;
    protected String userPicture;
    /**
     * Boxed Long. When it is unset it reads as null, so unboxing it without a check throws
     * NullPointerException.
     */
    protected Long sessionIdleTime;
    /**
     * The two year bounds are set independently, and nothing here compares the minimum with the
     * maximum.
     */
    protected Integer calendarMinYear;
    protected Integer calendarMaxYear;
    /**
     * The three format pattern strings are stored exactly as given. Nothing here parses or
     * validates them.
     */
    protected String javaTimeFormat;
    protected String javaDateTimeFormat;
    protected String javaDateFormat;
    protected String licenseTo;
    protected String version;

    public String getJavaDateFormat() {
        return javaDateFormat;
    }

    public void setJavaDateFormat(String javaDateFormat) {
        this.javaDateFormat = javaDateFormat;
    }

    public String getJavaDateTimeFormat() {
        return javaDateTimeFormat;
    }

    public void setJavaDateTimeFormat(String javaDateTimeFormat) {
        this.javaDateTimeFormat = javaDateTimeFormat;
    }

    public String getJavaTimeFormat() {
        return javaTimeFormat;
    }

    public void setJavaTimeFormat(String javaTimeFormat) {
        this.javaTimeFormat = javaTimeFormat;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLicenseTo() {
        return licenseTo;
    }

    public void setLicenseTo(String licenseTo) {
        this.licenseTo = licenseTo;
    }

    public Integer getCalendarMinYear() {
        return calendarMinYear;
    }

    public void setCalendarMinYear(Integer calendarMinYear) {
        this.calendarMinYear = calendarMinYear;
    }

    public Integer getCalendarMaxYear() {
        return calendarMaxYear;
    }

    public void setCalendarMaxYear(Integer calendarMaxYear) {
        this.calendarMaxYear = calendarMaxYear;
    }

    /**
     * Like every getter in this class, it returns null if the setter was never called.
     */
    public Long getSessionIdleTime() {
        return sessionIdleTime;
    }

    public void setSessionIdleTime(Long sessionIdleTime) {
        this.sessionIdleTime = sessionIdleTime;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
