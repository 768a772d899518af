/*
 * A tab of a workflow step holding a name, a child trackor key, a tab id, an order number and a
 * list of FormCf fields, passed between Android components as a Parcelable. Parceling writes only
 * the tab id, the order number and the field list, so name and childTrackorKey come back null
 * after a round trip.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellezo.android.mobile.trackor.vo.cf.FormCf;

import java.util.ArrayList;
import java.util.List;

public class WfStepTab implements Parcelable {
    private String name;
    private String childTrackorKey;
    private Long tabId;
    private int orderNum;
    private List<FormCf> formCfs = new ArrayList<>();

    /**
     * Android looks up this static CREATOR to rebuild tabs from a parcel; it hands off to the
     * private Parcel constructor.
     */
    public static final Creator<WfStepTab> CREATOR = new Creator<WfStepTab>() {
        @Override
        public WfStepTab createFromParcel(Parcel in) {
            return new WfStepTab(in);
        }

        @Override
        public WfStepTab[] newArray(int size) {
            return new WfStepTab[size];
        }
    };

    public WfStepTab() {

    }

    /**
     * Reads a long, then an int, then the typed list, in exactly the order writeToParcel writes
     * them; changing one side without the other misreads the parcel. this() runs first so that
     * readTypedList fills the ArrayList made by the field initializer.
     */
    private WfStepTab(Parcel in) {
        this();
        setTabId(in.readLong());
        setOrderNum(in.readInt());
        in.readTypedList(formCfs, FormCf.CREATOR);
    }

    /**
     * Returns the id of the tab.
     */
    @Deprecated
    public Long getCgid() {
        return tabId;
    }

    /**
     * Sets the id of the tab.
     */
    @Deprecated
    public void setCgid(Long tabId) {
        this.tabId = tabId;
    }

    public Long getTabId() {
        return tabId;
    }

    public void setTabId(Long tabId) {
        this.tabId = tabId;
    }

    public List<FormCf> getFormCfs() {
        return formCfs;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getName() {
        return name;
    }

    public String getChildTrackorKey() {
        return childTrackorKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildTrackorKey(String childTrackorKey) {
        this.childTrackorKey = childTrackorKey;
    }

    public void setFormCfs(List<FormCf> formCfs) {
        this.formCfs = formCfs;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // getTabId returns a Long that is unboxed here, so tabId must be set before the tab is
        // parceled.
        dest.writeLong(getTabId());
        dest.writeInt(getOrderNum());
        dest.writeTypedList(getFormCfs());
    }

    @Override
    public String toString() {
        return "WfStepTab{" +
                "name='" + name + '\'' +
                ", childTrackorKey='" + childTrackorKey + '\'' +
                ", tabId=" + tabId +
                ", orderNum=" + orderNum +
                '}';
    }
}
