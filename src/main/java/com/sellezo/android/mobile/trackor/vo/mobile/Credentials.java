/*
 * Holds connection details (host, access key, secret key, secure-connection flag and user id) on
 * top of the display and locale settings inherited from UserSettings. copyFrom refreshes the
 * inherited settings without touching the connection fields, and clone gives a shallow
 * field-by-field copy. Equality and hashing use only userId, host and secureConnection.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import com.annimon.stream.Objects;
import com.sellezo.android.mobile.trackor.vo.UserSettings;

public class Credentials extends UserSettings implements Cloneable {

    /**
     * A shared instance whose host, keys and userId are null and whose secureConnection is false.
     */
    public static final Credentials EMPTY = new Credentials();

    private String host;
    private String accessKey;
    private String secretKey;
    private boolean secureConnection = false;
    private String userId;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public boolean isSecureConnection() {
        return secureConnection;
    }

    public void setSecureConnection(boolean secureConnection) {
        this.secureConnection = secureConnection;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * With showSeconds false, every ":ss" is removed, so "HH:mm:ss" becomes "HH:mm". replaceAll
     * treats its argument as a regex, but ":ss" has no special characters, so it matches
     * literally.
     */
    public String getJavaTimeFormat(boolean showSeconds) {
        if (showSeconds) {
            return javaTimeFormat;
        } else {
            return javaTimeFormat.replaceAll(":ss", "");
        }
    }

    /**
     * A pattern containing "aa", such as "hh:mm aa", is treated as 12-hour and returns false,
     * while "HH:mm" returns true.
     */
    public boolean is24TimeFormat() {
        return !javaTimeFormat.contains("aa");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Credentials that = (Credentials) o;
        // accessKey, secretKey and the inherited settings are not compared, so two instances with
        // different keys but the same user, host and flag are equal.
        return Objects.equals(userId, that.userId) &&
                Objects.equals(this.host, that.host) &&
                Objects.equals(this.secureConnection, that.secureConnection);
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, secureConnection, userId);
    }

    @Override
    public Credentials clone() {
        try {
            // Object.clone copies field values only, so the copy shares its strings with the
            // original. Because the class implements Cloneable, the catch only turns the checked
            // exception into an unchecked one.
            return (Credentials) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies twelve settings one by one through setters, while host, the keys, userId and
     * secureConnection keep their current values.
     */
    public void copyFrom(UserSettings userSettings) {
        setJavaDateFormat(userSettings.getJavaDateFormat());
        setJavaDateTimeFormat(userSettings.getJavaDateTimeFormat());
        setJavaTimeFormat(userSettings.getJavaTimeFormat());
        setLicenseTo(userSettings.getLicenseTo());
        setVersion(userSettings.getVersion());
        setCalendarMinYear(userSettings.getCalendarMinYear());
        setCalendarMaxYear(userSettings.getCalendarMaxYear());
        setSessionIdleTime(userSettings.getSessionIdleTime());
        setUserPicture(userSettings.getUserPicture());
        setUserName(userSettings.getUserName());
        setLangCode(userSettings.getLangCode());
        setCountryCode(userSettings.getCountryCode());
    }
}
