/*
 * Stores and reads form config-field rows in the SQLite table config_field, where each row belongs
 * to a workflow step tab through a cascading foreign key. Writes flatten a FormCf into
 * ContentValues, including an optional reference sub-record, and pass its attached files to
 * FormCfFileDao under the new or matched row id. Reads map each cursor row back into a LocalFormCf
 * through fillCfFromValues, which also reloads that row's files. Most queries come from SQL
 * resource files read in the constructor; SqlAndParams fills in their named parameters and builds
 * the final text, which runs with no bind arguments. createTable must run before the other
 * methods, and the multi-row writes createAll and update run inside DbManager transactions.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.data.support.SqlAndParams;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.cf.RefFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldIdImpl;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.EmptyResultDataSetException;
import com.sellezo.android.mobile.trackor.vo.wf.WfUpdateFieldSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implements BaseColumns only to get the _ID column name, which serves as the row key and as the
 * id that attached files are stored under.
 */
@Singleton
public class FormCfDao implements BaseColumns {

    /**
     * Column names of config_field; package-private ones can be used by other classes in this
     * package, private ones only here.
     */
    static final String PK = "pk";
    private static final String RTID = "rtid";
    static final String TYPE = "type";
    private static final String DEF_VAL = "def_val";
    static final String SUPPORT_BARCODE = "support_bar_code";
    static final String SHOW_EXPANDED = "show_expanded";
    private static final String RO = "ro";
    private static final String LOCKED = "locked";
    static final String REQD_BY_TAB = "reqd_by_tab";
    private static final String REQD = "reqd";
    private static final String SHOW_SECONDS = "show_seconds";
    static final String VAL = "val";
    static final String DISP_VAL = "disp_val";
    private static final String OBJ_TTID = "obj_ttid";
    private static final String MAX_LEN = "max_len";
    private static final String FIELD_TYPE = "field_type";
    private static final String BLOB_TYPE = "blob_type";
    private static final String LINES_QTY = "lines_qty";
    private static final String IS_TRACKOR_KEY = "is_trackor_key";
    private static final String IS_TRACKOR_CLASS = "is_trackor_class";
    private static final String ACCESSIBLE = "accessible";
    private static final String MULT_SELECTOR = "mult_selector";
    private static final String REF_CFID = "ref_cfid";
    private static final String REF_PK = "ref_pk";
    private static final String REF_VAL = "ref_val";
    private static final String REF_DISP_VAL = "ref_disp_val";
    private static final String REF_BLOB_TYPE = "ref_blob_type";
    private static final String REF_TYPE = "ref_type";
    /**
     * The Java name and the column text differ here: TAB_ID is the "cgid" column, matched by the
     * p_cgid parameter, while WF_STEP_TAB_ID is the "tab_id" column, the foreign key to
     * wf_step_tab.
     */
    static final String TAB_ID = "cgid";
    static final String TAB_PK = "tab_pk";
    static final String DESCRIPTION = "description";
    static final String LBL = "lbl";
    static final String DRILL_IDX = "drill_idx";
    private static final String TTID = "ttid";
    private static final String ORDER_NUM = "order_num";
    private static final String TAB_POSITION = "tab_position";
    static final String WF_STEP_TAB_ID = "tab_id";

    static final String CFID = "cfid";
    static final String TABLE = "config_field";

    private final DbManager dbManager;
    /**
     * Owns the file records attached to each config-field row, keyed by this table's _id.
     */
    private final FormCfFileDao formCfFileDao;

    /**
     * SQL texts read through DbManager.readSql from fixed resource paths; they are filled per call
     * through SqlAndParams and are never changed after construction.
     */
    private final String FIND_SPECS_TO_UPDATE_FIELDS;
    private final String READ;
    private final String FIND_BY_WF_STEP_TAB_IDS_AND_CFID;
    private final String FIND_REQUIRED_WHERE;
    private final String FIND_FIRST_DROPDOWN_WITH_COLOR_VALUES;
    private final String FIND_BY_STEP_ID_AND_CFIDS;
    private final String FIND_BY_STEP_ID_AND_CFIDS_WHERE;
    private final String UPDATE_WHERE;

