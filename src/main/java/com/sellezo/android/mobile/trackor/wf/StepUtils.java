/*
 * Static helpers for workflow steps: classifying step types, pruning a downloaded step's fields
 * and dropdown lists, building the Intents that open each step screen, checking required fields
 * against queued submit tasks, and small formatting helpers. The createStepIntent overloads all
 * funnel into the five-argument form, which hands CONFIG_FIELD and NEW_TRACKOR to
 * createTabStepIntent. filterStepCfs changes the step's tab field lists and dropdown list in
 * place, so those lists must be modifiable. The only shared state is the static constants.
 */
package com.sellezo.android.mobile.trackor.wf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.function.Supplier;
import com.sellezo.android.mobile.trackor.gui.wf.list.WorkflowListActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.instruction.InstructionStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.NewTrackorStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.list.TabListActivity;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.cf.DropDownVals;
import com.sellezo.android.mobile.trackor.vo.cf.ElectronicFileType;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStep;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalWfStepTab;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.StepNavigationInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskAction;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTaskState;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepTab;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;

import io.reactivex.Completable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;

public class StepUtils {
    public static final int MULTILINE_DEFAULT_LINES_QTY = 1;
    public static final int MULTISELECTOR_MAX_DISP_VAL_LENGTH = 80;
    public static final String CHECKBOX_FALSE_STR_VALUE = "0";
    /**
     * Checkbox fields store their state as these strings, "1" for checked and "0" for unchecked.
     */
    public static final String CHECKBOX_TRUE_STR_VALUE = "1";
    public static final int SECONDS_DECIMAL_PLACES = 3;
    public static final DecimalFormat GEO_DOUBLE_FORMATTER;
    static {
        // default locale symbols, but always '.' as decimal separator
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        // The pattern keeps at least one integer digit and up to eight fraction digits and drops
        // trailing zeros, so 12.50 formats as "12.5" and 0.123456789 as "0.12345679".
        GEO_DOUBLE_FORMATTER = new DecimalFormat("#0.########", symbols);
    }
    /**
     * A field is disabled when any one holds: its data type is not editable, it is read-only, it
     * is locked, or it is not accessible.
     */
    public static final Predicate<FormCf> CF_DISABLE_PREDICATE =
            cf -> FieldDataType.getForId(cf.getFieldDataType()).isNotEditable()
                    || cf.isRo() || cf.isLocked()
                    || !cf.isAccessible() ;
    /**
     * Splits a multiselector value on bare commas; spaces around the parts are not trimmed.
     */
    public static final Pattern MULTISELECTOR_VAL_PATTERN = Pattern.compile(",");
    /**
     * TextUtils.isEmpty treats both null and "" as no value.
     */
    public static final Predicate<FormCf> FORM_CF_HAS_VALUE = Predicate.Util.negate(cf -> TextUtils.isEmpty(cf.getVal()));
    public static final Predicate<FormCf> FORM_CF_IS_DROPDOWN_TYPE = cf -> FieldDataType.DROP_DOWN.getId().equals(cf.getFieldDataType());
    /**
     * One hour, 3600 seconds.
     */
    public static final long MAX_TIME_SEC_TO_REQUEST_UPDATED_FIELDS = TimeUnit.HOURS.toSeconds(1L);
    /**
     * The three types that isStepSupportOffline accepts, and NEW_TRACKOR, which opens online only.
     * CONFIG_APP is not among them.
     */
    private static final List<Long> SUPPORTED_STEP_TYPE_IDS = Collections.unmodifiableList(Arrays.asList(
            WfStepType.CONFIG_FIELD.getWfStepTypeId(),
            WfStepType.CONFIG_TAB.getWfStepTypeId(),
            WfStepType.INSTRUCTION.getWfStepTypeId(),
            WfStepType.NEW_TRACKOR.getWfStepTypeId()));

