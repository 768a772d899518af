/*
 * Reactive facade over FormCfDao for reading and writing a step's form custom fields. Each DAO
 * call is deferred into a Single, Maybe, Observable or Completable that runs on the computation
 * scheduler when subscribed. updateChangedFields first lets ApiVersionCompatibilityHelper restore
 * properties, then rewrites each changed field that exists locally and counts those whose state
 * really differs. joinFormCfAndTasks sorts fields by order number and pairs each with its pending
 * submit tasks, and looks up dropdown values through DropDownValsDao. createConfigFieldInfo chains
 * fetchFormCf and joinFormCfAndTasks to build one ConfigFieldInfo.
 */
package com.sellezo.android.mobile.trackor.data;

import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Objects;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.cf.FormCfSubmitTask;
import com.sellezo.android.mobile.trackor.vo.cf.FormCfSubmitTaskDropDownValue;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.wf.WfUpdateFieldSpec;
import com.sellezo.android.mobile.trackor.wf.ApiVersionCompatibilityHelper;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FormCfFacade {

    private final FormCfDao formCfDao;
    private final WfStepTabFacade wfStepTabFacade;
    private final DropDownValsDao dropDownValsDao;

    private final ApiVersionCompatibilityHelper apiVersionCompatibilityHelper;

    @Inject
    FormCfFacade(final FormCfDao formCfDao,
                 final WfStepTabFacade wfStepTabFacade,
                 final DropDownValsDao dropDownValsDao,
                 final ApiVersionCompatibilityHelper apiVersionCompatibilityHelper) {
        this.formCfDao = formCfDao;
        this.wfStepTabFacade = wfStepTabFacade;
        this.dropDownValsDao = dropDownValsDao;
        this.apiVersionCompatibilityHelper = apiVersionCompatibilityHelper;
    }

    /**
     * Reads the whole list in one DAO call at subscription, then emits its elements one by one; an
     * empty list just completes.
     */
    public Observable<LocalFormCf> fetchFormCfs(final long stepId) {
        return Single
                .fromCallable(() -> formCfDao.readAll(stepId))
                .flatMapObservable(Observable::fromIterable)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * An empty spec list becomes an empty Maybe, so subscribers only see onSuccess when there is
     * at least one spec.
     */
    public Maybe<List<WfUpdateFieldSpec>> findSpecsToUpdateFields(final long stepId) {
        return Single.fromCallable(() -> formCfDao.findSpecsToUpdateFields(stepId))
                .flatMapMaybe(specsToUpdateFields -> specsToUpdateFields.isEmpty() ? Maybe.empty() : Maybe.just(specsToUpdateFields))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Waits for every tab id of the step, then runs one DAO query for this field's config id
     * across all those tabs; if no tab ids are emitted, an empty list is passed to the DAO.
     */
    public Observable<LocalFormCf> fetchFormCfs(final long stepId, final ConfigFieldDef dto) {
        return wfStepTabFacade.fetchWfStepTabIds(stepId)
                .toList()
                .map(ids -> formCfDao.findByWfStepTabIdsAndCfId(ids, dto.getConfigFieldId()))
                .flatMapObservable(Observable::fromIterable)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * If formCfDao.find returns null, RxJava's fromCallable signals a NullPointerException instead
     * of emitting.
     */
    public Single<LocalFormCf> fetchFormCf(final long stepId, final ConfigFieldDef dto) {
        return Single
                .fromCallable(() -> formCfDao.find(stepId, dto))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Collects the config field ids from cfs into a list, then does a single DAO lookup for all of
     * them; subscribeOn also moves the subscription to cfs onto the computation scheduler.
     */
    public Observable<LocalFormCf> fetchFormCfs(final long stepId, final Observable<? extends ConfigFieldDef> cfs) {
        return cfs
                .map(ConfigFieldDef::getConfigFieldId)
                .toList()
                .map(ids -> formCfDao.findByStepIdAndCfIds(stepId, ids))
                .flatMapObservable(Observable::fromIterable)
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Same work as updateChangedFields, but the result list and count are discarded; completes
     * once every found field has been written.
     */
    public Completable updateChangedFieldsCompletable(final long parentTabRecordId, final Collection<LocalFormCf> changedFields) {
        return updateChangedFields(parentTabRecordId, changedFields)
                .ignoreElement();
    }

    /**
     * Fields that findMaybe cannot find locally yield an empty Maybe and are skipped: they are
     * neither written nor listed. Every found field is written and listed, but only those where
     * isFieldHaveUpdates is true raise the count. Example: three changed fields, one missing
     * locally and one identical, give a list of two and a count of one. Because flatMapMaybe
     * merges and update runs on another scheduler, the result list may not keep the input order.
     */
    Single<UpdateChangedFieldsDto> updateChangedFields(final long parentTabRecordId, final Collection<LocalFormCf> changedFields) {
        // Held in an AtomicInteger because the lambdas below cannot reassign a local int and may
        // run on scheduler threads; it is read only after toList completes.
        final AtomicInteger updatedFieldCountHolder = new AtomicInteger();

        return apiVersionCompatibilityHelper
                .restoreUnsupportedPropertiesForOldApiVersions(parentTabRecordId, changedFields)
                .andThen(Observable.fromIterable(changedFields))
                .flatMapMaybe(changedField -> findMaybe(parentTabRecordId, changedField)
                        .flatMap(formCf -> {
                            if (isFieldHaveUpdates(formCf, changedField)) {
                                updatedFieldCountHolder.incrementAndGet();
                            }
                            return update(parentTabRecordId, changedField)
                                    .andThen(Maybe.just(changedField));
                        }))
                .toList()
                .map(changedFieldsList -> new UpdateChangedFieldsDto(changedFieldsList, updatedFieldCountHolder.get()))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Any change in read-only, accessible, locked or config field id counts as an update before
     * values are looked at. For ROLLUP and CALCULATED fields the display value is compared instead
     * of the raw value. For example, a CALCULATED field whose val is unchanged but whose dispVal
     * goes from "10" to "12" reports true. The data type is taken from the stored field, not the
     * incoming one.
     */
    private boolean isFieldHaveUpdates(final FormCf fieldCurrentState,
                                       final FormCf incomingField) {
        if (fieldCurrentState.isRo() != incomingField.isRo()
                || fieldCurrentState.isAccessible() != incomingField.isAccessible()
                || fieldCurrentState.isLocked() != incomingField.isLocked()
                || !Objects.equals(fieldCurrentState.getConfigFieldId(), incomingField.getConfigFieldId())) {
            return true;
        }

        final FieldDataType fieldDataType = FieldDataType.getForId(fieldCurrentState.getFieldDataType());
        String currentValue;
        String incomingValue;
        switch (fieldDataType) {
            case ROLLUP:
            case CALCULATED:
                currentValue = fieldCurrentState.getDispVal();
                incomingValue = incomingField.getDispVal();
                break;
            default:
                currentValue = fieldCurrentState.getVal();
                incomingValue = incomingField.getVal();
        }
        return !Objects.equals(currentValue, incomingValue);
    }

    public Completable update(final long tabRecordId, final LocalFormCf dto) {
        return Completable
                .fromAction(() -> formCfDao.update(tabRecordId, dto))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * fetchFormCf yields exactly one field, so the join produces exactly one task and
     * singleOrError succeeds. A failed fetch or join is passed on as an error. The merged
     * LocalFormCf is then taken back out of the task.
     */
    public Single<ConfigFieldInfo> createConfigFieldInfo(final long parentTabRecordId, final ConfigFieldDef dto, final Observable<SubmitPendingTask> tasks) {

        return fetchFormCf(parentTabRecordId, dto)
                .flatMapObservable(formCf -> joinFormCfAndTasks(parentTabRecordId, Observable.just(formCf), tasks))
                .singleOrError()
                .map(FormCfSubmitTask::getFormCf)
                .flatMap(this::createConfigFieldInfo)
                .subscribeOn(Schedulers.computation());
    }

    private Single<ConfigFieldInfo> createConfigFieldInfo(final LocalFormCf formCf) {
        return Single
                .fromCallable(() -> new ConfigFieldInfo(formCf));
    }

    /**
     * Both sources are collected in full before merging, so taskProvider must complete. Fields are
     * emitted sorted by getOrderNum, and each task list is matched against every field. Unlike the
     * fetch methods, no scheduler is set here; it runs on the subscriber's thread.
     */
    public Observable<? extends FormCfSubmitTask> joinFormCfAndTasks(final long parentTabRecordId, final Observable<LocalFormCf> formCfs, final Observable<SubmitPendingTask> taskProvider) {
        return taskProvider.toList()
                .zipWith(
                        formCfs.sorted(ComparatorCompat.comparingInt(LocalFormCf::getOrderNum)).toList(),
                        (tasks, cfs) -> Stream.of(cfs)
                                .map(mergeFormCfTaskFunction(parentTabRecordId, tasks))
                                .toList()
                )
                .flatMapObservable(Observable::fromIterable);
    }

    /**
     * A task belongs to a field when its submitted field equals the field. Multi-file fields
     * receive all matching tasks, even when there are none. Any other field gets a plain task when
     * nothing matches, or else only the first matching task.
     */
    private Function<LocalFormCf, ? extends FormCfSubmitTask> mergeFormCfTaskFunction(long parentTabRecordId, List<SubmitPendingTask> tasks) {
        return cf -> {
            List<SubmitPendingTask> currentCfTasks = Stream.of(tasks)
                    .filter(t -> t.getSubmitCf().equals(cf))
                    .toList();

            if (FieldDataType.MULTI_ELECTRONIC_FILE.getId().equals(cf.getFieldDataType())) {
                return createFormCfTask(currentCfTasks, cf);
            } else if (currentCfTasks.isEmpty()) {
                return createFormCfTask(parentTabRecordId, cf);
            } else {
                return createFormCfTask(parentTabRecordId, currentCfTasks.get(0), cf);
            }
        };
    }

    /**
     * A dropdown field with a value is resolved through DropDownValsDao by parent record, field id
     * and stored value; any other field is wrapped as is.
     */
    private FormCfSubmitTask createFormCfTask(long parentTabRecordId, LocalFormCf cf) {
        if (StepUtils.FORM_CF_IS_DROPDOWN_TYPE.test(cf)
                && StepUtils.FORM_CF_HAS_VALUE.test(cf)) {
            return FormCfSubmitTaskDropDownValue.create(cf, dropDownValsDao.find(
                    parentTabRecordId, cf.getCfid(), cf.getVal()
            ));
        }

        return FormCfSubmitTask.create(cf);
    }

    /**
     * The dropdown check uses the value from the pending task's submitted field, so the value
     * awaiting submission takes precedence over the stored one.
     */
    private FormCfSubmitTask createFormCfTask(long parentTabRecordId, SubmitPendingTask t, LocalFormCf cf) {
        if (StepUtils.FORM_CF_IS_DROPDOWN_TYPE.test(cf)
                && StepUtils.FORM_CF_HAS_VALUE.test(t.getSubmitCf())) {
            return FormCfSubmitTaskDropDownValue.create(t, cf, dropDownValsDao.find(
                    parentTabRecordId, cf.getCfid(), t.getSubmitCf().getVal()
            ));
        }

        return FormCfSubmitTask.create(t, cf);
    }

    /**
     * orElse(null) makes Maybe.fromCallable complete empty when the field is not stored, which is
     * what lets updateChangedFields skip it.
     */
    private Maybe<LocalFormCf> findMaybe(final long tabRecordId, final ConfigFieldDef dto) {
        return Maybe.fromCallable(() -> formCfDao.readOptional(tabRecordId, dto).orElse(null));
    }

    private FormCfSubmitTask createFormCfTask(List<SubmitPendingTask> t, LocalFormCf cf) {
        return FormCfSubmitTask.create(t, cf);
    }

    /**
     * Result of updateChangedFields: every found field that was written, plus the number of those
     * that actually differed from stored state.
     */
    public static class UpdateChangedFieldsDto {

        private final List<LocalFormCf> updatedFields;
        private final int updatedFieldCount;

        private UpdateChangedFieldsDto(List<LocalFormCf> updatedFields, int updatedFieldCount) {
            this.updatedFields = updatedFields;
            this.updatedFieldCount = updatedFieldCount;
        }

        public List<LocalFormCf> getUpdatedFields() {
            return updatedFields;
        }

        public int getUpdatedFieldCount() {
            return updatedFieldCount;
        }
    }
}
