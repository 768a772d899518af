/*
 * Opens the app's SQLite database through SQLiteOpenHelper, builds its tables and views when the
 * database is first created, and brings older schemas forward one version at a time in onUpgrade.
 * After every open it turns on foreign-key enforcement, so the cascade and set-null clauses added
 * by migrations take effect. The other methods wrap insert, update, delete, query, raw SQL and
 * transactions on the helper's shared database, and most refuse to run on the main thread. Each
 * wrapped call is reported through one logging routine, which prints the operation, its duration
 * and the calling frames, and at trace level also its arguments and, optionally, the result rows.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.google.common.base.Stopwatch;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.BuildConfig;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DeveloperException;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import dagger.Lazy;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class DbManager extends SQLiteOpenHelper {
    /**
     * Read by assertNotMainThread; when true, database calls are allowed on the main thread.
     * Because it is static, setting it affects every instance.
     */
    public static boolean DISABLE_MAIN_THREAD_CHECK;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final static String DATABASE_NAME = "sellezo_db";
    /**
     * Passed to the helper; when it is higher than the stored version, the next open calls
     * onUpgrade with the stored value, so each increase needs a matching case in the migration
     * switch.
     */
    private final static int DATABASE_VERSION = 63;

    private final App app;
    /**
     * Resolved only when createView is first needed, either in createAllTables or in the version
     * 46 migration step.
     */
    private final Lazy<VwSubmitPendingTaskCfDao> vwSubmitPendingTaskCfDao;
    private final Lazy<VwCfPendingValDao> vwCfPendingValDao;
    private final Lazy<VwCfColorDropDownValsDao> vwCfColorDropDownValsDao;
    private final DbMigrationHelper dbMigrationHelper;

    @Inject
    public DbManager(App app,
                     Lazy<VwSubmitPendingTaskCfDao> vwSubmitPendingTaskCfDao,
                     Lazy<VwCfPendingValDao> vwCfPendingValDao,
                     Lazy<VwCfColorDropDownValsDao> vwCfColorDropDownValsDao,
                     DbMigrationHelper dbMigrationHelper) {
        // The null factory gives the platform's default cursors; the name and version decide which
        // file is opened and whether onCreate or onUpgrade runs.
        super(app, DATABASE_NAME, null, DATABASE_VERSION);
        this.app = app;
        this.vwSubmitPendingTaskCfDao = vwSubmitPendingTaskCfDao;
        this.vwCfPendingValDao = vwCfPendingValDao;
        this.vwCfColorDropDownValsDao = vwCfColorDropDownValsDao;
        this.dbMigrationHelper = dbMigrationHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createAllTables(db);
    }

    /**
     * Builds the full current schema for a fresh install without running onUpgrade, so it must
     * produce the same tables and views that the migration chain reaches. Tables are created first
     * and the three views last.
     */
    private void createAllTables(SQLiteDatabase db) {
        WfStepDao.createTable(db);
        FormCfDao.createTable(db);
        FormCfFileDao.createTable(db);
        DropDownValsDao.createTable(db);
        WfStepTabDao.createTable(db);
        // Unlike the other tables, this one receives the helper itself and a flag that is false in
        // the unit-test environment, the same condition under which onUpgrade skips the
        // unique-index script.
        SubmitPendingTaskDao.createTable(!app.isUnitTestEnvironment(), this, db);
        DropDownValRelationDao.createTable(db);
        WfStepHideFieldDao.createTable(db);

        vwSubmitPendingTaskCfDao.get().createView(db);
        vwCfPendingValDao.get().createView(db);
        vwCfColorDropDownValsDao.get().createView(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logger.debug("Migrating from [{}] version to [{}]", oldVersion, newVersion);

        // Cases have no break: execution starts at the stored version and falls through every
        // later case, so each block advances the schema by one step. For example, oldVersion 56
        // adds reqd_by_tab, recreates the pending-value view (57), adds the tab and drill columns
        // and rebuilds the index and view (58), creates the hide-field table (59), then runs the
        // 60 to 62 block. A stored version without a case matches only default and changes
        // nothing.
        switch (oldVersion) {
            case 38:
                db.execSQL("ALTER TABLE drop_down_val ADD COLUMN color INTEGER");
            case 39:
                db.execSQL("ALTER TABLE wf_step ADD COLUMN new_trackor_id INTEGER");
            case 40:
                db.execSQL("ALTER TABLE wf_step ADD COLUMN last_update_ts INTEGER NOT NULL DEFAULT 0");
            case 41:
                db.execSQL("ALTER TABLE config_field ADD COLUMN drill_idx INTEGER");
            case 42:
                db.execSQL("ALTER TABLE wf_step ADD COLUMN latitude DOUBLE");
                db.execSQL("ALTER TABLE wf_step ADD COLUMN longitude DOUBLE");
            case 43:
                db.execSQL("ALTER TABLE config_field ADD COLUMN support_bar_code INTEGER");
            case 44:
                // Tables introduced after version 38 are created with the same DAO method onCreate
                // uses, so upgraded and fresh databases share one definition.
                DropDownValRelationDao.createTable(db);
            case 45:
                db.execSQL("ALTER TABLE wf_step_tab ADD COLUMN name TEXT");
                db.execSQL("ALTER TABLE wf_step_tab ADD COLUMN childTrackorKey TEXT");
            case 46:
                vwSubmitPendingTaskCfDao.get().createView(db);
                vwCfPendingValDao.get().createView(db);
                vwCfColorDropDownValsDao.get().createView(db);
            case 47:
                db.execSQL("ALTER TABLE submit_pending_task ADD COLUMN tab_id INTEGER REFERENCES wf_step_tab(_id) ON DELETE SET NULL");
                db.execSQL("ALTER TABLE wf_step ADD COLUMN status_display_text TEXT");
                db.execSQL("ALTER TABLE wf_step ADD COLUMN status_color TEXT");
            case 48:
                db.execSQL("ALTER TABLE config_field ADD COLUMN show_expanded INTEGER");
            case 49:
                db.execSQL("ALTER TABLE config_field ADD COLUMN description TEXT");
            case 50:
                db.execSQL("ALTER TABLE submit_pending_task ADD COLUMN err_title TEXT");
                db.execSQL("ALTER TABLE submit_pending_task ADD COLUMN err_code TEXT");
            case 51:
                db.execSQL("ALTER TABLE wf_step ADD COLUMN wf_legend_display_text TEXT");
                db.execSQL("ALTER TABLE wf_step ADD COLUMN wf_legend_color TEXT");
            case 52:
                db.execSQL("ALTER TABLE wf_step ADD COLUMN go_to_next_title_label TEXT");
                db.execSQL("ALTER TABLE wf_step ADD COLUMN go_to_previous_title_label TEXT");
                db.execSQL("ALTER TABLE wf_step ADD COLUMN next_step_confirm_label TEXT");
                db.execSQL("ALTER TABLE wf_step ADD COLUMN prev_step_confirm_label TEXT");
            case 53:
                FormCfFileDao.createTable(db);
                db.execSQL("ALTER TABLE submit_pending_task ADD COLUMN file_action TEXT");
                db.execSQL("ALTER TABLE submit_pending_task ADD COLUMN file_uuid TEXT");
                db.execSQL("ALTER TABLE submit_pending_task ADD COLUMN form_cf_file_id INTEGER REFERENCES form_cf_file(_id) ON DELETE CASCADE");
            case 54:
                db.execSQL("ALTER TABLE submit_pending_task ADD COLUMN _form_cf_cfid TEXT");
                db.execSQL("ALTER TABLE submit_pending_task ADD COLUMN _form_cf_pk INTEGER");
                db.execSQL("ALTER TABLE submit_pending_task ADD COLUMN _file_blob_data_id INTEGER");
                // The backfill runs after its three columns exist and before the unique index is
                // created from the asset script; in the unit-test environment the index step is
                // skipped.
                dbMigrationHelper.fillPendingTaskIndexColumns(this, db);
                if (!app.isUnitTestEnvironment()) {
                    db.execSQL(readSql("data/SubmitPendingTaskDaoSql/create_unique_index.sql"));
                }
            case 55:
                db.execSQL("ALTER TABLE submit_pending_task ADD COLUMN _form_cf_tab_id INTEGER");
                if (!app.isUnitTestEnvironment()) {
                    // The existing index is dropped first so the same asset script can create an
                    // index under that name again, now that the new column exists.
                    db.execSQL("DROP INDEX u1_submit_pending_task");
                    db.execSQL(readSql("data/SubmitPendingTaskDaoSql/create_unique_index.sql"));
                }

                // The pending-value view is dropped and rebuilt from its asset script here and
                // again in steps 57 and 58; DROP VIEW without IF EXISTS throws if the view is
                // absent.
                db.execSQL("DROP VIEW vw_config_field_pending_val");
                db.execSQL(readSql("data/VwCfPendingValDaoSql/create_view.sql"));
            case 56:
                db.execSQL("ALTER TABLE config_field ADD COLUMN reqd_by_tab INTEGER NOT NULL DEFAULT 0");
            case 57:
                db.execSQL("DROP VIEW vw_config_field_pending_val");
                db.execSQL(readSql("data/VwCfPendingValDaoSql/create_view.sql"));
            case 58:
                db.execSQL("ALTER TABLE config_field ADD COLUMN tab_pk INTEGER");
                db.execSQL("ALTER TABLE submit_pending_task ADD COLUMN _form_cf_tab_pk INTEGER");
                db.execSQL("ALTER TABLE submit_pending_task ADD COLUMN _form_cf_drill_idx INTEGER");
                if (!app.isUnitTestEnvironment()) {
                    db.execSQL("DROP INDEX u1_submit_pending_task");
                    db.execSQL(readSql("data/SubmitPendingTaskDaoSql/create_unique_index.sql"));
                }

                db.execSQL("DROP VIEW vw_config_field_pending_val");
                db.execSQL(readSql("data/VwCfPendingValDaoSql/create_view.sql"));
            case 59:
                WfStepHideFieldDao.createTable(db);
            // Stored versions 60, 61 and 62 all enter this block. Each try group catches
            // SQLiteException, reports it through Utils.handleError and continues, so a failing
            // statement, such as adding a column that already exists, skips the rest of its group
            // without stopping the upgrade.
            case 60:
            case 61:
            case 62:
                try {
                    db.execSQL("ALTER TABLE wf_step ADD COLUMN sort_field_name TEXT");
                    db.execSQL("ALTER TABLE wf_step ADD COLUMN order_number INTEGER");
                    db.execSQL("ALTER TABLE wf_step ADD COLUMN offline_editable INTEGER NOT NULL DEFAULT 0");
                    // Every existing step row is marked offline-editable, overriding the default
                    // of 0 that the new column gives.
                    db.execSQL("UPDATE wf_step SET offline_editable = 1");
                } catch (SQLiteException e) {
                    Utils.handleError(new DeveloperException(getClass(), "onUpgrade exception", e));
                }
                try {
                    db.execSQL("ALTER TABLE wf_step ADD COLUMN last_update_ts_client INTEGER NOT NULL DEFAULT 0");
                    // Offline-editable rows get a client timestamp equal to the current time in
                    // seconds minus StepUtils.MAX_TIME_SEC_TO_REQUEST_UPDATED_FIELDS; with a
                    // current time of T seconds and that constant C, the stored value is T - C.
                    // All other rows keep the default 0.
                    db.execSQL("UPDATE wf_step SET last_update_ts_client = ? WHERE offline_editable = 1",
                            new Object[]{TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - StepUtils.MAX_TIME_SEC_TO_REQUEST_UPDATED_FIELDS});
                } catch (SQLiteException e) {
                    Utils.handleError(new DeveloperException(getClass(), "onUpgrade exception", e));
                }
            default:
                break;
        }
    }

    /**
     * Runs on every open, so enforcement is applied again each time the helper opens the database;
     * SQLite keeps foreign keys off unless they are enabled per connection.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {//called after doUpgrade and doCreate
        super.onOpen(db);
        switchForeignKeysOn(db);
    }

    private void switchForeignKeysOn(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
        db.execSQL("PRAGMA foreign_keys = 'ON';");
    }

    /**
     * Runs on the shared writable database and returns the row count from SQLiteDatabase.update; a
     * null whereClause updates every row of the table.
     */
    public int update(String table, ContentValues cvs, String whereClause, String[] args) {
        assertNotMainThread();
        Stopwatch timer = logStartTime();
        int affectedRows = getWritableDatabase().update(table, cvs, whereClause, args);
        log("update", timer,
                "table", table,
                "whereClause", whereClause,
                "whereArgs", args,
                "cvs", cvs,
                "affectedRows", affectedRows
        );
        return affectedRows;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails, because that method reports
     * errors instead of throwing.
     */
    long insert(String table, ContentValues initialValues) {
        assertNotMainThread();
        Stopwatch timer = logStartTime();
        long resultId = getWritableDatabase().insert(table, null, initialValues);
        log("insert", timer,
                "table", table,
                "cvs", initialValues,
                "resultId", resultId
        );
        return resultId;
    }

    /**
     * conflictAlgorithm is one of the SQLiteDatabase CONFLICT_ constants and decides what happens
     * when the row would violate a constraint.
     */
    long insertWithOnConflict(String table, ContentValues initialValues, int conflictAlgorithm) {
        assertNotMainThread();
        Stopwatch timer = logStartTime();
        long resultId = getWritableDatabase().insertWithOnConflict(table, null, initialValues, conflictAlgorithm);
        log("insertWithOnConflict", timer,
                "table", table,
                "initialValues", initialValues,
                "conflictAlgorithm", conflictAlgorithm,
                "resultId", resultId
        );
        return resultId;
    }

    /**
     * The platform returns an int, which is widened to long here; a null selection deletes all
     * rows.
     */
    public long delete(String table, String selection, String[] args) {
        assertNotMainThread();
        Stopwatch timer = logStartTime();
        int affectedRows = getWritableDatabase().delete(table, selection, args);
        log("delete", timer,
                "table", table,
                "whereClause", selection,
                "args", args,
                "affectedRows", affectedRows
        );
        return affectedRows;
    }

    /**
     * The cursor is returned open and the caller must close it. getCount is read before logging,
     * so the query is executed here even when logging is off.
     */
    public Cursor rawQuery(String query, String[] selectionArgs) {
        assertNotMainThread();
        Stopwatch timer = logStartTime();
        Cursor cursor = getReadableDatabase().rawQuery(query, selectionArgs);
        log("rawQuery", timer,
                "sql", query,
                "args", selectionArgs,
                "cursor.rowCount", cursor.getCount(),
                cursor
        );
        return cursor;
    }

    /**
     * Passes null for groupBy and having, so this overload offers only filtering and ordering.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        assertNotMainThread();
        Stopwatch timer = logStartTime();
        Cursor cursor = getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
        log("query", timer,
                "table", table,
                "columns", columns,
                "selection", selection,
                "selectionArgs", selectionArgs,
                "orderBy", orderBy,
                "cursor.rowCount", cursor.getCount(),
                cursor
        );
        return cursor;
    }

    /**
     * Same as the overload above, with an optional DISTINCT and no LIMIT.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, boolean distinct) {
        assertNotMainThread();
        Stopwatch timer = logStartTime();
        Cursor cursor = getReadableDatabase().query(distinct, table, columns, selection, selectionArgs, null, null, orderBy, null);
        log("query", timer,
                "table", table,
                "columns", columns,
                "selection", selection,
                "selectionArgs", selectionArgs,
                "orderBy", orderBy,
                "distinct", distinct,
                "cursor.rowCount", cursor.getCount(),
                cursor
        );
        return cursor;
    }

    /**
     * Loads an SQL script from the app assets as UTF-8 text. A missing or unreadable asset becomes
     * an unchecked exception, which propagates out of onUpgrade when thrown during a migration.
     */
    String readSql(String fileName) {
        try (InputStream inutStream = app.getAssets().open(fileName)) {
            return IOUtils.toString(inutStream, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("Unable load SQL from file " + fileName, e);
        }
    }

    /**
     * Runs one statement that returns no rows on the writable database.
     */
    void execSql(String sql) {
        Stopwatch timer = logStartTime();
        getWritableDatabase().execSQL(sql);
        log("execSql", timer,
                "sql", sql
        );
    }

    void execSql(String sql, Object[] bindArgs) {
        Stopwatch timer = logStartTime();
        getWritableDatabase().execSQL(sql, bindArgs);
        log("execSql", timer,
                "sql", sql,
                "bindArgs", bindArgs
        );
    }

    /**
     * Uses the same writable database as the other wrappers. The order is begin, then
     * setTransactionSuccessful once the work succeeds, then endTransaction; endTransaction commits
     * only if success was marked and otherwise rolls back. The null timer logs the event without a
     * duration.
     */
    void beginTransaction() {
        assertNotMainThread();
        getWritableDatabase().beginTransaction();
        log("beginTransaction", null);
    }

    void endTransaction() {
        assertNotMainThread();
        getWritableDatabase().endTransaction();
        log("endTransaction", null);
    }

    void setTransactionSuccessful() {
        assertNotMainThread();
        getWritableDatabase().setTransactionSuccessful();
    }

    /**
     * Throws when called on the thread that owns the main looper, unless the static switch is set.
     */
    private void assertNotMainThread() {
        if (!DISABLE_MAIN_THREAD_CHECK && Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long periods of time.");
    }

    private Stopwatch logStartTime() {
        return Stopwatch.createStarted();
    }

    /**
     * Shared by all wrappers. The timer is stopped before any flag is checked, so the measured
     * time ends when the operation returns. Output requires BuildConfig.sqlLoggingEnabled and at
     * least debug level; debug prints only the header and the calling frames, while trace adds the
     * arguments.
     */
    private void log(String action, Stopwatch timer, Object... args) {
        if (timer != null)
            timer.stop();

        if (!BuildConfig.sqlLoggingEnabled)
            return;

        if (logger.isDebugEnabled() || logger.isTraceEnabled()) {
            StringBuilder msgBuilder = new StringBuilder();
            msgBuilder.append("===================== ").append(action).append(" completed [")
                    .append(timer == null ? "--" : timer)
                    .append("]\n");

            Thread thread = Thread.currentThread();
            StackTraceElement[] stackTraceArray = thread.getStackTrace();
            msgBuilder.append("  Source thread: ").append(thread.getName()).append("\n");
            // The labels treat indexes 4 and 5 as the DAO method and its caller, counting past the
            // stack-capture frames, this method and the wrapper that called it; each length check
            // skips its label when the stack is shorter.
            if (stackTraceArray.length > 4) {
                StackTraceElement stackTraceElement = stackTraceArray[4];
                msgBuilder.append("  Source DAO method: ").append(stackTraceElement).append("\n");
            }
            if (stackTraceArray.length > 5) {
                StackTraceElement stackTraceElement = stackTraceArray[5];
                msgBuilder.append("  Source method: ").append(stackTraceElement).append("\n");
            }

            if (logger.isTraceEnabled()) {
                List<Object> loggedParams = new ArrayList<>();

                Cursor cursor = null;
                // args holds name and value pairs, with an optional Cursor at the end. Even
                // indexes become labels with a {} placeholder, and odd indexes become the values
                // that fill them; ("table", "wf_step", "resultId", 7) gives two lines, table:
                // [wf_step] and resultId: [7]. A Cursor is set aside rather than paired.
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof Cursor) {
                        cursor = (Cursor) args[i];
                    } else if (i % 2 == 0) {
                        String argName = String.valueOf(args[i]);
                        msgBuilder.append("  ").append(argName).append(": [{}]\n");
                    } else {
                        loggedParams.add(args[i]);
                    }
                }

                // Result rows are dumped only when a cursor was passed and
                // sqlLoggingPrintResultsEnabled is set; the dump is added as one more placeholder
                // and parameter at the end.
                if (cursor != null && BuildConfig.sqlLoggingPrintResultsEnabled) {
                    msgBuilder.append("{}");
                    loggedParams.add(DatabaseUtils.dumpCursorToString(cursor));
                }

                msgBuilder.append("=====================");
                logger.trace(msgBuilder.toString(), loggedParams.toArray());
            } else {
                msgBuilder.append("=====================");

                logger.debug(msgBuilder.toString());
            }
        }
    }
}
