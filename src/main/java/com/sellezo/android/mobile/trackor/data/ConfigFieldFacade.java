/*
 * Builds display-ready ConfigField objects for one workflow step from stored field values
 * (LocalFormCf), applying any pending submit tasks and the step's hidden-field ids. Each public
 * entry point first collects the field values into a list to look up which are hidden. It then
 * joins the same values with pending tasks through formCfFacade and passes each joined pair to
 * createConfigFieldInternal, which picks a ConfigField subtype from the field's data type. The
 * update variants also collect tab id/position pairs and group the resulting fields by tab
 * position in a SparseArray. The field source is read twice, once for the hidden lookup and once
 * for the join, so it should give the same fields each time it is subscribed.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.di.scopes.ContextScope;
import com.sellezo.android.mobile.trackor.helper.ContextHelper;
import com.sellezo.android.mobile.trackor.vo.cf.ElectronicFileType;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.cf.FormCfSubmitTask;
import com.sellezo.android.mobile.trackor.vo.cf.FormCfSubmitTaskDropDownValue;
import com.sellezo.android.mobile.trackor.vo.mobile.CheckboxConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDataType;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldPosition;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldState;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValue;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldValueBuilders;
import com.sellezo.android.mobile.trackor.vo.mobile.DateTimeConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownExpandedConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownValue;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.GeoConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiEFileConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiEFileFieldPiece;
import com.sellezo.android.mobile.trackor.vo.mobile.MultilineConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiselectorConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskFileAction;
import com.sellezo.android.mobile.trackor.vo.mobile.TrackorSelectorRefConfigField;
import com.sellezo.android.mobile.trackor.vo.wf.submit.SubmitResult;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

import javax.inject.Inject;

/**
 * Holds only final, injected collaborators and keeps no per-call state, so each call builds its
 * results afresh.
 */
@ContextScope
public class ConfigFieldFacade {
    /**
     * Used only by the latitude/longitude branch to turn a decimal value into
     * degrees-minutes-seconds text.
     */
    private final ContextHelper contextHelper;
    /**
     * Supplies placeholder drawables for non-image files and is passed on to
     * MultiEFileConfigField.
     */
    private final Resources resources;
    /**
     * Loads stored field values from definitions and joins field values with their pending submit
     * tasks.
     */
    private final FormCfFacade formCfFacade;
    /**
     * Queried synchronously for the value list of drop-downs that are shown expanded.
     */
    private final DropDownValsDao dropDownValsDao;
    /**
     * Answers which field ids of the step are hidden, given the step's field values.
     */
    private final WfStepHideFieldFacade wfStepHideFieldFacade;

    /**
     * Package-private; instances come from injection through ConfigFieldFacade_Factory.
     */
    @Inject
    ConfigFieldFacade(ContextHelper contextHelper, Resources resources,
                      FormCfFacade formCfFacade, DropDownValsDao dropDownValsDao,
                      WfStepHideFieldFacade wfStepHideFieldFacade
    ) {
        this.contextHelper = contextHelper;
        this.resources = resources;
        this.formCfFacade = formCfFacade;
        this.dropDownValsDao = dropDownValsDao;
        this.wfStepHideFieldFacade = wfStepHideFieldFacade;
    }

    /**
     * Creates config fields for the given fields, taking pending tasks and hidden fields into account
     *
     * @param wfStepId               Step ID
     * @param formCfsObservable      FormCf Observable to specify all fields that will be used to create ConfigField
     * @param submitPendingTaskilder Pending tasks for this step
     * @return ConfigField with state taken from PendingTasks, if PendingTasks for this FormCf exist
     */
    public Observable<ConfigField> createConfigField(long wfStepId, Observable<LocalFormCf> formCfsObservable,
                                                     Observable<SubmitPendingTask> submitPendingTaskilder) {
        // The whole field list is gathered first only because findHiddenFieldIds needs every field
        // at once; the join then reads formCfsObservable again, so ConfigFields come out in the
        // order the join emits them. An empty source still asks for hidden ids, with an empty
        // list.
        return formCfsObservable
                .toList()
                .flatMap(formCfs -> wfStepHideFieldFacade.findHiddenFieldIds(wfStepId, formCfs))
                .flatMapObservable(hiddenFieldIds -> formCfFacade
                        .joinFormCfAndTasks(wfStepId, formCfsObservable, submitPendingTaskilder)
                        .map(formCfSubmitTask -> createConfigField(wfStepId, formCfSubmitTask, hiddenFieldIds))
                        .subscribeOn(Schedulers.computation()));
    }

