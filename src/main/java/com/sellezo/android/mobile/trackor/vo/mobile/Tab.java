/*
 * Holds one tab of a workflow step. Identity data is copied from a LocalWfStepTab at construction,
 * and mutable state covers required-field info, saved layout state, color and label, and the view
 * holder, component, toast and init subscription attached to the tab. Only the identity data,
 * required-field info, layout state, color and label are written to the Parcel. tabState, toast,
 * view holder, component and disposable are not written, so a rebuilt Tab has them null. equals
 * and hashCode use the step tab id, name and child trackor key.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.annimon.stream.Objects;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabViewHolder;
import com.sellezo.android.mobile.trackor.vo.cf.DropDownColorLabel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class Tab implements Parcelable {

    private TabState tabState;
    /**
     * The caller passes this position, which is separate from orderNum taken from the source tab;
     * neither takes part in equals.
     */
    private final int tabPosition;
    private final long wfStepTabId;
    private final int orderNum;
    private final String name;
    private final String childTrackorKey;
    private RequiredFieldsInfo requiredFieldsInfo;
    private Parcelable layoutState;

    /**
     * Boxed so a tab without a color stays null; writeToParcel stores it as Serializable so that
     * null survives the round trip.
     */
    private Integer color;
    private String colorLabel;

    private Toast toast;
    private TabViewHolder assignedViewHolder;
    private TabComponent assignedTabComponent;
    private Disposable initTabDisposable;

    public Tab(int tabPosition, LocalWfStepTab tab) {
        this.tabPosition  = tabPosition;
        this.wfStepTabId = tab.getWfStepTabId();
        this.orderNum = tab.getOrderNum();
        this.name = tab.getName();
        this.childTrackorKey = tab.getChildTrackorKey();
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public long getWfStepTabId() {
        return wfStepTabId;
    }

    public RequiredFieldsInfo getRequiredFieldsInfo() {
        return requiredFieldsInfo;
    }

    public void setRequiredFieldsInfo(RequiredFieldsInfo requiredFieldsInfo) {
        this.requiredFieldsInfo = requiredFieldsInfo;
    }

    public TabState getTabState() {
        return tabState;
    }

    public void setTabState(TabState tabState) {
        this.tabState = tabState;
    }

    public TabViewHolder getAssignedViewHolder() {
        return assignedViewHolder;
    }

    public void setAssignedViewHolder(TabViewHolder assignedViewHolder) {
        this.assignedViewHolder = assignedViewHolder;
    }

    public TabComponent getAssignedTabComponent() {
        return assignedTabComponent;
    }

    public void setAssignedTabComponent(TabComponent assignedTabComponent) {
        this.assignedTabComponent = assignedTabComponent;
    }

    public Toast getToast() {
        return toast;
    }

    public void setToast(Toast toast) {
        this.toast = toast;
    }

    public Disposable getInitTabDisposable() {
        return initTabDisposable;
    }

    public void setInitTabDisposable(Disposable initTabDisposable) {
        this.initTabDisposable = initTabDisposable;
    }

    public Parcelable getLayoutState() {
        return layoutState;
    }

    public void setLayoutState(Parcelable layoutState) {
        this.layoutState = layoutState;
    }

    public Integer getColor() {
        return color;
    }

    /**
     * A null argument is ignored and leaves any earlier color and label in place. Otherwise both
     * fields are replaced together, even with nulls returned by the label object.
     */
    public void setColorAndLabel(DropDownColorLabel dropDownColorLabel) {
        if (dropDownColorLabel != null) {
            color = dropDownColorLabel.getColor();
            colorLabel = dropDownColorLabel.getColorLabel();
        }
    }

    public String getColorLabel() {
        return colorLabel;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getChildTrackorKey() {
        return childTrackorKey;
    }

    public String getName() {
        return name;
    }

    /**
     * Drops nulls from [childTrackorKey, name] and returns the first remaining entry as primary
     * and the second, or an empty string, as secondary. Key "K-1" with name "Main" gives ("K-1",
     * "Main"); a null key with name "Main" gives ("Main", ""). At least one of the two must be
     * non-null, because get(0) on an empty list throws IndexOutOfBoundsException.
     */
    public Pair<String, String> getPrimaryAndSecondaryTabName() {
        List<String> list = new ArrayList<>();
        list.add(getChildTrackorKey());
        list.add(getName());

        List<String> str = Stream.of(list).withoutNulls().toList();
        return new Pair<>(str.get(0), str.size() > 1 ? str.get(1) : "");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;
        Tab tab = (Tab) o;

        return wfStepTabId == tab.wfStepTabId &&
                Objects.equals(name, tab.name) &&
                Objects.equals(childTrackorKey, tab.childTrackorKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(wfStepTabId, name, childTrackorKey);
    }

    @Override
    public String toString() {
        return "Tab{" +
                "tabPosition=" + tabPosition +
                ", tabId=" + wfStepTabId +
                ", name='" + name + '\'' +
                ", childTrackorKey='" + childTrackorKey + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor read for read.
        dest.writeInt(tabPosition);
        dest.writeLong(wfStepTabId);
        dest.writeInt(orderNum);
        dest.writeString(name);
        dest.writeString(childTrackorKey);
        dest.writeParcelable(requiredFieldsInfo, flags);
        dest.writeParcelable(layoutState, flags);

        dest.writeSerializable(color);
        dest.writeString(colorLabel);
    }

    private Tab(Parcel in) {
        tabPosition = in.readInt();
        wfStepTabId = in.readLong();
        orderNum = in.readInt();
        name = in.readString();
        childTrackorKey = in.readString();
        // Both nested parcelables are loaded with Tab's own class loader.
        requiredFieldsInfo = in.readParcelable(getClass().getClassLoader());
        layoutState = in.readParcelable(getClass().getClassLoader());

        color = (Integer) in.readSerializable();
        colorLabel = in.readString();
    }

    public static final Parcelable.Creator<Tab> CREATOR = new Parcelable.Creator<Tab>() {

        @NonNull
        @Override
        public Tab createFromParcel(@NonNull Parcel source) {
            return new Tab(source);
        }

        @NonNull
        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };

}
