/*
 * Minimal contract for anything that exposes a ConfigFieldId identity.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public interface ConfigFieldDef {
    ConfigFieldId getConfigFieldId();
}
