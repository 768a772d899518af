/*
 * Builds DbManager, the DAOs and the facades by hand inside an app whose onCreate does nothing.
 * setUp saves the fixture step, with its drop-down values and one hide rule, through WfStepFacade
 * and reads back the local step and tab ids. The tests then check the views and index the schema
 * creates, and the field, tab, hide-field, pending-value, colour and task queries. Pending tasks
 * come from createTask, which copies a fixture field with a new value and binds it to tab A or B
 * by its cgid. tearDown closes the database and restores the main-thread check that setUp turns
 * off.
 */
package com.sellezo.android.mobile.trackor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.vo.DropDown;
import com.sellezo.android.mobile.trackor.vo.cf.DropDownColorLabel;
import com.sellezo.android.mobile.trackor.vo.cf.DropDownVals;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldIdImpl;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStepTab;
import com.sellezo.android.mobile.trackor.vo.mobile.RequiredFieldsInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepTab;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepTabHideField;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepTabHideFieldSpec;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SQL assets, run through the DAOs and facades against the schema DbManager builds. One step
 * (server id 100, pk 500) has tab A (cgid 10: required drop-down 1 = "a", required text 2 and 3, empty,
 * 3 hidden while 1 = "b"; optional empty text 6) and tab B (cgid 20, key "K-1": drop-down 4 = "v4" with no
 * colours, e-file 5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DaoSqlTest.TestApp.class)
public class DaoSqlTest {

    /**
     * The app without its start-up work, so only the database part of the graph is built here.
     */
    public static class TestApp extends App {
        @Override
        public void onCreate() {
        }
    }

    /**
     * Server step id used by every task and every step-level query.
     */
    private static final long SERVER_STEP_ID = 100L;
    /**
     * The pk that cf gives all six fields.
     */
    private static final long PK = 500L;

    private DbManager dbManager;
    private FormCfDao formCfDao;
    private SubmitPendingTaskDao submitPendingTaskDao;
    private VwSubmitPendingTaskCfDao vwSubmitPendingTaskCfDao;
    private VwCfPendingValDao vwCfPendingValDao;
    private WfStepHideFieldFacade wfStepHideFieldFacade;
    private WfStepTabFacade wfStepTabFacade;

    /**
     * Local row id of the saved step, which is not the server id 100.
     */
    private long stepId;
    /**
     * Local row ids of the two tabs, in the order readTabs returns them.
     */
    private long tabA;
    private long tabB;
    /**
     * The fields as given to the save; lookups use their cfid and cgid to find the stored rows.
     */
    private FormCf f1, f2, f3, f4, f5, f6;