    /**
     * Creates config field for the given field, taking pending tasks and hidden fields into account
     *
     * @param wfStepId               Step ID
     * @param formCfSingle           Single<FormCf> to specify field that will be used to create ConfigField
     * @param submitPendingTaskilder Pending tasks for this step
     * @return ConfigField with state taken from PendingTasks, if PendingTasks for this FormCf exist
     */
    public Single<ConfigField> createConfigField(long wfStepId, Single<LocalFormCf> formCfSingle,
                                                 Observable<SubmitPendingTask> submitPendingTaskilder) {
        // The single field is wrapped in a one-element list for the hidden lookup. firstOrError
        // keeps only the first joined result and fails with NoSuchElementException if the join
        // emits nothing.
        return formCfSingle
                .flatMap(formCfs -> wfStepHideFieldFacade.findHiddenFieldIds(wfStepId, Collections.singletonList(formCfs)))
                .flatMap(hiddenFieldIds ->
                        formCfFacade.joinFormCfAndTasks(wfStepId, formCfSingle.toObservable(), submitPendingTaskilder)
                                .map(formCfSubmitTask -> createConfigField(wfStepId, formCfSubmitTask, hiddenFieldIds))
                                .firstOrError()
                                .subscribeOn(Schedulers.computation()));
    }

    /**
     * Gives updated fields and their order for given field IDs, grouped by tab position
     *
     * @param wfStepId                      Step ID
     * @param formCfIds                     Definitions of fields to fetch
     * @param formCfSubmitTaskilder         SubmitPendingTasks, that will be used to put state on ConfigField
     * @param tabIdPositionBuilder          TabPosition-TabId pairs
     * @return Updated fields and their position, grouped by tab position
     */
    public Single<SparseArray<List<ConfigFieldPosition>>> createConfigFieldForUpdate(long wfStepId, List<? extends ConfigFieldDef> formCfIds,
                                                                                     Observable<SubmitPendingTask> formCfSubmitTaskilder,
                                                                                     Observable<WfStepTabDao.TabIdPosition> tabIdPositionBuilder) {
        // Stored values are loaded from the given definitions and then go through the shared
        // grouping path below.
        Observable<LocalFormCf> formCfObservable = createFormCfObservable(wfStepId, formCfIds);
        return createConfigFieldForUpdate(wfStepId, formCfObservable, formCfSubmitTaskilder, tabIdPositionBuilder);
    }

    /**
     * Gives updated fields and their order for the fields of a submit result, grouped by tab position
     *
     * @param wfStepId                      Step ID
     * @param submitResult                  Result of field submit from server, that already contains ConfigFieldDefs
     * @param formCfSubmitTaskilder         PendingTasks, that will be used to put state on ConfigField
     * @param tabIdPositionBuilder          TabPosition-TabId pairs
     * @return Updated fields and their position, grouped by tab position
     */
    public Single<SparseArray<List<ConfigFieldPosition>>> createConfigFieldForUpdate(long wfStepId, SubmitResult submitResult,
                                                                                     Observable<SubmitPendingTask> formCfSubmitTaskilder,
                                                                                     Observable<WfStepTabDao.TabIdPosition> tabIdPositionBuilder) {
        // Same as the list overload, but the definitions are taken from the server's submit
        // result.
        Observable<LocalFormCf> formCfObservable = createFormCfObservable(wfStepId, submitResult);
        return createConfigFieldForUpdate(wfStepId, formCfObservable, formCfSubmitTaskilder, tabIdPositionBuilder);
    }

