/*
 * One selectable option with an id, a label and a selected flag, parcelable for passing between
 * components. Equality and hashCode use only id and label. The same option therefore compares
 * equal whether it is selected or not, and set or list lookups find it in either state.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Objects;

public class SelectorItem implements Parcelable {
    private final String id;
    private final String label;
    private final boolean selected;

    public SelectorItem(String id, String label, boolean selected) {
        this.id = id;
        this.label = label;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(label);
        // The boolean is written as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(selected ? (byte) 1 : 0);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;
        if (that == null || getClass() != that.getClass())
            return false;

        SelectorItem thatSelectorItem = (SelectorItem) that;

        // selected is left out, so from(item, !item.isSelected()) equals item.
        return  Objects.equals(this.id, thatSelectorItem.id) &&
                Objects.equals(this.label, thatSelectorItem.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, label);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    private SelectorItem(Parcel in) {
        id = in.readString();
        label = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<SelectorItem> CREATOR = new Creator<SelectorItem>() {
        @Override
        public SelectorItem createFromParcel(Parcel in) {
            return new SelectorItem(in);
        }

        @Override
        public SelectorItem[] newArray(int size) {
            return new SelectorItem[size];
        }
    };

    /**
     * Builds a new item with the given flag, because the fields are final; selectorItem must be
     * non-null.
     */
    public static SelectorItem from(SelectorItem selectorItem, boolean selected) {
        return new SelectorItem(selectorItem.id, selectorItem.label, selected);
    }
}
