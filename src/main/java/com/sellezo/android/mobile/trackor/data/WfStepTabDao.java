/*
 * Persists the tabs of a wf_step in wf_step_tab and reads them back as LocalWfStepTab objects.
 * create inserts one row at a time with an order_num chosen by the caller. Later queries use that
 * order_num both as the sort key and as the tab position. Every read runs through dbManager with a
 * Cursor closed by try-with-resources. The readers that need full rows share fillTabFromValues to
 * map the columns.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Pair;

import com.sellezo.android.mobile.trackor.data.support.SqlAndParams;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStepTab;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.EmptyResultDataSetException;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepTab;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WfStepTabDao implements BaseColumns {

    public static final String TABLE = "wf_step_tab";
    static final String NAME = "name";
    static final String CHILD_TRACKOR_KEY = "childTrackorKey";
    static final String STEP_ID = "step_id";
    private static final String TAB_ID = "cgid";
    /**
     * The label column is still created, but create never writes it and fillTabFromValues never
     * reads it, so it stays null in new rows.
     */
    @Deprecated
    private static final String LABEL = "label";
    private static final String ORDER_NUM = "order_num";

    private final DbManager dbManager;

    private final String READ_FILTERED_SQL;

    @Inject
    public WfStepTabDao(DbManager dbManager) {
        this.dbManager = dbManager;
        this.READ_FILTERED_SQL = dbManager.readSql("data/WfStepTabDaoSql/read_filtered.sql");
    }

    static void createTable(SQLiteDatabase db) {
        // The cgid, name and order_num columns are nullable, and nothing stops two tabs of one
        // step from having the same order_num.
        String TabTableCreationSql = "create table " + TABLE + " ("
                + BaseColumns._ID + " integer primary key autoincrement not null,"
                + TAB_ID + " integer ,"
                + LABEL + " text ,"
                + NAME + " text ,"
                + CHILD_TRACKOR_KEY + " text ,"
                + ORDER_NUM + " integer ,"
                + STEP_ID + " integer references wf_step(" + _ID + ")"
                + " on delete cascade"
                + ");";
        db.execSQL(TabTableCreationSql);
    }

    /**
     * Returns the new row id from dbManager.insert. orderNum is stored exactly as given, so the
     * caller decides the positions that readTab later looks up.
     */
    public long create(Long stepId, WfStepTab tab, int orderNum) {
        ContentValues values = new ContentValues();
        values.put(TAB_ID, tab.getTabId());
        values.put(NAME, tab.getName());
        values.put(CHILD_TRACKOR_KEY, tab.getChildTrackorKey());
        values.put(ORDER_NUM, orderNum);
        values.put(STEP_ID, stepId);
        return dbManager.insert(TABLE, values);
    }

    /**
     * Sorted by order_num ascending; a step with no tabs gives an empty list.
     */
    List<LocalWfStepTab> readAll(long stepId) {
        final String whereClause = String.format("%s=?", STEP_ID);
        final String[] whereArgs = {String.valueOf(stepId)};
        try (Cursor cursor = dbManager.query(TABLE, null, whereClause, whereArgs, ORDER_NUM)) {
            List<LocalWfStepTab> wfTabs = new ArrayList<>();
            while (cursor.moveToNext()) {
                wfTabs.add(fillTabFromValues(cursor));
            }
            return wfTabs;
        }
    }

    /**
     * Matches on order_num rather than on row id. For example, stepId 7 with tabPosition 2 finds
     * the row of step 7 whose order_num is 2. If several rows match, the first is returned; if
     * none match, EmptyResultDataSetException is thrown.
     */
    LocalWfStepTab readTab(long stepId, long tabPosition) {
        final String whereClause = String.format("%s=? and %s=?", STEP_ID, ORDER_NUM);
        final String[] whereArgs = {String.valueOf(stepId), String.valueOf(tabPosition)};
        try (Cursor cursor = dbManager.query(TABLE, null, whereClause, whereArgs, ORDER_NUM)) {
            if (cursor.moveToNext()) {
                return fillTabFromValues(cursor);
            } else {
                throw new EmptyResultDataSetException();
            }
        }
    }

    /**
     * The id argument is a wf_step id, and the result holds wf_step_tab row ids in order_num
     * order.
     */
    List<Long> readWfStepTabIds(long id) {
        final String whereClause = String.format("%s=?", STEP_ID);
        final String[] whereArgs = {String.valueOf(id)};
        try (Cursor cursor = dbManager.query(TABLE, new String[]{_ID}, whereClause, whereArgs, ORDER_NUM)) {
            List<Long> ids = new ArrayList<>();
            int columnIndex = cursor.getColumnIndex(BaseColumns._ID);
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(columnIndex));
            }
            return ids;
        }
    }

    /**
     * Pairs each row id with its built name in an unordered set; an unknown step gives an empty
     * set.
     */
    Set<Pair<Long, String>> findTabUniqueNames(long stepId) {
        final String whereClause = STEP_ID + "=?";
        final String[] whereArgs = new String[]{String.valueOf(stepId)};
        try (Cursor cursor = dbManager.query(TABLE, new String[]{_ID, TAB_ID, NAME, CHILD_TRACKOR_KEY}, whereClause, whereArgs, null)) {
            Set<Pair<Long, String>> wfTabUniqueNames = new HashSet<>();
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex(_ID));
                long cgid = cursor.getLong(cursor.getColumnIndex(TAB_ID));
                String tabName = cursor.getString(cursor.getColumnIndex(NAME));
                String childTrackorKey = cursor.getString(cursor.getColumnIndex(CHILD_TRACKOR_KEY));
                String stepTabUniqueName = createTabUniqueName(cgid, tabName, childTrackorKey);
                wfTabUniqueNames.add(Pair.create(id, stepTabUniqueName));
            }
            return wfTabUniqueNames;
        }
    }

    /**
     * Joins with underscores and writes null as the text "null". For example, (12, "Main", null)
     * gives "12_Main_null".
     */
    String createTabUniqueName(long cgid, String tabName, String childTrackorKey) {
        return cgid + "_" + tabName + "_" + childTrackorKey;
    }

    /**
     * The pattern is trimmed and wrapped in % wildcards, so " abc " becomes "%abc%" and a blank
     * pattern becomes "%%". A null pattern throws NullPointerException. The rows the template
     * returns must carry every column that fillTabFromValues reads.
     */
    List<LocalWfStepTab> readFiltered(long stepId, String pattern) {
        SqlAndParams statement = new SqlAndParams(READ_FILTERED_SQL);
        statement.addParam("p_step_id", stepId);
        statement.addParam("p_pattern", "%" + pattern.trim() + "%");

        try (Cursor cursor = dbManager.rawQuery(statement.toStringSubstParams(), null)) {
            List<LocalWfStepTab> wfStepTabs = new ArrayList<>();
            while (cursor.moveToNext()) {
                wfStepTabs.add(fillTabFromValues(cursor));
            }
            return wfStepTabs;
        }
    }

    /**
     * Throws EmptyResultDataSetException when no row has this _id; otherwise maps the single
     * matching row.
     */
    public LocalWfStepTab findById(long wfStepTabId) {
        final String whereClause = String.format("%s=?", _ID);
        final String[] whereArgs = {String.valueOf(wfStepTabId)};

        try (Cursor cursor = dbManager.query(TABLE, null, whereClause, whereArgs, null)) {
            if (cursor.moveToFirst()) {
                return fillTabFromValues(cursor);
            } else {
                throw new EmptyResultDataSetException();
            }
        }
    }

    /**
     * Has no ORDER BY, so the pairs come back in whatever order SQLite returns them.
     */
    List<TabIdPosition> find(long wfStepId) {
        final String whereClause = String.format("%s=?", STEP_ID);
        final String[] whereArgs = {String.valueOf(wfStepId)};
        try (Cursor cursor = dbManager.query(TABLE, new String[]{_ID, ORDER_NUM}, whereClause, whereArgs, null)) {
            List<TabIdPosition> tabIdPositions = new ArrayList<>();
            while (cursor.moveToNext()) {
                long wfStepTabId = cursor.getLong(cursor.getColumnIndex(_ID));
                int tabPosition = cursor.getInt(cursor.getColumnIndex(ORDER_NUM));
                tabIdPositions.add(new TabIdPosition(wfStepTabId, tabPosition));
            }
            return tabIdPositions;
        }
    }

    /**
     * Requires the cursor to contain cgid, name, childTrackorKey, _id and order_num, because the
     * caller's current row is read column by column.
     */
    private LocalWfStepTab fillTabFromValues(Cursor cursor) {
        LocalWfStepTab tab = new LocalWfStepTab();
        tab.setTabId(cursor.getLong(cursor.getColumnIndex(TAB_ID)));
        tab.setName(cursor.getString(cursor.getColumnIndex(NAME)));
        tab.setChildTrackorKey(cursor.getString(cursor.getColumnIndex(CHILD_TRACKOR_KEY)));
        tab.setWfStepTabId(cursor.getLong(cursor.getColumnIndex(_ID)));
        tab.setOrderNum(cursor.getInt(cursor.getColumnIndex(ORDER_NUM)));
        return tab;
    }

    /**
     * An immutable pair of row id and order_num; the private constructor means only this DAO
     * creates it.
     */
    public static class TabIdPosition {
        private final long wfStepTabId;
        private final int tabPosition;

        private TabIdPosition(long wfStepTabId, int tabPosition) {
            this.wfStepTabId = wfStepTabId;
            this.tabPosition = tabPosition;
        }

        public long getWfStepTabId() {
            return wfStepTabId;
        }

        public int getTabPosition() {
            return tabPosition;
        }
    }
}
