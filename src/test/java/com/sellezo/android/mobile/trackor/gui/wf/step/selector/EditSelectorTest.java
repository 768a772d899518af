/*
 * Opens TabStepActivity for workflow 501's current CONFIG_FIELD step before each test and waits
 * for all 30 field rows. A test then taps a selector field, and EditSelectorActivity is built from
 * the intent the step activity started for result. The selector's result code and intent are
 * handed back to the step activity through receiveResult. openSelector fills request, selector and
 * rvItems, which the other helpers share, so it must run before them.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.selector;

import static com.sellezo.android.mobile.trackor.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.TabStepActivity;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepType;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/**
 * The selector fields of step "Site details" of workflow 501 on the server stand-in, opened from
 * the step screen as a user does; the options come page by page from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSelectorTest {
    private static final long WF_ID = 501;

    private StubServer server;
    private TabStepActivity stepActivity;
    private RecyclerView rvFields;
    /**
     * Kept so returnResult can deliver the selector's answer against the same request intent.
     */
    private ShadowActivity.IntentForResult request;
    private EditSelectorActivity selector;
    private RecyclerView rvItems;

    /**
     * The app builds its HTTPS client when it starts, before each test, so the stand-in's
     * certificate must be trusted before the first test.
     */
    @BeforeClass
    public static void trustServer() throws Exception {
        AppTestSupport.stop(AppTestSupport.startServer());
    }

    @Before
    public void openStep() throws Exception {
        // Each test gets a fresh logged-in server, so values changed by one test do not reach the
        // next.
        server = AppTestSupport.startLoggedIn();
        Intent intent = StepUtils.createStepIntent(RuntimeEnvironment.getApplication(), WF_ID,
                server.currentStepId(WF_ID), WfStepType.CONFIG_FIELD.getWfStepTypeId());
        stepActivity = Robolectric.buildActivity(TabStepActivity.class, intent).setup().get();
        // rvFields is assigned inside the condition, so it is set as soon as the view exists. 30
        // is the number of fields the step shows.
        await(() -> (rvFields = stepActivity.findViewById(R.id.rvFields)) != null
                && rvFields.getAdapter() != null && rvFields.getAdapter().getItemCount() == 30);
    }

    @After
    public void stopServer() {
        AppTestSupport.stop(server);
    }

    @Test
    public void optionsPagedAndSearchedAndCancelLeavesValue() throws Exception {
        openSelector(10);
        // The first page holds 100 options.
        await(() -> rvItems.getAdapter().getItemCount() == 100);
        assertEquals("Site 001", label(0));

        // Scrolling to and binding the last row, 99, makes the list ask for the next page, which
        // brings the total to 150.
        rvItems.scrollToPosition(99);
        AppTestSupport.row(rvItems, 99);
        await(() -> rvItems.getAdapter().getItemCount() == 150);

        // Passing true submits the query, so the list is replaced by the 10 matches, starting with
        // "Site 010".
        searchView().setQuery("Site 01", true);
        await(() -> rvItems.getAdapter().getItemCount() == 10);
        assertEquals("Site 010", label(0));
        // The search field keeps what the user typed while the results load.
        assertEquals("Site 01", searchView().getQuery().toString());

        // An option is tapped, but Cancel discards it, so the field stays empty after the result
        // returns.
        row(0).performClick();
        selector.findViewById(R.id.bCancel).performClick();
        returnResult();
        assertEquals("", fieldValue(10));
    }

    @Test
    public void twoOptionsChosenReachServer() throws Exception {
        openSelector(22);
        // Field 22 allows several choices from 5 options.
        await(() -> rvItems.getAdapter().getItemCount() == 5);
        // Generator and Antenna are the value; Battery and Cooling unit are chosen instead.
        for (int position : new int[]{0, 3, 1, 4}) {
            // The state is read before each tap and awaited to flip after it, so each toggle
            // settles before the next tap.
            boolean selected = row(position).findViewById(R.id.ivCheckbox).isSelected();
            row(position).performClick();
            await(() -> row(position).findViewById(R.id.ivCheckbox).isSelected() != selected);
        }
        // OK returns the choices to the step activity, which saves them and submits them to the
        // server under cfid 1023.
        selector.findViewById(R.id.bOk).performClick();
        returnResult();
        await(() -> "2,5".equals(server.value(WF_ID, "1023")));
        // The field row shows the chosen labels joined by ", ".
        assertEquals("Battery, Cooling unit", fieldValue(22));
    }

    private void openSelector(int fieldPosition) throws Exception {
        // Scrolling first ensures the field's row is bound before it is tapped.
        rvFields.scrollToPosition(fieldPosition);
        AppTestSupport.row(rvFields, fieldPosition).performClick();
        await(() -> shadowOf(stepActivity).peekNextStartedActivityForResult() != null);
        // getNextStartedActivityForResult consumes the request that peek only observed.
        request = shadowOf(stepActivity).getNextStartedActivityForResult();
        selector = Robolectric.buildActivity(EditSelectorActivity.class, request.intent).setup().get();
        rvItems = selector.findViewById(R.id.rvItems);
    }

    private void returnResult() throws Exception {
        // The selector's own result code and intent are replayed into the step activity as if the
        // system had returned them.
        shadowOf(stepActivity).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    private SearchView searchView() {
        Toolbar toolbar = selector.findViewById(R.id.toolbar);
        // The search box is the action view of the toolbar's m_search item.
        return (SearchView) toolbar.getMenu().findItem(R.id.m_search).getActionView();
    }

    private View row(int position) {
        return AppTestSupport.row(rvItems, position);
    }

    private String label(int position) {
        return ((TextView) row(position).findViewById(R.id.tvLbl)).getText().toString();
    }

    /**
     * Scrolls before reading, because only bound rows can be read.
     */
    private String fieldValue(int position) throws Exception {
        rvFields.scrollToPosition(position);
        return ((TextView) AppTestSupport.row(rvFields, position).findViewById(R.id.tvVal)).getText().toString();
    }
}
