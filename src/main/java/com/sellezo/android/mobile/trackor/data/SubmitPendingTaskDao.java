/*
 * Persists queued submit work per server step in the SQLite table submit_pending_task. Each row
 * records an action, a state, optional error details, and either the workflow id (step-change
 * actions) or, for ACTION_SUBMIT_CF, links to a config field copy created via FormCfDao and an
 * optional file created via FormCfFileDao. createOrReplaceExistingTask writes through
 * fillValuesFromTask. Readers map rows with fillTaskFromValues, and
 * fillTaskFromValuesWithConfigField also loads the linked field and file. Delete methods remove a
 * task row together with its config field row in one transaction. The mark and update methods
 * rewrite the state and error columns by row id.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.data.support.SqlAndParams;
import com.sellezo.android.mobile.trackor.vo.MobileExceptionType;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskFileAction;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance per component; the FIND_LIST SQL is loaded once, when it is constructed.
 */
@Singleton
public class SubmitPendingTaskDao implements BaseColumns {

    static final String TABLE = "submit_pending_task";

    private static final String WF_ID = "wf_id";
    private static final String SERVER_STEP_ID = "step_id";

    static final String ACTION = "action";
    static final String STATE = "state";
    private static final String ERROR_MESSAGE = "err_msg";
    static final String ERROR_TITLE = "err_title";
    static final String ERROR_CODE = "err_code";

    static final String FILE_ACTION = "file_action";
    static final String FILE_UUID = "file_uuid";
    static final String FORM_CF_FILE_ID = "form_cf_file_id";

    /**
     * The underscore-prefixed columns copy the parts of the submitted field's ConfigFieldId (cfid,
     * pk, tab id, tab pk, drill index) next to the FORM_CF_ID foreign key, and findList passes the
     * same five values as p_ parameters.
     */
    static final String FORM_CF_ID = "config_field";
    static final String _FORM_CF_CFID = "_form_cf_cfid";
    static final String _FORM_CF_PK = "_form_cf_pk";
    static final String _FORM_CF_TAB_ID = "_form_cf_tab_id";
    static final String _FORM_CF_TAB_PK = "_form_cf_tab_pk";
    static final String _FORM_CF_DRILL_IDX = "_form_cf_drill_idx";
    static final String WF_STEP_TAB_ID = "tab_id";
    static final String _FILE_BLOB_DATA_ID = "_file_blob_data_id";

    /**
     * Raw SQL text containing named p_ placeholders, filled in by SqlAndParams in findList.
     */
    private final String FIND_LIST;

    private final DbManager dbManager;
    private final FormCfDao formCfDao;
    private final FormCfFileDao formCfFileDao;

    @Inject
    public SubmitPendingTaskDao(DbManager dbManager,
                                FormCfDao formCfDao,
                                FormCfFileDao formCfFileDao) {
        this.dbManager = dbManager;
        this.formCfDao = formCfDao;
        this.formCfFileDao = formCfFileDao;

        this.FIND_LIST = dbManager.readSql("data/SubmitPendingTaskDaoSql/find_list.sql");
    }

    /**
     * Static so it can run while the schema is being built, using the given db rather than
     * DbManager's connection. The two cascade references mean that deleting a form_cf_file or
     * config_field row removes the task row that points at it, while deleting a wf_step_tab row
     * only nulls tab_id; both rely on SQLite enforcing foreign keys. ACTION is quoted because it
     * is an SQLite keyword.
     */
    static void createTable(boolean createUniqueIndex, DbManager dbManager, SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " ("
                + _ID + " integer primary key autoincrement not null,"
                + WF_ID + " integer,"
                + SERVER_STEP_ID + " integer not null,"
                + "'" + ACTION + "' text not null,"
                + STATE + " text not null,"
                + ERROR_MESSAGE + " text,"
                + ERROR_TITLE + " text,"
                + ERROR_CODE + " text,"
                + FILE_ACTION + " text,"
                + FILE_UUID + " text,"
                + FORM_CF_FILE_ID + " integer references form_cf_file(_id) on delete cascade,"
                + FORM_CF_ID + " integer references config_field(_id) on delete cascade,"
                + _FORM_CF_CFID + " text,"
                + _FORM_CF_PK + " integer,"
                + _FORM_CF_TAB_ID + " integer,"
                + _FORM_CF_TAB_PK + " integer,"
                + _FORM_CF_DRILL_IDX + " integer,"
                + _FILE_BLOB_DATA_ID + " integer,"
                + WF_STEP_TAB_ID + " integer references wf_step_tab(_id) on delete set null"
                + ");"
        );

