/*
 * Maps the numeric workflow step type ids 1 to 10 to named constants.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

public enum WfStepType {
    CONFIG_FIELD(1L),
    CONFIG_TAB(2L),
    CONFIG_APP(3L),
    NEW_TRACKOR(4L),
    NEW_WORKPLAN(5L),
    WP_TASK(6L),
    SINGLE_WP_TASK(7L),
    SUB_PROCESS(8L),
    PLSQL_SCRIPT(9L),
    INSTRUCTION(10L);

    private final Long wfStepTypeId;

    WfStepType(Long wfStepTypeId) {
        this.wfStepTypeId = wfStepTypeId;
    }

    /**
     * Scans values() in order. An id outside 1 to 10, or null, throws IllegalArgumentException;
     * for example, 4L returns NEW_TRACKOR.
     */
    public static WfStepType getForId(Long id) {
        for (WfStepType type : WfStepType.values()) {
            if (type.getWfStepTypeId().equals(id)) {
                return type;
            }
        }

        throw new IllegalArgumentException("Unknown WF Step type [" + id + "]");
    }

    public Long getWfStepTypeId() {
        return wfStepTypeId;
    }
}
