/*
 * Persists dependent drop-down relations for each workflow step in drop_down_val_relation and
 * answers lookups on them through DbManager. createAll flattens each relation's map, from a parent
 * value id to its child value ids, into one row per pair. The three getters filter those rows by
 * step and field ids and return child field ids, a parent field id or child value ids. The step_id
 * column references wf_step with on delete cascade.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.sellezo.android.mobile.trackor.vo.wf.DropDownValRelation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class DropDownValRelationDao implements BaseColumns {
    private static final String TABLE = "drop_down_val_relation";
    private static final String PARENT_CFID = "parent_cfid";
    private static final String CHILD_CFID = "child_cfid";
    private static final String PARENT_VALUE_ID = "parent_value_id";
    private static final String CHILD_VALUE_ID = "child_value_id";
    private static final String STEP_ID = "step_id";

    private final DbManager dbManager;

    @Inject
    DropDownValRelationDao(DbManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Takes the raw database rather than DbManager. The table has no unique constraint, so every
     * createAll call adds rows even when identical ones already exist.
     */
    static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " ("
                + _ID + " integer primary key autoincrement not null,"
                + PARENT_CFID + " text,"
                + CHILD_CFID + " text,"
                + PARENT_VALUE_ID + " text,"
                + CHILD_VALUE_ID + " text,"
                + STEP_ID + " integer references wf_step(" + _ID + ") on delete cascade);");
    }

    /**
     * Example: parent A, child B and relations {"1": ["x", "y"], "2": ["z"]} give three rows, (A,
     * B, 1, x), (A, B, 1, y) and (A, B, 2, z), all tagged with stepId. An empty list still commits
     * an empty transaction.
     */
    void createAll(Long stepId, List<DropDownValRelation> dropDownValRelations) {
        dbManager.beginTransaction();
        // Set when a RuntimeException escapes, so the finally block ends the transaction without
        // marking it successful and every insert from this call rolls back.
        boolean failed = false;
        try {
            for (DropDownValRelation dropDownValRelation : dropDownValRelations) {
                for (Map.Entry<String, List<String>> relationItem : dropDownValRelation.getRelations().entrySet()) {
                    List<String> childRelations = relationItem.getValue();
                    for (String childRelationItem : childRelations) {
                        ContentValues vals = new ContentValues();
                        vals.put(PARENT_CFID, dropDownValRelation.getParentCfid());
                        vals.put(CHILD_CFID, dropDownValRelation.getChildCfid());
                        vals.put(PARENT_VALUE_ID, relationItem.getKey());
                        vals.put(CHILD_VALUE_ID, childRelationItem);
                        vals.put(STEP_ID, stepId);
                        dbManager.insert(TABLE, vals);
                    }
                }
            }
        } catch (RuntimeException e) {
            failed = true;
            throw e;
        } finally {
            if (!failed) {
                dbManager.setTransactionSuccessful();
            }
            dbManager.endTransaction();
        }
    }

    /**
     * Returns one child field id per matching row, in cursor order, or an empty list when the
     * parent has no relations in that step.
     */
    List<String> getChildTreeCfs(long stepId, String parentCfid) {
        final String childCfidCol = CHILD_CFID;

        List<String> result = new ArrayList<>();
        try (Cursor cursor = dbManager.query(TABLE, new String[]{childCfidCol}, STEP_ID + "=? and " + PARENT_CFID + "=?", new String[]{String.valueOf(stepId), parentCfid}, null, true)) {
            while (cursor.moveToNext()) {
                final String childCfid = cursor.getString(cursor.getColumnIndex(childCfidCol));
                result.add(childCfid);
            }
        }
        return result;
    }

    /**
     * Returns the parent of the first matching row, or null when none match. No sort order is
     * given, so when there are several parents, which one is returned is not fixed.
     */
    String getParentCfidForChild(long stepId, String childCfid) {
        final String parentCfidCol = PARENT_CFID;

        try (Cursor cursor = dbManager.query(TABLE, new String[]{parentCfidCol}, STEP_ID + "=? and " + CHILD_CFID + "=? ", new String[]{String.valueOf(stepId), childCfid}, null, true)) {
            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex(parentCfidCol));
            }
        }
        return null;
    }

    /**
     * All four filters must match. The facade skips this call when parentValId is null, and
     * results come back in cursor order, one child value id per row.
     */
    List<String> getChildValuesForParentValue(long stepId, String childCfid, String parentCfid, String parentValId) {
        final String childValueCol = CHILD_VALUE_ID;

        List<String> result = new ArrayList<>();
        try (Cursor cursor = dbManager.query(TABLE, new String[]{childValueCol}, STEP_ID + "=? and " + PARENT_CFID + "=? and " + CHILD_CFID + "=? and " + PARENT_VALUE_ID + "=?", new String[]{String.valueOf(stepId), parentCfid, childCfid, parentValId}, null)) {
            while (cursor.moveToNext()) {
                final String childValue = cursor.getString(cursor.getColumnIndex(childValueCol));
                result.add(childValue);
            }
        }
        return result;
    }
}