    @Before
    public void setUp() throws IOException {
        // A static flag, so tearDown has to reset it; it lets the blocking calls below run on the
        // test thread.
        DbManager.DISABLE_MAIN_THREAD_CHECK = true;
        App app = (App) RuntimeEnvironment.getApplication();

        // Wired as DaggerAppComponent does it, the view DAOs reaching DbManager through a delegate.
        DelegateFactory<DbManager> dbManagerProvider = new DelegateFactory<>();
        // DoubleCheck memoises each provider, so every get returns the same instance.
        Provider<FormCfFileDao> formCfFileDaoProvider = DoubleCheck.provider(FormCfFileDao_Factory.create(dbManagerProvider));
        Provider<FormCfDao> formCfDaoProvider = DoubleCheck.provider(FormCfDao_Factory.create(dbManagerProvider, formCfFileDaoProvider));
        DelegateFactory.setDelegate(dbManagerProvider, DoubleCheck.provider(DbManager_Factory.create(
                () -> app,
                VwSubmitPendingTaskCfDao_Factory.create(dbManagerProvider, formCfDaoProvider),
                VwCfPendingValDao_Factory.create(dbManagerProvider),
                VwCfColorDropDownValsDao_Factory.create(dbManagerProvider),
                DbMigrationHelper_Factory.create())));

        // The first get builds the DbManager through the delegate.
        dbManager = dbManagerProvider.get();
        formCfDao = formCfDaoProvider.get();
        // Built directly but sharing the same DbManager and FormCfDao instances.
        submitPendingTaskDao = new SubmitPendingTaskDao(dbManager, formCfDao, formCfFileDaoProvider.get());
        vwSubmitPendingTaskCfDao = new VwSubmitPendingTaskCfDao(dbManager, formCfDao);
        vwCfPendingValDao = new VwCfPendingValDao(dbManager);
        WfStepTabDao wfStepTabDao = new WfStepTabDao(dbManager);
        DropDownValsDao dropDownValsDao = new DropDownValsDao(dbManager);
        WfStepHideFieldDao wfStepHideFieldDao = new WfStepHideFieldDao(dbManager);
        wfStepHideFieldFacade = new WfStepHideFieldFacade(wfStepHideFieldDao);
        wfStepTabFacade = new WfStepTabFacade(wfStepTabDao, formCfDao, submitPendingTaskDao, dropDownValsDao, wfStepHideFieldFacade);
        WfStepFacade wfStepFacade = new WfStepFacade(new WfStepDao(dbManager), wfStepTabDao, formCfDao, dropDownValsDao,
                submitPendingTaskDao, new DropDownValRelationDao(dbManager), wfStepHideFieldDao);

        // The arguments are cfid, cgid, type, required and stored value; of the six fields, only 1
        // and 4 start with a value.
        f1 = cf("1", 10L, FieldDataType.DROP_DOWN, true, "a");
        f2 = cf("2", 10L, FieldDataType.TEXT, true, null);
        f3 = cf("3", 10L, FieldDataType.TEXT, true, null);
        f4 = cf("4", 20L, FieldDataType.DROP_DOWN, false, "v4");
        f5 = cf("5", 20L, FieldDataType.ELECTRONIC_FILE, false, null);
        f6 = cf("6", 10L, FieldDataType.TEXT, false, null);

        JsonAdapter<DropDown> option = new Moshi.Builder().build().adapter(DropDown.class);
        DropDownVals dropDownVals = new DropDownVals();
        dropDownVals.setCfid("1");
        // Option "a" has the colour FF0000 and option "b" has none; fetchColor depends on this
        // difference.
        dropDownVals.setOpts(Arrays.asList(option.fromJson("{\"value\":\"a\",\"displayText\":\"A\",\"color\":\"FF0000\"}"),
                option.fromJson("{\"value\":\"b\",\"displayText\":\"B\"}")));
        DropDownVals noColours = new DropDownVals();
        noColours.setCfid("4");
        noColours.setOpts(Collections.singletonList(option.fromJson("{\"value\":\"v4\",\"displayText\":\"V4\"}")));

        WfStepTabHideFieldSpec hidden = new WfStepTabHideFieldSpec();
        hidden.setCfid("3");
        // The rule reads: on tab cgid 10, while field 1 equals "b", hide field 3.
        WfStepTabHideField hideRule = new WfStepTabHideField();
        hideRule.setTabId(10L);
        hideRule.setCfid("1");
        hideRule.setValue("b");
        hideRule.setHideFields(Collections.singletonList(hidden));

        WfStep step = new WfStep();
        step.setServerStepId(SERVER_STEP_ID);
        step.setStepTypeId(2L);
        step.setTabs(Arrays.asList(tab(10L, "General", null, f1, f2, f3, f6), tab(20L, "Details", "K-1", f4, f5)));
        step.setDropDownVals(new HashSet<>(Arrays.asList(dropDownVals, noColours)));
        step.setHideFieldsByValue(Collections.singletonList(hideRule));
        wfStepFacade.saveContentsAndMarkOfflineEditable(step).blockingGet();

        // Maps server id 100 to the local step id that the field and tab queries take.
        stepId = wfStepFacade.readStepId(SERVER_STEP_ID).blockingGet();
        List<LocalWfStepTab> tabs = wfStepTabFacade.readTabs(stepId).toList().blockingGet();
        tabA = tabs.get(0).getWfStepTabId();
        tabB = tabs.get(1).getWfStepTabId();
    }

    @After
    public void tearDown() {
        dbManager.close();
        DbManager.DISABLE_MAIN_THREAD_CHECK = false;
    }