    @Inject
    public FormCfDao(DbManager dbManager, FormCfFileDao formCfFileDao) {
        this.dbManager = dbManager;
        this.formCfFileDao = formCfFileDao;

        FIND_SPECS_TO_UPDATE_FIELDS = dbManager.readSql("data/FormCfDaoSql/find_specs_to_update_fields.sql");
        READ = dbManager.readSql("data/FormCfDaoSql/read.sql");
        FIND_BY_WF_STEP_TAB_IDS_AND_CFID = dbManager.readSql("data/FormCfDaoSql/find_by_wf_step_tab_ids_and_cfid.sql");
        FIND_REQUIRED_WHERE = dbManager.readSql("data/FormCfDaoSql/find_required_where.sql");
        FIND_FIRST_DROPDOWN_WITH_COLOR_VALUES = dbManager.readSql("data/FormCfDaoSql/find_first_dropdown_with_color_values.sql");
        FIND_BY_STEP_ID_AND_CFIDS = dbManager.readSql("data/FormCfDaoSql/find_by_step_id_and_cfids.sql");
        FIND_BY_STEP_ID_AND_CFIDS_WHERE = dbManager.readSql("data/FormCfDaoSql/find_by_step_id_and_cfids_where.sql");
        UPDATE_WHERE = dbManager.readSql("data/FormCfDaoSql/update_where.sql");
    }

    /**
     * Boolean flags are stored as integer columns and read back as true only when equal to 1.
     * Apart from _ID, REQD_BY_TAB is the only column declared not null. Rows are declared to
     * cascade-delete with their wf_step_tab row.
     */
    static void createTable(@NonNull SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (" +
                _ID + " integer primary key autoincrement not null," +
                CFID + " text," +
                PK + " integer," +
                TYPE + " integer," +
                RO + " integer," +
                LOCKED + " integer," +
                REQD + " integer," +
                REQD_BY_TAB + " integer not null," +
                SHOW_SECONDS + " integer," +
                VAL + " text," +
                DISP_VAL + " text," +
                LBL + " text," +
                OBJ_TTID + " integer," +
                MAX_LEN + " integer," +
                FIELD_TYPE + " integer," +
                BLOB_TYPE + " text," +
                TTID + " integer," +
                LINES_QTY + " integer," +
                RTID + " integer," +
                DEF_VAL + " integer," +
                ORDER_NUM + " integer," +
                TAB_POSITION + " integer," +
                IS_TRACKOR_KEY + " integer," +
                IS_TRACKOR_CLASS + " integer," +
                ACCESSIBLE + " integer," +
                MULT_SELECTOR + " integer," +
                REF_CFID + " integer," +
                REF_PK + " integer," +
                REF_VAL + " text," +
                REF_DISP_VAL + " text," +
                REF_BLOB_TYPE + " text," +
                REF_TYPE + " integer," +
                TAB_ID + " integer," +
                TAB_PK + " integer," +
                DRILL_IDX + " integer," +
                SUPPORT_BARCODE + " integer," +
                SHOW_EXPANDED + " integer," +
                DESCRIPTION + " text," +
                WF_STEP_TAB_ID + " integer references wf_step_tab(" + _ID + ") on delete cascade" +
                ");"
        );
    }

    /**
     * The insert must come first, because the files are stored under the row id that it returns.
     * This method opens no transaction of its own, so a failure in the file step leaves the
     * inserted row in place unless the caller wraps it, as createAll does.
     */
    public long create(Long tabId, @NonNull FormCf formCf, int orderNum) {
        ContentValues cv = fillValuesFromCf(tabId, formCf);
        cv.put(ORDER_NUM, orderNum);

        long cfId = dbManager.insert(TABLE, cv);

        formCfFileDao.createAll(cfId, formCf.getFiles());

        return cfId;
    }

