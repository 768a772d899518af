/*
 * Turns a non-empty list of Step children into one list row. The template, workflow and coordinate
 * fields are taken from the first child, while name, description, status data, state, sort field
 * and order number are combined across all children. The constructor makes the folder the parent
 * of each child. The expanded flag decides whether getVisibleItems yields the folder alone or the
 * folder followed by its children's rows. Server id, loading state, map marker and setState are
 * not available on a folder and throw UnsupportedOperationException. The parcel constructor and
 * writeToParcel must read and write the fields in the same order.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StepFolder extends BaseStepListItemImpl implements Parcelable {

    public static final Creator<StepFolder> CREATOR = new Creator<StepFolder>() {
        @Override
        public StepFolder createFromParcel(Parcel in) {
            return new StepFolder(in);
        }

        @Override
        public StepFolder[] newArray(int size) {
            return new StepFolder[size];
        }
    };

    /**
     * Holds an unmodifiable view of the children, so callers can never add or remove entries
     * through this folder.
     */
    private List<Step> childs;
    private boolean expanded = false;
    private double distance;

    private final long templateId;
    private final String templateName;
    private final long wfId;
    private final String wfName;
    private final String wfDesc;

    private final Optional<String> sortFieldName;
    private final Long orderNumber;

    private final Double latitude;
    private final Double longitude;

    protected StepFolder(Parcel in) {
        // Reads the fields in the order writeToParcel writes them: children, distance, expanded,
        // the template and workflow fields, then latitude, longitude and sort field name each
        // behind a presence byte, and finally the order number.
        ArrayList<Step> childsListData = in.createTypedArrayList(Step.CREATOR);
        if (childsListData != null) {
            childs = Collections.unmodifiableList(childsListData);
        }
        distance = in.readDouble();
        expanded = in.readByte() != 0;
        templateId = in.readLong();
        templateName = in.readString();
        wfId = in.readLong();
        wfName = in.readString();
        wfDesc = in.readString();

        // A presence byte of 0 means null and no double follows, so a null coordinate survives the
        // round trip.
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            sortFieldName = Optional.empty();
        } else {
            // After a presence byte of 1, a null string read here still becomes an empty Optional.
            sortFieldName = Optional.ofNullable(in.readString());
        }
        orderNumber = (Long) in.readValue(Long.class.getClassLoader());
    }

    public StepFolder(final List<Step> childs) {
        // An empty list is rejected because element 0 supplies the folder's identity fields; a
        // null list fails here with a NullPointerException.
        if (childs.isEmpty()) {
            throw new IllegalArgumentException("Empty child list for folder");
        }
        // The wrapper is a view, not a copy, so later changes the caller makes to its list show
        // through to the folder.
        this.childs = Collections.unmodifiableList(childs);

        final Step firstChildInFolder = this.childs.get(0);
        this.templateId = firstChildInFolder.getTemplateId();
        this.templateName = firstChildInFolder.getTemplateName();
        this.wfId = firstChildInFolder.getWfId();
        this.wfName = firstChildInFolder.getWfName();
        this.wfDesc = firstChildInFolder.getWfDesc();
        this.latitude = firstChildInFolder.getLatitude();
        this.longitude = firstChildInFolder.getLongitude();

        // Takes the first non-null sort field name in child order; for children with null, "date",
        // "name" it is "date", and if every name is null it stays empty.
        this.sortFieldName = Stream.of(this.childs)
                .map(Step::getSortFieldName)
                .filter(Objects::nonNull)
                .findFirst();
        // Uses the smallest child order number, so children with 5, 2 and 9 give 2; the 0 fallback
        // is unreachable because the list is known to be non-empty.
        this.orderNumber = Stream.of(this.childs)
                .mapToLong(Step::getOrderNumber)
                .min()
                .orElse(0L);

        //noinspection Convert2MethodRef
        Stream.of(this.childs).forEach(child -> child.setParent(this));
    }

    /**
     * Flips the flag and returns the new value, so the caller learns the result without calling
     * isExpanded.
     */
    public Boolean toggleExpanded() {
        expanded = !expanded;
        return expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(final Boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public long getServerStepId() {
        throw new UnsupportedOperationException("Unable get serverStepId for folder");
    }

    @Override
    public String getStepName() {
        // Joins the non-null child names with ", ", so "A", null, "B" gives "A, B"; the result is
        // "" when every name is null.
        return Stream.of(childs)
                .map(Step::getStepName)
                .withoutNulls()
                .collect(Collectors.joining(", "));
    }

    public String getStepDesc() {
        return Stream.of(childs)
                .map(Step::getStepDesc)
                .withoutNulls()
                .collect(Collectors.joining(", "));
    }

    @Override
    public List<StatusData> getStatusData() {
        // Flattens the status data lists of all children into one list, keeping child order.
        return Stream.of(childs)
                .map(Step::getStatusData)
                .flatMap(Stream::of)
                .toList();
    }

    @Override
    public StepLoadingState getLoadingState() {
        throw new UnsupportedOperationException("Unable get loadingState for folder");
    }

    @Override
    public void setLoadingState(final StepLoadingState loadingState) {
        throw new UnsupportedOperationException("Unable set loadingState for folder");
    }

    @Override
    public StepMapMarker getStepMapMarker() {
        throw new UnsupportedOperationException("Unable get map marker for folder");
    }

    @Override
    public long getTemplateId() {
        return templateId;
    }

    @Override
    public String getTemplateName() {
        return templateName;
    }

    @Override
    public long getWfId() {
        return wfId;
    }

    @Override
    public String getWfName() {
        return wfName;
    }

    public String getWfDesc() {
        return wfDesc;
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public Stream<StepListItem> getVisibleItems() {
        final Stream<StepListItem> result = Stream.of(this);
        // When expanded, each child adds its own visible items after the folder row; when
        // collapsed, only the folder row is returned.
        return expanded ? Stream.concat(result, Stream.of(childs).flatMap(StepListItem::getVisibleItems)) : result;
    }

    public Stream<StepListItem> getOnlyChilds() {
        // The folder row itself is excluded, and each child contributes its own getOnlyChilds
        // stream.
        return Stream.of(childs).flatMap(StepListItem::getOnlyChilds);
    }

    @Override
    public void setDistance(final double distance) {
        this.distance = distance;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    public StepState getState() {
        // Reports the most severe child state by sorting on a rank: ERRORED 1, PENDING 2, DEFAULT
        // 3. For DEFAULT, PENDING and ERRORED children it returns ERRORED, and get() succeeds
        // because the list is non-empty.
        return Stream.of(childs)
                .map(Step::getState)
                .sortBy(state -> {
                    switch (state) {
                        case ERRORED:
                            return 1;
                        case PENDING:
                            return 2;
                        case DEFAULT:
                            return 3;
                        default:
                            return 0;
                    }
                })
                .findFirst()
                .get();
    }

    /**
     * @return amount of loaded children and total amount of children
     * */
    public Pair<Integer, Integer> countDownloadedItems() {
        // Only LOADED counts; children that are LOADING, NOT_LOADED or null are left out. For
        // example, 2 loaded out of 5 gives the pair (2, 5).
        int loadedAmount = (int) Stream.of(childs)
                .map(Step::getLoadingState)
                .filter(StepLoadingState.LOADED::equals)
                .count();

        return Pair.create(loadedAmount, childs.size());
    }

    @Override
    public void setState(StepState stepState) {
        throw new UnsupportedOperationException("Unable set state for folder");
    }

    @Override
    public String getSortFieldName() {
        // Returns null when no child had a sort field name.
        return sortFieldName.orElse(null);
    }

    @Override
    public long getOrderNumber() {
        return orderNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StepFolder that = (StepFolder) o;
        // Equality uses only the template id, workflow id and workflow name, so folders with
        // different children, expansion or distance still compare equal.
        return getTemplateId() == that.getTemplateId() &&
                getWfId() == that.getWfId() &&
                getWfName().equals(that.getWfName());
    }

    @Override
    public int hashCode() {
        // The hash uses the same three fields as equals, so equal folders hash alike.
        return Objects.hash(getTemplateId(), getWfId(), getWfName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order here must match the read order in the parcel constructor.
        dest.writeTypedList(childs);
        dest.writeDouble(distance);
        dest.writeByte((byte) (expanded ? 1 : 0));
        dest.writeLong(templateId);
        dest.writeString(templateName);
        dest.writeLong(wfId);
        dest.writeString(wfName);
        dest.writeString(wfDesc);

        if (latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(longitude);
        }
        // An empty Optional is written as a single 0 byte, which the reader turns back into
        // Optional.empty().
        if (sortFieldName.isEmpty()) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(sortFieldName.get());
        }

        // writeValue stores a type tag with the value, which lets readValue restore the Long.
        dest.writeValue(orderNumber);
    }
}
