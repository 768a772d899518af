/*
 * Gives callers access to drop-down relation lookups. getChildTreeCfs queries synchronously on the
 * calling thread, while the other two return RxJava sources that run their DAO query on the
 * computation scheduler when subscribed.
 */
package com.sellezo.android.mobile.trackor.data;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DropDownValRelationFacade {

    private final DropDownValRelationDao dropDownValRelationDao;

    @Inject
    DropDownValRelationFacade(DropDownValRelationDao dropDownValRelationDao) {
        this.dropDownValRelationDao = dropDownValRelationDao;
    }

    List<String> getChildTreeCfs(long stepId, String parentCfid) {
        return dropDownValRelationDao.getChildTreeCfs(stepId, parentCfid);
    }

    Maybe<String> getParentCfidForChild(long stepId, String childCfid) {
        // fromCallable turns a null parent cfid from the DAO into an empty Maybe rather than an
        // error.
        return Maybe
                .fromCallable(() -> dropDownValRelationDao.getParentCfidForChild(stepId, childCfid))
                .subscribeOn(Schedulers.computation());
    }

    Single<List<String>> getChildValuesForParentValue(long stepId, String childCfid, String parentCfid, String parentValId) {
        // A null parent value yields an empty list at once, without touching the database.
        if (parentValId != null) {
            return Single.fromCallable(
                    () -> dropDownValRelationDao.getChildValuesForParentValue(stepId, childCfid, parentCfid, parentValId))
                    .subscribeOn(Schedulers.computation());
        } else {
            return Single.just(Collections.emptyList());
        }
    }
}
