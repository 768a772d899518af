/*
 * A ConfigField built from a builder that also carries a second ConfigField, fixed at
 * construction.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import androidx.annotation.Keep;

@Keep
public class TrackorSelectorRefConfigField extends ConfigField {


    private final ConfigField refConfigField;

    public TrackorSelectorRefConfigField(ConfigField.Builder builder, ConfigField refConfigField) {
        super(builder);

        this.refConfigField = refConfigField;
    }

    public ConfigField getRefConfigField() {
        return refConfigField;
    }
}
