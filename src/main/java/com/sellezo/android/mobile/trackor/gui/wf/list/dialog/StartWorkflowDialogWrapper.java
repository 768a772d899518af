/*
 * Dialog that lets the user pick a workflow template, enter a name and description, and start a
 * workflow through ApiClient. onBuildDialog inflates and binds the layout and creates the spinner
 * adapter. onDialogShown depends on that adapter: it either fetches templates from the server or
 * refills the adapter from state that onSaveInstanceState saved and onCreate read back. One shared
 * panel switches between progress, error and try-again states through notifyLoadingStarted,
 * notifyLoadingCompleted and notifyLoadError, while the name field's text decides whether OK is
 * enabled. On success the first returned step is kept and handed back through onBundleResponses
 * under EXTRA_STEP.
 */
package com.sellezo.android.mobile.trackor.gui.wf.list.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.mrhabibi.autonomousdialog.DialogBuilder;
import com.mrhabibi.autonomousdialog.wrapper.DialogWrapper;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.helper.RxJavaHelper;
import com.sellezo.android.mobile.trackor.network.ApiClient;
import com.sellezo.android.mobile.trackor.vo.mobile.Step;
import com.sellezo.android.mobile.trackor.vo.mobile.Template;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.AppOfflineException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DeveloperException;
import com.sellezo.android.mobile.trackor.vo.wf.WfTemplate;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

public class StartWorkflowDialogWrapper extends DialogWrapper {
    /**
     * Argument key for the template to preselect; create sets it only when it receives a non-null
     * id.
     */
    private static final String EXTRA_TEMPLATE_ID = "template_id";
    /**
     * Response key under which onBundleResponses places the started step.
     */
    public static final String EXTRA_STEP = "step";

    /**
     * Saved-state key for the loaded template list; when that list is present, onDialogShown skips
     * the network fetch after recreation.
     */
    private static final String EXTRA_TEMPLATE_LIST = "template_list";
    /**
     * Saved-state key for the view hierarchy state of the container holding the name and
     * description fields.
     */
    private static final String EXTRA_WORKFLOW_DATA_STATE = "workflow_data_state";
    /**
     * Duration passed to ViewUtils for the reveal animation of the workflow data fields.
     */
    private static final long LL_WF_DATA_ANIMATION_DURATION = 500;
    /**
     * Id of the TextView inside each spinner item layout that ArrayAdapter fills with the item's
     * toString().
     */
    private static final int TEXT_VIEW_RESOURCE_ID = android.R.id.text1;

