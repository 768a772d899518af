/*
 * Dialog that lets the user pick one drop-down value for a config field from a list loaded
 * asynchronously. onBuildDialog wraps an ArrayAdapter in a loading adapter. That adapter resolves
 * the local step id, fetches and filters the values, fills the list, and preselects the field's
 * current value. When the result is bundled, the checked row replaces value and displayValue. The
 * list scroll and check state are saved and reapplied after the next load. The shown dialog is
 * kept in a field because reading the selection and saving state both go through its ListView.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.ColorUtils;

import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.mrhabibi.autonomousdialog.DialogBuilder;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.data.DropDownValsFacade;
import com.sellezo.android.mobile.trackor.data.WfStepFacade;
import com.sellezo.android.mobile.trackor.gui.wf.custom.CheckableLinearLayout;
import com.sellezo.android.mobile.trackor.gui.wf.custom.EndlessAdapterPendingListener;
import com.sellezo.android.mobile.trackor.helper.ExceptionHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownValue;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

public class EditDropDownConfigFieldDialogWrapper extends ConfigFieldInfoDialogWrapper {
    private static final String EXTRA_LIST_VIEW_STATE = "list_view_state";

    /**
     * Shared by the row adapter and the ViewHolder so both address the same TextView.
     */
    private static final int TEXT_VIEW_RESOURCE_ID = android.R.id.text1;

    private EndlessAdapter endlessAdapter;
    private AlertDialog dialog;
    private ArrayAdapter<DropDownValue> wrappedAdapter;

    /**
     * List state restored in onCreate. It is consumed once in onLoaded and then cleared.
     */
    private Parcelable listViewState;

    /**
     * Callers must add this key to the arguments themselves, because the base create does not set
     * it. Bundle.getLong yields 0 when the key is absent.
     */
    public static final String EXTRA_SERVER_STEP_ID = "server_step_id";

    @Inject
    DropDownValsFacade dropDownValsFacade;
    @Inject
    WfStepFacade wfStepFacade;
    @Inject
    ExceptionHelper exceptionHelper;

    private long serverStepId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading adapter built in onBuildDialog reads the injected facades and serverStepId,
        // so these must be set first.
        AndroidSupportInjection.inject(this);

        serverStepId = getArguments().getLong(EXTRA_SERVER_STEP_ID);

        Optional.ofNullable(savedInstanceState)
                .ifPresent(save -> {
                    listViewState = save.getParcelable(EXTRA_LIST_VIEW_STATE);
                })
        ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (endlessAdapter != null) {
            endlessAdapter.onDestroy();
        }
    }

    @Override
    public void onDialogShown(AlertDialog dialog) {
        super.onDialogShown(dialog);

        // Until this runs, updateValue returns early and onSaveInstanceState skips the list state.
        this.dialog = dialog;
    }

    @Override
    public void onBuildDialog(DialogBuilder builder) {
        super.onBuildDialog(builder);

        ContextThemeWrapper wrapper = new ContextThemeWrapper(requireContext(),
                R.style.Theme_NewGui_Dialog_Alert);

        wrappedAdapter = new WrappedAdapter(wrapper);
        endlessAdapter = new EndlessAdapter(wrappedAdapter);
        builder.setAdapter(endlessAdapter);
    }

    @Override
    public void onBundleResponses(Bundle responses) {
        // The checked row must be copied into value and displayValue before the base class writes
        // them into the responses.
        updateValue();

        super.onBundleResponses(responses);
    }

    private void updateValue() {
        if (dialog == null) {
            return;
        }

        ListView listView = dialog.getListView();

        int position = listView.getCheckedItemPosition();

        // With nothing checked or nothing loaded, the values from onCreate stay, so the field's
        // existing value or the restored pending value is returned unchanged.
        if (position == AdapterView.INVALID_POSITION || wrappedAdapter.getCount() == 0) {
            return;
        }

        DropDownValue dropDownValue = wrappedAdapter.getItem(position);

        value = dropDownValue.getValue();
        displayValue = dropDownValue.getDisplayText();
    }

    private class EndlessAdapter extends com.sellezo.android.mobile.trackor.gui.wf.custom.EndlessAdapter
            implements EndlessAdapterPendingListener {
        private final ArrayAdapter<DropDownValue> wrappedAdapter;
        private final Single<List<DropDownValue>> dropDownValueSingle;
        private List<DropDownValue> dropDownValueList;
        private int selectedIndex;

        private EndlessAdapter(ArrayAdapter<DropDownValue> wrapped) {
            super(wrapped);

            this.wrappedAdapter = wrapped;

            // Maps the server step id to the local step id, fetches the filtered values for this
            // field, and collects them into one list.
            this.dropDownValueSingle = wfStepFacade.readStepId(serverStepId)
                    .flatMapObservable(stepId ->
                            dropDownValsFacade.fetchAndFilterDropDownValues(
                                    stepId, serverStepId, configFieldInfo
                            ))
                    .toList();

            setEndlessAdapterPendingListener(this);
        }

        @Override
        public void onBeginLoad() {

        }

        @Override
        protected Single<Boolean> loadData() {
            // Only caches the list here. The adapter is filled later in appendCachedData.
            return dropDownValueSingle.flatMap(list -> {
                dropDownValueList = list;

                return Single.just(false);
            });
        }

        @Override
        protected void onException(Throwable error) {
            super.onException(error);

            // A detached fragment has no context, so no toast is shown and the dialog is not
            // dismissed.
            Context context = EditDropDownConfigFieldDialogWrapper.this.getContext();

            if (context != null) {
                Toast.makeText(
                        context,
                        getString(R.string.unable_load_dropdown_values, exceptionHelper.getMessage(error)),
                        Toast.LENGTH_LONG
                ).show();

                dismiss();
            }
        }

        @Override
        protected void appendCachedData() {
            wrappedAdapter.addAll(dropDownValueList);

            // Finds the first entry whose value equals the field's original value. For example,
            // values A, B, C with field value B give 1, and no match gives INVALID_POSITION. The
            // comparison uses configFieldInfo, not the possibly restored value.
            this.selectedIndex = Stream.of(dropDownValueList)
                    .indexed()
                    .filter(indexedEntry -> indexedEntry.getSecond().getValue()
                            .equals(configFieldInfo.getValue()))
                    .findFirst()
                    .map(IntPair::getFirst)
                    .orElse(AdapterView.INVALID_POSITION)
            ;
        }

        @Override
        protected View getPendingView(ViewGroup parent) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(
                    getActivity(),
                    R.style.Theme_NewGui_Dialog_Alert
            );

            // The progress row is inflated with the dialog theme so it matches the list rows.
            return getLayoutInflater()
                    .cloneInContext(wrapper)
                    .inflate(R.layout.list_item_pending_progress, parent, false);
        }

        @Override
        public void onLoaded() {
            ListView listView = dialog.getListView();

            // Single-choice mode is what makes getCheckedItemPosition meaningful in updateValue.
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

            // Runs in a later main-thread task. Restored list state takes precedence over the
            // default preselection, and it is cleared so it applies only once.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (listViewState != null) {
                    listView.onRestoreInstanceState(listViewState);
                    listViewState = null;
                } else if (selectedIndex != AdapterView.INVALID_POSITION) {
                    listView.setItemChecked(selectedIndex, true);
                    listView.setSelection(selectedIndex);
                }
            });
        }
    }

    private static class WrappedAdapter extends ArrayAdapter<DropDownValue> {
        private WrappedAdapter(Context context) {
            super(context, R.layout.list_item_singlechoice_material, TEXT_VIEW_RESOURCE_ID);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);

            // The holder is cached on the row so findViewById runs once per created view, not on
            // every bind.
            if (v.getTag() == null) {
                v.setTag(new ViewHolder(v));
            }

            DropDownValue dropDownValue = getItem(position);
            ViewHolder viewHolder = (ViewHolder)v.getTag();
            Integer color = dropDownValue.getColor();

            if (color != null) {
                Drawable drawable = ViewUtils.createDropDownValueBackground(
                        getContext(), color, 0
                );

                viewHolder.textView.setBackground(drawable);
                // Text contrast is picked from background luminance. Pure black (0) gets light
                // text, while pure white (1) gets dark text.
                viewHolder.textView.setTextColor(
                        ColorUtils.calculateLuminance(color) < 0.5
                                ? getContext().getResources().getColor(
                                        R.color.color_label_text_color_light, null)
                                : getContext().getResources().getColor(
                                        R.color.color_label_text_color_dark, null)
                );
            } else {
                // Resetting both properties matters because recycled rows may still carry a
                // previous row's colored background.
                viewHolder.textView.setBackground(null);
                viewHolder.textView.setTextColor(
                        getContext().getResources().getColor(R.color.color_label_text_color_dark, null)
                );
            }

            ((CheckableLinearLayout) v).setOnCheckedChangeListener(viewHolder.ivRadioButton::setSelected);

            return v;
        }
    }

    /**
     * Holds the radio image and text view of one row. The row's root layout must be a
     * CheckableLinearLayout for the cast in getView.
     */
    private static class ViewHolder {
        private final ImageView ivRadioButton;
        private final TextView textView;

        private ViewHolder(View v) {
            ivRadioButton = v.findViewById(R.id.ivRadioButton);
            textView = v.findViewById(TEXT_VIEW_RESOURCE_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (dialog != null) {
            // Restored into listViewState by onCreate, then reapplied in onLoaded once the values
            // reload.
            outState.putParcelable(EXTRA_LIST_VIEW_STATE, dialog.getListView().onSaveInstanceState());
        }
    }
}
