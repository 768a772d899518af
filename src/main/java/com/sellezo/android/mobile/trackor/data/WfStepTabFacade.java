/*
 * Serves a workflow step's tabs as reactive streams and works out field state for display, such as
 * dropdown colors and required-field counts. Tab queries go to WfStepTabDao, which returns one
 * list that is flattened into an Observable of items. The fetch variants subscribe on the
 * computation scheduler, while the read and search variants run on whatever thread subscribes.
 * fetchColor and createRequiredFieldsInfo both merge stored field values with submit tasks that
 * have not been sent yet, so a locally entered value wins over the stored one. The required-field
 * path loads the fields, removes hidden ones through WfStepHideFieldFacade, then counts filled and
 * unfilled fields against the pending tasks.
 */
package com.sellezo.android.mobile.trackor.data;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.cf.DropDownColorLabel;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownValue;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStepTab;
import com.sellezo.android.mobile.trackor.vo.mobile.RequiredFieldsInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WfStepTabFacade {
    /**
     * Caps only the list of unfilled field labels in RequiredFieldsInfo; the unfilled count it
     * sits beside is never capped.
     */
    private static final int MAX_UNFILLED_REQ_FIELD_NAMES = 5;

    private final WfStepTabDao wfStepTabDao;
    private final FormCfDao formCfDao;
    private final SubmitPendingTaskDao submitPendingTaskDao;
    private final DropDownValsDao dropDownValsDao;
    private final WfStepHideFieldFacade wfStepHideFieldFacade;

    @Inject
    WfStepTabFacade(WfStepTabDao wfStepTabDao,
                    FormCfDao formCfDao,
                    SubmitPendingTaskDao submitPendingTaskDao,
                    DropDownValsDao dropDownValsDao,
                    WfStepHideFieldFacade wfStepHideFieldFacade) {
        this.wfStepTabDao = wfStepTabDao;
        this.formCfDao = formCfDao;
        this.submitPendingTaskDao = submitPendingTaskDao;
        this.dropDownValsDao = dropDownValsDao;
        this.wfStepHideFieldFacade = wfStepHideFieldFacade;
    }

    /**
     * Emits the step's tab id/position pairs off the calling thread; an empty DAO list gives an
     * Observable that completes with no items.
     */
    public Observable<WfStepTabDao.TabIdPosition> fetchTabIdPositions(long wfStepId) {
        return Single.just(wfStepId)
                .map(wfStepTabDao::find)
                .flatMapObservable(Observable::fromIterable)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Same lookup as fetchTabIdPositions, but emits only the tab ids, in the DAO's order.
     */
    Observable<Long> fetchWfStepTabIds(long wfStepId) {
        return Single.just(wfStepId)
                .map(wfStepTabDao::find)
                .flatMapObservable(Observable::fromIterable)
                .map(WfStepTabDao.TabIdPosition::getWfStepTabId)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * There is no subscribeOn, so the DAO query runs on the subscribing thread.
     */
    public Observable<LocalWfStepTab> readTabs(long wfStepId) {
        return Single.just(wfStepId)
                .map(wfStepTabDao::readAll)
                .flatMapObservable(Observable::fromIterable);
    }

    public Observable<Long> readWfStepTabIds(long wfStepId) {
        return Single.just(wfStepId)
                .map(wfStepTabDao::readWfStepTabIds)
                .flatMapObservable(Observable::fromIterable);
    }

    /**
     * search goes to readFiltered unchanged, so that query decides how an empty or null string
     * filters.
     */
    public Observable<LocalWfStepTab> searchTabs(long wfStepId, String search) {
        return Single.just(wfStepId)
                .map(stepId -> wfStepTabDao.readFiltered(stepId, search))
                .flatMapObservable(Observable::fromIterable);
    }

    /**
     * Completes empty, because fromCallable treats a null as no item, when the form has no
     * color-bearing dropdown, the effective value is empty, or no dropdown value matches. Example:
     * stored "A" with a pending task holding "B" looks up "B".
     */
    public Maybe<DropDownColorLabel> fetchColor(long wfStepId, long wfTrackorId, long formCfId) {
        return Maybe.fromCallable(() -> {
            FormCfDao.ConfigFieldValueOnly configField = formCfDao.findFirstDropDownWithColorValues(formCfId);
            if (configField == null) {
                return null;
            }
            String cfValue = configField.getValue();
            // Only tasks in the suspended, pending, running or error states override the stored
            // value; a task in any other state leaves the stored value in force.
            SubmitPendingTask submitPendingTask = submitPendingTaskDao.find(wfTrackorId, configField,
                    SubmitPendingTaskState.SUSPENDED_TASK_STATE,
                    SubmitPendingTaskState.PENDING_TASK_STATE,
                    SubmitPendingTaskState.RUNNING_TASK_STATE,
                    SubmitPendingTaskState.ERROR_TASK_STATE);
            // A not yet submitted value takes precedence over the stored one
            if (submitPendingTask != null) {
                cfValue = submitPendingTask.getSubmitCf().getVal();
            }
            if (TextUtils.isEmpty(cfValue)) {
                return null;
            }
            // Dropdown values are looked up per step as well as per field, so the same value can
            // carry a different color on another step.
            DropDownValue dropDownValue = dropDownValsDao.find(wfStepId, configField.getConfigFieldId().getCfid(), cfValue);
            if (dropDownValue == null) {
                return null;
            }
            return new DropDownColorLabel(dropDownValue.getColor(), dropDownValue.getDisplayText());
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Fields are loaded, then hidden ones are dropped for this trackor, then they are matched
     * against the pending tasks. pendingTasksObservable must complete, because toList waits for
     * completion before emitting.
     */
    public Single<RequiredFieldsInfo> createRequiredFieldsInfo(long wfTrackorId, long wfStepId, Observable<SubmitPendingTask> pendingTasksObservable) {
        return findRequiredFields(wfStepId)
                .flatMap(cf -> wfStepHideFieldFacade.filterOutHiddenFields(wfTrackorId, cf).toList())
                .flatMap(requiredFields -> calculateRequiredFieldsInfo(wfStepId, requiredFields, pendingTasksObservable));
    }

    /**
     * Trace: required {A empty, B empty, C "x"} with a pending task giving A the value "y" yields
     * the set {A "y", B, C}, so filled is 2, unfilled is 1, and the names list is [B's label].
     */
    private Single<RequiredFieldsInfo> calculateRequiredFieldsInfo(long wfStepId,
                                                                   List<LocalFormCf> requiredFieldsList,
                                                                   Observable<SubmitPendingTask> pendingTasksObservable) {
        return pendingTasksObservable
                .toList()
                .map(pendingTasks -> findFilledRequiredFields(wfStepId, pendingTasks, requiredFieldsList))
                .map(filledRequiredFieldList -> {
                    // Replace stored fields with their pending (filled) counterparts
                    Set<LocalFormCf> requiredFields = new HashSet<>(requiredFieldsList);
                    // HashSet.add keeps an element that is already present, so the stored copies
                    // equal to the pending ones must be removed first; otherwise the empty stored
                    // value would survive instead of the pending one.
                    requiredFields.removeAll(filledRequiredFieldList);
                    requiredFields.addAll(filledRequiredFieldList);

                    int filledRequiredFields = (int) Stream.of(requiredFields)
                            .filter(cf -> !TextUtils.isEmpty(cf.getVal()))
                            .count();

                    // The labels come from a HashSet, so their order, and which five survive the
                    // limit, does not follow form order.
                    List<String> unfilledRequiredFieldList = Stream.of(requiredFields)
                            .filter(cf -> TextUtils.isEmpty(cf.getVal()))
                            .map(FormCf::getDispLbl)
                            .toList();

                    int unfilledRequiredFields = unfilledRequiredFieldList.size();

                    List<String> limitedUnfilledRequiredFieldList = Stream.of(unfilledRequiredFieldList)
                            .limit(MAX_UNFILLED_REQ_FIELD_NAMES)
                            .toList();

                    return new RequiredFieldsInfo(filledRequiredFields, unfilledRequiredFields, limitedUnfilledRequiredFieldList);
                });
    }

    /**
     * Subscribing on the computation scheduler keeps the DAO query off the caller's thread.
     */
    private Single<List<LocalFormCf>> findRequiredFields(long wfStepId) {
        return Single.fromCallable(() -> formCfDao.findRequired(wfStepId))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Keeps the pending tasks whose submitted field is in the required list (contains uses
     * equals), and maps each to its field. The setter then acts on the object returned by
     * LocalFormCf.clone rather than on the one held by the task, and stamps wfStepId into its tab
     * id.
     */
    private List<LocalFormCf> findFilledRequiredFields(long wfStepId, List<SubmitPendingTask> pendingTasks, List<LocalFormCf> requiredFieldList) {
        return Stream.of(pendingTasks)
                .filter(pendingTask -> requiredFieldList.contains(pendingTask.getSubmitCf()))
                .map(SubmitPendingTask::getSubmitCf)
                .map(LocalFormCf::clone)
                .map(formCf -> {
                    formCf.setWfStepTabId(wfStepId);
                    return formCf;
                })
                .toList();
    }
}
