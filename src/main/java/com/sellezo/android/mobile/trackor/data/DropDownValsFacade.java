/*
 * Supplies the drop-down values for a config field, narrowed by a parent field's current value
 * when a parent relation exists. fetchAndFilterDropDownValues looks up the parent cfid and builds
 * that parent's ConfigFieldInfo, passing the trackor's unfinished submit tasks, to read its value.
 * It then asks the relation facade which child values that value allows and keeps only the
 * matching rows from the DAO list. When there is no parent or no allowed-value list, the full DAO
 * list is emitted instead.
 */
package com.sellezo.android.mobile.trackor.data;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDefImpl;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownValue;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DropDownValsFacade {
    private final DropDownValsDao dropDownValsDao;
    private final SubmitPendingTaskFacade submitPendingTaskFacade;
    private final FormCfFacade formCfFacade;
    private final DropDownValRelationFacade dropDownValRelationFacade;

    @Inject
    DropDownValsFacade(DropDownValsDao dropDownValsDao, SubmitPendingTaskFacade submitPendingTaskFacade,
                              FormCfFacade formCfFacade, DropDownValRelationFacade dropDownValRelationFacade) {
        this.dropDownValsDao = dropDownValsDao;
        this.submitPendingTaskFacade = submitPendingTaskFacade;
        this.formCfFacade = formCfFacade;
        this.dropDownValRelationFacade = dropDownValRelationFacade;
    }

    /**
     * Reads lazily on the computation scheduler, so the DAO is queried only when the Single is
     * subscribed.
     */
    private Single<List<DropDownValue>> find(long formId, String cfid) {
        return Single.fromCallable(() -> dropDownValsDao.find(formId, cfid))
                .subscribeOn(Schedulers.computation());
    }

    public Observable<DropDownValue> fetchAndFilterDropDownValues(long formId, long trackorId,
                                                                  ConfigFieldInfo parentCfi) {
        String childCfid = parentCfi.getConfigFieldId().getCfid();
        // cache() runs the pending-task query once and replays its items to any later subscriber
        // inside createConfigFieldInfo.
        Observable<SubmitPendingTask> tasks = this.submitPendingTaskFacade.findNonSuccessSubmitCfTasks(trackorId).cache();
        // An empty step (no parent cfid, or no child-value list) leaves the zip empty, so
        // switchIfEmpty falls back to the unfiltered list. For example, a field with no parent
        // relation emits every DAO row.
        return dropDownValRelationFacade.getParentCfidForChild(formId, childCfid)
                .flatMap(parentCfid -> {
                    ConfigFieldId parentCfId = parentCfi.getConfigFieldId().cloneIdWithCfid(parentCfid);
                    return createConfigFieldInfo(formId, parentCfId, tasks).toMaybe();
                })
                .flatMap(parentCfi2 -> {
                    String parentCfid = parentCfi2.getConfigFieldId().getCfid();
                    return dropDownValRelationFacade.getChildValuesForParentValue(
                            formId, childCfid, parentCfid, parentCfi2.getValue()).toMaybe();
                })
                .zipWith(find(formId, childCfid).toMaybe(), this::filterDropDownList)
                .switchIfEmpty(find(formId, childCfid))
                .flatMapObservable(Observable::fromIterable);
    }

    private List<DropDownValue> filterDropDownList(List<String> childValues,
                                                   List<DropDownValue> dropDownValues) {
        // Keeps the DAO rows whose value appears in childValues, in DAO order. For example,
        // childValues [A, C] and rows A, B, C give A, C, and an empty childValues gives no rows.
        return Stream.of(dropDownValues)
                .filter(i -> childValues.contains(i.getValue()))
                .toList();
    }

    private Single<ConfigFieldInfo> createConfigFieldInfo(long formId, ConfigFieldId configFieldId, Observable<SubmitPendingTask> submitPendingTasks) {
        // The cast widens the Single's type to ConfigFieldDef so the lambda fits
        // formCfFacade.createConfigFieldInfo.
        return Single.just((ConfigFieldDef) new ConfigFieldDefImpl(configFieldId))
                .flatMap(configFieldDef -> formCfFacade.createConfigFieldInfo(formId, configFieldDef, submitPendingTasks));
    }
}
