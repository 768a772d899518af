/*
 * Stores workflow steps in the wf_step SQLite table, one row per server step id, and reads them
 * back as LocalWfStep objects. Every full-row read goes through fillStepFromValues, and every
 * write, query and transaction goes through dbManager. The two write paths differ.
 * createOrReplaceSavingSortRelatedFields rebuilds the whole row and keeps only the sort fields and
 * offline flag from the stored copy. batchUpsert updates a subset of columns in place and inserts
 * only when no row matched. The unique index on server_step_id makes a replace drop the old row
 * and keeps lookups by server id to at most one row.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WfStepDao implements BaseColumns {
    public static final String TABLE = "wf_step";

    private static final String SERVER_STEP_ID = "server_step_id";

    private static final String STEP_NAME = "step_name";

    private static final String STEP_DESC = "step_desc";

    private static final String WF_TEMPLATE_ID = "template_id";

    private static final String WF_TEMPLATE_NAME = "template_name";

    private static final String WF_ID = "wf_id";

    private static final String WF_NAME = "wf_name";

    private static final String WF_DESC = "description";

    private static final String STEP_TYPE_ID = "step_type_id";

    private static final String CAN_SAVE_STEP = "can_save_step";

    private static final String CAN_BACK_TO_PREV_STEP = "can_back_to_prev_step";

    private static final String CAN_GO_TO_NEXT_STEP = "can_go_to_next_step";

    private static final String NEW_TRACKOR_TYPE_ID = "new_trackor_type_id";

    /**
     * Both timestamps hold seconds: last_update_ts comes from the step object, and
     * last_update_ts_client comes from the device clock at write time.
     */
    static final String LAST_UPDATE_TS = "last_update_ts";

    static final String LAST_UPDATE_TS_CLIENT = "last_update_ts_client";

    static final String LATITUDE = "latitude";

    static final String LONGITUDE = "longitude";

    static final String NEW_TRACKOR_ID = "new_trackor_id";

    static final String WF_LEGEND_DISPLAY_TEXT = "wf_legend_display_text";

    static final String WF_LEGEND_COLOR = "wf_legend_color";

    static final String STATUS_DISPLAY_TEXT = "status_display_text";

    static final String STATUS_COLOR = "status_color";

    static final String GO_TO_NEXT_TITLE_LABEL = "go_to_next_title_label";

    static final String GO_TO_PREVIOUS_TITLE_LABEL = "go_to_previous_title_label";

    static final String NEXT_STEP_CONFIRM_LABEL = "next_step_confirm_label";

    static final String PREV_STEP_CONFIRM_LABEL = "prev_step_confirm_label";

    static final String SORT_FIELD_NAME = "sort_field_name";

    static final String ORDER_NUMBER = "order_number";

    /**
     * Stored as 1 or 0 and queried with "= 1"; a row inserted without it gets the column default
     * 0.
     */
    static final String OFFLINE_EDITABLE = "offline_editable";

    private final DbManager dbManager;

    @Inject
    public WfStepDao(DbManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * The column names in this SQL must match the constants above, because every read looks
     * columns up by those names and getColumnIndexOrThrow throws when one is missing.
     */
    static void createTable(SQLiteDatabase db) {
        db.execSQL("create table wf_step (_id integer primary key autoincrement not null,"
                + "template_id integer,template_name text,wf_id integer,wf_name text,description text,"
                + "server_step_id integer,step_type_id integer,step_name text,step_desc text,"
                + "can_save_step integer,can_back_to_prev_step integer,can_go_to_next_step integer,"
                + "new_trackor_type_id integer,new_trackor_id integer,latitude double,longitude double,"
                + "status_display_text text,status_color text,wf_legend_display_text text,wf_legend_color text,"
                + "go_to_next_title_label text,go_to_previous_title_label text,"
                + "next_step_confirm_label text,prev_step_confirm_label text,"
                + "sort_field_name text,order_number integer,"
                + "last_update_ts integer not null default 0,"
                + "last_update_ts_client integer not null default 0,"
                + "offline_editable integer not null default 0);");
        // With this index, a CONFLICT_REPLACE insert deletes the existing row for the same server
        // step id, and a CONFLICT_IGNORE insert skips the duplicate.
        db.execSQL("create unique index if not exists u1_wf_step on wf_step (server_step_id);");
    }

    /**
     * Does nothing when no row has this server step id. Because _id is autoincrement, the
     * replacement row gets an _id above any the table has handed out. The sort fields and offline
     * flag survive because they are read back from the row being replaced.
     */
    public void changePrimaryKey(long serverStepId) {
        LocalWfStep existingStep = readByServerStepId(serverStepId);

        // Re-inserting with replace gives the row a new _id
        if (existingStep != null) {
            createOrReplaceSavingSortRelatedFields(existingStep);
        }
    }

    /**
     * Writes the full step as a new row and returns what dbManager.insertWithOnConflict returns,
     * which callers use as the step's _id. The replace deletes any row with the same server step
     * id, so columns not put here, such as new_trackor_id, start at NULL or their defaults in the
     * new row. The old row is looked up before the transaction begins.
     */
    long createOrReplaceSavingSortRelatedFields(final WfStep wfStep) {
        // Sort fields and the offline flag are kept from the stored row, if any
        final LocalWfStep existingStep = readByServerStepId(wfStep.getServerStepId());
        long result;
        dbManager.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(SERVER_STEP_ID, wfStep.getServerStepId());
            values.put(STEP_TYPE_ID, wfStep.getStepTypeId());
            values.put(STEP_NAME, wfStep.getName());
            values.put(STEP_DESC, wfStep.getDescription());
            values.put(WF_TEMPLATE_ID, wfStep.getWfTemplateId());
            values.put(WF_TEMPLATE_NAME, wfStep.getWfTemplateName());
            values.put(WF_ID, wfStep.getWfId());
            values.put(WF_NAME, wfStep.getWfName());
            values.put(WF_DESC, wfStep.getWfDescription());
            values.put(CAN_SAVE_STEP, wfStep.isCanSaveStep());
            values.put(CAN_BACK_TO_PREV_STEP, wfStep.isCanGoBackToPrevStep());
            values.put(CAN_GO_TO_NEXT_STEP, wfStep.isCanGoToNextStep());
            values.put(NEW_TRACKOR_TYPE_ID, wfStep.getNewTrackorTypeId());
            values.put(LAST_UPDATE_TS, wfStep.getLastUpdateTs());
            // toSeconds truncates, so 5,250 ms is stored as 5.
            values.put(LAST_UPDATE_TS_CLIENT, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            values.put(LATITUDE, wfStep.getWfLatitude());
            values.put(LONGITUDE, wfStep.getWfLongitude());
            values.put(WF_LEGEND_DISPLAY_TEXT, wfStep.getWfLegendDisplayText());
            values.put(WF_LEGEND_COLOR, wfStep.getWfLegendColor());
            values.put(STATUS_DISPLAY_TEXT, wfStep.getStatusDisplayText());
            values.put(STATUS_COLOR, wfStep.getStatusColor());
            values.put(GO_TO_NEXT_TITLE_LABEL, wfStep.getGoToNextTitleLabel());
            values.put(GO_TO_PREVIOUS_TITLE_LABEL, wfStep.getGoToPreviousTitleLabel());
            values.put(NEXT_STEP_CONFIRM_LABEL, wfStep.getNextStepConfirmLabel());
            values.put(PREV_STEP_CONFIRM_LABEL, wfStep.getPrevStepConfirmLabel());
            // With no stored row, sort_field_name and order_number are written as NULL.
            values.put(SORT_FIELD_NAME, Optional.ofNullable(existingStep).map(WfStep::getSortFieldName).orElse(null));
            values.put(ORDER_NUMBER, Optional.ofNullable(existingStep).map(WfStep::getOrderNumber).orElse(null));
            // Example: a stored row flagged true gives 1, while a stored row flagged false, or no
            // stored row, gives 0.
            values.put(OFFLINE_EDITABLE, Optional.ofNullable(existingStep).map(LocalWfStep::isOfflineEditable).map(it -> it ? 1 : 0).orElse(0));

            // This is a replace rather than an update, so the row is rebuilt with a new _id even
            // when one already existed.
            result = dbManager.insertWithOnConflict(TABLE, values, SQLiteDatabase.CONFLICT_REPLACE);
            dbManager.setTransactionSuccessful();
        } finally {
            dbManager.endTransaction();
        }
        return result;
    }

    /**
     * Updates rows in place by server step id and inserts only the steps with no match, all inside
     * one transaction. setTransactionSuccessful is reached only after every step is written, so an
     * exception skips it before endTransaction. Only the descriptive, location, legend, status and
     * sort columns are written. An existing row keeps its permission flags, labels, timestamps and
     * offline flag. A new row gets NULL or the column default for them, e.g. last_update_ts 0 and
     * offline_editable 0.
     */
    void batchUpsert(List<WfStep> stepsBatch) {
        dbManager.beginTransaction();
        try {
            for (WfStep step : stepsBatch) {
                ContentValues values = new ContentValues();
                values.put(SERVER_STEP_ID, step.getServerStepId());
                values.put(STEP_TYPE_ID, step.getStepTypeId());
                values.put(STEP_NAME, step.getName());
                values.put(STEP_DESC, step.getDescription());
                values.put(WF_TEMPLATE_ID, step.getWfTemplateId());
                values.put(WF_TEMPLATE_NAME, step.getWfTemplateName());
                values.put(WF_ID, step.getWfId());
                values.put(WF_NAME, step.getWfName());
                values.put(WF_DESC, step.getWfDescription());
                values.put(LATITUDE, step.getWfLatitude());
                values.put(LONGITUDE, step.getWfLongitude());
                values.put(WF_LEGEND_DISPLAY_TEXT, step.getWfLegendDisplayText());
                values.put(WF_LEGEND_COLOR, step.getWfLegendColor());
                values.put(STATUS_DISPLAY_TEXT, step.getStatusDisplayText());
                values.put(STATUS_COLOR, step.getStatusColor());
                values.put(SORT_FIELD_NAME, step.getSortFieldName());
                values.put(ORDER_NUMBER, step.getOrderNumber());

                // Updating first keeps an existing row's _id; a count of 0 means no row has this
                // server step id.
                int count = dbManager.update(TABLE, values, SERVER_STEP_ID + "=?", new String[]{String.valueOf(step.getServerStepId())});
                if (count == 0) {
                    // Because of the ignore mode, the unique index cannot make this insert throw
                    // on a duplicate server step id.
                    dbManager.insertWithOnConflict(TABLE, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            dbManager.setTransactionSuccessful();
        } finally {
            dbManager.endTransaction();
        }
    }

    /**
     * Changes only the offline flag; a server step id with no row updates nothing.
     */
    public void updateOfflineEditable(long serverStepId, boolean offlineEditable) {
        ContentValues values = new ContentValues();
        values.put(OFFLINE_EDITABLE, offlineEditable ? 1 : 0);

        dbManager.update(TABLE, values, SERVER_STEP_ID + "=?", new String[]{String.valueOf(serverStepId)});
    }

    /**
     * Sets the given server timestamp and stamps the client timestamp with the current time in
     * whole seconds; nothing changes when no row matches.
     */
    public void updateTimestamp(long serverStepId, long newTimestamp) {
        ContentValues values = new ContentValues();
        values.put(LAST_UPDATE_TS, newTimestamp);
        values.put(LAST_UPDATE_TS_CLIENT, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));

        dbManager.update(TABLE, values, SERVER_STEP_ID + "=?", new String[]{String.valueOf(serverStepId)});
    }

    public void deleteByServerStepId(long serverStepId) {
        dbManager.delete(TABLE, SERVER_STEP_ID + "=?", new String[]{String.valueOf(serverStepId)});
    }

    /**
     * Returns null when nothing matches. The unique index allows at most one match, and moveToNext
     * on a fresh cursor lands on that first row.
     */
    public LocalWfStep readByServerStepId(long serverStepId) {
        try (Cursor dbCursor = dbManager.query(TABLE, null, SERVER_STEP_ID + "=?", new String[]{String.valueOf(serverStepId)}, null)) {
            if (dbCursor.moveToNext()) {
                return fillStepFromValues(dbCursor);
            } else {
                return null;
            }
        }
    }

    /**
     * Same lookup keyed by the local _id, which changes whenever the row is replaced.
     */
    public LocalWfStep read(long wfStepId) {
        try (Cursor dbCursor = dbManager.query(TABLE, null, _ID + "=?", new String[]{String.valueOf(wfStepId)}, null)) {
            if (dbCursor.moveToNext()) {
                return fillStepFromValues(dbCursor);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns every stored step in the cursor's order, or an empty list for an empty table.
     */
    public List<LocalWfStep> readAll() {
        List<LocalWfStep> resultList = new ArrayList<>();
        try (Cursor dbCursor = dbManager.query(TABLE, null, null, null, null)) {
            while (dbCursor.moveToNext()) {
                resultList.add(fillStepFromValues(dbCursor));
            }
            return resultList;
        }
    }

    /**
     * Only rows whose offline_editable is exactly 1 are returned.
     */
    public List<LocalWfStep> readOfflineEditable() {
        List<LocalWfStep> resultList = new ArrayList<>();

        try (Cursor dbCursor = dbManager.query(TABLE, null, OFFLINE_EDITABLE + " = 1", null, null)) {
            while (dbCursor.moveToNext()) {
                resultList.add(fillStepFromValues(dbCursor));
            }
            return resultList;
        }
    }

    /**
     * Builds a LocalWfStep from the cursor's current row. The caller must have moved onto a row
     * and queried all columns, since getColumnIndexOrThrow throws for any missing one. Boolean
     * columns are true only when stored as 1, so 0 or NULL become false. Columns that map to
     * nullable fields are checked with isNull first, so NULL becomes null instead of whatever
     * getLong or getDouble yield for it. The other numeric columns are read without that check.
     */
    private LocalWfStep fillStepFromValues(Cursor dbCursor) {
        LocalWfStep step = new LocalWfStep();
        step.setWfTemplateId(dbCursor.getLong(dbCursor.getColumnIndexOrThrow(WF_TEMPLATE_ID)));
        step.setWfTemplateName(dbCursor.getString(dbCursor.getColumnIndexOrThrow(WF_TEMPLATE_NAME)));
        step.setWfId(dbCursor.getLong(dbCursor.getColumnIndexOrThrow(WF_ID)));
        step.setWfName(dbCursor.getString(dbCursor.getColumnIndexOrThrow(WF_NAME)));
        step.setWfDescription(dbCursor.getString(dbCursor.getColumnIndexOrThrow(WF_DESC)));
        step.setServerStepId(dbCursor.getLong(dbCursor.getColumnIndexOrThrow(SERVER_STEP_ID)));
        step.setStepTypeId(dbCursor.getLong(dbCursor.getColumnIndexOrThrow(STEP_TYPE_ID)));
        step.setName(dbCursor.getString(dbCursor.getColumnIndexOrThrow(STEP_NAME)));
        step.setDescription(dbCursor.getString(dbCursor.getColumnIndexOrThrow(STEP_DESC)));
        step.setCanSaveStep(dbCursor.getInt(dbCursor.getColumnIndexOrThrow(CAN_SAVE_STEP)) == 1);
        step.setCanGoBackToPrevStep(dbCursor.getInt(dbCursor.getColumnIndexOrThrow(CAN_BACK_TO_PREV_STEP)) == 1);
        step.setCanGoToNextStep(dbCursor.getInt(dbCursor.getColumnIndexOrThrow(CAN_GO_TO_NEXT_STEP)) == 1);
        step.setNewTrackorTypeId(dbCursor.isNull(dbCursor.getColumnIndexOrThrow(NEW_TRACKOR_TYPE_ID)) ? null : dbCursor.getLong(dbCursor.getColumnIndexOrThrow(NEW_TRACKOR_TYPE_ID)));
        step.setNewTrackorId(dbCursor.isNull(dbCursor.getColumnIndexOrThrow(NEW_TRACKOR_ID)) ? null : dbCursor.getLong(dbCursor.getColumnIndexOrThrow(NEW_TRACKOR_ID)));
        step.setLastUpdateTs(dbCursor.getLong(dbCursor.getColumnIndexOrThrow(LAST_UPDATE_TS)));
        step.setLastUpdateTsClient(dbCursor.getLong(dbCursor.getColumnIndexOrThrow(LAST_UPDATE_TS_CLIENT)));
        step.setWfLatitude(dbCursor.isNull(dbCursor.getColumnIndexOrThrow(LATITUDE)) ? null : dbCursor.getDouble(dbCursor.getColumnIndexOrThrow(LATITUDE)));
        step.setWfLongitude(dbCursor.isNull(dbCursor.getColumnIndexOrThrow(LONGITUDE)) ? null : dbCursor.getDouble(dbCursor.getColumnIndexOrThrow(LONGITUDE)));
        step.setStatusDisplayText(dbCursor.getString(dbCursor.getColumnIndexOrThrow(STATUS_DISPLAY_TEXT)));
        step.setStatusColor(dbCursor.getString(dbCursor.getColumnIndexOrThrow(STATUS_COLOR)));
        step.setWfLegendDisplayText(dbCursor.getString(dbCursor.getColumnIndexOrThrow(WF_LEGEND_DISPLAY_TEXT)));
        step.setWfLegendColor(dbCursor.getString(dbCursor.getColumnIndexOrThrow(WF_LEGEND_COLOR)));
        step.setGoToNextTitleLabel(dbCursor.getString(dbCursor.getColumnIndexOrThrow(GO_TO_NEXT_TITLE_LABEL)));
        step.setGoToPreviousTitleLabel(dbCursor.getString(dbCursor.getColumnIndexOrThrow(GO_TO_PREVIOUS_TITLE_LABEL)));
        step.setNextStepConfirmLabel(dbCursor.getString(dbCursor.getColumnIndexOrThrow(NEXT_STEP_CONFIRM_LABEL)));
        step.setPrevStepConfirmLabel(dbCursor.getString(dbCursor.getColumnIndexOrThrow(PREV_STEP_CONFIRM_LABEL)));
        step.setSortFieldName(dbCursor.getString(dbCursor.getColumnIndexOrThrow(SORT_FIELD_NAME)));
        step.setOrderNumber(dbCursor.isNull(dbCursor.getColumnIndexOrThrow(ORDER_NUMBER)) ? null : dbCursor.getLong(dbCursor.getColumnIndexOrThrow(ORDER_NUMBER)));
        step.setOfflineEditable(dbCursor.getLong(dbCursor.getColumnIndexOrThrow(OFFLINE_EDITABLE)) == 1);

        return step;
    }

    /**
     * Queries only the _id column and returns null when no row has this server step id.
     */
    public Long readStepId(long serverStepId) {
        try (Cursor dbCursor = dbManager.query(TABLE, new String[]{_ID}, SERVER_STEP_ID + "=?", new String[]{String.valueOf(serverStepId)}, null)) {
            if (dbCursor.moveToFirst()) {
                return dbCursor.getLong(dbCursor.getColumnIndexOrThrow(_ID));
            }
            return null;
        }
    }

    /**
     * Removes every row and leaves the table and index in place.
     */
    public void deleteAll() {
        dbManager.delete(TABLE, null, null);
    }

    /**
     * Returns the stored server step ids that are absent from the given list. Example: stored 1, 2
     * and 3 with input [2, 5] give [1, 3]. An empty input returns an empty list without running a
     * query.
     */
    public List<Long> findNotExistsServerStepIds(List<Long> serverStepIds) {
        if (serverStepIds.isEmpty()) {
            return Collections.emptyList();
        }

        // The ids are Long values turned into text and joined straight into the SQL, e.g. [2, 5]
        // gives "server_step_id not in (2,5)".
        String selection = SERVER_STEP_ID + " not in (" + Stream.of(serverStepIds)
                .map(it -> String.valueOf(it))
                .collect(Collectors.joining(",")) + ")";

        try (Cursor dbCursor = dbManager.query(TABLE, new String[]{SERVER_STEP_ID}, selection, null, null)) {
            List<Long> result = new ArrayList<>();
            while (dbCursor.moveToNext()) {
                result.add(dbCursor.getLong(dbCursor.getColumnIndexOrThrow(SERVER_STEP_ID)));
            }
            return result;
        }
    }

    /**
     * Returns the given server step ids that are stored and flagged offline editable; ids with no
     * row or a flag of 0 are dropped. Example: input [4, 7], with 4 flagged and 7 absent, gives
     * [4]. An empty input returns an empty list without a query.
     */
    public List<Long> findOfflineEditableServerStepIds(List<Long> serverStepIds) {
        if (serverStepIds.isEmpty()) {
            return Collections.emptyList();
        }

        String selection = SERVER_STEP_ID + " in (" + Stream.of(serverStepIds)
                .map(it -> String.valueOf(it))
                .collect(Collectors.joining(",")) + ")" +
                " AND " + OFFLINE_EDITABLE + " = 1";

        try (Cursor dbCursor = dbManager.query(TABLE, new String[]{SERVER_STEP_ID}, selection, null, null)) {
            List<Long> result = new ArrayList<>();
            while (dbCursor.moveToNext()) {
                result.add(dbCursor.getLong(dbCursor.getColumnIndexOrThrow(SERVER_STEP_ID)));
            }
            return result;
        }
    }
}
