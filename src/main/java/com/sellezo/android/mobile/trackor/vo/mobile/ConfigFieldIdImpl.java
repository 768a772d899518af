/*
 * Identifies one configured field by its cfid string plus the optional Long keys pk, tabId, tabPk
 * and drillIdx, all final once built. The cloneId methods build new instances, optionally swapping
 * pk or cfid, rather than changing an existing one. Matching comes at three strengths:
 * equalsByCfIdAndPk, equalsByCfIdAndPkAndTabId, and equals, which also compares tabPk and drillIdx
 * and pairs with a hashCode over the same five fields. Instances can be passed between Android
 * components as a Parcelable and can also be Java-serialized.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class ConfigFieldIdImpl implements ConfigFieldId, Parcelable, Serializable {

    private final String cfid;
    private final Long pk;
    private final Long tabId;
    private final Long tabPk;
    private final Long drillIdx;

    public ConfigFieldIdImpl(String cfid, Long pk, Long tabId, Long tabPk, Long drillIdx) {
        this.cfid = cfid;
        this.pk = pk;
        this.tabId = tabId;
        this.tabPk = tabPk;
        this.drillIdx = drillIdx;
    }

    @Override
    public String getCfid() {
        return cfid;
    }

    @Override
    public Long getPk() {
        return pk;
    }

    @Override
    public Long getTabId() {
        return tabId;
    }

    @Override
    public Long getTabPk() {
        return tabPk;
    }

    @Override
    public Long getDrillIdx() {
        return drillIdx;
    }

    /**
     * Returns a new instance holding the same five values, so the copy is equal to this one under
     * equals but is a separate object.
     */
    @Override
    public ConfigFieldId cloneId() {
        return new ConfigFieldIdImpl(cfid, pk, tabId, tabPk, drillIdx);
    }

    /**
     * Only pk is replaced and the other four values are carried over. Passing null gives an id
     * with no pk, which still matches another null-pk id because the comparison uses
     * Objects.equals.
     */
    @Override
    public ConfigFieldId cloneIdWithPk(Long pk) {
        return new ConfigFieldIdImpl(cfid, pk, tabId, tabPk, drillIdx);
    }

    @Override
    public ConfigFieldId cloneIdWithCfid(String cfid) {
        return new ConfigFieldIdImpl(cfid, pk, tabId, tabPk, drillIdx);
    }

    /**
     * Ignores tabId, tabPk and drillIdx. For example, the ids ("a", 5, 1, 2, 0) and ("a", 5, 9, 9,
     * 9) match here but not under equals. cfid is compared with this instance's own equals, so
     * this side's cfid must not be null, while a null cfid on the other side just gives false.
     */
    @Override
    public boolean equalsByCfIdAndPk(ConfigFieldId configFieldId) {
        return this.cfid.equals(configFieldId.getCfid()) && Objects.equals(this.pk, configFieldId.getPk());
    }

    /**
     * Adds tabId to the cfid and pk match, while tabPk and drillIdx still do not count.
     */
    @Override
    public boolean equalsByCfIdAndPkAndTabId(ConfigFieldId configFieldId) {
        return this.cfid.equals(configFieldId.getCfid()) &&
                Objects.equals(this.pk, configFieldId.getPk()) &&
                Objects.equals(this.tabId, configFieldId.getTabId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Using getClass instead of instanceof means a subclass instance never equals a
        // ConfigFieldIdImpl, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConfigFieldIdImpl that = (ConfigFieldIdImpl) o;
        return cfid.equals(that.cfid) &&
                Objects.equals(pk, that.pk) &&
                Objects.equals(tabId, that.tabId) &&
                Objects.equals(tabPk, that.tabPk) &&
                Objects.equals(drillIdx, that.drillIdx);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal ids always produce the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cfid, pk, tabId, tabPk, drillIdx);
    }

    @Override
    public String toString() {
        return "ConfigFieldIdImpl{" +
                "cfid='" + cfid + '\'' +
                ", pk=" + pk +
                ", tabId=" + tabId +
                ", tabPk=" + tabPk +
                ", drillIdx=" + drillIdx +
                '}';
    }

    /* START PARCELABLE IMPLEMENTATION */
    public static final Creator<ConfigFieldIdImpl> CREATOR = new Creator<ConfigFieldIdImpl>() {
        @Override
        public ConfigFieldIdImpl createFromParcel(Parcel in) {
            return new ConfigFieldIdImpl(in);
        }

        @Override
        public ConfigFieldIdImpl[] newArray(int size) {
            return new ConfigFieldIdImpl[size];
        }
    };

    /**
     * Reads must follow writeToParcel's order exactly: cfid, pk, tabId, tabPk, drillIdx. pk, tabId,
     * tabPk and drillIdx go through readValue, which keeps null.
     */
    protected ConfigFieldIdImpl(Parcel in) {
        cfid = in.readString();
        pk = (Long) in.readValue(Long.class.getClassLoader());
        tabId = (Long) in.readValue(Long.class.getClassLoader());
        tabPk = (Long) in.readValue(Long.class.getClassLoader());
        drillIdx = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and writeValue both carry null, so a null cfid or key comes back as null
        // rather than as a default value.
        dest.writeString(cfid);
        dest.writeValue(pk);
        dest.writeValue(tabId);
        dest.writeValue(tabPk);
        dest.writeValue(drillIdx);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    /* END PARCELABLE IMPLEMENTATION */
}
