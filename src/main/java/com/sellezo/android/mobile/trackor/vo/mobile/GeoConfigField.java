package com.sellezo.android.mobile.trackor.vo.mobile;

/**
 * A geolocation configuration field
 */
public class GeoConfigField extends ConfigField {
    /**
     * Coordinates are kept as preformatted strings, one in decimal form and one in
     * degrees-minutes-seconds.
     */
    private final String decimalValue;
    private final String dmsValue;


    public GeoConfigField(Builder builder, String decimalValue, String dmsValue) {
        super(builder);
        this.decimalValue = decimalValue;
        this.dmsValue = dmsValue;
    }

    /**
     * @return the geo decimal coordinates
     */
    public String getDecimalValue() {
        return decimalValue;
    }

    /**
     * @return the geo DMS coordinates
     */
    public String getDmsValue() {
        return dmsValue;
    }
}