    @Test
    public void dbManagerBuildsViewsAndIndex_fieldQueriesKeepToStepAndTab() {
        Set<String> names = new HashSet<>();
        // sqlite_master lists schema objects; this collects the name of each view and index.
        try (Cursor cursor = dbManager.rawQuery("select name from sqlite_master where type in ('view', 'index')", null)) {
            while (cursor.moveToNext()) names.add(cursor.getString(0));
        }
        // containsAll lets other indexes exist; the failure message shows the names that were
        // found.
        assertTrue(names.toString(), names.containsAll(Arrays.asList("vw_submit_pending_task_cf",
                "vw_config_field_pending_val", "vw_cf_color_drop_down_vals", "u1_submit_pending_task")));

        LocalFormCf read = formCfDao.find(stepId, f2);
        assertEquals(tabA, read.getWfStepTabId());
        // The same field under another step id is not found, so the lookups are scoped by step.
        assertFalse(formCfDao.readOptional(stepId + 1, f2).isPresent());
        // The ids are asked for as 4 then 1 but come back as 1 then 4, so the result does not
        // follow argument order.
        assertEquals(Arrays.asList("1", "4"), cfids(formCfDao.findByStepIdAndCfIds(stepId,
                Arrays.asList(f4.getConfigFieldId(), f1.getConfigFieldId()))));
        // Field 4 exists only on tab B, so of the two tabs only B is returned.
        assertEquals(Collections.singletonList(tabB), Stream.of(formCfDao.findByWfStepTabIdsAndCfId(
                Arrays.asList(tabA, tabB), f4.getConfigFieldId())).map(LocalFormCf::getWfStepTabId).toList());

        read.setVal("new");
        formCfDao.update(stepId, read);
        assertEquals("new", formCfDao.find(stepId, f2).getVal());
        assertEquals("v4", formCfDao.find(stepId, f4).getVal());

        // All six saved fields yield a spec; another step yields none.
        assertEquals(6, formCfDao.findSpecsToUpdateFields(stepId).size());
        assertEquals(Collections.emptyList(), formCfDao.findSpecsToUpdateFields(stepId + 1));

        // The search trims the term and ignores case, so " k-1 " finds key "K-1" and "gen" finds
        // the name "General".
        assertEquals(Collections.singletonList(tabB), tabIds(wfStepTabFacade.searchTabs(stepId, " k-1 ")));
        assertEquals(Collections.singletonList(tabA), tabIds(wfStepTabFacade.searchTabs(stepId, "gen")));
    }

    @Test
    public void pendingValueOverStoredValue_hidesFieldAndFillsRequiredCount() {
        // Required fields 2 and 3 are empty at first; field 1 has the stored value "a".
        assertTrue(vwCfPendingValDao.hasEmptyRequiredFieldVals(SERVER_STEP_ID));
        // Field 1's stored "a" does not trigger the rule, so nothing is hidden.
        assertEquals(Collections.emptySet(), wfStepHideFieldFacade.findHiddenFieldIds(stepId, Arrays.asList(f2, f3)).blockingGet());

        createTask(f2, "x", false);
        // Field 3 is still empty, so a required field is still reported empty.
        assertTrue(vwCfPendingValDao.hasEmptyRequiredFieldVals(SERVER_STEP_ID));
        createTask(f1, "b", false);

        // The pending "b" of field 1 hides field 3 of the same tab; field 2 has its pending "x".
        assertEquals(Collections.singleton(new ConfigFieldIdImpl("3", null, 10L, null, null)),
                wfStepHideFieldFacade.findHiddenFieldIds(stepId, Arrays.asList(f2, f3)).blockingGet());
        // Field 3 is not among the fields asked about, so nothing is reported hidden.
        assertEquals(Collections.emptySet(), wfStepHideFieldFacade.findHiddenFieldIds(stepId, Collections.singletonList(f2)).blockingGet());
        // With field 3 hidden and field 2 pending "x", no required field is reported empty.
        assertFalse(vwCfPendingValDao.hasEmptyRequiredFieldVals(SERVER_STEP_ID));

        // Counts come from the step's non-success tasks: the pending values of fields 1 and 2 make
        // 2 filled, and hidden field 3 adds nothing unfilled.
        RequiredFieldsInfo info = wfStepTabFacade.createRequiredFieldsInfo(stepId, tabA,
                Observable.fromIterable(submitPendingTaskDao.findNonSuccessTasks(SERVER_STEP_ID))).blockingGet();
        assertEquals(2, info.getFilledCount());
        assertEquals(0, info.getUnfilledCount());
    }