    @BindView(R.id.spWfTemplate)
    Spinner spWfTemplate;
    @BindView(R.id.tvTryAgain)
    TextView tvTryAgain;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.ivError)
    ImageView ivError;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.llLoading)
    LinearLayout llLoading;
    @BindView(R.id.llWorkflowData)
    LinearLayout llWorkflowData;
    @BindView(R.id.etWfName)
    EditText etWfName;
    @BindView(R.id.etWfDescription)
    EditText etWfDescription;

    /**
     * Both fields are filled by AndroidSupportInjection in onCreate and are null before that call.
     */
    @Inject
    ApiClient apiClient;
    @Inject
    RxJavaHelper rxJavaHelper;

    private Unbinder unbinder;
    private Button positiveButton;
    private ArrayList<WfTemplate> templateList;
    /**
     * Template to preselect after a fetch; null when none was passed.
     */
    private Long templateId;
    /**
     * Hierarchy state from a saved instance; onDialogShown applies it once and then clears it.
     */
    private SparseArray<Parcelable> llWorkflowDataState;
    private View parentView;
    private Step startedStep;
    /**
     * Fetch routine kept so the try-again link can rerun it; it stays null when templates came
     * from saved state.
     */
    private Runnable tryAgainRunnable;
    private Disposable fetchTemplatesDisposable;
    private Disposable startWorkflowDisposable;
    private ArrayAdapter<Template> templateAdapter;
    /**
     * Set when the adapter is refilled from saved state, so the next selection callback leaves the
     * restored name untouched.
     */
    private boolean skipTemplateNameUpdate;
    /**
     * Position of the template whose name the name field is compared with on the next selection;
     * starts at 0.
     */
    private int currentTemplatePosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSupportInjection.inject(this);

        // Expects the arguments bundle that create always sets.
        if (getArguments().containsKey(EXTRA_TEMPLATE_ID)) {
            templateId = getArguments().getLong(EXTRA_TEMPLATE_ID);
        }

        // After recreation both values come back from the bundle; otherwise templateList stays
        // null, which makes onDialogShown fetch.
        Optional.ofNullable(savedInstanceState)
                .ifPresent(savedInstances -> {
                    templateList = savedInstances.getParcelableArrayList(EXTRA_TEMPLATE_LIST);
                    llWorkflowDataState = savedInstances.getSparseParcelableArray(EXTRA_WORKFLOW_DATA_STATE);
                });
    }

    @Override
    public void onDialogShown(@NonNull AlertDialog dialog) {
        super.onDialogShown(dialog);
        // OK stays disabled until onWfNameChanged sees a non-empty name.
        positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);

        if(templateList == null) {
            // Kept in a field so tryAgainClick can rerun the same fetch; the dialog cannot be
            // cancelled while loading and becomes cancelable again on error.
            tryAgainRunnable = () -> {
                dialog.setCancelable(false);
                notifyLoadingStarted(R.string.start_workflow_loading_templates);
                fetchTemplatesDisposable = apiClient.loadWfTemplates()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(rxJavaHelper.singleNetworkObserver(loadedTemplateList -> {
                            // Copied into an ArrayList so onSaveInstanceState can write it to the
                            // bundle.
                            templateList = new ArrayList<>(loadedTemplateList);
                            templateAdapter.addAll(loadedTemplateList);

                            // Preselects the template whose id equals templateId; for example, ids
                            // [5, 9, 12] with templateId 9 select index 1. With no match the
                            // spinner keeps its current selection.
                            Stream.of(loadedTemplateList).indexed()
                                    .filter(pair -> Objects.equals(pair.getSecond().getWfTemplateId(), templateId))
                                    .findFirst()
                                    .ifPresent(pair -> spWfTemplate.setSelection(pair.getFirst()));

                            // Recorded so the next selection callback can compare the name field
                            // with this template's name.
                            currentTemplatePosition = spWfTemplate.getSelectedItemPosition();
                            notifyLoadingCompleted();
                            // An empty list shows the no-templates message instead of the input
                            // fields.
                            if (!templateAdapter.isEmpty()) {
                                ViewUtils.setViewVisibleWithTranslateAnimation(llWorkflowData, LL_WF_DATA_ANIMATION_DURATION);
                            } else {
                                showNoTemplatesAvailable();
                            }
                        }, thr -> {
                            dialog.setCancelable(true);
                            // Try again is offered for every failure except one whose class is
                            // exactly AppOfflineException.
                            notifyLoadError(getString(R.string.start_workflow_unable_load_templates, thr.getMessage()),
                                    thr.getClass() != AppOfflineException.class);
                        }));
            };
            tryAgainRunnable.run();
        } else {
            // The restored name must survive the next selection callback.
            skipTemplateNameUpdate = true;
            templateAdapter.addAll(templateList);
            Optional.ofNullable(llWorkflowDataState).ifPresent(workflowDataState -> {
                // Restores the name and description typed before recreation; the field is cleared
                // so this happens only once.
                llWorkflowData.restoreHierarchyState(workflowDataState);
                llWorkflowDataState = null;
            });
            currentTemplatePosition = spWfTemplate.getSelectedItemPosition();
            if (!templateAdapter.isEmpty()) {
                // Shown at once, with no reveal animation.
                llWorkflowData.setVisibility(View.VISIBLE);
            } else {
                showNoTemplatesAvailable();
            }
        }
    }

    private void showNoTemplatesAvailable() {
        notifyLoadError(getString(R.string.start_workflow_no_templates), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both requests before unbind clears the views their callbacks update.
        RxJavaUtils.dispose(fetchTemplatesDisposable);
        RxJavaUtils.dispose(startWorkflowDisposable);
        // A binding can be unbound only once; a second call throws IllegalStateException.
        unbinder.unbind();
        parentView = null;
        positiveButton = null;
    }

    @Override
    public void onBuildDialog(DialogBuilder builder) {
        builder.setTitle(getString(R.string.start_wf));
        builder.setPositiveButton(getString(android.R.string.ok));
        builder.setNegativeButton(getString(android.R.string.cancel));

        // Themed context shared by the inflated layout and the spinner items.
        Context dialogContext = new ContextThemeWrapper(requireContext(), R.style.Theme_NewGui_Dialog_Alert);
        parentView = View.inflate(dialogContext, R.layout.dialog_start_workflow, null);
        // Binding must come before the adapter is set, because binding assigns spWfTemplate.
        unbinder = ButterKnife.bind(this, parentView);

        // Starts empty; onDialogShown adds items from the fetch or from saved state.
        templateAdapter = new ArrayAdapter<>(dialogContext, R.layout.select_dialog_item_material, TEXT_VIEW_RESOURCE_ID);
        spWfTemplate.setAdapter(templateAdapter);

        builder.setView(parentView);
        // OK disables itself and the inputs while the request runs; this listener dismisses the
        // dialog only when a step comes back.
        builder.setPositiveOverridingListener((v, di) -> {
            notifyLoadingStarted(R.string.start_workflow_starting_workflow);
            positiveButton.setEnabled(false);

            // The cast holds because the adapter's items are Templates; the WfTemplate items added
            // to it are accepted as Templates.
            Template selectedTemplate = (Template) spWfTemplate.getSelectedItem();
            String wfName = etWfName.getText().toString();
            String wfDescription = etWfDescription.getText().toString();
            // A non-empty step list maps to a Runnable that finishes the dialog, and an empty list
            // maps to one that reports the error; the chosen Runnable runs at once.
            startWorkflowDisposable = apiClient.startWf(selectedTemplate.getId(), wfName, wfDescription)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(rxJavaHelper.singleNetworkObserver(wfSteps -> Stream.of(wfSteps).findFirst()
                            .<Runnable>map(wfStep -> () -> {
                                // Only the first step is kept; onBundleResponses returns it to the
                                // caller.
                                startedStep = Step.fromWfStep(wfStep);
                                setResultCode(8804);
                                di.dismiss();
                            })
                            .orElseGet(() -> {
                                return () -> {
                                    // The empty response is shown to the user and also passed to
                                    // Utils.handleError together with the template id.
                                    notifyLoadError(getString(R.string.start_workflow_no_started_workflow), false);
                                    Utils.handleError(new DeveloperException(this.getClass(),
                                            "Empty step list received for template: [" + selectedTemplate.getId() + "]"));
                                };
                            })
                            .run(), thr -> {
                        // Re-enables OK after a failure so the user can retry with the same input.
                        notifyLoadError(getString(R.string.start_workflow_unable_start_workflow, thr.getMessage()), false);
                        positiveButton.setEnabled(true);
                    }));

        });
        // During a running start request, Cancel aborts that request and keeps the dialog open;
        // otherwise it closes the dialog.
        builder.setNegativeOverridingListener((v, di) -> {
            if(startWorkflowDisposable != null && !startWorkflowDisposable.isDisposed()) {
                RxJavaUtils.dispose(startWorkflowDisposable);
                notifyLoadingCompleted();
                // Revalidates the name: OK is re-enabled when a name is present, and the
                // missing-name error is shown when it is not.
                onWfNameChanged();
            } else {
                di.dismiss();
            }
        });
        // Every dismissal stops outstanding requests.
        builder.setOnDismissOverridingListener(di -> {
            RxJavaUtils.dispose(fetchTemplatesDisposable);
            RxJavaUtils.dispose(startWorkflowDisposable);
        });
    }

    /**
     * Shows progress with the given message and locks the inputs until loading ends.
     */
    private void notifyLoadingStarted(@StringRes int message) {
        tvTryAgain.setVisibility(View.GONE);
        tvMessage.setVisibility(View.VISIBLE);
        ivError.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        llLoading.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
        toggleEditWorkflowDataViews(false);
    }

    /**
     * Hides the panel and unlocks the inputs; used after loading and when the name becomes valid.
     */
    private void notifyLoadingCompleted() {
        llLoading.setVisibility(View.GONE);
        toggleEditWorkflowDataViews(true);
    }

    /**
     * Shows an error icon and message while leaving the inputs editable; showTryAgain is true only
     * for failed template fetches that are not offline errors.
     */
    private void notifyLoadError(@Nullable String error, boolean showTryAgain) {
        tvTryAgain.setVisibility(showTryAgain ? View.VISIBLE : View.GONE);
        tvMessage.setVisibility(View.VISIBLE);
        ivError.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
        tvMessage.setText(error);
        toggleEditWorkflowDataViews(true);
    }

    private void toggleEditWorkflowDataViews(boolean isEnabled) {
        spWfTemplate.setEnabled(isEnabled);
        etWfName.setEnabled(isEnabled);
        etWfDescription.setEnabled(isEnabled);
    }

    /**
     * Replaces the name only when the field is empty or still holds the previous template's name,
     * so a typed name is kept. For example, a name of 'Audit' taken from template Audit becomes
     * 'Repair' when Repair is picked, while 'My job' stays as it is.
     */
    @OnItemSelected(R.id.spWfTemplate)
    void onTemplateSelected(int wfTemplatePosition) {
        if(!skipTemplateNameUpdate) {
            Template oldWfTemplate = null;
            if(currentTemplatePosition != AdapterView.INVALID_POSITION) {
                oldWfTemplate = templateAdapter.getItem(currentTemplatePosition);
            }
            Template newWfTemplate = templateAdapter.getItem(wfTemplatePosition);
            if(newWfTemplate != null && oldWfTemplate != null &&
                    (TextUtils.isEmpty(etWfName.getText()) ||
                    oldWfTemplate.getName().equals(etWfName.getText().toString()))) {
                etWfName.setText(newWfTemplate.getName());
            }
        }
        // The skip applies to one callback only.
        skipTemplateNameUpdate = false;
        currentTemplatePosition = wfTemplatePosition;
    }

    @OnClick(R.id.tvTryAgain)
    void tryAgainClick() {
        // Does nothing when templates came from saved state, since no fetch routine exists then.
        Optional.ofNullable(tryAgainRunnable).ifPresent(Runnable::run);
    }

    @OnTextChanged(R.id.etWfName)
    void onWfNameChanged() {
        // Runs on every edit, including setText from onTemplateSelected; an empty name shows an
        // error and disables OK.
        if(TextUtils.isEmpty(etWfName.getText())) {
            notifyLoadError(getString(R.string.start_workflow_no_workflow_name), false);
            positiveButton.setEnabled(false);
        } else {
            notifyLoadingCompleted();
            positiveButton.setEnabled(true);
        }
    }

    @Override
    public void onBundleResponses(@NonNull Bundle args) {
        // Null unless a workflow was started successfully.
        args.putParcelable(EXTRA_STEP, startedStep);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // templateList may be null if the fetch had not finished, and onDialogShown then fetches
        // again.
        outState.putParcelableArrayList(EXTRA_TEMPLATE_LIST, templateList);
        // Skipped when the views are already unbound.
        Optional.ofNullable(llWorkflowData).ifPresent(ll -> {
            SparseArray<Parcelable> llWorkflowDataState = new SparseArray<>();
            llWorkflowData.saveHierarchyState(llWorkflowDataState);
            outState.putSparseParcelableArray(EXTRA_WORKFLOW_DATA_STATE, llWorkflowDataState);
        });
    }

    /**
     * The only factory that sets the arguments onCreate reads; a null id leaves the key out, so
     * nothing is preselected.
     */
    public static StartWorkflowDialogWrapper create(Long templateId) {
        StartWorkflowDialogWrapper startWorkflowDialogWrapper = new StartWorkflowDialogWrapper();
        Bundle args = new Bundle();
        Optional.ofNullable(templateId).ifPresent(id -> args.putLong(EXTRA_TEMPLATE_ID, id));
        startWorkflowDialogWrapper.setArguments(args);
        return startWorkflowDialogWrapper;
    }
}
