/*
 * Holds one workflow step as a value that the step list and the map can both show. A Builder
 * collects the fields, and the two fromWfStep factories fill that Builder from a LocalWfStep or a
 * WfStep. The private constructor then copies the fields in. The object serves as its own single
 * list item and, when it has coordinates, as its own map marker. Loading state, distance and state
 * stay mutable, and callers set them after construction. It travels between Android components as
 * a Parcel, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Objects;
import com.annimon.stream.OptionalLong;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import java.util.Collections;
import java.util.List;

/**
 * Identity for equals and hashCode rests only on templateId, wfId, serverStepId and stepTypeId.
 * Two steps with the same four ids are equal even when their names, labels or coordinates differ.
 */
public class Step extends BaseStepListItemImpl implements Parcelable, StepMapMarker {
    private final long templateId;
    private final String templateName;
    private final long wfId;
    private final String wfName;
    private final String wfDesc;
    private final long serverStepId;
    private final long stepTypeId;
    private final String stepName;
    private final String stepDesc;
    private final Long newTrackorId;
    private final Long newTrackorTypeId;
    private final boolean canGoBackToPrevStep;
    private final boolean canGoToNextStep;
    /**
     * Not final because setLoadingState changes it in place. It is null when the Builder never
     * received a loading state, which is what the WfStep factory produces.
     */
    private StepLoadingState loadingState;
    private final Double latitude;
    private final Double longitude;
    private final String statusText;
    private final Integer statusColor;
    private final String legendDisplayText;
    private final Integer legendColor;
    private final String goToNextTitleLabel;
    private final String goToPreviousTitleLabel;
    private final String nextStepConfirmLabel;
    private final String prevStepConfirmLabel;
    private final String sortFieldName;
    private final Long orderNumber;
    /**
     * Set only through setDistance and never parcelled, so a Step rebuilt from a Parcel starts at
     * 0.
     */
    private double distance;
    /**
     * Every construction path starts this at DEFAULT, including the Parcel one, because it is
     * neither copied from the Builder nor parcelled.
     */
    private StepState state = StepState.DEFAULT;

    /**
     * Copies each Builder field one to one; distance and state keep their field initial values.
     */
    private Step(Builder builder) {
        templateId = builder.templateId;
        templateName = builder.templateName;
        wfId = builder.wfId;
        wfName = builder.wfName;
        wfDesc = builder.wfDesc;
        serverStepId = builder.serverStepId;
        stepTypeId = builder.stepTypeId;
        stepName = builder.stepName;
        stepDesc = builder.stepDesc;
        newTrackorId = builder.newTrackorId;
        newTrackorTypeId = builder.newTrackorTypeId;
        canGoBackToPrevStep = builder.canGoBackToPrevStep;
        canGoToNextStep = builder.canGoToNextStep;
        latitude = builder.latitude;
        longitude = builder.longitude;
        statusText = builder.statusText;
        statusColor = builder.statusColor;
        legendDisplayText = builder.legendDisplayText;
        legendColor = builder.legendColor;
        goToNextTitleLabel = builder.goToNextTitleLabel;
        goToPreviousTitleLabel = builder.goToPreviousTitleLabel;
        nextStepConfirmLabel = builder.nextStepConfirmLabel;
        prevStepConfirmLabel = builder.prevStepConfirmLabel;
        sortFieldName = builder.sortFieldName;
        orderNumber = builder.orderNumber;
        loadingState = builder.loadingState;
    }

    @Override
    public long getTemplateId() {
        return templateId;
    }

    /**
     * A Step is a leaf of the list, so both its visible items and its children are a one-element
     * stream holding only itself.
     */
    @Override
    public Stream<StepListItem> getVisibleItems() {
        return Stream.of(this);
    }