    @Test
    public void firstDropDownWithColours_andTaskListByActionAndState() {
        // On tab A, field 1's stored "a" selects the red option labelled "A".
        DropDownColorLabel label = wfStepTabFacade.fetchColor(stepId, SERVER_STEP_ID, tabA).blockingGet();
        // Color.parseColor turns "#FF0000" into its ARGB int.
        assertEquals(Integer.valueOf(Color.parseColor("#FF0000")), label.getColor());
        assertEquals("A", label.getColorLabel());
        // Tab B's only drop-down has options without colours, so the result is null.
        assertNull(wfStepTabFacade.fetchColor(stepId, SERVER_STEP_ID, tabB).blockingGet());

        long taskId = createTask(f1, "b", false);
        // A change-step task for the same step, so the lookups below must pick the field task out
        // of two tasks.
        submitPendingTaskDao.createOrReplaceExistingTask(
                SubmitPendingTask.createForChangeStep(SubmitPendingTaskAction.ACTION_NEXT_STEP, SERVER_STEP_ID, 7L));
        // The pending value picks the colour label, here an option without a colour.
        label = wfStepTabFacade.fetchColor(stepId, SERVER_STEP_ID, tabA).blockingGet();
        assertEquals("B", label.getColorLabel());
        assertNull(label.getColor());

        // A lookup is keyed by server step, field and state; changing any one of them finds
        // nothing.
        assertEquals(taskId, submitPendingTaskDao.find(SERVER_STEP_ID, f1, SubmitPendingTaskState.PENDING_TASK_STATE).getSubmitPendingTaskId());
        assertNull(submitPendingTaskDao.find(SERVER_STEP_ID, f1, SubmitPendingTaskState.ERROR_TASK_STATE));
        assertNull(submitPendingTaskDao.find(SERVER_STEP_ID, f2, SubmitPendingTaskState.PENDING_TASK_STATE));
        assertNull(submitPendingTaskDao.find(SERVER_STEP_ID + 1, f1, SubmitPendingTaskState.PENDING_TASK_STATE));
    }

    @Test
    public void taskFieldView_findsSuspendedAndUnsentFileTasks_andReadsById() {
        // An e-file task created suspended, plus a text task that is not suspended.
        long fileTaskId = createTask(f5, "photo.jpg", true);
        long textTaskId = createTask(f2, "x", false);

        List<SubmitPendingTask> suspended = vwSubmitPendingTaskCfDao.findSuspendedTasks();
        // Only the suspended file task comes back, with its field copy attached.
        assertEquals(1, suspended.size());
        assertEquals(fileTaskId, suspended.get(0).getSubmitPendingTaskId());
        assertEquals("5", suspended.get(0).getSubmitCf().getCfid());

        assertEquals(fileTaskId, vwSubmitPendingTaskCfDao.findNonSuccessElectronicFileTasks().get(0).getSubmitPendingTaskId());
        // Once the state is success, the task leaves the non-success e-file list.
        submitPendingTaskDao.updateState(fileTaskId, SubmitPendingTaskState.SUCCESS_TASK_STATE);
        assertTrue(vwSubmitPendingTaskCfDao.findNonSuccessElectronicFileTasks().isEmpty());

        SubmitPendingTask read = vwSubmitPendingTaskCfDao.read(textTaskId);
        assertEquals(textTaskId, read.getSubmitPendingTaskId());
        // The task keeps the tab it was bound to and the value of its field copy.
        assertEquals(Long.valueOf(tabA), read.getWfStepTabId());
        assertEquals("x", read.getSubmitCf().getVal());
    }