    /**
     * Both grouping overloads end here. zipWith waits until every joined field/task pair and every
     * tab pair has been collected before grouping, so nothing is emitted until both sources
     * complete.
     */
    private Single<SparseArray<List<ConfigFieldPosition>>> createConfigFieldForUpdate(long wfStepId, Observable<LocalFormCf> formCfObservable,
                                                                                     Observable<SubmitPendingTask> formCfSubmitTaskilder,
                                                                                     Observable<WfStepTabDao.TabIdPosition> tabIdPositionBuilder) {
        return formCfObservable
                .toList()
                .flatMap(formCfs -> wfStepHideFieldFacade.findHiddenFieldIds(wfStepId, formCfs))
                .flatMap(hiddenFieldIds ->
                        formCfFacade.joinFormCfAndTasks(wfStepId, formCfObservable, formCfSubmitTaskilder)
                                .toList()
                                .zipWith(tabIdPositionBuilder.toList(), (formCfSubmitTasks, tabIdPositions) -> {
                                    // Keyed by tab position, not tab id. Each list keeps fields in
                                    // join order; the order number is stored in
                                    // ConfigFieldPosition and not applied here.
                                    SparseArray<List<ConfigFieldPosition>> fieldPositions = new SparseArray<>();
                                    final Function<LocalFormCf, Integer> formCfToTabPositionFunction = createFormCfToTabPositionFunction(tabIdPositions);

                                    Stream.of(formCfSubmitTasks)
                                            .forEach(formCfSubmitTask -> {
                                                // Throws IllegalArgumentException when the field's
                                                // tab id has no entry in tabIdPositions, which fails
                                                // the whole Single.
                                                final int tabPosition = formCfToTabPositionFunction.apply(formCfSubmitTask.getFormCf());
                                                final ConfigField configField = createConfigField(wfStepId, formCfSubmitTask, hiddenFieldIds);
                                                final ConfigFieldPosition fieldPos = new ConfigFieldPosition(configField, formCfSubmitTask.getFormCf().getOrderNum(), formCfSubmitTask.getFormCf().getWfStepTabId());
                                                // The list for a tab is created the first time that
                                                // tab position is seen; fields on tabs 0, 0 and 2
                                                // give key 0 with two entries and key 2 with one.
                                                List<ConfigFieldPosition> fields = fieldPositions.get(tabPosition);
                                                if (fields == null) {
                                                    fields = new ArrayList<>();
                                                    fieldPositions.put(tabPosition, fields);
                                                }
                                                fields.add(fieldPos);
                                            });
                                    return fieldPositions;
                                })
                                .subscribeOn(Schedulers.computation()));
    }

