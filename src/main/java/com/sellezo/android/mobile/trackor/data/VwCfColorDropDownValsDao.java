/*
 * Loads view-creation SQL once at construction and executes it on whatever database createView
 * receives.
 */
package com.sellezo.android.mobile.trackor.data;

import android.database.sqlite.SQLiteDatabase;

import javax.inject.Inject;

public class VwCfColorDropDownValsDao {

    private final String CREATE_VIEW;

    @Inject
    public VwCfColorDropDownValsDao(DbManager dbManager) {
        CREATE_VIEW = dbManager.readSql("data/VwCfColorDropDownValsDaoSql/create_view.sql");
    }

    void createView(SQLiteDatabase db) {
        db.execSQL(CREATE_VIEW);
    }
}
