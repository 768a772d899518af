/*
 * Migrates pending submit tasks inside one SQLite transaction. It reads task rows from a SQL
 * script loaded through DbManager, copies each ACTION_SUBMIT_CF row's cfid, pk and blob data id
 * into that task's index columns, and drops duplicate tasks. Duplicates share a
 * PendingTaskMigrationKey, and for each key only the highest _id survives. Lower ids go into a set
 * together with their linked config_field and form_cf_file ids, and are deleted after the scan. If
 * any step throws, the transaction ends without being marked successful, so all updates and
 * deletes roll back.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class DbMigrationHelper {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Inject
    DbMigrationHelper() {
    }

    /**
     * Reads a nullable column and returns null for SQL NULL instead of the primitive default the
     * cursor getter would give. The function receives the column index, so both cursor::getLong
     * and cursor::getString fit.
     */
    private <T> T getValueOrNull(Cursor cursor, String columnName, Function<Integer, T> function) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (cursor.isNull(columnIndex)) {
            return null;
        }
        return function.apply(columnIndex);
    }

    /**
     * The caller supplies the open database. The query's result must expose _id, action and
     * config_field, plus the migr_ and file_ columns read below.
     */
    public void fillPendingTaskIndexColumns(DbManager dbManager, SQLiteDatabase db) {
        db.beginTransaction();
        try {
            logger.info("fillPendingTaskIndexColumns migration started");
            String sql = dbManager.readSql("data/MigrationSql/pending_task_migration_query.sql");
            try (Cursor cursor = db.rawQuery(sql, null)) {
                // Holds delete info for every row read so far, so a later row with the same key
                // can fetch the info of the earlier, lower id.
                Map<Long, PendingTaskDeleteInfo> pendingTasksDeletionInfo = new HashMap<>();
                // Highest task id seen so far for each key; lower ids with the same key are duplicates
                Map<PendingTaskMigrationKey, Long> seen = new HashMap<>();
                // Deletions are collected here and run only after the cursor has been fully read.
                Set<PendingTaskDeleteInfo> duplicates = new HashSet<>();
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String action = cursor.getString(cursor.getColumnIndex("action"));
                    if ("ACTION_SUBMIT_CF".equals(action)) {
                        String formCfCfid = cursor.getString(cursor.getColumnIndex("migr_form_cf_cfid"));
                        Long formCfPk = getValueOrNull(cursor, "migr_form_cf_pk", cursor::getLong);
                        Long formCfBlobDataId = getValueOrNull(cursor, "migr_form_cf_blob_data_id", cursor::getLong);
                        String fileAction = getValueOrNull(cursor, "file_action", cursor::getString);
                        String fileUuid = getValueOrNull(cursor, "file_uuid", cursor::getString);

                        // Read with getLong rather than getValueOrNull, so this value is never
                        // null here.
                        long formCfId = cursor.getLong(cursor.getColumnIndex("config_field"));
                        Long formCfFileId = getValueOrNull(cursor, "form_cf_file_id",
                                cursor::getLong);

                        // Recorded before the duplicate check, so that if a later row with a
                        // higher id shares this key, this row's linked ids are on hand for
                        // deletion.
                        pendingTasksDeletionInfo.put(id, new PendingTaskDeleteInfo(id, formCfId, formCfFileId));

                        // The index columns are updated even for rows that are later deleted as
                        // duplicates.
                        ContentValues values = new ContentValues();
                        values.put("_form_cf_cfid", formCfCfid);
                        values.put("_form_cf_pk", formCfPk);
                        values.put("_file_blob_data_id", formCfBlobDataId);
                        logger.info("To update pending task with _id=[{}], cfid=[{}], pk=[{}], blob_data_id=[{}]", id, formCfCfid, formCfPk, formCfBlobDataId);
                        db.update("submit_pending_task", values, "_id = ?",
                                new String[]{String.valueOf(id)});

                        // File action and uuid are part of the key, so two submits of the same
                        // field that carry different files are both kept.
                        PendingTaskMigrationKey key = new PendingTaskMigrationKey(action, formCfCfid,
                                formCfPk, formCfBlobDataId,
                                fileAction, fileUuid);
                        Long lastSeen = seen.get(key);
                        if (lastSeen != null) {
                            // Example: ids 12 then 9 with the same key queue 9 for deletion and
                            // keep 12 as the survivor. A third row with id 15 would then queue 12
                            // and keep 15.
                            long idToDelete = Math.min(id, lastSeen);
                            long idToLeave = Math.max(id, lastSeen);
                            duplicates.add(pendingTasksDeletionInfo.get(idToDelete));

                            seen.put(key, idToLeave);

                            logger.info("Found duplicate task! Action: [{}], ID to delete: [{}], ID to leave: [{}]", action, idToDelete, idToLeave);
                        } else {
                            seen.put(key, id);
                        }
                    } else {
                        // Other actions have no linked config_field or form_cf_file ids, so only
                        // the task row itself is deleted.
                        pendingTasksDeletionInfo.put(id, new PendingTaskDeleteInfo(id, null, null));
                        // With every other field null, all tasks of the same non-submit action
                        // match, so only the one with the highest _id is left.
                        PendingTaskMigrationKey key =
                                new PendingTaskMigrationKey(action, null, null, null, null, null);
                        Long lastSeen = seen.get(key);
                        if (lastSeen != null) {
                            long idToDelete = Math.min(id, lastSeen);
                            long idToLeave = Math.max(id, lastSeen);
                            duplicates.add(pendingTasksDeletionInfo.get(idToDelete));

                            seen.put(key, idToLeave);

                            logger.info("Found duplicate task! Action: [{}], ID to delete: [{}], ID to leave: [{}]", action, idToDelete, idToLeave);
                        } else {
                            seen.put(key, id);
                        }
                    }
                }

                // Each queued task loses its form_cf_file row and its config_field row when those
                // ids are present, and then the task row itself.
                for (PendingTaskDeleteInfo dup : duplicates) {
                    logger.info("Deleting duplicate task with ID [{}]...", dup);
                    if (dup.formCfFileId != null) {
                        db.delete("form_cf_file", "_id = ?", new String[]{String.valueOf(dup.formCfFileId)});
                    }

                    if (dup.formCfId != null) {
                        db.delete("config_field", "_id = ?", new String[]{String.valueOf(dup.formCfId)});
                    }

                    db.delete("submit_pending_task", "_id = ?", new String[]{String.valueOf(dup.pendingTaskId)});
                }
                // Reached only when the scan and all deletes finish without throwing; only then
                // does endTransaction commit.
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
            // Logged in the finally block, so it also appears when the migration failed and was
            // rolled back.
            logger.info("fillPendingTaskIndexColumns migration completed");
        }
    }

    /**
     * Ids to remove for one duplicate task. A null formCfId or formCfFileId skips that table's
     * delete.
     */
    private static class PendingTaskDeleteInfo {
        private final long pendingTaskId;
        private final Long formCfId;
        private final Long formCfFileId;

        private PendingTaskDeleteInfo(long pendingTaskId, Long formCfId, Long formCfFileId) {
            this.pendingTaskId = pendingTaskId;
            this.formCfId = formCfId;
            this.formCfFileId = formCfFileId;
        }

        @Override
        public String toString() {
            return "PendingTaskDeleteInfo{" +
                    "pendingTaskId=" + pendingTaskId +
                    ", formCfId=" + formCfId +
                    ", formCfFileId=" + formCfFileId +
                    '}';
        }
    }

    /**
     * Key used to detect duplicates. equals and hashCode cover all six fields through the Objects
     * helpers, so null fields match null fields and non-submit keys compare by action alone.
     */
    private static class PendingTaskMigrationKey {
        private final String action;
        private final String cfid;
        private final Long pk;
        private final Long blobDataId;
        private final String fileAction;
        private final String fileUuid;

        private PendingTaskMigrationKey(String action, String cfid, Long pk, Long blobDataId, String fileAction, String fileUuid) {
            this.action = action;
            this.cfid = cfid;
            this.pk = pk;
            this.blobDataId = blobDataId;
            this.fileAction = fileAction;
            this.fileUuid = fileUuid;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PendingTaskMigrationKey that = (PendingTaskMigrationKey) o;
            return Objects.equals(action, that.action) &&
                    Objects.equals(cfid, that.cfid) &&
                    Objects.equals(pk, that.pk) &&
                    Objects.equals(blobDataId, that.blobDataId) &&
                    Objects.equals(fileAction, that.fileAction) &&
                    Objects.equals(fileUuid, that.fileUuid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(action, cfid, pk, blobDataId, fileAction, fileUuid);
        }
    }
}