    @Override
    public Stream<StepListItem> getOnlyChilds() {
        return Stream.of(this);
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

    @Override
    public String getWfDesc() {
        return wfDesc;
    }

    @Override
    public long getServerStepId() {
        return serverStepId;
    }

    public long getStepTypeId() {
        return stepTypeId;
    }

    @Override
    public String getStepName() {
        return stepName;
    }

    @Override
    public String getStepDesc() {
        return stepDesc;
    }

    public Long getNewTrackorId() {
        return newTrackorId;
    }

    public Long getNewTrackorTypeId() {
        return newTrackorTypeId;
    }

    public boolean isCanGoBackToPrevStep() {
        return canGoBackToPrevStep;
    }

    public boolean isCanGoToNextStep() {
        return canGoToNextStep;
    }

    /**
     * A status entry needs both a text and a color. If either is null the list is empty; otherwise
     * it holds exactly one entry.
     */
    @Override
    public List<StatusData> getStatusData() {
        if (statusText != null && statusColor != null) {
            return Collections.singletonList(new StatusData(statusText, statusColor));
        } else {
            return Collections.emptyList();
        }
    }

    public String getStatusText() {
        return statusText;
    }

    @Override
    public StepLoadingState getLoadingState() {
        return loadingState;
    }

    @Override
    public void setLoadingState(StepLoadingState loadingState) {
        // Changes this object in place. Because equals and hashCode ignore the loading state, the
        // step stays equal to earlier references of itself after the change.
        this.loadingState = loadingState;
    }

    /**
     * Returns this step as its own marker only when both coordinates are present. For example, a
     * latitude of 51.5 with a null longitude gives null, so callers can skip steps that cannot be
     * placed on a map.
     */
    @Override
    public StepMapMarker getStepMapMarker() {
        return getLatitude() != null && getLongitude() != null ? this : null;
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
    public String getLegendDisplayText() {
        return legendDisplayText;
    }

    public String getGoToNextTitleLabel() {
        return goToNextTitleLabel;
    }

    public String getGoToPreviousTitleLabel() {
        return goToPreviousTitleLabel;
    }

    public String getNextStepConfirmLabel() {
        return nextStepConfirmLabel;
    }

    public String getPrevStepConfirmLabel() {
        return prevStepConfirmLabel;
    }

    @Override
    public Integer getLegendColor() {
        return legendColor;
    }

    @Override
    public String getSortFieldName() {
        return sortFieldName;
    }

    /**
     * A missing order number becomes Long.MAX_VALUE, so it compares greater than any set order
     * number. An orderNumber of 3 returns 3, while null returns 9223372036854775807.
     */
    @Override
    public long getOrderNumber() {
        return OptionalLong.ofNullable(orderNumber).orElse(Long.MAX_VALUE);
    }

    /**
     * Requires an exact class match rather than instanceof, so an instance of a subclass is never
     * equal to a plain Step. Only the four ids are compared, the same ones hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Step step = (Step) o;
        return templateId == step.templateId &&
                wfId == step.wfId &&
                serverStepId == step.serverStepId &&
                stepTypeId == step.stepTypeId;
    }

    @Override
    public String toString() {
        // Prints only the ids and names, leaving out descriptions, labels, coordinates and state.
        return "Step{" +
                "templateId=" + templateId +
                ", templateName='" + templateName + '\'' +
                ", wfId=" + wfId +
                ", wfName='" + wfName + '\'' +
                ", serverStepId=" + serverStepId +
                ", stepTypeId=" + stepTypeId +
                ", stepName='" + stepName + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Hashes the same four ids that equals compares, so equal steps always produce the same
        // hash.
        return Objects.hash(templateId, wfId, serverStepId, stepTypeId);
    }

    /**
     * The order of these writes is the wire format. The Parcel constructor reads the same values
     * in the same order, so any field added, removed or moved here must change there too.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(templateId);
        out.writeString(templateName);
        out.writeLong(wfId);
        out.writeString(wfName);
        out.writeString(wfDesc);
        out.writeLong(serverStepId);
        out.writeLong(stepTypeId);
        out.writeString(stepName);
        out.writeString(stepDesc);
        // writeValue carries the boxed Longs so that null survives the round trip, which writeLong
        // cannot express.
        out.writeValue(newTrackorId);
        out.writeValue(newTrackorTypeId);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        out.writeByte((byte) (canGoBackToPrevStep ? 1 : 0));
        out.writeByte((byte) (canGoToNextStep ? 1 : 0));
        // A presence byte comes before the ordinal so that a null loading state can be told apart.
        // The ordinal ties parcelled data to the enum's declared constant order.
        out.writeByte((byte) (loadingState != null ? 1 : 0));
        if (loadingState != null) {
            out.writeInt(loadingState.ordinal());
        }
        // The coordinates go as Serializable objects, which keeps a null apart from a real number.
        out.writeSerializable(latitude);
        out.writeSerializable(longitude);
        out.writeString(statusText);
        out.writeValue(statusColor);
        out.writeString(legendDisplayText);
        out.writeValue(legendColor);
        out.writeString(goToNextTitleLabel);
        out.writeString(goToPreviousTitleLabel);
        out.writeString(nextStepConfirmLabel);
        out.writeString(prevStepConfirmLabel);
        out.writeString(sortFieldName);
        out.writeValue(orderNumber);
    }

    /**
     * Mirrors writeToParcel read for read; reading one value out of order would shift every value
     * after it.
     */
    private Step(Parcel in) {
        templateId = in.readLong();
        templateName = in.readString();
        wfId = in.readLong();
        wfName = in.readString();
        wfDesc = in.readString();
        serverStepId = in.readLong();
        stepTypeId = in.readLong();
        stepName = in.readString();
        stepDesc = in.readString();
        // Passing Long's class loader lets readValue rebuild the boxed value, and a written null
        // comes back as null.
        newTrackorId = (Long) in.readValue(Long.class.getClassLoader());
        newTrackorTypeId = (Long) in.readValue(Long.class.getClassLoader());
        canGoBackToPrevStep = in.readByte() != 0;
        canGoToNextStep = in.readByte() != 0;
        // An ordinal is read only when the presence byte is 1; otherwise loadingState stays null.
        // The ordinal indexes values(), so ordinal 1 selects the second declared constant.
        if (in.readByte() == 1) {
            loadingState = StepLoadingState.values()[in.readInt()];
        }
        latitude = (Double) in.readSerializable();
        longitude = (Double) in.readSerializable();
        statusText = in.readString();
        statusColor = (Integer) in.readValue(Integer.class.getClassLoader());
        legendDisplayText = in.readString();
        legendColor = (Integer) in.readValue(Integer.class.getClassLoader());
        goToNextTitleLabel = in.readString();
        goToPreviousTitleLabel = in.readString();
        nextStepConfirmLabel = in.readString();
        prevStepConfirmLabel = in.readString();
        sortFieldName = in.readString();
        orderNumber = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this so Android can rebuild single Step objects and Step
     * arrays from a Parcel.
     */
    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel in) {
            return new Step(in);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };

    /**
     * Builds a Step from a locally stored workflow step, converting both RGB color strings through
     * StepUtils. The step is marked LOADED when it is offline editable and NOT_LOADED otherwise.
     */
    public static Step fromWfStep(LocalWfStep step) {
        return new Builder()
                .templateId(step.getWfTemplateId())
                .templateName(step.getWfTemplateName())
                .wfId(step.getWfId())
                .wfName(step.getWfName())
                .wfDesc(step.getWfDescription())
                .serverStepId(step.getServerStepId())
                .stepTypeId(step.getStepTypeId())
                .stepName(step.getName())
                .stepDesc(step.getDescription())
                .newTrackorId(step.getNewTrackorId())
                .newTrackorTypeId(step.getNewTrackorTypeId())
                .canGoBackToPrevStep(step.isCanGoBackToPrevStep())
                .canGoToNextStep(step.isCanGoToNextStep())
                .latitude(step.getWfLatitude())
                .longitude(step.getWfLongitude())
                .statusText(step.getStatusDisplayText())
                .statusColor(StepUtils.fromRgbColorStr(step.getStatusColor()))
                .legendDisplayText(step.getWfLegendDisplayText())
                .legendColor(StepUtils.fromRgbColorStr(step.getWfLegendColor()))
                .goToNextTitleLabel(step.getGoToNextTitleLabel())
                .goToPreviousTitleLabel(step.getGoToPreviousTitleLabel())
                .nextStepConfirmLabel(step.getNextStepConfirmLabel())
                .prevStepConfirmLabel(step.getPrevStepConfirmLabel())
                .sortFieldName(step.getSortFieldName())
                .orderNumber(step.getOrderNumber())
                .loadingState(step.isOfflineEditable() ? StepLoadingState.LOADED : StepLoadingState.NOT_LOADED)
                .build();
    }

    /**
     * Builds a Step from a WfStep. Unlike the LocalWfStep variant, it sets neither newTrackorId
     * nor loadingState, so both stay null on the result.
     */
    public static Step fromWfStep(WfStep step) {
        return new Builder()
                .templateId(step.getWfTemplateId())
                .templateName(step.getWfTemplateName())
                .wfId(step.getWfId())
                .wfName(step.getWfName())
                .wfDesc(step.getWfDescription())
                .serverStepId(step.getServerStepId())
                .stepTypeId(step.getStepTypeId())
                .stepName(step.getName())
                .stepDesc(step.getDescription())
                .newTrackorTypeId(step.getNewTrackorTypeId())
                .canGoBackToPrevStep(step.isCanGoBackToPrevStep())
                .canGoToNextStep(step.isCanGoToNextStep())
                .latitude(step.getWfLatitude())
                .longitude(step.getWfLongitude())
                .statusText(step.getStatusDisplayText())
                .statusColor(StepUtils.fromRgbColorStr(step.getStatusColor()))
                .legendDisplayText(step.getWfLegendDisplayText())
                .legendColor(StepUtils.fromRgbColorStr(step.getWfLegendColor()))
                .goToNextTitleLabel(step.getGoToNextTitleLabel())
                .goToPreviousTitleLabel(step.getGoToPreviousTitleLabel())
                .nextStepConfirmLabel(step.getNextStepConfirmLabel())
                .prevStepConfirmLabel(step.getPrevStepConfirmLabel())
                .sortFieldName(step.getSortFieldName())
                .orderNumber(step.getOrderNumber())
                .build();
    }

    /**
     * Mutable collector for the Step fields. Any setter that is not called leaves its field at the
     * Java default: 0 or false for primitives and null for the rest.
     */
    public static class Builder {
        private long templateId;
        private String templateName;
        private long wfId;
        private String wfName;
        private String wfDesc;
        private long serverStepId;
        private long stepTypeId;
        private String stepName;
        private String stepDesc;
        private Long newTrackorId;
        private Long newTrackorTypeId;
        private boolean canGoBackToPrevStep;
        private boolean canGoToNextStep;
        private Double latitude;
        private Double longitude;
        private String statusText;
        private Integer statusColor;
        private String legendDisplayText;
        private Integer legendColor;
        private String goToNextTitleLabel;
        private String goToPreviousTitleLabel;
        private String nextStepConfirmLabel;
        private String prevStepConfirmLabel;
        private String sortFieldName;
        private Long orderNumber;
        private StepLoadingState loadingState;

        public Builder templateId(long templateId) {
            this.templateId = templateId;
            return this;
        }

        public Builder templateName(String templateName) {
            this.templateName = templateName;
            return this;
        }

        public Builder wfId(long wfId) {
            this.wfId = wfId;
            return this;
        }

        public Builder wfName(String wfName) {
            this.wfName = wfName;
            return this;
        }

        public Builder wfDesc(String wfDesc) {
            this.wfDesc = wfDesc;
            return this;
        }

        public Builder serverStepId(long serverStepId) {
            this.serverStepId = serverStepId;
            return this;
        }

        public Builder stepTypeId(long stepTypeId) {
            this.stepTypeId = stepTypeId;
            return this;
        }

        public Builder stepName(String stepName) {
            this.stepName = stepName;
            return this;
        }

        public Builder stepDesc(String stepDesc) {
            this.stepDesc = stepDesc;
            return this;
        }

        public Builder newTrackorId(Long newTrackorId) {
            this.newTrackorId = newTrackorId;
            return this;
        }

        public Builder newTrackorTypeId(Long newTrackorTypeId) {
            this.newTrackorTypeId = newTrackorTypeId;
            return this;
        }

        public Builder canGoBackToPrevStep(boolean canGoBackToPrevStep) {
            this.canGoBackToPrevStep = canGoBackToPrevStep;
            return this;
        }

        public Builder canGoToNextStep(boolean canGoToNextStep) {
            this.canGoToNextStep = canGoToNextStep;
            return this;
        }

        public Builder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder statusText(String statusText) {
            this.statusText = statusText;
            return this;
        }

        public Builder statusColor(Integer statusColor) {
            this.statusColor = statusColor;
            return this;
        }

        public Builder legendDisplayText(String legendDisplayText) {
            this.legendDisplayText = legendDisplayText;
            return this;
        }

        public Builder legendColor(Integer legendColor) {
            this.legendColor = legendColor;
            return this;
        }

        public Builder goToNextTitleLabel(String goToNextTitleLabel) {
            this.goToNextTitleLabel = goToNextTitleLabel;
            return this;
        }

        public Builder goToPreviousTitleLabel(String goToPreviousTitleLabel) {
            this.goToPreviousTitleLabel = goToPreviousTitleLabel;
            return this;
        }

        public Builder nextStepConfirmLabel(String nextStepConfirmLabel) {
            this.nextStepConfirmLabel = nextStepConfirmLabel;
            return this;
        }

        public Builder prevStepConfirmLabel(String prevStepConfirmLabel) {
            this.prevStepConfirmLabel = prevStepConfirmLabel;
            return this;
        }

        public Builder sortFieldName(String sortFieldName) {
            this.sortFieldName = sortFieldName;
            return this;
        }

        public Builder orderNumber(Long orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }

        public Builder loadingState(StepLoadingState loadingState) {
            this.loadingState = loadingState;
            return this;
        }

        /**
         * Each call creates a separate Step from the Builder's current values, so one Builder can
         * produce several Steps.
         */
        public Step build() {
            return new Step(this);
        }

    }

    /**
     * A Step is assigned to itself, so list code that asks any item for its step gets this same
     * object back.
     */
    @Override
    public Step getAssignedStep() {
        return this;
    }

    /**
     * Returns 0 because the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores the value exactly as given. Like state, it is left out of equals, hashCode and the
     * Parcel.
     */
    @Override
    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    public StepState getState() {
        return state;
    }

    @Override
    public void setState(StepState state) {
        this.state = state;
    }

}
