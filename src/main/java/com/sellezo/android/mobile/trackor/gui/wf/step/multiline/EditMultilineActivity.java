/*
 * Shows one editable text value described by a ConfigFieldInfo passed in the launching Intent, and
 * returns the edited text under EXTRA_NEW_VALUE with RESULT_OK when OK is pressed. Cancel and the
 * toolbar home button just finish. onCreate reads the field info, binds the views, sets the title,
 * the initial text and an optional length filter. onValueChanged runs from the text watcher on
 * each edit, and once from onPostCreate, to update the OK button and the remaining-characters
 * subtitle. Dialog results for request code 8800 are passed on to the injected AlertDialogHelper.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.multiline;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.mrhabibi.autonomousdialog.DialogResult;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.helper.AlertDialogHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldInfo;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

public class EditMultilineActivity extends DaggerAppCompatActivity implements AlertDialogHelper.ExtendedLogOff {

    public static final String EXTRA_CONFIG_FIELD_INFO_BUNDLE = "EXTRA_CONFIG_FIELD_INFO_BUNDLE";
    public static final String EXTRA_CONFIG_FIELD_INFO = "EXTRA_CONFIG_FIELD_INFO";

    public static final String EXTRA_NEW_VALUE = "EXTRA_NEW_VALUE";

    // Request code used by the alert dialogs that report back through this activity
    private static final int DIALOG_REQUEST_CODE = 8800;

    @BindView(R.id.etVal)
    EditText etVal;
    @BindView(R.id.bOk)
    Button bOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    
    private ConfigFieldInfo configFieldInfo;

    @Inject
    AlertDialogHelper alertDialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras' class loader is set before any extra is read, so that unmarshalling the
        // ConfigFieldInfo Parcelable uses the app's classes.
        getIntent().setExtrasClassLoader(getClassLoader());

        Window window = getWindow();
        // These window flags are set before super.onCreate and the content view, so the status bar
        // is opaque and its background is drawn by the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_step_edit_multiline);

        // The bundle extra is required: if it is absent, getBundleExtra returns null and the next
        // call throws. If the bundle lacks the Parcelable, AssertionError stops the activity.
        Bundle configFieldInfoBundle = getIntent().getBundleExtra(EXTRA_CONFIG_FIELD_INFO_BUNDLE);
        configFieldInfo = configFieldInfoBundle.getParcelable(EXTRA_CONFIG_FIELD_INFO);

        if (configFieldInfo == null) {
            throw new AssertionError("Invalid config field info");
        }

        // Binding must precede every use of etVal, bOk and toolbar below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setTitle(configFieldInfo.getLabel());

        // The value is only copied on first creation; after recreation the EditText restores the
        // user's edited text itself.
        if (savedInstanceState == null) {
            etVal.setText(configFieldInfo.getValue());
        }

        // The LengthFilter drops input beyond the maximum, so the remaining count computed in
        // onValueChanged does not go below zero for typed text.
        if (configFieldInfo.getMaxLength() != null) {
            etVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(configFieldInfo.getMaxLength())});
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs once with the initial or restored text, because the watcher only fires on later
        // edits.
        onValueChanged(etVal.getEditableText());
    }

    @OnTextChanged(value = R.id.etVal, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onValueChanged(Editable editable) {
        // When a value is not required, this method never touches the OK button, so it keeps its
        // layout state.
        if (configFieldInfo.isValueRequired()) {
            bOk.setEnabled(!editable.toString().isEmpty());
        }
        if (configFieldInfo.getMaxLength() != null) {
            // Example: with a maximum of 200 and 150 characters entered, the subtitle shows 50.
            int remaining = configFieldInfo.getMaxLength() - etVal.getEditableText().toString().length();
            toolbar.setSubtitle(getString(R.string.edit_multiline_left_chars, remaining));
        }
    }

    @OnClick(R.id.bOk)
    void onOkClick() {
        Intent result = new Intent();
        result.putExtra(EXTRA_NEW_VALUE, etVal.getText().toString());
        setResult(RESULT_OK, result);

        finish();
    }

    @OnClick(R.id.bCancel)
    void onCancelClick() {
        // No result is set, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only dialog requests are wrapped into a DialogResult and emitted to the helper's
        // subject; other results go no further than super.
        if (requestCode == DIALOG_REQUEST_CODE) {
            alertDialogHelper.getDialogResultSubject().onNext(new DialogResult(resultCode, data));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like Cancel.
        if (item.getItemId() == android.R.id.home) {
            onCancelClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
