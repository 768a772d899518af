/*
 * Collects the outcome of submitting pending field tasks, keyed by the local form field each task
 * belongs to. Successes map a field to its list of tasks. Failures map a field to each failed task
 * and that task's server error. A separate set records the fields the server returned as updated,
 * together with the timestamp of that update. Callers fill the result through the put methods and
 * then read summaries from it: every processed task, whether any failed, and the error count.
 */
package com.sellezo.android.mobile.trackor.vo.wf.submit;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubmitResult {

    /**
     * A concurrent map holding copy-on-write lists, so successes can be added from concurrent
     * callers without external locking.
     */
    private final Map<LocalFormCf, List<SubmitPendingTask>> successFields = new ConcurrentHashMap<>();

    private final Map<LocalFormCf, Map<SubmitPendingTask, SubmitServerError>> failFields = new ConcurrentHashMap<>();

    private final Set<LocalFormCf> updatedFields = new HashSet<>();

    private Long lastUpdateTs;

    private Long createdTid;

    public Map<LocalFormCf, List<SubmitPendingTask>> getSuccessFields() {
        return successFields;
    }

    public Map<LocalFormCf, Map<SubmitPendingTask, SubmitServerError>> getFailFields() {
        return failFields;
    }

    public Set<LocalFormCf> getUpdatedFields() {
        return updatedFields;
    }

    public Long getLastUpdateTs() {
        return lastUpdateTs;
    }

    public Long getCreatedTid() {
        return createdTid;
    }

    public void setCreatedTid(Long createdTid) {
        this.createdTid = createdTid;
    }

    public void putSuccessField(FormCf formCf, SubmitPendingTask submitPendingTask) {
        successFields.computeIfAbsent(LocalFormCf.from(formCf), s -> new CopyOnWriteArrayList<>())
                .add(submitPendingTask);
    }

    public void putFailedField(FormCf formCf, SubmitPendingTask submitPendingTask, SubmitServerError error) {
        failFields.computeIfAbsent(LocalFormCf.from(formCf), s -> new HashMap<>()).put(submitPendingTask, error);
    }

    /**
     * Keys the failure by the task's own submitted field instead of converting a FormCf.
     */
    public void putFailedField(SubmitPendingTask submitPendingTask, SubmitServerError error) {
        failFields.computeIfAbsent(submitPendingTask.getSubmitCf(), s -> new HashMap<>())
                .put(submitPendingTask, error);
    }

    public void putUpdatedFields(List<FormCf> formCfs, long lastUpdateTs) {
        this.lastUpdateTs = lastUpdateTs;
        List<LocalFormCf> localFormCfs = Stream.of(formCfs).map(LocalFormCf::from).toList();
        // Removing before adding replaces entries that are equal but hold older values, because
        // addAll keeps an existing equal element.
        updatedFields.removeAll(localFormCfs);
        updatedFields.addAll(localFormCfs);
        localFormCfs.forEach(localFormCf -> {
            // Removing and re-putting swaps the map key for the newly updated field instance while
            // keeping its task list. A key that was absent stays absent.
            List<SubmitPendingTask> successFieldTasks = successFields.remove(localFormCf);
            if (successFieldTasks != null) {
                successFields.put(localFormCf, successFieldTasks);
            }
            Map<SubmitPendingTask, SubmitServerError> failFieldTasks = failFields.remove(localFormCf);
            if (failFieldTasks != null) {
                failFields.put(localFormCf, failFieldTasks);
            }
        });
    }

    /**
     * Successful tasks come first, then failed ones. A task recorded under several fields appears
     * once for each field.
     */
    public List<SubmitPendingTask> allProcessedTaskList() {
        return Stream.concat(
                Stream.of(successFields.values()).flatMap(Stream::of),
                Stream.of(failFields.values()).flatMap(p -> Stream.of(p.keySet()))).toList();
    }

    public boolean hasFails() {
        return !getFailFields().isEmpty();
    }

    public boolean isEmpty() {
        return successFields.isEmpty() && failFields.isEmpty();
    }

    /**
     * Counts one error per failed task across all fields. For example, two fields with one and two
     * failures give 3.
     */
    public long getErrorCount() {
        return Stream.of(failFields.values())
                .flatMap(fail -> Stream.of(fail.values()))
                .count();
    }
}