    /**
     * A null client timestamp means no reload. The absolute difference also triggers a reload when
     * the stored time is ahead of the clock: with a stored 1000 and now 4700 the gap is 3700 >
     * 3600, so true; at 4600 the gap equals 3600 and the result is false.
     */
    public static boolean isShouldReloadStepData(LocalWfStep wfStep){
        long curTimeSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        return (null != wfStep.getLastUpdateTsClient())
                && (Math.abs(curTimeSec - wfStep.getLastUpdateTsClient()) > MAX_TIME_SEC_TO_REQUEST_UPDATED_FIELDS);
    }

    public static boolean isConfigFieldStep(WfStepType wfStepType){
        return (WfStepType.CONFIG_FIELD == wfStepType);
    }

    /**
     * Unlike the offline check, CONFIG_APP counts as a field-bearing step here.
     */
    public static boolean isStepContainsFields(WfStepType wfStepType){
        return (WfStepType.CONFIG_TAB == wfStepType
                || WfStepType.CONFIG_APP == wfStepType
                || isConfigFieldStep(wfStepType));
    }

    public static boolean isStepTypeSupported(long stepTypeId){
        // The primitive id is autoboxed to Long for the lookup; any id outside the list gives
        // false.
        return SUPPORTED_STEP_TYPE_IDS.contains(stepTypeId);
    }

    public static int createNotifyIdForWorkflow(long wfId){
        // Folds the 64-bit id to an int as (int)(wfId ^ (wfId >>> 32)), so small ids map to
        // themselves and distinct large ids can share a notification id.
        return Long.hashCode(wfId);
    }


    public static Completable filterStepCfs(WfStep localStep) {
        // Nothing runs until the Completable is subscribed; any exception in the loops, such as a
        // null tab list, surfaces as onError.
        return Completable.fromAction(() -> {
            for (WfStepTab stepTab : localStep.getTabs()) {
                // Cosmetic and multiple-value fields go first, then the loop below drops what
                // remains without a cfid or with an unsupported data type.
                removeCosmeticAndMultipleFields(stepTab.getFormCfs());
                Iterator<FormCf> it = stepTab.getFormCfs().iterator();
                while (it.hasNext()) {
                    final FormCf formCf = it.next();
                    // A field survives only when it has a cfid and a supported data type.
                    if (formCf.getCfid() != null &&
                            !FieldDataType.getForId(formCf.getFieldDataType()).isUnsupported()) {
                        continue;
                    }
                    it.remove();
                }
            }

            // A missing dropdown list is skipped rather than treated as an error.
            if (localStep.getDropDownVals() != null) {
                Iterator<DropDownVals> it = localStep.getDropDownVals().iterator();
                while (it.hasNext()) {
                    DropDownVals dropDownVals = it.next();
                    // An entry is removed when it is null, has null options or has no options, so
                    // only lists a user can pick from stay.
                    if (dropDownVals != null && dropDownVals.getOpts() != null && !dropDownVals.getOpts().isEmpty()) {
                        continue;
                    }
                    it.remove();
                }
            }
        });
    }

    /**
     * CONFIG_APP and NEW_TRACKOR are not usable offline.
     */
    public static boolean isStepSupportOffline(WfStepType stepType) {
        return isConfigFieldStep(stepType)
                || WfStepType.CONFIG_TAB == stepType
                || WfStepType.INSTRUCTION == stepType;
    }

    public static boolean isStepSupportOffline(Step step) {
        return isStepSupportOffline(WfStepType.getForId(step.getStepTypeId()));
    }

    /**
     * @see #createStepIntent(Context, long, long, WfStepType, int)
     */
    public static Intent createStepIntent(Context context, Step step) {
        // The server step id fills the second id slot, which the five-argument form passes to
        // StepNavigationInfo as the server step id.
        return createStepIntent(context, step.getWfId(), step.getServerStepId(), step.getStepTypeId());
    }

    /**
     * @see #createStepIntent(Context, long, long, WfStepType, int)
     */
    public static Intent createStepIntent(Context context,
                                          long localWfId,
                                          long localWfStepId,
                                          long localWfStepTypeId) {
        // Scroll position 0 is only read for CONFIG_TAB.
        return createStepIntent(context, localWfId, localWfStepId, WfStepType.getForId(localWfStepTypeId), 0);
    }

