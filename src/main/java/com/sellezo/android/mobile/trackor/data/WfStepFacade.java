/*
 * Puts WfStepDao and the DAOs for tabs, form fields, drop-down values, relations, hidden fields
 * and pending submit tasks behind RxJava types. Most methods defer one DAO call and run it on the
 * computation scheduler when subscribed. saveContentsAndMarkOfflineEditable is the composite
 * write. It replaces the step row, which gives the step a new _id, and writes the tabs and related
 * content under that id. It then points pending submit tasks at the recreated tabs and flags the
 * step offline editable.
 */
package com.sellezo.android.mobile.trackor.data;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStep;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WfStepFacade {
    private final WfStepDao wfStepDao;
    private final WfStepTabDao wfStepTabDao;
    private final FormCfDao formCfDao;
    private final DropDownValsDao dropDownValsDao;
    private final SubmitPendingTaskDao submitPendingTaskDao;
    private final DropDownValRelationDao dropDownValRelationDao;
    private final WfStepHideFieldDao wfStepHideFieldDao;

    @Inject
    public WfStepFacade(WfStepDao wfStepDao,
                        WfStepTabDao wfStepTabDao,
                        FormCfDao formCfDao,
                        DropDownValsDao dropDownValsDao,
                        SubmitPendingTaskDao submitPendingTaskDao,
                        DropDownValRelationDao dropDownValRelationDao,
                        WfStepHideFieldDao wfStepHideFieldDao) {
        this.wfStepDao = wfStepDao;
        this.wfStepTabDao = wfStepTabDao;
        this.formCfDao = formCfDao;
        this.dropDownValsDao = dropDownValsDao;
        this.submitPendingTaskDao = submitPendingTaskDao;
        this.dropDownValRelationDao = dropDownValRelationDao;
        this.wfStepHideFieldDao = wfStepHideFieldDao;
    }

    /**
     * Runs WfStepDao.batchUpsert only on subscription, on a computation thread rather than the
     * caller's.
     */
    public Completable batchUpsert(List<WfStep> stepsBatch) {
        return Completable
                .fromAction(() -> wfStepDao.batchUpsert(stepsBatch))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Pending tasks and the current _id are read before the row is replaced, because the replace
     * changes _id and the old tabs can only be found under the old step id.
     */
    public Single<LocalWfStep> saveContentsAndMarkOfflineEditable(WfStep wfStep) {
        return Single
                .fromCallable(() -> {
                    LocalWfStep result;
                    List<SubmitPendingTask> pendingTasks = submitPendingTaskDao.findSuspendedOrPendingOrRunningTasks(wfStep.getServerStepId());
                    Long existingStepId = wfStepDao.readStepId(wfStep.getServerStepId());

                    // Remapping needs both an old row and pending tasks; with either missing, the
                    // plain path below runs.
                    if (existingStepId != null && !pendingTasks.isEmpty()) {
                        // Pending tasks reference tabs by id; remap them to the recreated tabs by unique name
                        Map<Long, String> existingTabs = Stream.of(wfStepTabDao.findTabUniqueNames(existingStepId))
                                .collect(Collectors.toMap(pair -> pair.first, pair -> pair.second));

                        Long stepId = wfStepDao.createOrReplaceSavingSortRelatedFields(wfStep);
                        result = saveContents(stepId, wfStep);

                        // Keyed the other way round, from unique name to new tab id, so each old
                        // tab's name can be looked up directly.
                        Map<String, Long> offlineEditableTabs = Stream.of(wfStepTabDao.findTabUniqueNames(stepId))
                                .collect(Collectors.toMap(pair -> pair.second, pair -> pair.first));

                        for (SubmitPendingTask pendingTask : pendingTasks) {
                            // Tasks not tied to a tab keep their null tab id.
                            if (pendingTask.getWfStepTabId() == null) {
                                continue;
                            }

                            // Example: old tab 10 named X and new tab 25 named X move the task
                            // from 10 to 25. If no new tab is named X, or 10 was not an old tab,
                            // the task's tab id becomes null.
                            String pendingTaskTabUniqueName = existingTabs.get(pendingTask.getWfStepTabId());
                            Long newTabId = pendingTaskTabUniqueName != null ? offlineEditableTabs.get(pendingTaskTabUniqueName) : null;

                            submitPendingTaskDao.updateTabId(pendingTask.getSubmitPendingTaskId(), newTabId);
                        }
                    } else {
                        long stepId = wfStepDao.createOrReplaceSavingSortRelatedFields(wfStep);
                        result = saveContents(stepId, wfStep);
                    }

                    // The flag is set after the replace because the replace writes the flag copied
                    // from the old row; the returned object is then set to match.
                    wfStepDao.updateOfflineEditable(wfStep.getServerStepId(), true);
                    result.setOfflineEditable(true);
                    return result;
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Writes the tabs with order numbers 0, 1, 2… in list order, and each tab's form fields under
     * the tab id just created. Then it writes the step's drop-down values, relations and
     * hidden-field rules under stepId. Null collections are replaced with empty ones on wfStep
     * itself, so the caller's object changes and fromWfStep never sees null. Empty collections
     * skip their DAO call.
     */
    private LocalWfStep saveContents(long stepId, WfStep wfStep) {
        Stream.of(wfStep.getTabs())
                .forEachIndexed((stepTabOrderNumber, tab) -> {
                    long stepTabId = wfStepTabDao.create(stepId, tab, stepTabOrderNumber);
                    formCfDao.createAll(stepTabId, tab.getFormCfs());
                });

        if (wfStep.getDropDownVals() == null) {
            wfStep.setDropDownVals(Collections.emptySet());
        }
        // Copying into a HashSet drops values that are equal by equals, so each distinct value is
        // written once.
        Set dropDownVals = new HashSet<>(wfStep.getDropDownVals());
        if (!dropDownVals.isEmpty()) {
            dropDownValsDao.createAll(stepId, dropDownVals);
        }

        if (wfStep.getDropDownValRelations() == null) {
            wfStep.setDropDownValRelations(Collections.emptyList());
        }
        List dropDownValRelations = new ArrayList<>(wfStep.getDropDownValRelations());
        if (!dropDownValRelations.isEmpty()) {
            dropDownValRelationDao.createAll(stepId, dropDownValRelations);
        }

        if (wfStep.getHideFieldsByValue() == null) {
            wfStep.setHideFieldsByValue(Collections.emptyList());
        }
        if (!wfStep.getHideFieldsByValue().isEmpty()) {
            wfStepHideFieldDao.createAll(stepId, wfStep.getHideFieldsByValue());
        }

        // The result is built from the input object, not read back from the database.
        return LocalWfStep.fromWfStep(wfStep);
    }

    /**
     * A null from the DAO completes the Maybe empty instead of failing it.
     */
    public Maybe<LocalWfStep> readByServerStepId(long serverStepId) {
        return Maybe
                .fromCallable(() -> wfStepDao.readByServerStepId(serverStepId))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Empty when no row has this server step id.
     */
    public Maybe<Long> readStepId(long serverStepId) {
        return Maybe
                .fromCallable(() -> wfStepDao.readStepId(serverStepId))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Emits each returned id on its own; an empty input list emits nothing and completes.
     */
    public Observable<Long> findNotExistsServerStepIds(List<Long> serverStepIds) {
        return Single
                .fromCallable(() -> wfStepDao.findNotExistsServerStepIds(serverStepIds))
                .flatMapObservable(it -> Observable.fromIterable(it))
                .subscribeOn(Schedulers.computation());
    }

    public Observable<Long> findOfflineEditableServerStepIds(List<Long> serverStepIds) {
        return Single
                .fromCallable(() -> wfStepDao.findOfflineEditableServerStepIds(serverStepIds))
                .flatMapObservable(it -> Observable.fromIterable(it))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * No scheduler is set here, so the delete runs on whichever thread subscribes.
     */
    public Completable deleteAll() {
        return Completable.fromAction(wfStepDao::deleteAll);
    }

    public Single<List<LocalWfStep>> readAllWithoutContent() {
        return Single
                .fromCallable(wfStepDao::readAll)
                .subscribeOn(Schedulers.computation());
    }

    public Single<List<LocalWfStep>> readOfflineEditableWithoutContent() {
        return Single
                .fromCallable(wfStepDao::readOfflineEditable)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Looks up by local _id, which changes when saveContentsAndMarkOfflineEditable replaces the
     * row, so an id read before that may no longer match.
     */
    public Maybe<LocalWfStep> read(long wfStepId) {
        return Maybe
                .fromCallable(() -> wfStepDao.read(wfStepId))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * The first argument is passed to WfStepDao.updateTimestamp, which matches it against
     * server_step_id, not _id.
     */
    public Completable updateTimestamp(long wfStepId, long newTimestamp) {
        return Completable
                .fromAction(() -> wfStepDao.updateTimestamp(wfStepId, newTimestamp))
                .subscribeOn(Schedulers.computation());
    }
}