    @Test
    public void pendingTaskMigration_fillsKeyColumnsAndKeepsNewestDuplicate() {
        // The migration runs on this connection's writable database.
        SQLiteDatabase db = dbManager.getWritableDatabase();
        // Tasks as stored before version 54: no key columns and no unique index yet.
        db.execSQL("drop index u1_submit_pending_task");
        // Each old-style task points, through config_field, at its own form_cf copy; two copies of
        // field 1 make a duplicate pair.
        long cfCopy1 = formCfDao.create(null, f1, 0);
        insertOldTask(db, "ACTION_SUBMIT_CF", cfCopy1);
        // Inserted after the first copy's task, so it gets the larger row id.
        long newer = insertOldTask(db, "ACTION_SUBMIT_CF", formCfDao.create(null, f1, 0));
        long other = insertOldTask(db, "ACTION_SUBMIT_CF", formCfDao.create(null, f2, 0));

        // Fills the key columns from each task's field copy and keeps only the newest task per
        // field.
        new DbMigrationHelper().fillPendingTaskIndexColumns(dbManager, db);

        // The older field-1 task is gone, leaving the field-2 task and the newer field-1 task in
        // this order.
        assertEquals(Arrays.asList(other, newer), Stream.of(submitPendingTaskDao.findTasksByState(SERVER_STEP_ID,
                SubmitPendingTaskState.PENDING_TASK_STATE)).map(SubmitPendingTask::getSubmitPendingTaskId).toList());
        // The dropped task's field copy is deleted along with it.
        assertNull(formCfDao.read(cfCopy1));
        // The surviving task's key columns now hold cfid "1" and pk 500, taken from its field
        // copy.
        try (Cursor cursor = db.rawQuery("select _form_cf_cfid, _form_cf_pk from submit_pending_task where _id = " + newer, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("1", cursor.getString(0));
            assertEquals(PK, cursor.getLong(1));
        }
        // Creating a unique index fails in SQLite if duplicate keys remain, so this line also
        // serves as a check.
        db.execSQL(dbManager.readSql("data/SubmitPendingTaskDaoSql/create_unique_index.sql"));
    }

    /**
     * Clones the field, so the fixture keeps its stored value while the task gets val; cgid 10
     * maps to tab A and any other cgid to tab B.
     */
    private long createTask(FormCf field, String val, boolean suspended) {
        FormCf copy = field.clone();
        copy.setVal(val);
        long tab = field.getTabId() == 10L ? tabA : tabB;
        return submitPendingTaskDao.createOrReplaceExistingTask(
                SubmitPendingTask.createForFieldSubmit(SERVER_STEP_ID, tab, copy, suspended));
    }

    /**
     * Writes a row with only the columns tasks had before version 54 and returns its row id.
     */
    private static long insertOldTask(SQLiteDatabase db, String action, long formCfId) {
        ContentValues values = new ContentValues();
        values.put("step_id", SERVER_STEP_ID);
        values.put("action", action);
        values.put("state", SubmitPendingTaskState.PENDING_TASK_STATE.name());
        values.put("config_field", formCfId);
        return db.insert("submit_pending_task", null, values);
    }

    /**
     * All fields share pk 500 and ttid 1 and are labelled "Field " followed by the cfid.
     */
    private static FormCf cf(String cfid, long cgid, FieldDataType type, boolean reqd, String val) {
        FormCf cf = new FormCf();
        cf.setCfid(cfid);
        cf.setPk(PK);
        cf.setTabId(cgid);
        cf.setFieldDataType(type.getId());
        cf.setReqd(reqd);
        cf.setVal(val);
        cf.setLblNoPrefix("Field " + cfid);
        cf.setTtid(1L);
        return cf;
    }

    private static WfStepTab tab(long cgid, String name, String childTrackorKey, FormCf... fields) {
        WfStepTab tab = new WfStepTab();
        tab.setTabId(cgid);
        tab.setName(name);
        tab.setChildTrackorKey(childTrackorKey);
        tab.setFormCfs(Arrays.asList(fields));
        return tab;
    }

    private static List<String> cfids(List<LocalFormCf> fields) {
        return Stream.of(fields).map(FormCf::getCfid).toList();
    }

    /**
     * Blocks until the observable completes and returns the tab ids in emission order.
     */
    private static List<Long> tabIds(Observable<LocalWfStepTab> tabs) {
        return tabs.map(LocalWfStepTab::getWfStepTabId).toList().blockingGet();
    }
}
