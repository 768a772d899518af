/*
 * Describes one workflow step mapped from JSON: ids for the step, its template and its workflow,
 * navigation flags and labels, tabs of fields, dropdown values and parent-child dropdown links,
 * hide-by-value rules, coordinates and timestamps. The JSON key "id" fills serverStepId, and
 * isEmpty treats a step with no such id as empty. Collection fields start as immutable empty
 * collections, so they can be read without null checks unless a setter stores null. The protected
 * copy constructor lets a subclass start from an existing step while sharing that step's
 * collections.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

import com.sellezo.android.mobile.trackor.vo.cf.DropDownVals;
import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class WfStep {

    /**
     * Moshi maps the JSON key "id" to this field; while it is null, isEmpty reports the step as
     * empty.
     */
    @Json(name = "id")
    private Long serverStepId;
    /**
     * WfStepType.getForId turns this id into a constant and throws for any id outside 1 to 10.
     */
    private Long stepTypeId;
    private String name;
    private String description;
    private Long wfTemplateId;
    private String wfTemplateName;
    private Long wfId;
    private String wfName;
    private String wfDescription;
    /**
     * These three flags are primitives, so they are false until something sets them.
     */
    private boolean canSaveStep;
    private boolean canGoBackToPrevStep;
    private boolean canGoToNextStep;
    /**
     * Collections.emptySet and emptyList are shared immutable instances, so adding to them throws
     * UnsupportedOperationException; replace the whole collection through its setter instead.
     */
    private Set<DropDownVals> dropDownVals = Collections.emptySet();
    /**
     * Each tab carries its own list of FormCf fields; the getter returns this list itself, not a
     * copy.
     */
    private List<WfStepTab> tabs = Collections.emptyList();
    private Long newTrackorTypeId;
    /**
     * Boxed Doubles, so both coordinates stay null until they are set.
     */
    private Double wfLatitude;
    private Double wfLongitude;
    private String statusDisplayText;
    private String statusColor;
    private String wfLegendDisplayText;
    private String wfLegendColor;
    /**
     * DropDownValRelation equality ignores its map, so two entries with the same parent and child
     * cfids count as equal in contains or indexOf checks.
     */
    private List<DropDownValRelation> dropDownValRelations = Collections.emptyList();
    private String goToNextTitleLabel;
    private String goToPreviousTitleLabel;
    private String nextStepConfirmLabel;
    private String prevStepConfirmLabel;
    /**
     * Each entry names a tab id, a cfid with an optional drill index, a value, and a list of cfid
     * and drill-index specs.
     */
    private List<WfStepTabHideField> hideFieldsByValue = Collections.emptyList();
    /**
     * Two separate boxed timestamps, both null until set; the copy constructor copies both and
     * toString prints both.
     */
    private Long lastUpdateTs;
    private Long lastUpdateTsClient;
    private String sortFieldName;
    private Long orderNumber;

    /**
     * Builds a step with null ids, false flags and empty collections, ready for setters or a JSON
     * adapter to fill.
     */
    public WfStep() {
    }

    /**
     * Copies every field by reference, so tabs, sets and lists are shared, and a change to a tab
     * through the copy is visible in the source. Any field added to the class must also be copied
     * here, or copies will come out with that field at its default.
     */
    protected WfStep(WfStep wfStep) {
        this.serverStepId = wfStep.serverStepId;
        this.stepTypeId = wfStep.stepTypeId;
        this.name = wfStep.name;
        this.description = wfStep.description;
        this.wfTemplateId = wfStep.wfTemplateId;
        this.wfTemplateName = wfStep.wfTemplateName;
        this.wfId = wfStep.wfId;
        this.wfName = wfStep.wfName;
        this.wfDescription = wfStep.wfDescription;
        this.canSaveStep = wfStep.canSaveStep;
        this.canGoBackToPrevStep = wfStep.canGoBackToPrevStep;
        this.canGoToNextStep = wfStep.canGoToNextStep;
        this.dropDownVals = wfStep.dropDownVals;
        this.tabs = wfStep.tabs;
        this.newTrackorTypeId = wfStep.newTrackorTypeId;
        this.wfLatitude = wfStep.wfLatitude;
        this.wfLongitude = wfStep.wfLongitude;
        this.dropDownValRelations = wfStep.dropDownValRelations;
        this.statusDisplayText = wfStep.statusDisplayText;
        this.statusColor = wfStep.statusColor;
        this.wfLegendDisplayText = wfStep.wfLegendDisplayText;
        this.wfLegendColor = wfStep.wfLegendColor;
        this.goToNextTitleLabel = wfStep.goToNextTitleLabel;
        this.goToPreviousTitleLabel = wfStep.goToPreviousTitleLabel;
        this.nextStepConfirmLabel = wfStep.nextStepConfirmLabel;
        this.prevStepConfirmLabel = wfStep.prevStepConfirmLabel;
        this.lastUpdateTs = wfStep.lastUpdateTs;
        this.lastUpdateTsClient = wfStep.lastUpdateTsClient;
        this.hideFieldsByValue = wfStep.hideFieldsByValue;
        this.sortFieldName = wfStep.sortFieldName;
        this.orderNumber = wfStep.orderNumber;
    }

    public Long getServerStepId() {
        return serverStepId;
    }

    public void setServerStepId(Long serverStepId) {
        this.serverStepId = serverStepId;
    }

    public Long getStepTypeId() {
        return stepTypeId;
    }

    public void setStepTypeId(Long stepTypeId) {
        this.stepTypeId = stepTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getWfTemplateId() {
        return wfTemplateId;
    }

    public void setWfTemplateId(Long wfTemplateId) {
        this.wfTemplateId = wfTemplateId;
    }

    public String getWfTemplateName() {
        return wfTemplateName;
    }

    public void setWfTemplateName(String wfTemplateName) {
        this.wfTemplateName = wfTemplateName;
    }

    public Long getWfId() {
        return wfId;
    }

    public void setWfId(Long wfId) {
        this.wfId = wfId;
    }

    public String getWfName() {
        return wfName;
    }

    public void setWfName(String wfName) {
        this.wfName = wfName;
    }

    public String getWfDescription() {
        return wfDescription;
    }

    public void setWfDescription(String wfDescription) {
        this.wfDescription = wfDescription;
    }

    public boolean isCanSaveStep() {
        return canSaveStep;
    }

    public void setCanSaveStep(boolean canSaveStep) {
        this.canSaveStep = canSaveStep;
    }

    public boolean isCanGoBackToPrevStep() {
        return canGoBackToPrevStep;
    }

    public void setCanGoBackToPrevStep(boolean canGoBackToPrevStep) {
        this.canGoBackToPrevStep = canGoBackToPrevStep;
    }

    public boolean isCanGoToNextStep() {
        return canGoToNextStep;
    }

    public void setCanGoToNextStep(boolean canGoToNextStep) {
        this.canGoToNextStep = canGoToNextStep;
    }

    public Set<DropDownVals> getDropDownVals() {
        return dropDownVals;
    }

    public void setDropDownVals(Set<DropDownVals> dropDownVals) {
        this.dropDownVals = dropDownVals;
    }

    public List<WfStepTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<WfStepTab> tabs) {
        this.tabs = tabs;
    }

    public Long getNewTrackorTypeId() {
        return newTrackorTypeId;
    }

    public void setNewTrackorTypeId(Long newTrackorTypeId) {
        this.newTrackorTypeId = newTrackorTypeId;
    }

    public String getStatusDisplayText() {
        return statusDisplayText;
    }

    public void setStatusDisplayText(String statusDisplayText) {
        this.statusDisplayText = statusDisplayText;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public Double getWfLatitude() {
        return wfLatitude;
    }

    public void setWfLatitude(Double wfLatitude) {
        this.wfLatitude = wfLatitude;
    }

    public Double getWfLongitude() {
        return wfLongitude;
    }

    public void setWfLongitude(Double wfLongitude) {
        this.wfLongitude = wfLongitude;
    }

    public String getWfLegendDisplayText() {
        return wfLegendDisplayText;
    }

    public void setWfLegendDisplayText(String wfLegendDisplayText) {
        this.wfLegendDisplayText = wfLegendDisplayText;
    }

    public String getWfLegendColor() {
        return wfLegendColor;
    }

    public void setWfLegendColor(String wfLegendColor) {
        this.wfLegendColor = wfLegendColor;
    }

    public Long getLastUpdateTs() {
        return lastUpdateTs;
    }

    public void setLastUpdateTs(Long lastUpdateTs) {
        this.lastUpdateTs = lastUpdateTs;
    }

    public Long getLastUpdateTsClient() {
        return lastUpdateTsClient;
    }

    public void setLastUpdateTsClient(Long lastUpdateTsClient) {
        this.lastUpdateTsClient = lastUpdateTsClient;
    }

    public String getGoToNextTitleLabel() {
        return goToNextTitleLabel;
    }

    public void setGoToNextTitleLabel(String goToNextTitleLabel) {
        this.goToNextTitleLabel = goToNextTitleLabel;
    }

    public String getGoToPreviousTitleLabel() {
        return goToPreviousTitleLabel;
    }

    public void setGoToPreviousTitleLabel(String goToPreviousTitleLabel) {
        this.goToPreviousTitleLabel = goToPreviousTitleLabel;
    }

    public String getNextStepConfirmLabel() {
        return nextStepConfirmLabel;
    }

    public void setNextStepConfirmLabel(String nextStepConfirmLabel) {
        this.nextStepConfirmLabel = nextStepConfirmLabel;
    }

    public String getPrevStepConfirmLabel() {
        return prevStepConfirmLabel;
    }

    public void setPrevStepConfirmLabel(String prevStepConfirmLabel) {
        this.prevStepConfirmLabel = prevStepConfirmLabel;
    }

    public List<DropDownValRelation> getDropDownValRelations() {
        return dropDownValRelations;
    }

    public void setDropDownValRelations(List<DropDownValRelation> dropDownValRelations) {
        this.dropDownValRelations = dropDownValRelations;
    }

    public List<WfStepTabHideField> getHideFieldsByValue() {
        return hideFieldsByValue;
    }

    public void setHideFieldsByValue(List<WfStepTabHideField> hideFieldsByValue) {
        this.hideFieldsByValue = hideFieldsByValue;
    }

    public String getSortFieldName() {
        return sortFieldName;
    }

    /**
     * The parameter is named fieldName but it stores sortFieldName.
     */
    public void setSortFieldName(String fieldName) {
        this.sortFieldName = fieldName;
    }

    public Long getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Depends on serverStepId alone: a step with a name, tabs and every other field set still
     * counts as empty while the id is null.
     */
    public boolean isEmpty() {
        return serverStepId == null;
    }

    /**
     * Prints the template, step and workflow identity plus both timestamps; collections, flags,
     * labels and coordinates are left out.
     */
    @Override
    public String toString() {
        return "WfStep{" +
                "wfTemplateId=" + wfTemplateId +
                ", wfTemplateName='" + wfTemplateName + '\'' +
                ", serverStepId=" + serverStepId +
                ", name='" + name + '\'' +
                ", wfName='" + wfName + '\'' +
                ", stepTypeId=" + stepTypeId +
                ", lastUpdateTs=" + lastUpdateTs +
                ", lastUpdateTsClient=" + lastUpdateTsClient +
                '}';
    }
}
