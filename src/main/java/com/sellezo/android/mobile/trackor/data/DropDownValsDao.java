/*
 * Stores drop-down options for each workflow step and field in drop_down_val and reads them back.
 * createAll writes one row per option and numbers the options in list order. The list find returns
 * them sorted by that number, each with its value id, label and optional color, and the
 * three-argument find fetches a single option. A unique index on step_id, cfid and val_id allows
 * one row per option value in a step's field.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.cf.DropDownVals;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownValue;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DropDownValsDao implements BaseColumns {

    static final String TABLE = "drop_down_val";
    static final String CFID = "cfid";
    static final String STEP_ID = "step_id";
    static final String COLOR = "color";
    private static final String VAL_ID = "val_id";
    private static final String VAL = "val";
    private static final String ORDER_NUM = "order_num";

    private final DbManager dbManager;

    @Inject
    DropDownValsDao(DbManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * "if not exists" applies only to the index, which is named u1_ plus the table name. The
     * create table statement fails if the table already exists.
     */
    static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " ("
                + _ID + "          integer primary key autoincrement not null,"
                + CFID + "         text,"
                + VAL_ID + "       text,"
                + VAL + "          text,"
                + COLOR + "          integer,"
                + ORDER_NUM + "    integer,"
                + STEP_ID + "      integer references wf_step(" + _ID + ") on delete cascade);");

        String index = "u1_" + TABLE;
        db.execSQL("create unique index if not exists "+ index + " on " + TABLE + " (" + STEP_ID +"," + CFID +"," + VAL_ID + ");");
    }

    /**
     * Example: options [a, b, c] of one field get order_num 0, 1 and 2, and numbering restarts at
     * 0 for each DropDownVals in the set. A RuntimeException sets failed, so the transaction rolls
     * back every row from this call.
     */
    void createAll(Long stepId, Set<DropDownVals> dropDownValses) {
        dbManager.beginTransaction();
        boolean failed = false;
        try {
            for (DropDownVals dropDownVals : dropDownValses) {
                Stream.of(dropDownVals.getOpts()).forEachIndexed((index, opt) -> {
                    String valId = opt.getValue();
                    String val = opt.getDisplayText();

                    ContentValues vals = new ContentValues();
                    vals.put(CFID, dropDownVals.getCfid());
                    vals.put(VAL_ID, valId);
                    vals.put(VAL, val);
                    vals.put(COLOR, StepUtils.fromRgbColorStr(opt.getColor()));
                    vals.put(ORDER_NUM, index);
                    vals.put(STEP_ID, stepId);
                    dbManager.insert(TABLE, vals);
                });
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
     * Returns options in order_num order, or an empty list when the field has none in that step.
     */
    List<DropDownValue> find(long stepId, String cfid) {
        List<DropDownValue> result = new ArrayList<>();

        final String valIdColumn = VAL_ID;
        final String valColumn = VAL;
        final String colorColumn = COLOR;

        try (
                Cursor cursor = dbManager.query(TABLE, new String[]{colorColumn, valIdColumn, valColumn}, STEP_ID + "=? and " + CFID + "=?", new String[]{String.valueOf(stepId), cfid}, ORDER_NUM)) {

            while (cursor.moveToNext()) {
                final String valId = cursor.getString(cursor.getColumnIndex(valIdColumn));
                final String val = cursor.getString(cursor.getColumnIndex(valColumn));
                // getInt cannot signal SQL NULL, so isNull on the same column decides whether the
                // option carries a color.
                final int colorIndex = cursor.getColumnIndex(colorColumn);
                final int color = cursor.getInt(colorIndex);
                result.add(new DropDownValue(valId, val, cursor.isNull(colorIndex) ? null : color));
            }

            return result;
        }
    }

    /**
     * Returns the matching option or null. The unique index on step, field and value id allows at
     * most one match, so the order_num sort has no effect here.
     */
    public DropDownValue find(long stepId, String cfid, String valId) {
        final String valIdColumn = VAL_ID;
        final String valColumn = VAL;
        final String colorColumn = COLOR;

        try (Cursor cursor = dbManager.query(TABLE, new String[]{colorColumn, valIdColumn, valColumn}, STEP_ID + "=? and " + CFID + "=? and " + VAL_ID + "=?", new String[]{String.valueOf(stepId), cfid, valId}, ORDER_NUM)) {

            if (cursor.moveToNext()) {
                final String foundValId = cursor.getString(cursor.getColumnIndex(valIdColumn));
                final String val = cursor.getString(cursor.getColumnIndex(valColumn));
                final int colorIndex = cursor.getColumnIndex(colorColumn);
                final int color = cursor.getInt(colorIndex);
                return new DropDownValue(foundValId, val, cursor.isNull(colorIndex) ? null : color);
            }

            return null;
        }
    }
}
