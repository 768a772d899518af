/*
 * Bundles a loaded step list with the workflow templates, the current template id and the source
 * the steps were loaded from. Only the step list can be replaced after construction; the other
 * three fields are final.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.wf.WfTemplate;

import java.util.List;

public class WorkflowListInfoContainer {

    private List<? extends StepListItem> stepList;
    private final List<WfTemplate> templateList;
    private final Long currentTemplate;
    private final StepLoadSource loadSource;

    public WorkflowListInfoContainer(List<? extends StepListItem> stepList, List<WfTemplate> templateList,
                                     Long currentTemplate, StepLoadSource source) {
        this.stepList = stepList;
        this.templateList = templateList;
        this.currentTemplate = currentTemplate;
        this.loadSource = source;
    }

    public List<? extends StepListItem> getStepList() {
        return stepList;
    }

    public void setStepList(List<? extends StepListItem> workflowServerStepList) {
        this.stepList = workflowServerStepList;
    }

    /**
     * Wraps the list that is current at the time of the call, so a stream taken before setStepList
     * still walks the old list.
     */
    public Stream<StepListItem> stepListStream() {
       return Stream.of(stepList);
    }

    public List<WfTemplate> getTemplateList() {
        return templateList;
    }

    public Long getCurrentTemplate() {
        return currentTemplate;
    }

    public StepLoadSource getLoadSource() {
        return loadSource;
    }
}
