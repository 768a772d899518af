/*
 * Identity of a config field, built from cfid, pk, tab id, tab pk and drill index. It can be
 * copied whole or with cfid or pk replaced, and it can be parcelled or serialized.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcelable;

import java.io.Serializable;

public interface ConfigFieldId extends Parcelable, Serializable {
    String getCfid();

    Long getPk();

    @Deprecated
    boolean equalsByCfIdAndPk(ConfigFieldId configFieldId);

    @Deprecated
    boolean equalsByCfIdAndPkAndTabId(ConfigFieldId configFieldId);

    ConfigFieldId cloneIdWithCfid(String cfid);

    ConfigFieldId cloneIdWithPk(Long pk);

    ConfigFieldId cloneId();

    Long getTabId();

    Long getTabPk();

    Long getDrillIdx();
}
