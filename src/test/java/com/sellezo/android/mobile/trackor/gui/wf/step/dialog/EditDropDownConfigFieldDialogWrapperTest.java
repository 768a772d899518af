/*
 * Saves a workflow step that holds one drop-down field through the app's own WfStepFacade, then
 * opens that field's edit dialog through AutonomousDialog and checks that the list shows each
 * option's display text with the stored value's row selected. The step is saved before the dialog
 * opens, and the wrapper is given the same server step id, 100, that the saved step carries. Under
 * Robolectric, showing the dialog only records an activity start on the opener. The test therefore
 * builds AutonomousDialogActivity from that recorded intent itself.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mrhabibi.autonomousdialog.AutonomousDialog;
import com.mrhabibi.autonomousdialog.AutonomousDialogActivity;
import com.sellezo.android.mobile.trackor.AppTestSupport;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.di.components.AppComponent;
import com.sellezo.android.mobile.trackor.vo.DropDown;
import com.sellezo.android.mobile.trackor.vo.cf.DropDownVals;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldInfo;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfStepTab;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drop-down dialog of a stored step's field, opened through the dialog host as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDropDownConfigFieldDialogWrapperTest {

    @After
    public void resetWorkManager() {
        AppTestSupport.resetWorkManager();
    }

    @Test
    public void optionsShowTheirDisplayTextAndTheStoredValueIsChecked() throws Exception {
        // The tab id 10 matches the tab built in saveStep, and the value "b" matches the second
        // option, so the row expected to be checked is at position 1.
        FormCf field = new FormCf();
        field.setCfid("1");
        field.setTabId(10L);
        field.setFieldDataType(FieldDataType.DROP_DOWN.getId());
        field.setLblNoPrefix("Colour");
        field.setVal("b");
        // The JSON lists two options in order: "a" shown as Red at position 0, and "b" shown as
        // Green at position 1.
        saveStep(field, "[{\"value\":\"a\",\"displayText\":\"Red\"},{\"value\":\"b\",\"displayText\":\"Green\"}]");

        // The wrapper is created from the field as a LocalFormCf inside ConfigFieldInfo, the same
        // shape the rest of the app passes around.
        EditDropDownConfigFieldDialogWrapper wrapper = ConfigFieldInfoDialogWrapper.create(
                new ConfigFieldInfo(LocalFormCf.from(field)), EditDropDownConfigFieldDialogWrapper.class);
        // This must equal the setServerStepId value in saveStep, 100, or the wrapper would look up
        // a different step.
        wrapper.getArguments().putLong(EditDropDownConfigFieldDialogWrapper.EXTRA_SERVER_STEP_ID, 100L);
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing is drawn yet; show() only asks the opener to start AutonomousDialogActivity for
        // a result.
        AutonomousDialog.builder(opener, "drop_down").setContent(wrapper).show();
        // Building and setting up the host activity from the recorded intent is what actually
        // shows the dialog.
        Robolectric.buildActivity(AutonomousDialogActivity.class, shadowOf(opener).getNextStartedActivityForResult().intent).setup();
        ListView listView = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A ListView has no child rows until it is measured and laid out, so each check repeats a
        // measure and layout at 480x800. It then tests for both rows and checked position 1.
        AppTestSupport.await(() -> {
            listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            listView.layout(0, 0, 480, 800);
            return listView.getChildCount() == 2 && listView.getCheckedItemPosition() == 1;
        });

        // Each row keeps its text in android.R.id.text1; rows 0 and 1 follow the JSON order.
        assertEquals("Red", ((TextView) listView.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Green", ((TextView) listView.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        // The checked row is marked by the selected state of its ivRadioButton, not by a framework
        // radio button.
        assertTrue(listView.getChildAt(1).findViewById(R.id.ivRadioButton).isSelected());
    }

    /**
     * The cast of the Moshi result to List<DropDown> is unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    private static void saveStep(FormCf field, String optionsJson) throws Exception {
        DropDownVals dropDownVals = new DropDownVals();
        dropDownVals.setCfid(field.getCfid());
        // Moshi needs the parameterized type List<DropDown> to parse the JSON array into DropDown
        // objects.
        dropDownVals.setOpts((List<DropDown>) new Moshi.Builder().build()
                .adapter(Types.newParameterizedType(List.class, DropDown.class)).fromJson(optionsJson));
        WfStepTab tab = new WfStepTab();
        tab.setTabId(10L);
        tab.setName("General");
        tab.setFormCfs(Collections.singletonList(field));
        WfStep step = new WfStep();
        step.setServerStepId(100L);
        step.setStepTypeId(2L);
        step.setTabs(Collections.singletonList(tab));
        // The options are attached to the step by the field's cfid, "1", set just above.
        step.setDropDownVals(Collections.singleton(dropDownVals));

        AppComponent component = AppTestSupport.appComponent();
        // The facade is reached by reflection through the component's private field named
        // wfStepFacadeProvider, so a rename of that field makes this throw NoSuchFieldException.
        Field provider = component.getClass().getDeclaredField("wfStepFacadeProvider");
        // The save runs on the io scheduler, and blockingGet waits for it, so the step is stored
        // before the dialog is opened.
        provider.setAccessible(true);
        ((Provider<WfStepFacade>) provider.get(component)).get()
                .saveContentsAndMarkOfflineEditable(step).subscribeOn(Schedulers.io()).blockingGet();
    }
}