    /**
     * Each field's list index becomes its order_num, so a list [a, b, c] is stored as 0, 1, 2, and
     * readAll or findRequired return it in that same order. If any create throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every insert of the batch.
     */
    void createAll(Long tabId, @NonNull List<FormCf> formCfList) {
        dbManager.beginTransaction();
        try {
            Stream.of(formCfList).forEachIndexed((i, formCf) -> create(tabId, formCf, i));
            dbManager.setTransactionSuccessful();
        } finally {
            dbManager.endTransaction();
        }
    }

    void delete(long formCfId) {
        String whereClause = _ID + "=?";
        String[] whereArgs = new String[]{String.valueOf(formCfId)};

        dbManager.delete(TABLE, whereClause, whereArgs);
    }

    /**
     * The ids are joined into the IN clause text instead of being bound; for ids [3, 7] the clause
     * is "_id in (3,7)". Because the values are Longs, only digits and commas reach the SQL.
     */
    void delete(@NonNull Collection<Long> formCfIds) {
        String whereClause = _ID + " in (" + Stream.of(formCfIds).map(String::valueOf).collect(Collectors.joining(",")) + ")";

        dbManager.delete(TABLE, whereClause, null);
    }

    /**
     * Selects with the loaded where fragment, filled with the tab id, sorted by order_num. Each
     * row goes through fillCfFromValues, so every result also costs one file lookup.
     */
    List<LocalFormCf> findRequired(long wfStepTabId) {
        SqlAndParams sqlAndParams = new SqlAndParams(FIND_REQUIRED_WHERE);
        sqlAndParams.addParam("p_wf_step_tab_id", wfStepTabId);

        try (Cursor cursor = dbManager.query(TABLE, null, sqlAndParams.toStringSubstParams(), null, ORDER_NUM)) {
            List<LocalFormCf> formCfs = new ArrayList<>();
            while (cursor.moveToNext()) {
                formCfs.add(fillCfFromValues(cursor));
            }
            return formCfs;
        }
    }

    /**
     * Uses the one-argument fillValuesFromCf, so tab_id and order_num are not in cv and keep their
     * stored values. Reference columns are written only when formCf has a reference, so otherwise
     * the old ones stay. Every row matching the step id and the five identity values (cfid, pk,
     * cgid, tab_pk, drill_idx) is updated.
     */
    public void update(long wfStepId, @NonNull LocalFormCf formCf) {
        ContentValues cv = fillValuesFromCf(formCf);

        SqlAndParams sqlAndParams = new SqlAndParams(UPDATE_WHERE);
        sqlAndParams.addParam("p_step_id", wfStepId);
        sqlAndParams.addParam("p_cfid", formCf.getCfid());
        sqlAndParams.addParam("p_pk", formCf.getPk());
        sqlAndParams.addParam("p_cgid", formCf.getTabId());
        sqlAndParams.addParam("p_tab_pk", formCf.getTabPk());
        sqlAndParams.addParam("p_drill_idx", formCf.getDrillIdx());

        // The row update and the file replacement share one transaction, so a failure in either
        // rolls back both.
        dbManager.beginTransaction();
        try {
            dbManager.update(TABLE, cv, sqlAndParams.toStringSubstParams(), null);

            // The update call does not give back row ids, so the same where text runs again to
            // collect the _id of each matching row. Each of those rows then gets the same file
            // list from formCf.
            try (Cursor cursor = dbManager.query(TABLE, new String[]{_ID}, sqlAndParams.toStringSubstParams(), null, null)) {
                while (cursor.moveToNext()) {
                    long formCfId = cursor.getLong(cursor.getColumnIndexOrThrow(_ID));
                    formCfFileDao.updateAll(formCfId, formCf.getFiles());
                }
            }

            dbManager.setTransactionSuccessful();
        } finally {
            dbManager.endTransaction();
        }
    }