        // The unique index is optional. Without it, the CONFLICT_REPLACE insert in
        // createOrReplaceExistingTask never collides, because _ID is left to autoincrement, so
        // every call adds a row.
        if (createUniqueIndex) {
            db.execSQL(dbManager.readSql("data/SubmitPendingTaskDaoSql/create_unique_index.sql"));
        }
    }

    /**
     * The transaction covers both the config field and file rows that fillValuesFromTask creates
     * and the task insert itself, so if any step throws, endTransaction runs without success and
     * none of those rows are kept. The new row id is also written back into the task object.
     */
    public long createOrReplaceExistingTask(SubmitPendingTask task) {
        long submitPendingTaskId;

        dbManager.beginTransaction();
        try {
            ContentValues values = fillValuesFromTask(task);

            submitPendingTaskId = dbManager.insertWithOnConflict(TABLE, values, SQLiteDatabase.CONFLICT_REPLACE);
            task.setSubmitPendingTaskId(submitPendingTaskId);

            dbManager.setTransactionSuccessful();
        } finally {
            dbManager.endTransaction();
        }

        return submitPendingTaskId;
    }

    /**
     * Returns each server step that has at least one pending or running task; the Set removes
     * duplicates when a step has several such rows.
     */
    public Set<Long> findPendingTaskServerStepIdList() {
        Set<Long> serverStepIdList = new HashSet<>();

        try (Cursor cursor = dbManager.query(TABLE,
                new String[]{SERVER_STEP_ID},
                STATE + " in (?, ?)",
                new String[]{SubmitPendingTaskState.PENDING_TASK_STATE.name(), SubmitPendingTaskState.RUNNING_TASK_STATE.name()},
                null,
                true)) {
            while (cursor.moveToNext()) {
                serverStepIdList.add(cursor.getLong(0));
            }
        }

        return serverStepIdList;
    }

    /**
     * An empty input returns an immutable empty map without querying, because joining no ids would
     * produce "in ()". Ids are longs, so they are joined as plain digits. Example: {5, 9} with
     * rows (5, PENDING), (5, ERROR), (9, SUCCESS) gives {5: [PENDING, ERROR], 9: [SUCCESS]}. A
     * step with no rows is absent from the map. An unknown state string makes valueOf throw.
     */
    public Map<Long, Set<SubmitPendingTaskState>> findPendingTaskStates(Set<Long> stepIds) {
        if (stepIds.isEmpty()) {
            return Collections.emptyMap();
        }

        String whereClause = SERVER_STEP_ID + " in ("
                + Stream.of(stepIds).map(stepId -> String.valueOf(stepId)).collect(Collectors.joining(",")) + ")";

        try (Cursor cursor = dbManager.query(TABLE,
                new String[]{SERVER_STEP_ID, STATE},
                whereClause,
                null,
                null)) {
            Map<Long, Set<SubmitPendingTaskState>> pendingTaskStates = new HashMap<>();

            while (cursor.moveToNext()) {
                long serverStepId = cursor.getLong(cursor.getColumnIndexOrThrow(SERVER_STEP_ID));
                pendingTaskStates.computeIfAbsent(serverStepId, key -> new HashSet<>())
                        .add(SubmitPendingTaskState.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(STATE))));
            }

            return pendingTaskStates;
        }
    }

    /**
     * These are the states that still wait for or are in submission; errored and succeeded rows
     * are excluded.
     */
    public List<SubmitPendingTask> findSuspendedOrPendingOrRunningTasks(long serverStepId) {
        return findTasksByState(serverStepId,
                SubmitPendingTaskState.SUSPENDED_TASK_STATE,
                SubmitPendingTaskState.PENDING_TASK_STATE,
                SubmitPendingTaskState.RUNNING_TASK_STATE
        );
    }

    /**
     * Same as above plus errored rows, meaning everything except SUCCESS_TASK_STATE.
     */
    public List<SubmitPendingTask> findNonSuccessTasks(long serverStepId) {
        return findTasksByState(serverStepId,
                SubmitPendingTaskState.ERROR_TASK_STATE,
                SubmitPendingTaskState.SUSPENDED_TASK_STATE,
                SubmitPendingTaskState.PENDING_TASK_STATE,
                SubmitPendingTaskState.RUNNING_TASK_STATE
        );
    }

    /**
     * Limited to field-submit rows, so every result goes through the config field load. No sort
     * order is given, so the row order is whatever SQLite returns.
     */
    public List<SubmitPendingTask> findNonSuccessSubmitCfTasks(long serverStepId) {
        try (Cursor cursor = dbManager.query(TABLE,
                null,
                ACTION + "=?"
                        + " and not " + STATE + "=?"
                        + " and " + SERVER_STEP_ID + "=?",
                new String[]{
                        SubmitPendingTaskAction.ACTION_SUBMIT_CF.name(),
                        SubmitPendingTaskState.SUCCESS_TASK_STATE.name(),
                        String.valueOf(serverStepId)},
                null)) {
            List<SubmitPendingTask> resultList = new ArrayList<>();

            while (cursor.moveToNext()) {
                SubmitPendingTask submitPendingTask = fillTaskFromValuesWithConfigField(cursor);

                resultList.add(submitPendingTask);
            }

            return resultList;
        }
    }

    /**
     * The step id is always the first bind argument, followed by the states in order. Each state
     * adds "state=? or ", and the trailing "1 = 0" closes the final "or"; with no states, the
     * filter matches nothing. Example: step 12 with ERROR and PENDING gives "step_id=? and
     * (state=? or state=? or 1 = 0)" with args ["12", "ERROR_TASK_STATE", "PENDING_TASK_STATE"].
     * Results come newest first by _ID.
     */
    public List<SubmitPendingTask> findTasksByState(long serverStepId,
                                                    SubmitPendingTaskState... stateList) {
        List<String> whereArgsList = new ArrayList<>();
        whereArgsList.add(String.valueOf(serverStepId));

        StringBuilder orSelectionBuilder = new StringBuilder();
        for (SubmitPendingTaskState state : stateList) {
            orSelectionBuilder.append(STATE + "=? or ");
            whereArgsList.add(state.name());
        }
        orSelectionBuilder.append("1 = 0");

        String selection = SERVER_STEP_ID + "=? "
                + "and (" + orSelectionBuilder.toString() + ")";
        String[] selectionArgs = whereArgsList.toArray(new String[0]);

        List<SubmitPendingTask> resultList = new ArrayList<>();

        try (Cursor cursor = dbManager.query(TABLE,
                null,
                selection,
                selectionArgs,
                _ID + " desc")) {
            while (cursor.moveToNext()) {
                SubmitPendingTask submitPendingTask = fillTaskFromValuesWithConfigField(cursor);

                resultList.add(submitPendingTask);
            }
        }

        return resultList;
    }

    /**
     * Each field-submit row costs one extra formCfDao.read, plus a formCfFileDao.read when a file
     * action is set. Other actions get no extra reads.
     */
    private SubmitPendingTask fillTaskFromValuesWithConfigField(Cursor cursor) {
        SubmitPendingTask submitPendingTask = fillTaskFromValues(cursor);

        if (submitPendingTask.getAction() == SubmitPendingTaskAction.ACTION_SUBMIT_CF) {
            long formCfId = cursor.getLong(cursor.getColumnIndexOrThrow(FORM_CF_ID));
            submitPendingTask.setSubmitCf(formCfDao.read(formCfId));

            if (submitPendingTask.getFileAction() != null) {
                long formCfFileId = cursor.getLong(cursor.getColumnIndexOrThrow(FORM_CF_FILE_ID));
                submitPendingTask.setFile(formCfFileDao.read(formCfFileId));
            }
        }

        return submitPendingTask;
    }

    /**
     * Static and reads only columns of the current row, so it can map rows without a DAO instance.
     * An unknown action or state throws from valueOf, but an unknown or empty error code becomes
     * null instead.
     */
    static SubmitPendingTask fillTaskFromValues(Cursor cursor) {
        SubmitPendingTask submitPendingTask = new SubmitPendingTask();

        SubmitPendingTaskAction action = SubmitPendingTaskAction.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(ACTION)));
        SubmitPendingTaskState state = SubmitPendingTaskState.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(STATE)));
        MobileExceptionType errorCode;
        // Catching IllegalArgumentException here means a stored code that no longer matches any
        // MobileExceptionType leaves the task readable, just with no error code.
        try {
            String errorCodeStr = cursor.getString(cursor.getColumnIndexOrThrow(ERROR_CODE));
            errorCode = errorCodeStr != null && !errorCodeStr.isEmpty()
                    ? MobileExceptionType.valueOf(errorCodeStr)
                    : null;
        } catch (IllegalArgumentException e) {
            errorCode = null;
        }

        submitPendingTask.setAction(action);
        submitPendingTask.setServerStepId(cursor.getLong(cursor.getColumnIndexOrThrow(SERVER_STEP_ID)));
        submitPendingTask.setSubmitPendingTaskId(cursor.getLong(cursor.getColumnIndexOrThrow(_ID)));
        submitPendingTask.setState(state);
        submitPendingTask.setErrorMessage(cursor.getString(cursor.getColumnIndexOrThrow(ERROR_MESSAGE)));
        submitPendingTask.setErrorTitle(cursor.getString(cursor.getColumnIndexOrThrow(ERROR_TITLE)));
        submitPendingTask.setErrorCode(errorCode);

        if (action == SubmitPendingTaskAction.ACTION_SUBMIT_CF) {
            // The isNull check keeps the task's tab id unset when the column was nulled, for
            // example by the wf_step_tab delete rule, instead of reading a number for it.
            if (!cursor.isNull(cursor.getColumnIndexOrThrow(WF_STEP_TAB_ID))) {
                submitPendingTask.setWfStepTabId(cursor.getLong(cursor.getColumnIndexOrThrow(WF_STEP_TAB_ID)));
            }
            String fileActionStr = cursor.getString(cursor.getColumnIndexOrThrow(FILE_ACTION));
            submitPendingTask.setFileAction(fileActionStr != null
                    ? SubmitPendingTaskFileAction.valueOf(fileActionStr)
                    : null);

            String fileUuidStr = cursor.getString(cursor.getColumnIndexOrThrow(FILE_UUID));
            submitPendingTask.setFileUuid(fileUuidStr != null
                    ? UUID.fromString(fileUuidStr)
                    : null);
        } else if (action.isStepChange()) {
            submitPendingTask.setWfId(cursor.getLong(cursor.getColumnIndexOrThrow(WF_ID)));
        }

        return submitPendingTask;
    }

    public void delete(SubmitPendingTask submitPendingTask) {
        delete(submitPendingTask.getSubmitPendingTaskId());
    }

    /**
     * The config field id lives only in the task row, so it is read before that row is deleted.
     * The task row goes first, then its config_field row, and both deletes commit or roll back
     * together.
     */
    private void delete(long submitPendingTaskId) {
        dbManager.beginTransaction();
        Long formCfId = readFormCfId(submitPendingTaskId);
        try {
            String[] selectionArgs = new String[]{String.valueOf(submitPendingTaskId)};

            dbManager.delete(TABLE, _ID + "=?", selectionArgs);

            if (formCfId != null) {
                formCfDao.delete(formCfId.longValue());
            }

            dbManager.setTransactionSuccessful();
        } finally {
            dbManager.endTransaction();
        }
    }

    /**
     * Collects the config field ids of all of the step's rows before deleting them, for the same
     * reason as the single-row delete, then removes those field rows in the same transaction.
     */
    public void deleteByServerStepId(long serverStepId) {
        dbManager.beginTransaction();
        try {
            String[] selectionArgs = new String[]{String.valueOf(serverStepId)};

            Collection<Long> formCfIds = findFormCfIds(SERVER_STEP_ID + "=?", selectionArgs);

            dbManager.delete(TABLE, SERVER_STEP_ID + "=?", selectionArgs);

            formCfDao.delete(formCfIds);

            dbManager.setTransactionSuccessful();
        } finally {
            dbManager.endTransaction();
        }
    }

    /**
     * Rows with NULL FORM_CF_ID, such as step-change tasks, are skipped, so the result holds only
     * ids that really exist.
     */
    private Collection<Long> findFormCfIds(String selection, String[] selectionArgs) {
        List<Long> formCfIds = new ArrayList<>();

        try (Cursor cursor = dbManager.query(TABLE, null, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(cursor.getColumnIndexOrThrow(FORM_CF_ID))) {
                    formCfIds.add(cursor.getLong(cursor.getColumnIndexOrThrow(FORM_CF_ID)));
                }
            }
        }

        return formCfIds;
    }

    /**
     * Returns null both when no row has this id and when the row has no linked config field.
     */
    private Long readFormCfId(long submitPendingTaskId) {
        String selection = _ID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(submitPendingTaskId)};

        try (Cursor cursor = dbManager.query(TABLE, null, selection, selectionArgs, null)) {
            if (cursor.moveToFirst() && !cursor.isNull(cursor.getColumnIndexOrThrow(FORM_CF_ID))) {
                return cursor.getLong(cursor.getColumnIndexOrThrow(FORM_CF_ID));
            }
        }

        return null;
    }

    /**
     * Goes through updateState with no ServerError, so any earlier error message, title and code
     * are cleared.
     */
    public void markSucceeded(SubmitPendingTask submitPendingTask) {
        updateState(submitPendingTask.getSubmitPendingTaskId(), SubmitPendingTaskState.SUCCESS_TASK_STATE);
    }

    /**
     * Marking a task errored is the only state change here that keeps error details.
     */
    public void markErrored(SubmitPendingTask submitPendingTask, ServerError serverError) {
        updateStateAndErrorMessage(submitPendingTask.getSubmitPendingTaskId(), SubmitPendingTaskState.ERROR_TASK_STATE, serverError);
    }

    public void markPending(SubmitPendingTask submitPendingTask) {
        updateState(submitPendingTask.getSubmitPendingTaskId(), SubmitPendingTaskState.PENDING_TASK_STATE);
    }

    public void markRunning(SubmitPendingTask submitPendingTask) {
        updateState(submitPendingTask.getSubmitPendingTaskId(), SubmitPendingTaskState.RUNNING_TASK_STATE);
    }

    /**
     * Only flips SUSPENDED to PENDING. For a running, errored or missing task the update matches
     * no row and does nothing, so it cannot requeue them.
     */
    public void markPendingIfSuspended(long submitPendingTaskId) {
        ContentValues values = new ContentValues();
        values.put(STATE, SubmitPendingTaskState.PENDING_TASK_STATE.name());

        String selection = _ID + "=? AND " + STATE + "=?";
        String[] selectionArgs = new String[]{String.valueOf(submitPendingTaskId), SubmitPendingTaskState.SUSPENDED_TASK_STATE.name()};

        dbManager.update(TABLE, values, selection, selectionArgs);
    }

    /**
     * A null tabId writes SQL NULL, which fillTaskFromValues then reads back as an unset tab.
     */
    public void updateTabId(long submitPendingTaskId, Long tabId) {
        ContentValues values = new ContentValues();
        values.put(WF_STEP_TAB_ID, tabId);
        String selection = _ID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(submitPendingTaskId)};
        dbManager.update(SubmitPendingTaskDao.TABLE, values, selection, selectionArgs);
    }

    public void updateState(long submitPendingTaskId, SubmitPendingTaskState state) {
        updateStateAndErrorMessage(submitPendingTaskId, state, null);
    }

    /**
     * All three error columns are written on every call. A null serverError clears them, and a
     * ServerError with no type stores a null code while keeping its message and title.
     */
    public void updateStateAndErrorMessage(long submitPendingTaskId, SubmitPendingTaskState state, ServerError serverError) {
        ContentValues values = new ContentValues();
        values.put(STATE, state.name());
        String errorMessage = serverError != null ? serverError.getMessage() : null;
        String errorTitle = serverError != null ? serverError.getTitle() : null;
        String errorCode = serverError != null && serverError.getType() != null ? serverError.getType().name() : null;
        values.put(ERROR_MESSAGE, errorMessage);
        values.put(ERROR_TITLE, errorTitle);
        values.put(ERROR_CODE, errorCode);

        String selection = _ID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(submitPendingTaskId)};

        dbManager.update(TABLE, values, selection, selectionArgs);
    }

    /**
     * This method has side effects: for field submits it inserts a config_field row, and a
     * form_cf_file row when there is a file, before the task row exists. It should therefore only
     * run inside the transaction in createOrReplaceExistingTask. _ID is never put, so SQLite
     * assigns it.
     */
    private ContentValues fillValuesFromTask(SubmitPendingTask submitPendingTask) {
        ContentValues values = new ContentValues();
        values.put(SERVER_STEP_ID, submitPendingTask.getServerStepId());
        values.put(ACTION, submitPendingTask.getAction().name());
        values.put(STATE, submitPendingTask.getState().name());
        values.put(ERROR_MESSAGE, submitPendingTask.getErrorMessage());
        values.put(ERROR_TITLE, submitPendingTask.getErrorTitle());
        values.put(ERROR_CODE, submitPendingTask.getErrorCode() != null
                ? submitPendingTask.getErrorCode().name()
                : null
        );

        if (submitPendingTask.getAction() == SubmitPendingTaskAction.ACTION_SUBMIT_CF) {
            long formCfId = formCfDao.create(null, submitPendingTask.getSubmitCf(), 0);
            values.put(FORM_CF_ID, formCfId);
            values.put(WF_STEP_TAB_ID, submitPendingTask.getWfStepTabId());

            values.put(FILE_ACTION, submitPendingTask.getFileAction() != null
                    ? submitPendingTask.getFileAction().name()
                    : null
            );
            values.put(FILE_UUID, submitPendingTask.getFileUuid() != null
                    ? submitPendingTask.getFileUuid().toString()
                    : null
            );

            values.put(_FORM_CF_CFID, submitPendingTask.getSubmitCf().getCfid());
            values.put(_FORM_CF_PK, submitPendingTask.getSubmitCf().getPk());
            values.put(_FORM_CF_TAB_ID, submitPendingTask.getSubmitCf().getTabId());
            values.put(_FORM_CF_TAB_PK, submitPendingTask.getSubmitCf().getTabPk());
            values.put(_FORM_CF_DRILL_IDX, submitPendingTask.getSubmitCf().getDrillIdx());

            if (submitPendingTask.getFile() != null) {
                // The file row is tied to the newly created config field id, and its blob data id
                // is also copied onto the task row.
                long formCfFileId = formCfFileDao.create(formCfId, submitPendingTask.getFile());
                values.put(FORM_CF_FILE_ID, formCfFileId);
                values.put(_FILE_BLOB_DATA_ID, submitPendingTask.getFile().getBlobDataId());
            }
        } else if (submitPendingTask.getAction().isStepChange()) {
            values.put(WF_ID, submitPendingTask.getWfId());
        }

        return values;
    }

    /**
     * Every parameter, including the list of state names, is substituted into the SQL text, and
     * the query runs with no bind arguments. The tab id is passed under p_cgid. Rows are mapped
     * with their config field and file loaded.
     */
    public List<SubmitPendingTask> findList(long serverStepId, ConfigFieldDef cfDef,
                                            SubmitPendingTaskState... stateList) {
        ConfigFieldId configFieldId = cfDef.getConfigFieldId();

        SqlAndParams sqlAndParams = new SqlAndParams(FIND_LIST);
        sqlAndParams.addParam("p_action_name", SubmitPendingTaskAction.ACTION_SUBMIT_CF.name());
        sqlAndParams.addParam("p_server_step_id", serverStepId);
        sqlAndParams.addParam("p_cfid", configFieldId.getCfid());
        sqlAndParams.addParam("p_pk", configFieldId.getPk());
        sqlAndParams.addParam("p_cgid", configFieldId.getTabId());
        sqlAndParams.addParam("p_tab_pk", configFieldId.getTabPk());
        sqlAndParams.addParam("p_drill_idx", configFieldId.getDrillIdx());
        sqlAndParams.addParam("p_states", Stream.of(stateList).map(state -> state.name()).collect(Collectors.toList()));

        List<SubmitPendingTask> resultList = new ArrayList<>();
        try (Cursor cursor = dbManager.rawQuery(sqlAndParams.toStringSubstParams(), null)) {
            while (cursor.moveToNext()) {
                SubmitPendingTask submitPendingTask = fillTaskFromValuesWithConfigField(cursor);

                resultList.add(submitPendingTask);
            }
        }

        return resultList;
    }

    /**
     * Returns the first match of findList, or null when there is none; which row comes first
     * depends on any ordering in the FIND_LIST SQL.
     */
    public SubmitPendingTask find(long serverStepId, ConfigFieldDef cfDef,
                                  SubmitPendingTaskState... stateList) {
        return Stream.of(findList(serverStepId, cfDef, stateList)).findFirst().orElse(null);
    }

}
