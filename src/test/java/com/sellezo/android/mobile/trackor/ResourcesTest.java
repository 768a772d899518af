/*
 * Builds an AppCompatActivity with Theme_NewGui, checks two theme attributes, then inflates every
 * layout listed in LAYOUTS and checks each listed view. Each row starts with a layout, followed by
 * id and class pairs; a view passes when findViewById (or the root itself, for id 0) returns an
 * instance of that class. Coverage is table-driven: a new layout or binding is checked only once a
 * row or pair for it is added. The test ends by inflating switch_button into a LinearLayout, the
 * way SwitchButton fills itself, and checking its two buttons.
 */
package com.sellezo.android.mobile.trackor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.sellezo.android.mobile.trackor.gui.wf.custom.CheckableLinearLayout;
import com.sellezo.android.mobile.trackor.gui.wf.custom.ConfigFieldRecyclerView;
import com.sellezo.android.mobile.trackor.gui.wf.custom.SwitchButton;
import com.sellezo.android.mobile.trackor.gui.wf.custom.TextFloatingActionButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Each layout the code inflates holds the views its ButterKnife bindings and findViewById calls
 * look up, of the bound types, and the app theme resolves in an activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Runs after the test because the App that Robolectric starts initialises WorkManager, which
     * persists across tests in the process; resetting it lets the next test's App initialise it
     * again.
     */
    @After
    public void resetWorkManager() {
        AppTestSupport.resetWorkManager();
    }
    /** Layout, then pairs of view id (0 = the root view) and bound type. */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_login, R.id.etServerUrl, EditText.class, R.id.bLogin, Button.class, R.id.webView, WebView.class,
                    R.id.progressBar, ProgressBar.class, R.id.rlInputViews, RelativeLayout.class, R.id.rlWebViewHeader, RelativeLayout.class,
                    R.id.rlRecentHeader, RelativeLayout.class, R.id.bBack, ImageButton.class, R.id.tvHostNameHeader, TextView.class,
                    R.id.rvHostNames, RecyclerView.class, R.id.bDeleteAllRecent, Button.class},
            {R.layout.recent_host_list_item, R.id.tvHost, TextView.class, R.id.bDelete, ImageView.class},
            {R.layout.activity_workflow_list, R.id.toolbar, Toolbar.class, R.id.drawerLayout, DrawerLayout.class,
                    R.id.navigationView, NavigationView.class, R.id.srlReload, SwipeRefreshLayout.class, R.id.llWfs, LinearLayout.class,
                    R.id.tvSortMode, TextView.class, R.id.llSortModeButton, View.class, R.id.rvWfs, RecyclerView.class,
                    R.id.btnStartWorkflow, Button.class, R.id.tvNoWorkflows, View.class, R.id.showMap, Button.class,
                    R.id.downloadedButton, Button.class, R.id.allButton, Button.class, R.id.rlToggleButtons, RelativeLayout.class,
                    R.id.rlHeader, RelativeLayout.class, R.id.tvHost, TextView.class, R.id.tvUsername, TextView.class,
                    R.id.user_icon, ImageView.class, R.id.tvStatusBar, TextView.class, R.id.rvMainMenu, RecyclerView.class},
            {R.layout.list_item_workflow_child, R.id.rlStep, RelativeLayout.class, R.id.rlStatusSection, RelativeLayout.class,
                    R.id.bOffline, ImageButton.class, R.id.tvOfflineReady, TextView.class, R.id.tvStepName, TextView.class,
                    R.id.tvColorLabel, TextView.class, R.id.stateIndicator, ImageView.class},
            {R.layout.list_item_workflow_child_toplevel, R.id.rlStep, RelativeLayout.class, R.id.rlStatusSection, RelativeLayout.class,
                    R.id.bOffline, ImageButton.class, R.id.tvOfflineReady, TextView.class, R.id.tvStepName, TextView.class,
                    R.id.tvColorLabel, TextView.class, R.id.stateIndicator, ImageView.class, R.id.tvWfName, TextView.class,
                    R.id.tvWfDistance, TextView.class},
            {R.layout.list_item_workflow_folder, R.id.rlFolder, RelativeLayout.class, R.id.tvWfName, TextView.class,
                    R.id.tvWfDistance, TextView.class, R.id.tvDownloadedCount, TextView.class, R.id.ivArrow, ImageView.class,
                    R.id.flStatuses, FlexboxLayout.class, R.id.stateIndicator, ImageView.class},
            {R.layout.list_item_workflow_folder_status_bunch, 0, RelativeLayout.class},
            {R.layout.list_item_workflow_folder_status_item, 0, TextView.class},
            {R.layout.main_menu_item_template, R.id.rlItemSection, RelativeLayout.class, R.id.rlHeaderSection, RelativeLayout.class,
                    R.id.rlFooterSection, View.class, R.id.menuItemName, TextView.class, R.id.menuIcon, ImageView.class},
            {R.layout.main_menu_item_template_switch, R.id.rlItemSection, RelativeLayout.class, R.id.menuSwitch, Switch.class,
                    R.id.menuHint, TextView.class},
            {R.layout.dialog_start_workflow, R.id.spWfTemplate, Spinner.class, R.id.tvTryAgain, TextView.class,
                    R.id.tvMessage, TextView.class, R.id.ivError, ImageView.class, R.id.progressBar, ProgressBar.class,
                    R.id.llLoading, LinearLayout.class, R.id.llWorkflowData, LinearLayout.class, R.id.etWfName, EditText.class,
                    R.id.etWfDescription, EditText.class},
            {R.layout.select_dialog_item_material, android.R.id.text1, TextView.class},
            {R.layout.dialog_about, R.id.tvVersionMobile, TextView.class, R.id.tvVersion, TextView.class, R.id.tvLicenceTo, TextView.class,
                    R.id.tvSendDebugLogs, TextView.class, R.id.tvSendDebugLogsInProgress, TextView.class,
                    R.id.pbSendDebugLogs, ProgressBar.class, R.id.tvThirdPartyLicenses, View.class},
            {R.layout.dialog_settings, R.id.swMapMode, SwitchCompat.class},
            {R.layout.activity_third_party_licenses, R.id.toolbar, Toolbar.class, R.id.webView, WebView.class},
            {R.layout.activity_maps, R.id.bEditItem, Button.class, R.id.bMapType, ImageButton.class},
            {R.layout.activity_step_instruction, R.id.toolbar, Toolbar.class, R.id.tvStatusBar, TextView.class,
                    R.id.tvInstruction, TextView.class, R.id.srlReload, SwipeRefreshLayout.class,
                    R.id.bCompleteStep, TextFloatingActionButton.class, R.id.vBlock, View.class},
            {R.layout.activity_step_edit_multiline, R.id.toolbar, Toolbar.class, R.id.etVal, EditText.class, R.id.bOk, Button.class,
                    R.id.bCancel, View.class},
            {R.layout.tab, R.id.textView, TextView.class, R.id.progressBar, ProgressBar.class, R.id.rvFields, ConfigFieldRecyclerView.class},
            {R.layout.list_item_2_rows, R.id.tvLbl, TextView.class, R.id.rlDescription, RelativeLayout.class, R.id.tvVal, TextView.class,
                    R.id.bScanBarcode, ImageButton.class},
            {R.layout.list_item_multiline, R.id.tvLbl, TextView.class, R.id.tvVal, TextView.class, R.id.bScanBarcode, ImageButton.class},
            {R.layout.list_item_height_64, R.id.tvLbl, TextView.class, R.id.tvVal, TextView.class},
            {R.layout.list_item_drop_down, R.id.tvLbl, TextView.class, R.id.tvVal, TextView.class},
            {R.layout.list_item_checkbox, R.id.tvLbl, TextView.class, R.id.ivCheckbox, ImageView.class, R.id.rlDescription, RelativeLayout.class},
            {R.layout.list_item_drop_down_expanded, R.id.tvLbl, TextView.class, R.id.tvVal, TextView.class,
                    R.id.llDropDownOptions, LinearLayout.class},
            {R.layout.list_item_dd_option, 0, LinearLayout.class, R.id.tvButton, TextView.class},
            {R.layout.list_item_date_time, R.id.tvLbl, TextView.class, R.id.tvValDate, TextView.class, R.id.tvValTime, TextView.class,
                    R.id.llDate, LinearLayout.class, R.id.rlTime, RelativeLayout.class},
            {R.layout.list_item_geo, R.id.tvLbl, TextView.class, R.id.tvValDecimal, TextView.class, R.id.tvValDms, TextView.class,
                    R.id.tvValOrLabel, TextView.class},
            {R.layout.list_item_efile, R.id.tvLbl, TextView.class, R.id.tvVal, TextView.class, R.id.efilePreviewPanel, RelativeLayout.class,
                    R.id.previewFrame, FrameLayout.class, R.id.ivError, ImageView.class, R.id.ivThumbnail, ImageView.class,
                    R.id.progressBar, ProgressBar.class, R.id.bDownloadButton, ImageButton.class, R.id.bottomButtonsPanel, LinearLayout.class,
                    R.id.bCapture, Button.class, R.id.bCaptureWithMarkup, Button.class, R.id.bCaptureVideo, Button.class,
                    R.id.bChooseFile, Button.class},
            {R.layout.list_item_multi_efile, R.id.tvLbl, TextView.class, R.id.tvVal, TextView.class, R.id.tvCount, TextView.class,
                    R.id.efilePreviewPanel, LinearLayout.class, R.id.bottomButtonsPanel, LinearLayout.class, R.id.bCapture, Button.class,
                    R.id.bCaptureWithMarkup, Button.class, R.id.bCaptureVideo, Button.class, R.id.bChooseFile, Button.class,
                    R.id.ivThumbnail1, ImageView.class, R.id.ivThumbnail2, ImageView.class, R.id.ivThumbnail3, ImageView.class,
                    R.id.ivThumbnail4, ImageView.class, R.id.ivThumbnail5, ImageView.class, R.id.ivThumbnail6, ImageView.class},
            {R.layout.list_item_hyperlink, R.id.tvLbl, TextView.class, R.id.tvVal, TextView.class, R.id.bGoToLink, ImageButton.class,
                    R.id.bScanBarcode, ImageButton.class},
            {R.layout.list_item_multiselector, R.id.tvLbl, TextView.class, R.id.tvVal, TextView.class, R.id.tvSelectedCount, TextView.class},
            {R.layout.list_item_delegate, 0, FrameLayout.class},
            {R.layout.multi_efile_gallery, R.id.rlToolbar, RelativeLayout.class, R.id.rvPreviews, RecyclerView.class,
                    R.id.llGroupActions, LinearLayout.class, R.id.ibNavigate, ImageButton.class, R.id.fabAdd, FloatingActionButton.class,
                    R.id.fabPhoto, FloatingActionButton.class, R.id.fabPhotoEdit, FloatingActionButton.class,
                    R.id.fabVideo, FloatingActionButton.class, R.id.fabFiles, FloatingActionButton.class, R.id.rlPhoto, RelativeLayout.class,
                    R.id.rlPhotoEdit, RelativeLayout.class, R.id.rlVideo, RelativeLayout.class, R.id.rlFiles, RelativeLayout.class,
                    R.id.bDownload, ImageView.class, R.id.bDelete, ImageView.class, R.id.ivMask, ImageView.class, R.id.title, TextView.class},
            {R.layout.dialog_cf_edit_text, R.id.etVal, EditText.class},
            {R.layout.dialog_cf_edit_geo, R.id.etDecimal, EditText.class, R.id.etDegrees, EditText.class, R.id.etMinutes, EditText.class,
                    R.id.etSeconds, EditText.class, R.id.sbDirection, SwitchButton.class, R.id.ivLocate, ImageView.class},
            {R.layout.list_item_singlechoice_material, 0, CheckableLinearLayout.class, R.id.ivRadioButton, ImageView.class,
                    android.R.id.text1, TextView.class},
            {R.layout.list_item_pending_progress, 0, View.class},
            {R.layout.list_item_loading_data, 0, View.class},
            {R.layout.popup_panel_bottom, R.id.panelTitle, TextView.class, R.id.panelMessage, TextView.class},
    };

    /**
     * A single test method checks every layout, so the first failing assertion stops it, and
     * layouts later in the table go unchecked until that failure is resolved.
     */
    @Test
    public void layoutsHoldBoundViewsAndThemeResolves() {
        // buildActivity only creates the controller and the activity instance, without lifecycle
        // calls, so the theme can still be set here.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Applied before setup, so the activity is created and lays out its decor with
        // Theme_NewGui instead of the default theme.
        controller.get().setTheme(R.style.Theme_NewGui);
        AppCompatActivity activity = controller.setup().get();

        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed, so value.data ends up as the final ARGB
        // int; e.g. a colorPrimary pointing at @color/theme_new_gui resolves to that color's int,
        // which must equal getColor. The method returns false when the theme does not define the
        // attribute.
        assertTrue(activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true));
        assertEquals(activity.getColor(R.color.theme_new_gui), value.data);
        // The same TypedValue is reused, and resolveAttribute overwrites its fields. A nonzero
        // resourceId shows that the attribute refers to a resource such as a style, not an inline
        // value.
        assertTrue(activity.getTheme().resolveAttribute(R.attr.alertDialogMessageTextAppearance, value, true));
        assertNotEquals(0, value.resourceId);

        // Row layout, e.g. {recent_host_list_item, tvHost, TextView, bDelete, ImageView}: index 0
        // is the layout, and the pairs are at indexes 1 and 2, then 3 and 4.
        for (Object[] row : LAYOUTS) {
            // A fresh parent for each layout, never attached, serves only to generate FrameLayout
            // layout params from the root's layout_ attributes; without a parent, inflate ignores
            // those attributes.
            ViewGroup parent = new FrameLayout(activity);
            // attachToRoot is false, so inflate returns the layout's own root rather than the
            // parent; the views are searched from that root.
            View root = activity.getLayoutInflater().inflate((Integer) row[0], parent, false);
            // i starts at 1 and advances by 2, so every row must have odd length; a row with an
            // even length fails with ArrayIndexOutOfBoundsException at row[i + 1].
            for (int i = 1; i < row.length; i += 2) {
                int id = (Integer) row[i];
                // findViewById searches the root and all its descendants and returns null when no
                // view has the id. Since isInstance(null) is false, a missing view fails the same
                // assertion as a view of the wrong type.
                View view = id == 0 ? root : root.findViewById(id);
                // Builds the failure message from resource entry names, e.g. "activity_login /
                // bLogin" or "list_item_delegate / root", so a failure names the layout and view
                // without decoding ids. The message is built for every pair, including pairs that
                // pass.
                String where = activity.getResources().getResourceEntryName((Integer) row[0]) + " / "
                        + (id == 0 ? "root" : activity.getResources().getResourceEntryName(id));
                // isInstance accepts subclasses, so a pair with View.class only requires that the
                // id exists, and a TextView pair also passes for a Button or EditText. The table
                // therefore states the least specific type each binding needs.
                assertTrue(where, ((Class<?>) row[i + 1]).isInstance(view));
            }
        }
        // SwitchButton inflates its buttons into itself.
        LinearLayout switchButton = new LinearLayout(activity);
        // attachToRoot is true, so the inflated views are added as children of switchButton, and
        // findViewById on it then reaches them.
        activity.getLayoutInflater().inflate(R.layout.switch_button, switchButton, true);
        // A missing button gives null, and instanceof is false for null, so a missing button fails
        // this check the same way as a view of the wrong type.
        assertTrue(switchButton.findViewById(R.id.btnLeft) instanceof Button);
        assertTrue(switchButton.findViewById(R.id.btnRight) instanceof Button);
    }
}
