/*
 * Mutable holder of a cfid and its list of DropDown options. Equality and hashing use only cfid.
 * Two instances with the same cfid but different options are therefore equal and replace each
 * other in sets or map keys.
 */
package com.sellezo.android.mobile.trackor.vo.cf;

import com.sellezo.android.mobile.trackor.vo.DropDown;

import java.util.List;

public class DropDownVals {

    private String cfid;
    private List<DropDown> opts;

    public String getCfid() {
        return cfid;
    }

    public void setCfid(String cfid) {
        this.cfid = cfid;
    }

    @Override
    public String toString() {
        // Shows the option count instead of the options themselves. When opts is null the count is
        // 0, so cfid "5" prints as [cfid=5, cnt=0].
        return "[cfid=" + cfid + ", cnt=" + (opts != null ? opts.size() : 0) + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only cfid, using 0 for null, to stay consistent with equals.
        result = prime * result + ((cfid == null) ? 0 : cfid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DropDownVals other = (DropDownVals) obj;
        // Two null cfids count as equal. A null cfid never equals a non-null one.
        if (cfid == null) {
            if (other.cfid != null)
                return false;
        } else if (!cfid.equals(other.cfid))
            return false;
        return true;
    }

    public List<DropDown> getOpts() {
        return opts;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show
     * through getOpts.
     */
    public void setOpts(List<DropDown> opts) {
        this.opts = opts;
    }
}
