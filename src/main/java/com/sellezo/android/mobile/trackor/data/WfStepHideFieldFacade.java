/*
 * Wraps the hide-field DAO query in RxJava types on the computation scheduler. Callers can get the
 * set of hidden field ids, or the given fields with the hidden ones dropped.
 */
package com.sellezo.android.mobile.trackor.data;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WfStepHideFieldFacade {

    private final WfStepHideFieldDao wfStepHideFieldDao;

    @Inject
    WfStepHideFieldFacade(WfStepHideFieldDao wfStepHideFieldDao) {
        this.wfStepHideFieldDao = wfStepHideFieldDao;
    }

    /**
     * The DAO query runs lazily, once per subscription, and any exception it throws reaches the
     * Single's error channel.
     */
    public Single<Set<ConfigFieldId>> findHiddenFieldIds(long wfStepId, List<? extends ConfigFieldDef> configFields) {
        return Single
                .fromCallable(() -> wfStepHideFieldDao.findHiddenFieldIds(wfStepId, configFields))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Emits nothing until the hidden-id query completes, then emits the visible fields in input
     * order.
     */
    Observable<LocalFormCf> filterOutHiddenFields(long wfStepId, List<LocalFormCf> configFields) {
        return findHiddenFieldIds(wfStepId, configFields)
                .flatMapObservable(hiddenFieldIds -> Observable.fromIterable(configFields)
                        .filter(field -> isNotHidden(field, hiddenFieldIds)))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * A field is hidden when any hidden id equals the field's id with its tab pk cleared by
     * cloneIdWithPk(null). The set is scanned linearly for each field.
     */
    private boolean isNotHidden(LocalFormCf field, Set<ConfigFieldId> hiddenFieldIds) {
        final ConfigFieldId id = field.getConfigFieldId();
        return Stream
                .of(hiddenFieldIds)
                .noneMatch(hiddenFieldId ->
                        hiddenFieldId.equals(id.cloneIdWithPk(null)));
    }
}
