/*
 * Stores and queries rules that hide fields within a wf_step. Each row pairs a source field (cfid,
 * tab_id, drill_idx, value) with one field to hide (hide_cfid, hide_drill_idx), and the cascade
 * removes the row with its step. createAll writes a batch of rules in one transaction.
 * findHiddenFieldIds fills two SQL templates, loaded once in the constructor, into a single query.
 * It then maps the result rows to a set of field ids to hide.
 */
package com.sellezo.android.mobile.trackor.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.sellezo.android.mobile.trackor.data.support.SqlAndParams;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDef;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldIdImpl;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepTabHideField;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepTabHideFieldSpec;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class WfStepHideFieldDao implements BaseColumns {

    private static final String TABLE = "wf_step_hide_field";
    private static final String TAB_ID = "tab_id";
    private static final String DRILL_IDX = "drill_idx";
    private static final String CFID = "cfid";
    private static final String VALUE = "value";
    private static final String HIDE_CFID = "hide_cfid";
    private static final String HIDE_DRILL_IDX = "hide_drill_idx";
    private static final String STEP_ID = "step_id";

    private final DbManager dbManager;

    /**
     * The first template is the outer query, with p_step_id and p_where_sql placeholders; the
     * second is a per-field condition that is filled once for each requested field.
     */
    private final String FIND_HIDDEN_FIELD_IDS;
    private final String FIND_HIDDEN_FIELD_IDS_WHERE;

    @Inject
    WfStepHideFieldDao(DbManager dbManager) {
        this.dbManager = dbManager;
        this.FIND_HIDDEN_FIELD_IDS = dbManager.readSql("data/WfStepHideFieldDaoSql/find_hidden_field_ids.sql");
        this.FIND_HIDDEN_FIELD_IDS_WHERE = dbManager.readSql("data/WfStepHideFieldDaoSql/find_hidden_field_ids_where.sql");
    }

    /**
     * There is no uniqueness constraint, so calling createAll twice for the same step stores each
     * rule twice.
     */
    static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " ("
                + BaseColumns._ID + " integer primary key autoincrement not null,"
                + CFID + " text not null,"
                + TAB_ID + " integer not null,"
                + DRILL_IDX + " integer,"
                + VALUE + " text,"
                + HIDE_CFID + " text not null,"
                + HIDE_DRILL_IDX + " integer,"
                + STEP_ID + " integer references wf_step(" + _ID + ")"
                + " on delete cascade);");
    }

    /**
     * Inserts one row per pair of tabHideField and hide spec. For example, two tabHideFields with
     * 3 and 2 hide specs give 5 rows, each repeating its parent's cfid, tab_id, drill_idx and
     * value. An empty collection opens and commits an empty transaction.
     */
    void createAll(Long stepId, Collection<WfStepTabHideField> tabHideFields) {
        dbManager.beginTransaction();
        boolean failed = false;
        try {
            for (WfStepTabHideField tabHideField : tabHideFields) {
                for (WfStepTabHideFieldSpec tabHideFieldSpec : tabHideField.getHideFields()) {
                    ContentValues values = new ContentValues();
                    values.put(CFID, tabHideField.getCfid());
                    values.put(TAB_ID, tabHideField.getTabId());
                    values.put(DRILL_IDX, tabHideField.getDrillIdx());
                    values.put(VALUE, tabHideField.getValue());
                    values.put(HIDE_CFID, tabHideFieldSpec.getCfid());
                    values.put(HIDE_DRILL_IDX, tabHideFieldSpec.getDrillIdx());
                    values.put(STEP_ID, stepId);
                    dbManager.insert(TABLE, values);
                }
            }
        } catch (RuntimeException e) {
            // Leaving the transaction unmarked makes endTransaction roll back every insert of this
            // call before the exception propagates.
            failed = true;
            throw e;
        } finally {
            // the transaction is committed unless a runtime exception occurred
            if (!failed) {
                dbManager.setTransactionSuccessful();
            }
            dbManager.endTransaction();
        }
    }

    Set<ConfigFieldId> findHiddenFieldIds(long wfStepId, Collection<? extends ConfigFieldDef> configFields) {
        // With no fields there is no query at all; otherwise one query covers every field.
        if (configFields.isEmpty()) {
            return Collections.emptySet();
        }

        final SqlAndParams statement = new SqlAndParams(FIND_HIDDEN_FIELD_IDS);
        statement.addParam("p_step_id", wfStepId);

        final StringBuilder builder = new StringBuilder();
        for (ConfigFieldDef configField : configFields) {
            final ConfigFieldId configFieldId = configField.getConfigFieldId();

            final SqlAndParams statementWhere = new SqlAndParams(FIND_HIDDEN_FIELD_IDS_WHERE);
            statementWhere.addParam("p_cfid", configFieldId.getCfid());
            statementWhere.addParam("p_cgid", configFieldId.getTabId());
            statementWhere.addParam("p_tab_pk", configFieldId.getTabPk());
            statementWhere.addParam("p_drill_idx", configFieldId.getDrillIdx());
            // Fragments are joined as "A or B or C" for three fields, with no separator before the
            // first.
            if (builder.length() != 0) {
                builder.append(" or ");
            }
            builder.append(statementWhere.toStringSubstParams());
        }
        // The joined text is already SQL with its values filled in, and it is passed with the
        // extra true flag, unlike the scalar parameters.
        statement.addParam("p_where_sql", builder.toString(), true);

        // No bind arguments are passed because toStringSubstParams has already inlined every
        // value. getColumnIndexOrThrow makes the call fail at once if the template does not return
        // hide_cfid, tab_id, tab_pk or hide_drill_idx.
        try (Cursor cursor = dbManager.rawQuery(statement.toStringSubstParams(), null)) {
            final Set<ConfigFieldId> hiddenFieldIds = new HashSet<>();
            final int hideCfidCol = cursor.getColumnIndexOrThrow(HIDE_CFID);
            final int tabIdCol = cursor.getColumnIndexOrThrow(TAB_ID);
            final int tabPkCol = cursor.getColumnIndexOrThrow("tab_pk");
            final int hideDrillIdxCol = cursor.getColumnIndexOrThrow(HIDE_DRILL_IDX);

            while (cursor.moveToNext()) {
                final String hideCfid = cursor.getString(hideCfidCol);
                // isNull is checked first so that a SQL NULL stays a null Long instead of being
                // read as a number.
                final Long tabId = cursor.isNull(tabIdCol) ? null : cursor.getLong(tabIdCol);
                final Long tabPk = cursor.isNull(tabPkCol) ? null : cursor.getLong(tabPkCol);
                final Long hideDrillIdx = cursor.isNull(hideDrillIdxCol) ? null : cursor.getLong(hideDrillIdxCol);
                // Rows that build equal ids collapse in the HashSet, so a field hidden by several
                // rules appears once.
                hiddenFieldIds.add(new ConfigFieldIdImpl(hideCfid, null, tabId, tabPk, hideDrillIdx));
            }
            return hiddenFieldIds;
        }
    }
}
