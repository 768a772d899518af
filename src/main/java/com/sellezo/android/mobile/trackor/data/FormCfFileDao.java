/*
 * SQLite storage for files attached to a form custom field, one row per file in form_cf_file. Each
 * row points to its owning config_field row through form_cf_id, and that link cascades on delete.
 * createTable defines the schema, and the create methods write rows through fillValuesFromObject.
 * The read methods map rows back through fillFileFromValues, and updateAll replaces a field's
 * whole file set by deleting and then reinserting.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.sellezo.android.mobile.trackor.vo.cf.FormCfFile;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class FormCfFileDao implements BaseColumns {

    /**
     * Package-visible so other DAOs and schema code in this package can refer to the table name.
     */
    static final String TABLE = "form_cf_file";

    private static final String BLOB_DATA_ID = "blob_data_id";
    private static final String FILE_NAME = "file_name";
    private static final String FILE_SIZE = "file_size";
    private static final String BLOB_TYPE = "blob_type";
    private static final String FORM_CF_ID = "form_cf_id";

    private final DbManager dbManager;

    @Inject
    FormCfFileDao(DbManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * file_name is the only column that is not null besides _id. Deleting the referenced
     * config_field row removes its file rows when SQLite foreign keys are enabled.
     */
    static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (" +
                _ID + " integer primary key autoincrement not null," +
                BLOB_DATA_ID + " integer," +
                FILE_NAME + " text not null," +
                FILE_SIZE + " integer," +
                BLOB_TYPE + " text," +
                FORM_CF_ID + " integer references config_field(" + _ID + ") on delete cascade" +
                ");");
    }

    /**
     * Returns the value of DbManager.insert for a single row, with the owner id taken from
     * formCfId rather than from the file object.
     */
    long create(final long formCfId, final FormCfFile object) {
        ContentValues values = fillValuesFromObject(formCfId, object);
        return dbManager.insert(TABLE, values);
    }

    /**
     * A null list is a no-op. All rows are inserted inside one transaction, and endTransaction
     * runs in finally so the transaction is closed even if an insert throws. A null formCfId
     * throws NullPointerException when it is unboxed for fillValuesFromObject.
     */
    void createAll(final Long formCfId, final List<FormCfFile> objects) {
        if (objects == null) {
            return;
        }
        dbManager.beginTransaction();
        try {
            for (FormCfFile obj : objects) {
                ContentValues values = fillValuesFromObject(formCfId, obj);
                dbManager.insert(TABLE, values);
            }
            dbManager.setTransactionSuccessful();
        } finally {
            dbManager.endTransaction();
        }
    }

    private ContentValues fillValuesFromObject(final long formCfId, FormCfFile object) {
        ContentValues values = new ContentValues();
        values.put(BLOB_DATA_ID, object.getBlobDataId());
        values.put(FILE_NAME, object.getFileName());
        values.put(FILE_SIZE, object.getFileSize());
        values.put(BLOB_TYPE, object.getBlobType());
        values.put(FORM_CF_ID, formCfId);
        return values;
    }

    /**
     * Returns the first row matching the primary key, or null when none exists; the
     * try-with-resources block closes the cursor either way.
     */
    public FormCfFile read(long id) {
        String sel = _ID + "=?";
        String[] args = {String.valueOf(id)};
        try (Cursor cursor = dbManager.query(TABLE, null, sel, args, null)) {
            if (cursor.moveToNext()) return fillFileFromValues(cursor);
            else return null;
        }
    }

    /**
     * Returns an empty list, not null, when the field has no files.
     */
    public List<FormCfFile> findByFormCfId(final long formCfId) {
        String sel = FORM_CF_ID + "=?";
        String[] args = {String.valueOf(formCfId)};
        try (Cursor cursor = dbManager.query(TABLE, null, sel, args, null)) {
            List<FormCfFile> files = new ArrayList<>();
            while (cursor.moveToNext()) {
                FormCfFile file = fillFileFromValues(cursor);
                files.add(file);
            }
            return files;
        }
    }

    /**
     * Cursor.getLong returns 0 for SQL NULL, so the isNull checks keep a missing blob id or size
     * as null instead of 0. _id and form_cf_id are not copied onto the returned object.
     */
    private FormCfFile fillFileFromValues(Cursor cursor) {
        FormCfFile file = new FormCfFile();
        file.setBlobDataId(cursor.isNull(cursor.getColumnIndex(BLOB_DATA_ID)) ? null : cursor.getLong(cursor.getColumnIndex(BLOB_DATA_ID)));
        file.setFileName(cursor.getString(cursor.getColumnIndex(FILE_NAME)));
        file.setFileSize(cursor.isNull(cursor.getColumnIndex(FILE_SIZE)) ? null : cursor.getLong(cursor.getColumnIndex(FILE_SIZE)));
        file.setBlobType(cursor.getString(cursor.getColumnIndex(BLOB_TYPE)));
        return file;
    }

    /**
     * Deletes every file row of the field and then inserts the given list; passing null or an
     * empty list leaves the field with no files.
     */
    public void updateAll(final long formCfId, List<FormCfFile> files) {
        deleteAll(formCfId);
        createAll(formCfId, files);
    }

    private void deleteAll(final long formCfId) {
        dbManager.delete(TABLE, FORM_CF_ID + "=?", new String[]{String.valueOf(formCfId)});
    }

}