    /**
     * Returns null rather than throwing when no row has this _id.
     */
    @Nullable
    public LocalFormCf read(long formCfId) {
        String selection = _ID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(formCfId)};
        LocalFormCf formCf = null;
        try (Cursor cursor = dbManager.query(TABLE, null, selection, selectionArgs, null)) {
            if (cursor.moveToNext()) {
                formCf = fillCfFromValues(cursor);
            }
        }
        return formCf;
    }

    /**
     * Lists one step tab's fields by the tab_id foreign key, in order_num order, so the result
     * keeps the order createAll stored.
     */
    @NonNull
    public List<LocalFormCf> readAll(long wfStepTabId) {
        String selection = WF_STEP_TAB_ID + "=?";
        String[] selectionArg = new String[]{String.valueOf(wfStepTabId)};
        try (Cursor cursor = dbManager.query(TABLE, null, selection, selectionArg, ORDER_NUM)) {
            List<LocalFormCf> formFeatures = new ArrayList<>();
            LocalFormCf formFeature;
            while (cursor.moveToNext()) {
                formFeature = fillCfFromValues(cursor);
                formFeatures.add(formFeature);
            }
            return formFeatures;
        }
    }

    /**
     * With no tab ids it returns an immutable empty list and runs no query; callers must not add
     * to the result.
     */
    @NonNull
    List<LocalFormCf> findByWfStepTabIdsAndCfId(@NonNull Collection<Long> wfStepTabIds, @NonNull ConfigFieldId configFieldId) {
        if (wfStepTabIds.isEmpty()) return Collections.emptyList();

        SqlAndParams sqlAndParams = new SqlAndParams(FIND_BY_WF_STEP_TAB_IDS_AND_CFID);
        sqlAndParams.addParam("p_cfid", configFieldId.getCfid());
        sqlAndParams.addParam("p_pk", configFieldId.getPk());
        sqlAndParams.addParam("p_cgid", configFieldId.getTabId());
        sqlAndParams.addParam("p_tab_pk", configFieldId.getTabPk());
        sqlAndParams.addParam("p_drill_idx", configFieldId.getDrillIdx());
        sqlAndParams.addParam("p_wf_step_tab_ids", wfStepTabIds);

        // The identity values and the tab id collection are all placed in the SQL text, so no bind
        // arguments are passed.
        try (Cursor cursor = dbManager.rawQuery(sqlAndParams.toStringSubstParams(), null)) {
            List<LocalFormCf> formFeatures = new ArrayList<>();
            while (cursor.moveToNext()) {
                formFeatures.add(fillCfFromValues(cursor));
            }
            return formFeatures;
        }
    }

    /**
     * Builds one where fragment per field identity and joins them with " or "; for two ids the
     * text is "frag1 or frag2". That text becomes the p_where_sql parameter of the outer query.
     * The empty-list check returns early, so p_where_sql is never blank.
     */
    @NonNull
    List<LocalFormCf> findByStepIdAndCfIds(long wfStepId, @NonNull List<ConfigFieldId> configFieldIds) {
        if (configFieldIds.isEmpty()) return Collections.emptyList();

        SqlAndParams sqlAndParams = new SqlAndParams(FIND_BY_STEP_ID_AND_CFIDS);
        sqlAndParams.addParam("p_step_id", wfStepId);

        StringBuilder whereSql = new StringBuilder();
        for (ConfigFieldId configFieldId : configFieldIds) {
            SqlAndParams sqlAndParamsWhere = new SqlAndParams(FIND_BY_STEP_ID_AND_CFIDS_WHERE);
            sqlAndParamsWhere.addParam("p_cfid", configFieldId.getCfid());
            sqlAndParamsWhere.addParam("p_pk", configFieldId.getPk());
            sqlAndParamsWhere.addParam("p_cgid", configFieldId.getTabId());
            sqlAndParamsWhere.addParam("p_tab_pk", configFieldId.getTabPk());
            sqlAndParamsWhere.addParam("p_drill_idx", configFieldId.getDrillIdx());

            if (whereSql.length() != 0) {
                whereSql.append(" or ");
            }
            whereSql.append(sqlAndParamsWhere.toStringSubstParams());
        }
        sqlAndParams.addParam("p_where_sql", whereSql.toString(), true);

        try (Cursor cursor = dbManager.rawQuery(sqlAndParams.toStringSubstParams(), null)) {
            List<LocalFormCf> formFeatures = new ArrayList<>();
            while (cursor.moveToNext()) {
                formFeatures.add(fillCfFromValues(cursor));
            }
            return formFeatures;
        }
    }


    /**
     * Only the first matching row is mapped; any further rows the query returns are ignored. Only
     * getConfigFieldId of the def is used, so a ConfigFieldValueOnly works as input here.
     */
    Optional<LocalFormCf> readOptional(long wfStepId, @NonNull ConfigFieldDef configFieldDef) {
        ConfigFieldId configFieldId = configFieldDef.getConfigFieldId();

        SqlAndParams sqlAndParams = new SqlAndParams(READ);
        sqlAndParams.addParam("p_step_id", wfStepId);
        sqlAndParams.addParam("p_cfid", configFieldId.getCfid());
        sqlAndParams.addParam("p_pk", configFieldId.getPk());
        sqlAndParams.addParam("p_cgid", configFieldId.getTabId());
        sqlAndParams.addParam("p_tab_pk", configFieldId.getTabPk());
        sqlAndParams.addParam("p_drill_idx", configFieldId.getDrillIdx());

        try (Cursor cursor = dbManager.rawQuery(sqlAndParams.toStringSubstParams(), null)) {
            return cursor.moveToNext() ? Optional.of(fillCfFromValues(cursor)) : Optional.empty();
        }
    }

    /**
     * Same lookup as readOptional, but a missing row throws EmptyResultDataSetException instead of
     * returning an empty Optional.
     */
    LocalFormCf find(long wfStepId, @NonNull ConfigFieldDef configFieldDef) {
        return readOptional(wfStepId, configFieldDef)
                .orElseThrow(EmptyResultDataSetException::new);
    }

    /**
     * Reads only the identity columns and val from the first row, without the full mapping, so no
     * file lookup takes place. pk, cgid, tab_pk and drill_idx stay null when their columns are
     * null. It returns null when the query yields no row.
     */
    @Nullable
    public ConfigFieldValueOnly findFirstDropDownWithColorValues(long wfStepTabId) {
        SqlAndParams sqlAndParams = new SqlAndParams(FIND_FIRST_DROPDOWN_WITH_COLOR_VALUES);
        sqlAndParams.addParam("p_wf_step_tab_id", wfStepTabId);

        try (Cursor cursor = dbManager.rawQuery(sqlAndParams.toStringSubstParams(), null)) {

            if (cursor.moveToNext()) {
                Long pk = cursor.isNull(cursor.getColumnIndexOrThrow(PK)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(PK));
                Long cgid = cursor.isNull(cursor.getColumnIndexOrThrow(FormCfDao.TAB_ID)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(FormCfDao.TAB_ID));
                Long tab_pk = cursor.isNull(cursor.getColumnIndexOrThrow(FormCfDao.TAB_PK)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(FormCfDao.TAB_PK));
                Long drill_idx = cursor.isNull(cursor.getColumnIndexOrThrow(FormCfDao.DRILL_IDX)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(FormCfDao.DRILL_IDX));
                ConfigFieldIdImpl configFieldId = new ConfigFieldIdImpl(
                        cursor.getString(cursor.getColumnIndexOrThrow(FormCfDao.CFID)), pk, cgid, tab_pk, drill_idx
                );

                String value = cursor.getString(cursor.getColumnIndexOrThrow(VAL));
                return new ConfigFieldValueOnly(configFieldId, value);
            }
        }
        return null;
    }

    /**
     * Unlike the other queries, the step id is bound as a "?" argument and not written into the
     * SQL text.
     */
    @NonNull
    public List<WfUpdateFieldSpec> findSpecsToUpdateFields(long wfStepId) {
        try (Cursor cursor = dbManager.rawQuery(FIND_SPECS_TO_UPDATE_FIELDS, new String[]{String.valueOf(wfStepId)})) {
            List<WfUpdateFieldSpec> specs = new ArrayList<>();
            while (cursor.moveToNext()) {
                String cfid = cursor.getString(cursor.getColumnIndexOrThrow(CFID));
                Long pk = cursor.isNull(cursor.getColumnIndexOrThrow(PK)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(PK));
                Long drillIdx = cursor.isNull(cursor.getColumnIndexOrThrow(DRILL_IDX)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(DRILL_IDX));
                Long cgid = cursor.isNull(cursor.getColumnIndexOrThrow(TAB_ID)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(TAB_ID));
                Long tabPk = cursor.isNull(cursor.getColumnIndexOrThrow(TAB_PK)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(TAB_PK));
                // WfUpdateFieldSpec takes drillIdx before cgid and tabPk, an order unlike
                // ConfigFieldIdImpl's (cfid, pk, cgid, tab_pk, drill_idx); keep this order when
                // editing.
                WfUpdateFieldSpec spec = new WfUpdateFieldSpec(cfid, pk, drillIdx, cgid, tabPk);
                specs.add(spec);
            }
            return specs;
        }
    }

    /**
     * Booleans are put as Boolean values, which SQLite stores as 1 or 0, matching the == 1 checks
     * in fillCfFromValues. Neither tab_id nor order_num is set here: create adds them, and update
     * leaves them untouched.
     */
    @NonNull
    private ContentValues fillValuesFromCf(@NonNull FormCf formCf) {
        ContentValues cv = new ContentValues();
        cv.put(CFID, formCf.getCfid());
        cv.put(PK, formCf.getPk());
        cv.put(TYPE, formCf.getFieldDataType());
        cv.put(RO, formCf.isRo());
        cv.put(LOCKED, formCf.isLocked());
        cv.put(REQD, formCf.isReqd());
        cv.put(REQD_BY_TAB, formCf.isReqdByTab());
        cv.put(SHOW_SECONDS, formCf.isShowSeconds());
        cv.put(VAL, formCf.getVal());
        cv.put(DISP_VAL, formCf.getDispVal());
        cv.put(LBL, formCf.getLblNoPrefix());
        cv.put(OBJ_TTID, formCf.getObjTtid());
        cv.put(MAX_LEN, formCf.getMaxLen());
        cv.put(FIELD_TYPE, formCf.getFieldType());
        cv.put(BLOB_TYPE, formCf.getBlobType());
        cv.put(TTID, formCf.getTtid());
        cv.put(LINES_QTY, formCf.getLinesQty());
        cv.put(RTID, formCf.getRtid());
        cv.put(DEF_VAL, formCf.getDefVal());
        cv.put(IS_TRACKOR_KEY, formCf.isTrackorKey());
        cv.put(IS_TRACKOR_CLASS, formCf.isTrackorClass());
        cv.put(ACCESSIBLE, formCf.isAccessible());
        cv.put(MULT_SELECTOR, formCf.isMultSelector());
        cv.put(TAB_ID, formCf.getTabId());
        cv.put(DRILL_IDX, formCf.getDrillIdx());
        cv.put(SUPPORT_BARCODE, formCf.isSupportBarcode());
        cv.put(SHOW_EXPANDED, formCf.isShowExpanded());
        cv.put(DESCRIPTION, formCf.getDescription());
        cv.put(TAB_PK, formCf.getTabPk());

        // Reference columns are added only when a reference exists; on insert they then stay null,
        // and a null ref_cfid is what makes fillCfFromValues skip building a RefFormCf.
        Optional.ofNullable(formCf.getRefFormCf())
                .ifPresent(refFormCf -> {
                    cv.put(REF_CFID, refFormCf.getCfid());
                    cv.put(REF_PK, refFormCf.getPk());
                    cv.put(REF_VAL, refFormCf.getVal());
                    cv.put(REF_DISP_VAL, refFormCf.getDispVal());
                    cv.put(REF_BLOB_TYPE, refFormCf.getBlobType());
                    cv.put(REF_TYPE, refFormCf.getType());
                });
        return cv;
    }

    /**
     * Insert variant: adds the owning step tab id to the shared field values.
     */
    @NonNull
    private ContentValues fillValuesFromCf(Long wfStepTabId, @NonNull FormCf formCf) {
        ContentValues cv = fillValuesFromCf(formCf);
        cv.put(WF_STEP_TAB_ID, wfStepTabId);
        return cv;
    }

    /**
     * Needs every column of the table, _ID included, in the cursor, because getColumnIndexOrThrow
     * throws for any missing one. The raw SQL queries whose results come here must therefore
     * select all columns. Nullable numeric columns map to null, and the flag columns map to true
     * only on 1.
     */
    LocalFormCf fillCfFromValues(@NonNull Cursor cursor) {
        LocalFormCf formCf = new LocalFormCf();

        formCf.setCfid(cursor.getString(cursor.getColumnIndexOrThrow(CFID)));
        formCf.setPk(cursor.isNull(cursor.getColumnIndexOrThrow(PK)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(PK)));
        formCf.setFieldDataType(cursor.getLong(cursor.getColumnIndexOrThrow(TYPE)));
        formCf.setRo(cursor.getInt(cursor.getColumnIndexOrThrow(RO)) == 1);
        formCf.setLocked(cursor.getInt(cursor.getColumnIndexOrThrow(LOCKED)) == 1);
        formCf.setReqd(cursor.getInt(cursor.getColumnIndexOrThrow(REQD)) == 1);
        formCf.setReqdByTab(cursor.getInt(cursor.getColumnIndexOrThrow(REQD_BY_TAB)) == 1);
        formCf.setShowSeconds(cursor.getInt(cursor.getColumnIndexOrThrow(SHOW_SECONDS)) == 1);
        formCf.setVal(cursor.getString(cursor.getColumnIndexOrThrow(VAL)));
        formCf.setDispVal(cursor.getString(cursor.getColumnIndexOrThrow(DISP_VAL)));
        formCf.setLblNoPrefix(cursor.getString(cursor.getColumnIndexOrThrow(LBL)));
        formCf.setObjTtid(cursor.isNull(cursor.getColumnIndexOrThrow(OBJ_TTID)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(OBJ_TTID)));
        formCf.setMaxLen(cursor.isNull(cursor.getColumnIndexOrThrow(MAX_LEN)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(MAX_LEN)));
        formCf.setFieldType(cursor.isNull(cursor.getColumnIndexOrThrow(FIELD_TYPE)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(FIELD_TYPE)));
        formCf.setBlobType(cursor.getString(cursor.getColumnIndexOrThrow(BLOB_TYPE)));
        formCf.setTtid(cursor.getLong(cursor.getColumnIndexOrThrow(TTID)));
        formCf.setLinesQty(cursor.isNull(cursor.getColumnIndexOrThrow(LINES_QTY)) ? null : cursor.getInt(cursor.getColumnIndexOrThrow(LINES_QTY)));
        formCf.setRtid(cursor.isNull(cursor.getColumnIndexOrThrow(RTID)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(RTID)));
        formCf.setDefVal(cursor.getString(cursor.getColumnIndexOrThrow(DEF_VAL)));
        formCf.setTrackorKey(cursor.getInt(cursor.getColumnIndexOrThrow(IS_TRACKOR_KEY)) == 1);
        formCf.setTrackorClass(cursor.getInt(cursor.getColumnIndexOrThrow(IS_TRACKOR_CLASS)) == 1);
        formCf.setAccessible(cursor.getInt(cursor.getColumnIndexOrThrow(ACCESSIBLE)) == 1);
        formCf.setMultSelector(cursor.getInt(cursor.getColumnIndexOrThrow(MULT_SELECTOR)) == 1);
        formCf.setTabId(cursor.isNull(cursor.getColumnIndexOrThrow(TAB_ID)) ? null : cursor.getLong(cursor.getColumnIndexOrThrow(TAB_ID)));
        formCf.setOrderNum(cursor.getInt(cursor.getColumnIndexOrThrow(ORDER_NUM)));
        formCf.setWfStepTabId(cursor.getLong(cursor.getColumnIndexOrThrow(WF_STEP_TAB_ID)));
        // drill_idx and tab_pk call their setters only when not null, so a null column leaves
        // LocalFormCf's own default in place instead of passing null.
        if (!cursor.isNull(cursor.getColumnIndexOrThrow(DRILL_IDX))) {
            formCf.setDrillIdx(cursor.getLong(cursor.getColumnIndexOrThrow(DRILL_IDX)));
        }
        formCf.setSupportBarcode(cursor.getInt(cursor.getColumnIndexOrThrow(SUPPORT_BARCODE)) == 1);
        formCf.setShowExpanded(cursor.getInt(cursor.getColumnIndexOrThrow(SHOW_EXPANDED)) == 1);
        formCf.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(DESCRIPTION)));
        if (!cursor.isNull(cursor.getColumnIndexOrThrow(TAB_PK))) {
            formCf.setTabPk(cursor.getLong(cursor.getColumnIndexOrThrow(TAB_PK)));
        }

        // The presence of a reference is judged by ref_cfid alone; the other ref columns are read
        // only when it is set.
        if (!cursor.isNull(cursor.getColumnIndexOrThrow(REF_CFID))) {
            RefFormCf refFormCf = new RefFormCf();

            refFormCf.setCfid(cursor.getLong(cursor.getColumnIndexOrThrow(REF_CFID)));
            refFormCf.setPk(cursor.getLong(cursor.getColumnIndexOrThrow(REF_PK)));
            refFormCf.setVal(cursor.getString(cursor.getColumnIndexOrThrow(REF_VAL)));
            refFormCf.setDispVal(cursor.getString(cursor.getColumnIndexOrThrow(REF_DISP_VAL)));
            refFormCf.setBlobType(cursor.getString(cursor.getColumnIndexOrThrow(REF_BLOB_TYPE)));
            refFormCf.setType(cursor.getLong(cursor.getColumnIndexOrThrow(REF_TYPE)));

            formCf.setRefFormCf(refFormCf);
        }

        // Runs one file query per mapped row, so a list of n fields costs n extra lookups.
        long formCfId = cursor.getLong(cursor.getColumnIndexOrThrow(_ID));
        formCf.setFiles(formCfFileDao.findByFormCfId(formCfId));

        return formCf;
    }

    /**
     * Minimal ConfigFieldDef that holds only a field's identity and its raw val. Because
     * readOptional and find use only getConfigFieldId, an instance can be passed to them to load
     * the full row.
     */
    public static class ConfigFieldValueOnly implements ConfigFieldDef {

        private final ConfigFieldId configFieldId;

        private final String value;

        ConfigFieldValueOnly(@NonNull ConfigFieldId configFieldId, String value) {
            this.configFieldId = configFieldId;
            this.value = value;
        }


        @NonNull
        @Override
        public ConfigFieldId getConfigFieldId() {
            return configFieldId;
        }

        public String getValue() {
            return value;
        }
    }

}
