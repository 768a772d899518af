/*
 * Reads submit pending tasks together with their form field from a view. Each cursor row carries
 * both the task columns and the field columns. SubmitPendingTaskDao fills the task from a row and
 * formCfDao fills the attached field from the same row. All SQL text is loaded from files in the
 * constructor.
 */
package com.sellezo.android.mobile.trackor.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VwSubmitPendingTaskCfDao {

    private final String CREATE_VIEW;
    private final String FIND_NON_SUCCESS_EFILE_TASKS;
    private final String FIND_SUSPENDED_TASKS;
    private final String READ;

    private final DbManager dbManager;
    private final FormCfDao formCfDao;

    @Inject
    public VwSubmitPendingTaskCfDao(DbManager dbManager, FormCfDao formCfDao) {
        CREATE_VIEW = dbManager.readSql("data/VwSubmitPendingTaskCfDaoSql/create_view.sql");
        FIND_NON_SUCCESS_EFILE_TASKS = dbManager.readSql("data/VwSubmitPendingTaskCfDaoSql/find_non_success_efile_tasks.sql");
        FIND_SUSPENDED_TASKS = dbManager.readSql("data/VwSubmitPendingTaskCfDaoSql/find_suspended_tasks.sql");
        READ = dbManager.readSql("data/VwSubmitPendingTaskCfDaoSql/read.sql");

        this.dbManager = dbManager;
        this.formCfDao = formCfDao;
    }

    void createView(SQLiteDatabase db) {
        db.execSQL(CREATE_VIEW);
    }

    /**
     * The two field data type ids are bound as strings in this order, so the query's placeholders
     * must expect the single-file id first and the multi-file id second.
     */
    public List<SubmitPendingTask> findNonSuccessElectronicFileTasks() {
        String[] args = {String.valueOf(FieldDataType.ELECTRONIC_FILE.getId()),
                String.valueOf(FieldDataType.MULTI_ELECTRONIC_FILE.getId())};
        try (Cursor cursor = dbManager.rawQuery(FIND_NON_SUCCESS_EFILE_TASKS, args)) {
            return fillTasksFromValues(cursor);
        }
    }

    public List<SubmitPendingTask> findSuspendedTasks() {
        // Null selection args mean the query must contain no placeholders.
        try (Cursor cursor = dbManager.rawQuery(FIND_SUSPENDED_TASKS, null)) {
            return fillTasksFromValues(cursor);
        }
    }

    /**
     * A fresh cursor starts before the first row, so moveToNext visits every row once. An empty
     * result yields an empty list, never null.
     */
    private List<SubmitPendingTask> fillTasksFromValues(Cursor cursor) {
        List<SubmitPendingTask> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            SubmitPendingTask task = SubmitPendingTaskDao.fillTaskFromValues(cursor);
            task.setSubmitCf(formCfDao.fillCfFromValues(cursor));
            list.add(task);
        }
        return list;
    }

    /**
     * Returns only the first matching row, or null when none matches.
     */
    public SubmitPendingTask read(long id) {
        String[] args = {String.valueOf(id)};
        try (Cursor cursor = dbManager.rawQuery(READ, args)) {
            return cursor.moveToFirst() ? fillTaskFromValues(cursor) : null;
        }
    }

    /**
     * Same row mapping as the loop body above, for a cursor already positioned on a row.
     */
    private SubmitPendingTask fillTaskFromValues(Cursor cursor) {
        SubmitPendingTask task = SubmitPendingTaskDao.fillTaskFromValues(cursor);
        task.setSubmitCf(formCfDao.fillCfFromValues(cursor));
        return task;
    }
}
