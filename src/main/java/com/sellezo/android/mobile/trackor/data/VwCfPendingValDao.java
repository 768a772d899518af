/*
 * Holds a view-creation statement and a count query for required fields, both read from SQL files
 * when constructed, and runs the count through the shared DbManager.
 */
package com.sellezo.android.mobile.trackor.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import javax.inject.Inject;

public class VwCfPendingValDao {

    private final String CREATE_VIEW;
    private final String GET_COUNT_OF_EMPTY_REQUIRED_FIELDS;

    private final DbManager dbManager;

    @Inject
    public VwCfPendingValDao(DbManager dbManager) {
        CREATE_VIEW = dbManager.readSql("data/VwCfPendingValDaoSql/create_view.sql");
        GET_COUNT_OF_EMPTY_REQUIRED_FIELDS = dbManager.readSql("data/VwCfPendingValDaoSql/get_count_of_empty_required_fields.sql");

        this.dbManager = dbManager;
    }

    void createView(SQLiteDatabase db) {
        db.execSQL(CREATE_VIEW);
    }

    /**
     * Binds the tab id as the single string argument. The result column must be labeled exactly
     * "count(*)", or getColumnIndexOrThrow throws. No row gives false, a count above zero gives
     * true, and try-with-resources closes the cursor either way.
     */
    public boolean hasEmptyRequiredFieldVals(long wfStepTabId) {
        String[] args = {String.valueOf(wfStepTabId)};
        try (Cursor cursor = dbManager.rawQuery(GET_COUNT_OF_EMPTY_REQUIRED_FIELDS, args)) {
            if (cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndexOrThrow("count(*)")) > 0;
            }
            return false;
        }
    }

}
