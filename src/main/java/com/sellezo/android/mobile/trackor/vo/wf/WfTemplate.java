/*
 * Holds one workflow template's id, name, description and mobile flag, and makes it a Parcelable
 * so it can be passed between Android components. Through the Template interface, getId and
 * getName return the id and the name. Equality and hash code use only the id, so two instances
 * with the same id but different names count as the same key in sets and maps. fromStep builds a
 * template from a step list entry and always marks it as mobile.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Objects;
import com.sellezo.android.mobile.trackor.vo.mobile.StepListItem;
import com.sellezo.android.mobile.trackor.vo.mobile.Template;

public class WfTemplate implements Parcelable, Template {

    private String description;
    private String templateName;
    private long wfTemplateId;
    private boolean mobile;

    public WfTemplate() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing the order in one
     * place without the other would assign values to the wrong fields.
     */
    private WfTemplate(Parcel in) {
        description = in.readString();
        templateName = in.readString();
        wfTemplateId = (long) in.readValue(Long.class.getClassLoader());
        mobile = in.readByte() != 0;
    }

    public static final Creator<WfTemplate> CREATOR = new Creator<WfTemplate>() {
        @Override
        public WfTemplate createFromParcel(Parcel in) {
            return new WfTemplate(in);
        }

        @Override
        public WfTemplate[] newArray(int size) {
            return new WfTemplate[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public long getWfTemplateId() {
        return wfTemplateId;
    }

    public void setWfTemplateId(long templateId) {
        this.wfTemplateId = templateId;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    @Override
    public long getId() {
        return wfTemplateId;
    }

    @Override
    public String getName() {
        return templateName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WfTemplate that = (WfTemplate) o;
        // Compares only the id. Description, name and mobile flag are ignored, which keeps equals
        // consistent with hashCode.
        return Objects.equals(wfTemplateId, that.wfTemplateId);
    }

    @Override
    public int hashCode() {

        return Objects.hashCode(wfTemplateId);
    }

    @Override
    public String toString() {
        // Returns only the name, so this is null when no name was set.
        return templateName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,     int flags) {
        dest.writeString(description);
        dest.writeString(templateName);
        // The id is written boxed through writeValue, so the parcel constructor must read it back
        // with readValue, not readLong.
        dest.writeValue(wfTemplateId);
        dest.writeByte((byte) (mobile ? 1 : 0));
    }

    public static WfTemplate fromStep(StepListItem stepListItem) {
        WfTemplate template = new WfTemplate();
        template.setWfTemplateId(stepListItem.getTemplateId());
        template.setTemplateName(stepListItem.getTemplateName());
        // The template is marked mobile whatever the step holds, and its description stays null.
        template.setMobile(true);
        return template;
    }
}