    /**
     * Gives updated fields and their order for the given field values, keyed by tab position
     *
     * @param wfStepId                      Step ID
     * @param formCfObservable              Instances of server returned field values
     * @param formCfSubmitTaskilder         PendingTasks, that will be used to put state on ConfigField
     * @param tabIdPositionBuilder          TabPosition-TabId pairs
     * @return Map of updated fields by tab position
     */
    public Single<SparseArray<ConfigFieldPosition>> createSingleConfigFieldForUpdate(long wfStepId, Observable<LocalFormCf> formCfObservable,
                                                                                     Observable<SubmitPendingTask> formCfSubmitTaskilder,
                                                                                     Observable<WfStepTabDao.TabIdPosition> tabIdPositionBuilder) {
        // Unlike the grouping variant, each tab position holds one entry: put replaces earlier
        // ones, so with fields A then B on tab 1 only B is kept.
        return formCfObservable
                .toList()
                .flatMap(formCfs -> wfStepHideFieldFacade.findHiddenFieldIds(wfStepId, formCfs))
                .flatMap(hiddenFields ->
                        formCfFacade.joinFormCfAndTasks(wfStepId, formCfObservable, formCfSubmitTaskilder)
                                .toList()
                                .zipWith(tabIdPositionBuilder.toList(), (formCfSubmitTasks, tabIdPositions) -> {
                                    SparseArray<ConfigFieldPosition> fieldPositions = new SparseArray<>();
                                    final Function<LocalFormCf, Integer> formCfToTabPositionFunction = createFormCfToTabPositionFunction(tabIdPositions);

                                    Stream.of(formCfSubmitTasks)
                                            .forEach(formCfSubmitTask -> {
                                                final int tabPosition = formCfToTabPositionFunction.apply(formCfSubmitTask.getFormCf());
                                                final ConfigField configField = createConfigField(wfStepId, formCfSubmitTask, hiddenFields);
                                                final ConfigFieldPosition fieldPosition = new ConfigFieldPosition(configField, formCfSubmitTask.getFormCf().getOrderNum(), formCfSubmitTask.getFormCf().getWfStepTabId());
                                                fieldPositions.put(tabPosition, fieldPosition);
                                            });
                                    return fieldPositions;
                                })
                                .subscribeOn(Schedulers.computation()));
    }

    /**
     * fetchFormCfs loads the stored values for these definitions; subscribeOn moves that
     * subscription to the computation scheduler.
     */
    private Observable<LocalFormCf> createFormCfObservable(long wfStepId, List<? extends ConfigFieldDef> formCfIds) {
        return formCfFacade.fetchFormCfs(wfStepId, Observable.fromIterable(formCfIds))
                .subscribeOn(Schedulers.computation());
    }