    /**
     * CONFIG_FIELD opens the tab-step screen on tab 0 with no filter, and NEW_TRACKOR its
     * new-trackor variant. CONFIG_TAB opens the tab
     * list, INSTRUCTION opens the instruction screen, and every other type falls back to the
     * workflow list with a not-implemented flag. tabLayoutItemScrollPosition is used only for
     * CONFIG_TAB.
     */
    public static Intent createStepIntent(Context context,
                                          long localWfId,
                                          long serverWfStepId,
                                          WfStepType wfStepType,
                                          int tabLayoutItemScrollPosition) {
        Intent wfStepIntent;
        // Switching on a null wfStepType throws NullPointerException.
        switch (wfStepType) {

            case CONFIG_FIELD:

                wfStepIntent = createTabStepIntent(context, localWfId,
                        serverWfStepId, wfStepType, 0, null);

                break;

            case NEW_TRACKOR:

                // setClass swaps the target while keeping the tab-step extras; the tab layout flag
                // is false because the type is not CONFIG_TAB.
                wfStepIntent = createTabStepIntent(context, localWfId,
                        serverWfStepId, wfStepType, 0, null)
                        .setClass(context, NewTrackorStepActivity.class);

                break;

            case CONFIG_TAB:

                wfStepIntent = new Intent(context, TabListActivity.class);
                wfStepIntent.putExtra("EXTRA_STEP_NAV_INFO",
                        new StepNavigationInfo(serverWfStepId,
                                localWfId,
                                wfStepType.getWfStepTypeId()));
                wfStepIntent.putExtra("EXTRA_DEBUG_STEP_TYPE", wfStepType.name());
                wfStepIntent.putExtra("EXTRA_TAB_LAYOUT_ITEM_SCROLL_TO", tabLayoutItemScrollPosition);
                // Always true here, since this branch only runs for CONFIG_TAB.
                wfStepIntent.putExtra("EXTRA_IS_SHOW_TAB_LAYOUT", WfStepType.CONFIG_TAB == wfStepType);

                break;

            case INSTRUCTION:

                wfStepIntent = new Intent(context, InstructionStepActivity.class);
                wfStepIntent.putExtra("EXTRA_STEP_NAV_INFO",
                        new StepNavigationInfo(serverWfStepId,
                                localWfId,
                                wfStepType.getWfStepTypeId()));

                break;

            default:

                // CONFIG_APP and every type not listed above end up here.
                wfStepIntent = new Intent(context, WorkflowListActivity.class);
                wfStepIntent.putExtra("EXTRA_NOTIFY_STEP_TYPE_NOT_IMPLEMENTED", true);

        }

        return wfStepIntent;
    }

    /**
     * Opens TabStepActivity on the tab at tabOrder; tabFilterPattern is put as an extra even when
     * null, and the tab layout is shown only for CONFIG_TAB.
     */
    public static Intent createTabStepIntent(Context context,
                                             long localWfId,
                                             long serverWfStepId,
                                             WfStepType wfStepType,
                                             int tabOrder,
                                             String tabFilterPattern) {

        Intent tabStepIntent = new Intent(context, TabStepActivity.class);
        tabStepIntent.putExtra("EXTRA_STEP_NAV_INFO",
                new StepNavigationInfo(serverWfStepId,
                        localWfId,
                        wfStepType.getWfStepTypeId()));
        tabStepIntent.putExtra("EXTRA_DEBUG_STEP_TYPE", wfStepType.name());
        tabStepIntent.putExtra("EXTRA_TAB_ORDER", tabOrder);
        tabStepIntent.putExtra("EXTRA_TAB_FILTER_PATTERN", tabFilterPattern);
        tabStepIntent.putExtra("EXTRA_IS_SHOW_TAB_LAYOUT", WfStepType.CONFIG_TAB == wfStepType);

        return tabStepIntent;
    }

