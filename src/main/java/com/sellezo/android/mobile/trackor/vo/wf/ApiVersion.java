/*
 * Lists the server API versions the app knows, each pairing a version string with three feature
 * flags that callers test before relying on a feature. getByVersion turns a version string back
 * into its constant.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

public enum ApiVersion {
    VER_20_20_0("20.20.0", false, false, true),
    VER_21_0_0("21.0.0", false, false, true),
    VER_21_0_1("21.0.1", false, false, true),
    /**
     * From 21.12.0 on, tab ids are supported and field pk lists are not; only 21.24.0 also
     * supports drill-down fields.
     */
    VER_21_12_0("21.12.0", true, false, false),
    VER_21_24_0("21.24.0", true, true, false);

    private final String version;
    private final boolean supportTabId;
    private final boolean supportDrillDownFields;
    private final boolean supportFieldPkLists;

    ApiVersion(String version, boolean supportTabId, boolean supportDrillDownFields, boolean supportFieldPkLists) {
        this.version = version;
        this.supportTabId = supportTabId;
        this.supportDrillDownFields = supportDrillDownFields;
        this.supportFieldPkLists = supportFieldPkLists;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSupportTabId() {
        return supportTabId;
    }

    public boolean isSupportDrillDownFields() {
        return supportDrillDownFields;
    }

    public boolean isSupportFieldPkLists() {
        return supportFieldPkLists;
    }

    /**
     * Searches values() in declaration order by exact string equality. An unlisted or null version
     * gives an empty Optional; for example, "21.24" finds nothing because only "21.24.0" is
     * listed.
     */
    public static Optional<ApiVersion> getByVersion(String version) {
        return Stream.of(ApiVersion.values()).filter(apiVersion -> apiVersion.getVersion().equals(version)).findFirst();
    }
}