    private Observable<LocalFormCf> createFormCfObservable(long wfStepId, SubmitResult submitResult) {
        return formCfFacade.fetchFormCfs(wfStepId, createConfigFieldDefObservable(submitResult))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Emits success-field keys first, then failed fields converted with LocalFormCf.from, then
     * updated fields, each group fully in turn. Duplicates across groups are not removed. Every
     * item must be a ConfigFieldDef or cast fails the stream with ClassCastException.
     */
    private Observable<ConfigFieldDef> createConfigFieldDefObservable(SubmitResult submitResult) {
        return Observable.fromIterable(submitResult.getSuccessFields().keySet())
                .concatWith(Observable.fromIterable(submitResult.getFailFields().keySet()).map(field -> LocalFormCf.from(field)))
                .concatWith(Observable.fromIterable(submitResult.getUpdatedFields())).cast(ConfigFieldDef.class);
    }

    /**
     * Each lookup scans the pairs linearly and the first pair with a matching tab id wins, so a
     * repeated tab id resolves to its earliest pair.
     */
    private Function<LocalFormCf, Integer> createFormCfToTabPositionFunction(List<WfStepTabDao.TabIdPosition> tabIdPositions) {
        return formCf -> Stream.of(tabIdPositions)
                .filter(value -> value.getWfStepTabId() == formCf.getWfStepTabId())
                .findFirst()
                .map(WfStepTabDao.TabIdPosition::getTabPosition)
                .orElseThrow(() -> new IllegalArgumentException("No tab position found for tabId: [" + formCf.getWfStepTabId() + "]"));
    }

    /**
     * singleOrError requires the join to emit exactly one pair: none gives NoSuchElementException
     * and more than one gives IllegalArgumentException. Only the field value from the joined pair
     * feeds the ConfigFieldValue.
     */
    public Single<ConfigFieldValue> createConfigFieldValue(long wfStepId, Single<LocalFormCf> formCf,
                                                           Observable<SubmitPendingTask> formCfSubmitTaskilder) {
        return formCfFacade.joinFormCfAndTasks(wfStepId, formCf.toObservable(), formCfSubmitTaskilder)
                .singleOrError()
                .map(FormCfSubmitTask::getFormCf)
                .map(ConfigFieldValueBuilders::forFormCf);
    }

    /**
     * Checkbox values are stored as "1" or "0". This matches the CHECKBOX branch below, which
     * treats only "1" as checked.
     */
    public Single<ConfigFieldValue> createConfigFieldValueForCheckbox(CheckboxConfigField configField, boolean checked) {
        return Single.just(ConfigFieldValueBuilders.forValue(configField, checked ? "1" : "0"));
    }

    /**
     * Normal path: useOriginalValue is false, so the field state comes from the pending task
     * states.
     */
    private ConfigField createConfigField(long wfStepId, FormCfSubmitTask formCfSubmitTask, Collection<ConfigFieldId> hiddenFieldIds) {
        return createConfigField(wfStepId, formCfSubmitTask, false, hiddenFieldIds);
    }

    private ConfigField createConfigField(long wfStepId, FormCfSubmitTask formCfSubmitTask,
                                          boolean useOriginalValue, Collection<ConfigFieldId> hiddenfieldIds) {
        // Records cfid:pk under a fixed key while the field is built, so a crash report shows
        // which field failed. The finally block removes the key even when building throws.
        Utils.putCustomDataForCrashReport("WfStepCreateConfigField", formCfSubmitTask.formCf.getCfid() + ":" + formCfSubmitTask.formCf.getPk());
        try {
            // The hidden lookup uses a copy of the field id made with cloneIdWithPk(null) rather
            // than the field's own id. No forced state is passed on this path.
            return createConfigFieldInternal(wfStepId, formCfSubmitTask, useOriginalValue, null,
                    hiddenfieldIds.contains(formCfSubmitTask.getFormCf().getConfigFieldId().cloneIdWithPk(null)));
        } finally {
            Utils.removeCustomDataForCrashReport("WfStepCreateConfigField");
        }
    }

    /**
     * Fills one builder with the properties shared by every field type, then a second switch picks
     * the subtype and may change the data type. useOriginalValue and forceFieldState are only set
     * by the referenced-selector recursion below.
     */
    private ConfigField createConfigFieldInternal(long wfStepId, FormCfSubmitTask formCfSubmitTask,
                                                  boolean useOriginalValue, ConfigFieldState forceFieldState, boolean hidden) {
        final LocalFormCf formCf = formCfSubmitTask.formCf;
        final List<SubmitPendingTask> pendingTaskList = formCfSubmitTask.getPendingTaskList();
        // The numeric data type from the stored value chooses both switches. The view-side type
        // set here is replaced later for referenced selectors and expanded drop-downs.
        FieldDataType fieldDataType = FieldDataType.getForId(formCf.getFieldDataType());
        ConfigFieldDataType dataType = ConfigFieldDataType.fromFieldDataType(fieldDataType);
        ConfigField.Builder configFieldBuilder = new ConfigField.Builder();
        configFieldBuilder.setConfigFieldId(formCf.getConfigFieldId().cloneId());
        configFieldBuilder.setDataType(dataType);
        configFieldBuilder.setLabel(formCf.getDispLbl());
        configFieldBuilder.setDisabled(StepUtils.CF_DISABLE_PREDICATE.test(formCf));
        // A field counts as required if either the field itself or its tab requires it.
        configFieldBuilder.setRequired(formCf.isReqd() || formCf.isReqdByTab());
        configFieldBuilder.setOriginalValuePresent(formCfSubmitTask.originalHasValue);
        String dispValue;
        // Files and rollups show the display value, memo and wiki the raw value, multi-value
        // filter and calculated types the display value, and all other types the raw value.
        switch (fieldDataType) {
            case ELECTRONIC_FILE:
            case ROLLUP:
                dispValue = formCf.getDispVal();
                break;
            case MEMO:
            case WIKI:
                dispValue = formCf.getVal();
                break;
            default:
                if (fieldDataType.isMultivalFilterField()
                        || fieldDataType == FieldDataType.CALCULATED) {
                    dispValue = formCf.getDispVal();
                    // Long multiselector text is cut for display: a 100-character value becomes
                    // its first 80 characters plus "...", 83 in all.
                    if (fieldDataType == FieldDataType.MULTISELECTOR && dispValue.length() > 80) {
                        dispValue = dispValue.substring(0, 80) + "...";
                    }
                } else {
                    dispValue = formCf.getVal();
                }
        }
        configFieldBuilder.setDisplayValue(dispValue);
        configFieldBuilder.setOriginalValue(formCf.getVal());
        configFieldBuilder.setSupportBarcode(formCf.isSupportBarcode());
        configFieldBuilder.setDescription(formCf.getDescription());
        // Based on the raw value; null or "" counts as no value. The geo branch may later reset
        // this to false.
        configFieldBuilder.setValuePresent(!TextUtils.isEmpty(formCf.getVal()));
        // State order: with pending tasks and no forced original value, the task states are
        // combined; with useOriginalValue and a forced state, that state is used; otherwise
        // DEFAULT.
        ConfigFieldState fieldState = ConfigFieldState.DEFAULT;
        if (!useOriginalValue && pendingTaskList != null && !pendingTaskList.isEmpty()) {
            fieldState = ConfigFieldState.fromSubmitPendingTaskStates(Stream.of(pendingTaskList).map(SubmitPendingTask::getState).toList());
        } else if (useOriginalValue && forceFieldState != null) {
            fieldState = forceFieldState;
        }
        configFieldBuilder.setState(fieldState);
        configFieldBuilder.setHidden(hidden);

        // Filled only by the drop-down and geo branches; every other branch leaves them null.
        Integer dropDownValColor = null;
        String dms = null;

        switch (fieldDataType) {
            case ELECTRONIC_FILE: {
                boolean isImage = ElectronicFileType.isImageBlobType(formCf.getBlobType());
                Long fileId;
                if (!TextUtils.isEmpty(formCf.getVal())) {
                    // The file id is the last "_"-separated part of the value, read as a Long;
                    // "x_42" gives 42. A non-numeric last part is rethrown as
                    // IllegalStateException.
                    String[] valParts = formCf.getVal().split("_");
                    try {
                        fileId = Stream.of(valParts).findLast().map(Long::valueOf).orElse(null);
                    } catch (NumberFormatException e) {
                        throw new IllegalStateException("Non-numeric value for Electronic File configured field detected", e);
                    }
                } else {
                    fileId = null;
                }
                EFileConfigField eFileConfigField = new EFileConfigField(configFieldBuilder, isImage, fileId);
                // Non-image files that have an id get a placeholder drawable chosen by blob type.
                // An unrecognised blob type name falls back to UNKNOWN, and images get no
                // placeholder here.
                if (!isImage && fileId != null) {
                    ElectronicFileType efType;
                    try {
                        efType = ElectronicFileType.valueOf(formCf.getBlobType());
                    } catch (IllegalArgumentException e) {
                        efType = ElectronicFileType.UNKNOWN;
                    }
                    Drawable placeholderDrawable = resources.getDrawable(efType.getDrawable(), null);
                    eFileConfigField.getThumbnail().setThumbnailDrawable(placeholderDrawable);
                }
                return eFileConfigField;
            }
            case MEMO:
            case WIKI: {
                int linesQty;
                // A missing or zero line count becomes a single line.
                if (formCf.getLinesQty() == null || formCf.getLinesQty() == 0) {
                    linesQty = 1;
                } else {
                    linesQty = formCf.getLinesQty();
                }
                return new MultilineConfigField(configFieldBuilder, linesQty);
            }
            case CHECKBOX:
                return new CheckboxConfigField(configFieldBuilder, "1".equals(formCf.getVal()));
            case MULTI_ELECTRONIC_FILE: {
                Stream<MultiEFileFieldPiece> multiEFileFieldPieces;
                // With pending tasks, existing files are kept unless a delete task names the same
                // blob data id. Files from add tasks are then appended as PENDING pieces keyed by
                // their uuid string, or "" when there is no uuid. With no tasks, every existing
                // file is kept as a DEFAULT piece.
                if (pendingTaskList != null && !pendingTaskList.isEmpty()) {
                    Stream<MultiEFileFieldPiece> oldPieces = Stream.of(formCf.getFiles())
                            .filter(oldfile -> Stream.of(pendingTaskList)
                                    .filter(pendingTask -> pendingTask.getFileAction() == SubmitPendingTaskFileAction.ACTION_DELETE)
                                    .map(SubmitPendingTask::getFile)
                                    .noneMatch(deletedFile -> Objects.equals(deletedFile.getBlobDataId(), oldfile.getBlobDataId())))
                            .map(oldfile -> new MultiEFileFieldPiece(oldfile, String.valueOf(oldfile.getBlobDataId()), "",
                                    ConfigFieldState.DEFAULT, null));
                    Stream<MultiEFileFieldPiece> newPieces = Stream.of(pendingTaskList)
                            .filter(pendingTask -> pendingTask.getFileAction() == SubmitPendingTaskFileAction.ACTION_ADD)
                            .map(pendingTask -> new MultiEFileFieldPiece(pendingTask.getFile(),
                                    pendingTask.getFileUuid() != null
                                            ? pendingTask.getFileUuid().toString()
                                            : "",
                                    "", ConfigFieldState.PENDING, pendingTask.getFileUuid()));
                    multiEFileFieldPieces = Stream.concat(oldPieces, newPieces);
                } else {
                    multiEFileFieldPieces = Stream.of(formCf.getFiles())
                            .map(oldfile -> new MultiEFileFieldPiece(oldfile, String.valueOf(oldfile.getBlobDataId()), "",
                                    ConfigFieldState.DEFAULT, null));
                }

                return new MultiEFileConfigField(resources, configFieldBuilder, multiEFileFieldPieces.toList());
            }
            case TRACKOR_SELECTOR: {
                // A selector with a referenced field becomes REF_TRACKOR_SELECTOR. The referenced
                // field is built recursively with useOriginalValue true, the outer field's state
                // forced and the same hidden flag.
                if (formCf.getRefFormCf() != null) {
                    configFieldBuilder.setDataType(ConfigFieldDataType.REF_TRACKOR_SELECTOR);
                    LocalFormCf refLocalFormCf = formCf.createFormCfForRef();
                    FormCfSubmitTask.Builder builder;
                    // An exact class comparison, not instanceof, decides whether the drop-down
                    // value is carried into the referenced field's task; any subclass takes the
                    // plain path.
                    if (formCfSubmitTask.getClass() == FormCfSubmitTaskDropDownValue.class) {
                        FormCfSubmitTaskDropDownValue.Builder dropDownValueBuilder = new FormCfSubmitTaskDropDownValue.Builder();
                        builder = dropDownValueBuilder;
                        dropDownValueBuilder.dropDownValue(((FormCfSubmitTaskDropDownValue) formCfSubmitTask).dropDownValue);
                    } else {
                        builder = new FormCfSubmitTask.Builder();
                    }
                    builder.formCf(refLocalFormCf).originalHasValue(StepUtils.FORM_CF_HAS_VALUE.test(refLocalFormCf));
                    ConfigField refConfigField = createConfigFieldInternal(wfStepId, builder.build(), true, fieldState, hidden);
                    return new TrackorSelectorRefConfigField(configFieldBuilder, refConfigField);
                }
                return new ConfigField(configFieldBuilder);
            }
            case MULTISELECTOR: {
                // The count is one plus the number of MULTISELECTOR_VAL_PATTERN matches in the
                // value, so a value with two matches gives 3; an empty value gives 0.
                int valsCount = 0;
                if (!TextUtils.isEmpty(formCf.getVal())) {
                    Matcher matcher = StepUtils.MULTISELECTOR_VAL_PATTERN.matcher(formCf.getVal());
                    valsCount = 1;
                    while (matcher.find()) {
                        valsCount++;
                    }
                }
                return new MultiselectorConfigField(configFieldBuilder, valsCount);
            }
            case DATE:
            case DATE_TIME: {
                // The value is split on spaces: the first part is the date, the second the time,
                // and a third is appended to the time, so "d t x" gives date "d" and time "t x".
                // Any further parts are dropped.
                String date = "", time = "";
                if (!TextUtils.isEmpty(formCf.getVal())) {
                    String[] dateParts = formCf.getVal().split(" ");
                    date = dateParts[0];
                    if (dateParts.length > 1) {
                        time = dateParts[1];
                        if (dateParts.length > 2) {
                            time += " " + dateParts[2];
                        }
                    }
                }
                return new DateTimeConfigField(configFieldBuilder, date, time, formCf.isShowSeconds());
            }
            case TIME: {
                // Only the first two space-separated parts are kept, joined by one space; a value
                // with one part is used as it is.
                String time = "";
                if (!TextUtils.isEmpty(formCf.getVal())) {
                    String[] timeParts = formCf.getVal().split(" ");
                    time = timeParts[0];
                    if (timeParts.length > 1) {
                        time += " " + timeParts[1];
                    }
                }
                return new DateTimeConfigField(configFieldBuilder, "", time, formCf.isShowSeconds());
            }
            case LATITUDE:
            case LONGITUDE: {
                String value;
                try {
                    // If the value is null or not a number, parseDouble throws. The field then
                    // gets a null value, no DMS text, and valuePresent is reset to false even when
                    // the raw string was not empty.
                    double doubleValue = Double.parseDouble(formCf.getVal());
                    value = StepUtils.GEO_DOUBLE_FORMATTER.format(doubleValue);
                    dms = contextHelper.decimalToDms(doubleValue, fieldDataType);
                } catch (NumberFormatException | NullPointerException e){
                    value = null;
                    configFieldBuilder.setValuePresent(false);
                }
                return new GeoConfigField(configFieldBuilder, value, dms);
            }
            case DROP_DOWN: {
                // The colour comes only from a task of exactly the drop-down class and stays null
                // when that task has no drop-down value.
                if (formCfSubmitTask.getClass() == FormCfSubmitTaskDropDownValue.class) {
                    dropDownValColor = Optional.ofNullable(((FormCfSubmitTaskDropDownValue) formCfSubmitTask).dropDownValue)
                            .map(DropDownValue::getColor)
                            .orElse(null);
                }
                // Expanded drop-downs load their full value list from dropDownValsDao
                // synchronously, on whichever thread is building the field.
                if (formCf.isShowExpanded()) {
                    configFieldBuilder.setDataType(ConfigFieldDataType.DROP_DOWN_EXPANDED);
                    List<DropDownValue> dropDownValList = dropDownValsDao.find(wfStepId, formCf.getCfid());
                    return new DropDownExpandedConfigField(configFieldBuilder, dropDownValColor, dropDownValList);
                } else {
                    return new DropDownConfigField(configFieldBuilder, dropDownValColor);
                }
            }
            case DB_DROP_DOWN: {
                // Expanded database drop-downs get their value list but no colour; collapsed ones
                // become a plain ConfigField.
                if (formCf.isShowExpanded()) {
                    configFieldBuilder.setDataType(ConfigFieldDataType.DB_DROP_DOWN_EXPANDED);
                    List<DropDownValue> dropDownValList = dropDownValsDao.find(wfStepId, formCf.getCfid());
                    return new DropDownExpandedConfigField(configFieldBuilder, null, dropDownValList);
                } else {
                    return new ConfigField(configFieldBuilder);
                }
            }
            // Every other data type, including those handled only in the first switch, becomes a
            // plain ConfigField.
            default:
                return new ConfigField(configFieldBuilder);
        }
    }
}