    public static void navigateToMainScreen(Activity fromActivity) {
        Intent mainActivity = new Intent(fromActivity, WorkflowListActivity.class);
        // Clearing the task leaves WorkflowListActivity as the only screen in a new task, so Back
        // does not return to the step screens.
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fromActivity.startActivity(mainActivity);
        // Finishing the caller as well removes it at once rather than when the task is cleared.
        fromActivity.finish();
    }

    public static String getBlobTypeByFilename(String filename) {
        // The extension is lowercased, so "Photo.JPG" is matched as "jpg"; a name with no
        // extension gives "".
        String ext = FilenameUtils.getExtension(filename).toLowerCase();
        // The first constant in declaration order that accepts the extension wins; when none does,
        // UNKNOWN's name is returned.
        ElectronicFileType fileType = Stream.of(ElectronicFileType.values())
                .filter(type -> type.isFitsToExtension(ext))
                .findFirst()
                .orElse(ElectronicFileType.UNKNOWN);
        return fileType.name();
    }

    public static boolean isRequiredFieldsFilled(LocalWfStepTab localWfStepTab, List<SubmitPendingTask> submitPendingTasks) {
        // A required field, by its own flag or the tab's, counts as filled when its value is
        // non-empty or a queued submit task exists for it. A tab with no required fields gives
        // true.
        return Stream.of(localWfStepTab.getFormCfs())
                .filter(cf -> cf.isReqd() || cf.isReqdByTab())
                .filter(cf -> !hasTaskForField(submitPendingTasks, cf) && TextUtils.isEmpty(cf.getVal()))
                .count() == 0;
    }

    /**
     * Only ACTION_SUBMIT_CF tasks in the pending or suspended state count, and the field is
     * matched by FormCf.equals.
     */
    private static boolean hasTaskForField(List<SubmitPendingTask> submitPendingTasks, FormCf cf) {
        return Stream.of(submitPendingTasks)
                .filter(task -> task.getAction() == SubmitPendingTaskAction.ACTION_SUBMIT_CF)
                .filter(task -> task.getState() == SubmitPendingTaskState.SUSPENDED_TASK_STATE || task.getState() == SubmitPendingTaskState.PENDING_TASK_STATE)
                .filter(task -> task.getSubmitCf().equals(cf))
                .findFirst()
                .isPresent();
    }

    private static void removeCosmeticAndMultipleFields(List<FormCf> formCfs) {
        Iterator<FormCf> it = formCfs.iterator();
        while(it.hasNext()) {
            final FormCf formCf = it.next();
            if(!FieldDataType.getForId(formCf.getFieldDataType()).isCosmetic() &&
                    !formCf.isMult()) {
                continue;
            }

            it.remove();
        }
    }

    public static String getDisplayValueSeparator(ConfigFieldInfo configFieldInfo) {
        // Relational fields join displayed values with "; ", all others with ", ".
        return configFieldInfo.isRelational() ? "; " : ", ";
    }

    public static String getDisplayValueSeparator(FormCf formCf) {
        return formCf.isRelational() ? "; " : ", ";
    }

    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException("Places can't be less than 0.");

        // BigDecimal(double) takes the exact binary value, so round(2.675, 2) gives 2.67, since
        // 2.675 is stored as 2.67499…; NaN or infinity makes the constructor throw
        // NumberFormatException.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public static Integer fromRgbColorStr(String color) {
        // The string must be hex without a leading '#', e.g. "FF0000" becomes opaque red; null or
        // empty gives null, and a malformed string makes parseColor throw
        // IllegalArgumentException.
        return !TextUtils.isEmpty(color) ? Color.parseColor("#" + color) : null;
    }

    public static String generateTitleString(String possibleTitle, Supplier<String> generate) {
        // Only null or "" falls back to the supplier; a whitespace-only title is kept.
        return Optional.ofNullable(possibleTitle)
                .filterNot(String::isEmpty)
                .orElseGet(generate);
    }

    public static String generateTitleString(ServerError error, Supplier<String> generate) {
        return generateTitleString(error.getTitle(), generate);
    }
}
