/*
 * Links a parent cfid to a child cfid and holds a map from string keys to string lists. The map
 * starts as an empty LinkedHashMap, so it iterates in insertion order until a setter replaces it.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DropDownValRelation {
    private String parentCfid;
    private String childCfid;
    private Map<String, List<String>> relations = new LinkedHashMap<>();

    public String getParentCfid() {
        return parentCfid;
    }

    public void setParentCfid(String parentCfid) {
        this.parentCfid = parentCfid;
    }

    public String getChildCfid() {
        return childCfid;
    }

    public void setChildCfid(String childCfid) {
        this.childCfid = childCfid;
    }

    public Map<String, List<String>> getRelations() {
        return relations;
    }

    public void setRelations(Map<String, List<String>> relations) {
        this.relations = relations;
    }

    /**
     * Equality and hashCode use only the two cfids and ignore relations, so two objects with
     * different maps compare equal. This object's parentCfid and childCfid must be non-null before
     * equals is called.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DropDownValRelation that = (DropDownValRelation) o;
        return parentCfid.equals(that.parentCfid) && childCfid.equals(that.childCfid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(parentCfid, childCfid);
    }
}
