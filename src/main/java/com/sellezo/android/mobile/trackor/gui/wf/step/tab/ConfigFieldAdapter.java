/*
 * Binds a list of configuration fields to RecyclerView rows, one holder kind per field data type.
 * onCreateViewHolder turns a row's view type back into a ConfigFieldDataType, which supplies the
 * layout and the holder constructor. onBindViewHolder first reports the field to the presenter and
 * installs one shared click listener. That listener maps the clicked view id to a
 * ConfigFieldClickType and calls presenter.handleClick with a position. Binding then fills the
 * views for the holder type and draws a coloured state stripe. Reference trackor selector rows
 * hold a nested delegate holder that is taken from the shared RecycledViewPool, bound through the
 * same method and returned to the pool in onViewRecycled.
 */
package com.sellezo.android.mobile.trackor.gui.wf.step.tab;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.IntStream;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.ViewUtils;
import com.sellezo.android.mobile.trackor.di.components.wf.step.TabComponent;
import com.sellezo.android.mobile.trackor.di.scopes.wf.step.TabScope;
import com.sellezo.android.mobile.trackor.gui.wf.custom.FieldStateDrawable;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.CheckboxViewHolder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.DateTimeViewHolder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.DropDownExpandedViewHolder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.DropDownViewHolder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.ElectronicFileViewHolder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.GeoCoordinateViewHolder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.HyperlinkViewHolder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.LabelViewHolder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.MultiElectronicFileViewHolder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.MultiselectorViewHolder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.RefTrackorSelectorViewHolder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.Type;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.ValueViewHolder;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders.ViewHolder;
import com.sellezo.android.mobile.trackor.vo.mobile.CheckboxConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldClickType;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldDataType;
import com.sellezo.android.mobile.trackor.vo.mobile.ConfigFieldId;
import com.sellezo.android.mobile.trackor.vo.mobile.DateTimeConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownExpandedConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.DropDownValue;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.GeoConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiEFileConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.MultilineConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.MultiselectorConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.TrackorSelectorRefConfigField;

import java.util.List;

import javax.inject.Inject;

/**
 * Every colour, dimension and theme resource this adapter draws with is resolved once in the
 * constructor, so a theme change after construction does not show in these rows. The rows
 * themselves are rebuilt from the field list on each bind.
 */
@TabScope
public class ConfigFieldAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Binding, view types, ids and recycling all index this list by adapter position, so its order
     * and size must match what the RecyclerView was last told.
     */
    private final List<? extends ConfigField> dataSet;
    private final LayoutInflater layoutInflater;
    private final Resources resources;
    /**
     * The pool both supplies delegate holders for reference selector rows and receives them back
     * when those rows are recycled. It is keyed by view type.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Receives each field on bind, every click translated into a ConfigFieldClickType, and every
     * drop-down option choice.
     */
    private final BaseTabStepPresenter presenter;
    private final TabComponent tabComponent;
    /**
     * Pixel width passed to FieldStateDrawable, the coloured stripe drawn under the ripple in
     * setStateBackground.
     */
    private final int itemStateWidth;
    /**
     * Only the resource id is kept. setStateBackground creates a new drawable from it for every
     * row it paints.
     */
    private final int selectableItemBackgroundId;
    /**
     * Stripe colours for the PENDING, ERRORED and selected states. pendingItemColor and
     * colorLabelBackgroundColor are read from the same colour resource.
     */
    private final int pendingItemColor;
    private final int errorItemColor;
    private final int selectedItemColor;
    /**
     * One of these two colours becomes the text colour of a coloured value pill, chosen by the
     * luminance of the pill background in setColorBackgroundDrawable.
     */
    private final int colorLabelTextColorLight;
    private final int colorLabelTextColorDark;
    private final int colorLabelBackgroundColor;
    /**
     * Text colour restored on a plain drop-down value when its holder is recycled, undoing the
     * luminance-based colour set during binding.
     */
    private final int colorLabelTextColorSecondary;

    /**
     * Set in onAttachedToRecyclerView and cleared on detach. It is the parent passed to
     * onCreateViewHolder when a delegate holder has to be inflated, so it is null before the
     * adapter is attached.
     */
    RecyclerView recyclerView;

    @Inject
    ConfigFieldAdapter(LayoutInflater layoutInflater,
                       List<ConfigField> configFields,
                       RecyclerView.RecycledViewPool recycledViewPool,
                       BaseTabStepPresenter presenter,
                       Resources resources,
                       TabComponent tabComponent) {
        this.layoutInflater = layoutInflater;
        this.dataSet = configFields;
        this.recycledViewPool = recycledViewPool;
        this.presenter = presenter;
        this.resources = resources;
        this.tabComponent = tabComponent;

        // Stable ids come from getItemId, so RecyclerView can match rows by id across data set
        // changes instead of by position alone.
        setHasStableIds(true);

        // Resolving with resolveRefs true follows the theme attribute through to the drawable
        // resource, and that resource id is what outValue.resourceId then holds.
        TypedValue outValue = new TypedValue();
        layoutInflater.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        selectableItemBackgroundId = outValue.resourceId;
        // A null theme is passed to getColor, so these colours are taken from the resources as
        // they are defined, without theme attribute lookup.
        pendingItemColor = resources.getColor(R.color.theme_new_gui, null);
        errorItemColor = resources.getColor(R.color.red, null);
        selectedItemColor = resources.getColor(R.color.orange, null);

        itemStateWidth = resources.getDimensionPixelSize(R.dimen.item_state_width);
        colorLabelTextColorLight = resources.getColor(R.color.color_label_text_color_light, null);
        colorLabelTextColorDark = resources.getColor(R.color.color_label_text_color_dark, null);
        colorLabelBackgroundColor = resources.getColor(R.color.theme_new_gui, null);
        colorLabelTextColorSecondary = resources.getColor(R.color.list_item_text_secondary, null);
    }

    /**
     * Returns the adapter's own list, not a copy, so anything removed through it changes what
     * binding and recycling index by position.
     */
    public List<? extends ConfigField> getDataSet() {
        return dataSet;
    }

    @Override
    public long getItemId(int position) {
        // The id is the field's hashCode widened to long. Whether a row keeps its id after its
        // value changes therefore depends on how the field class defines hashCode.
        return dataSet.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // The field supplies its own view type. onCreateViewHolder must be able to decode that
        // integer through ConfigFieldDataType.fromViewType.
        return dataSet.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        // Hidden fields still count here. They are bound as zero-sized rows rather than left out
        // of the list.
        return dataSet.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The data type decoded from the view type carries both the layout id to inflate and the
        // function that wraps the inflated view in the matching holder.
        ConfigFieldDataType configFieldDataType = ConfigFieldDataType.fromViewType(viewType);
        // attachToRoot is false because RecyclerView attaches the item view itself. Passing the
        // parent still lets the layout's root parameters be built for that parent.
        View view = layoutInflater.inflate(
                configFieldDataType.getLayoutId(),
                parent, false
        );
        // The constructor function's result is cast, so it must return a ViewHolder for every data
        // type.
        return (ViewHolder) configFieldDataType.getConstructViewHolderFunction().apply(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows bound by RecyclerView itself are never nested. Only the reference selector case
        // below passes true.
        onBindViewHolder(holder, dataSet.get(position), false, position);
    }

    /**
     * isNested is true only for a delegate shown inside a reference selector row, and it hides the
     * e-file action buttons. position is always the outer row's adapter position, even for the
     * nested field.
     */
    private void onBindViewHolder(@NonNull ViewHolder holder, ConfigField field, boolean isNested, int position) {
        // The presenter is told about the field before any view is touched, with the same position
        // later passed to click handling.
        presenter.onInitConfigField(tabComponent, field, position);
        // Listeners are installed on every bind because onViewRecycled removes them through
        // destroyListeners.
        initListeners(holder);
        ConfigFieldId configFieldId = field.getConfigFieldId();
        // Row description is built from the field id. For example, cfid 42 with drillIdx 3 gives
        // ConfigField_42_3, while a null or zero drillIdx gives ConfigField_42.
        holder.itemView.setContentDescription(
                "ConfigField_" + configFieldId.getCfid() +
                        Optional.ofNullable(configFieldId.getDrillIdx())
                                .filter(drillIdx -> drillIdx > 0)
                                .map(drillIdx -> "_" + drillIdx)
                                .orElse("")
        );
        // A hidden field gets a zero-sized, GONE row, so it takes no space but keeps its position.
        // Returning here skips type binding, the extra buttons and the state stripe. The listeners
        // are already installed at this point.
        if (field.isHidden()) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return;
        }
        // Restores full width and wrapped height, because a reused holder may have been collapsed
        // by an earlier hidden bind.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        holder.itemView.setVisibility(View.VISIBLE);
        // A holder rebound without being recycled may still show a label disabled for its old
        // state.
        if (holder instanceof LabelViewHolder) {
            onViewRecycledWithLabel((LabelViewHolder) holder);
        }

        // The switch follows the holder type, and each case casts the field to the matching
        // subclass. A field's data type must therefore always produce the holder type its case
        // expects.
        switch (holder.type) {
            case DROP_DOWN_VIEW_HOLDER: {
                // Plain drop-down: the value is drawn as a coloured pill and hidden when no
                // display value is present.
                DropDownConfigField dropDownField = (DropDownConfigField) field;
                DropDownViewHolder dropDownViewHolder = (DropDownViewHolder) holder;

                // A null field colour falls back to the default label background. Round 0 gives
                // the value pill square corners.
                setColorBackgroundDrawable(dropDownField.getColor(), dropDownViewHolder.tvValue, 0);

                setViewLabelValue(dropDownViewHolder, field);
                // INVISIBLE rather than GONE keeps the value's space, so the row height does not
                // change between empty and filled values.
                if (TextUtils.isEmpty(dropDownField.getDisplayValue())) {
                    dropDownViewHolder.tvValue.setVisibility(View.INVISIBLE);
                } else {
                    dropDownViewHolder.tvValue.setVisibility(View.VISIBLE);
                }
                // Labels are enabled at the start of each bind and disabled here for a disabled
                // field.
                if (field.isDisabled()) {
                    disableViewWithLabel(dropDownViewHolder);
                }
                break;
            }
            case DB_DROP_DOWN_VIEW_HOLDER: {
                // DB-backed drop-downs use a plain value holder with no colour pill. Only the text
                // and its visibility are set.
                ValueViewHolder dbDropDownViewHolder = (ValueViewHolder) holder;
                setViewLabelValue(dbDropDownViewHolder, field);
                if (TextUtils.isEmpty(field.getDisplayValue())) {
                    dbDropDownViewHolder.tvValue.setVisibility(View.INVISIBLE);
                } else {
                    dbDropDownViewHolder.tvValue.setVisibility(View.VISIBLE);
                }
                if (field.isDisabled()) {
                    disableViewWithLabel(dbDropDownViewHolder);
                }
                break;
            }
            case DROP_DOWN_EXPANDED_VIEW_HOLDER: {
                // Both instanceof checks guard the state handling. If either fails, only the
                // label, value and disabled styling after this block are applied.
                if (field instanceof DropDownExpandedConfigField && holder instanceof DropDownExpandedViewHolder) {
                    DropDownExpandedConfigField expandedDropDownField = (DropDownExpandedConfigField) field;
                    DropDownExpandedViewHolder expandedDropDownViewHolder = (DropDownExpandedViewHolder) holder;

                    if (!field.isDisabled()) {
                        // With value state and expansion flag: no value shows the options and
                        // hides the current value. A value that is collapsed shows only the
                        // current value. A value that is expanded shows the options again.
                        if (!expandedDropDownField.isValuePresent()) {  // NoValue
                            // The original value marks which option is drawn selected and left
                            // without a click handler. The bound position goes into each option's
                            // listener.
                            showDropDownOptions(expandedDropDownField, expandedDropDownViewHolder, expandedDropDownField.getOriginalValue(), position);
                            hideDropDownCurrentValue(expandedDropDownViewHolder);
                        } else if (expandedDropDownField.isValuePresent() && !expandedDropDownField.isExpanded()) { // Collapsed
                            hideDropDownOptions(expandedDropDownViewHolder);
                            showDropDownCurrentValue(expandedDropDownField, expandedDropDownViewHolder);
                        } else if (expandedDropDownField.isValuePresent() && expandedDropDownField.isExpanded()) {   // Expanded
                            showDropDownOptions(expandedDropDownField, expandedDropDownViewHolder, expandedDropDownField.getOriginalValue(), position);
                            hideDropDownCurrentValue(expandedDropDownViewHolder);
                        } else {
                            hideDropDownOptions(expandedDropDownViewHolder);
                            hideDropDownCurrentValue(expandedDropDownViewHolder);
                        }
                    } else {
                        // A disabled expanded drop-down never shows its options. It shows the
                        // current value pill only when a value is present.
                        hideDropDownOptions(expandedDropDownViewHolder);
                        if (expandedDropDownField.isValuePresent()) {
                            showDropDownCurrentValue(expandedDropDownField, expandedDropDownViewHolder);
                        } else {
                            hideDropDownCurrentValue(expandedDropDownViewHolder);
                        }
                    }
                }

                // These lines run for every expanded drop-down row, so the label, value text and
                // disabled style are set even when the guarded block above was skipped.
                ValueViewHolder valueViewHolder = (ValueViewHolder) holder;
                setViewLabelValue(valueViewHolder, field);
                if (field.isDisabled()) {
                    disableViewWithLabel(valueViewHolder);
                }
                break;
            }
            case VALUE_VIEW_HOLDER: {
                ValueViewHolder valueViewHolder = (ValueViewHolder) holder;
                // Only MEMO and WIKI fields that are MultilineConfigField instances get a line
                // limit from the field.
                if ((field.getDataType() == ConfigFieldDataType.MEMO || field.getDataType() == ConfigFieldDataType.WIKI) && field instanceof MultilineConfigField) {
                    MultilineConfigField multilineField = (MultilineConfigField) field;
                    valueViewHolder.tvValue.setMaxLines(multilineField.getMaxLines());
                }
                setViewLabelValue(valueViewHolder, field);
                if (field.isDisabled()) {
                    disableViewWithLabel(valueViewHolder);
                }
                break;
            }
            case CHECKBOX_VIEW_HOLDER: {
                CheckboxViewHolder checkboxViewHolder = (CheckboxViewHolder) holder;
                // Checkbox rows set only the label text, with no value text. The checked state is
                // applied only when the data type is CHECKBOX.
                setViewLabel(checkboxViewHolder, field);

                if (field.getDataType() == ConfigFieldDataType.CHECKBOX) {
                    CheckboxConfigField checkboxField = (CheckboxConfigField) field;
                    checkboxViewHolder.setSelected(checkboxField.isChecked());
                }

                if (field.isDisabled()) {
                    disableViewWithLabel(checkboxViewHolder);
                }
                break;
            }
            case HYPERLINK_VIEW_HOLDER: {
                HyperlinkViewHolder hyperlinkViewHolder = (HyperlinkViewHolder) holder;
                setViewLabelValue(hyperlinkViewHolder, field);
                if (field.isDisabled()) {
                    disableViewWithLabel(hyperlinkViewHolder);
                }
                break;
            }
            case ELECTRONICFILE_VIEW_HOLDER: {
                ElectronicFileViewHolder electronicFileViewHolder = (ElectronicFileViewHolder) holder;
                setViewLabelValue(electronicFileViewHolder, field);
                // The cast assumes every field bound to this holder is an EFileConfigField.
                EFileConfigField eFileField = (EFileConfigField) field;

                // The drawable is assigned first. The visibility steps below decide whether the
                // thumbnail, progress bar or error icon is actually seen.
                electronicFileViewHolder.ivThumbnail.setImageDrawable(
                        eFileField.getThumbnail().getThumbnailDrawable()
                );

                if (field.isDisabled()) {
                    disableViewWithLabel(electronicFileViewHolder);
                }

                // Disabled or nested e-file rows are read-only. The value panel appears only when
                // a file is present, and the capture and choose buttons are always hidden.
                if (field.isDisabled() || isNested) {
                    electronicFileViewHolder.efileValuePanel.setVisibility(field.isValuePresent() ? View.VISIBLE : View.GONE);
                    electronicFileViewHolder.bottomButtonsPanel.setVisibility(View.GONE);
                } else {
                    // Editable rows show the action buttons when the field is expanded or empty.
                    // For example, an empty field shows them at once so a file can be added, while
                    // a field with a file shows them only after a click toggles expansion.
                    electronicFileViewHolder.bottomButtonsPanel.setVisibility(
                            eFileField.isExpanded() || !field.isValuePresent() ? View.VISIBLE : View.GONE
                    );

                    if (field.isValuePresent()) {
                        electronicFileViewHolder.efileValuePanel.setVisibility(View.VISIBLE);
                    } else {
                        electronicFileViewHolder.efileValuePanel.setVisibility(View.GONE);
                    }
                }

                // Empty, loading, errored and loaded are checked in that order. The error icon is
                // hidden first and made visible only for an errored thumbnail.
                electronicFileViewHolder.ivError.setVisibility(View.GONE);
                if (!field.isValuePresent()) {
                    electronicFileViewHolder.ivThumbnail.setVisibility(View.INVISIBLE);
                } else if (eFileField.getThumbnail().isThumbnailLoading()) {
                    electronicFileViewHolder.ivThumbnail.setVisibility(View.INVISIBLE);
                    electronicFileViewHolder.progressBar.setVisibility(View.VISIBLE);
                } else if (eFileField.getThumbnail().isThumbnailLoadErrored()) {
                    electronicFileViewHolder.ivThumbnail.setVisibility(View.INVISIBLE);
                    electronicFileViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    electronicFileViewHolder.ivError.setVisibility(View.VISIBLE);
                } else {
                    electronicFileViewHolder.ivThumbnail.setVisibility(View.VISIBLE);
                    electronicFileViewHolder.progressBar.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case MULTI_ELECTRONICFILE_VIEW_HOLDER: {
                MultiElectronicFileViewHolder electronicFileViewHolder = (MultiElectronicFileViewHolder) holder;
                // The multi-file row sets only the label, because its content is a strip of
                // thumbnails plus a count rather than a value text.
                setViewLabel(electronicFileViewHolder, field);
                MultiEFileConfigField mEFileField = (MultiEFileConfigField) field;

                if (field.isDisabled()) {
                    disableViewWithLabel(electronicFileViewHolder);
                }

                if (field.isDisabled() || isNested) {
                    electronicFileViewHolder.efilePreviewPanel.setVisibility(field.isValuePresent() ? View.VISIBLE : View.GONE);
                    electronicFileViewHolder.bottomButtonsPanel.setVisibility(View.GONE);
                } else {
                    electronicFileViewHolder.bottomButtonsPanel.setVisibility(
                            mEFileField.isExpanded() || !field.isValuePresent() ? View.VISIBLE : View.GONE
                    );

                    if (field.isValuePresent()) {
                        electronicFileViewHolder.efilePreviewPanel.setVisibility(View.VISIBLE);
                    } else {
                        electronicFileViewHolder.efilePreviewPanel.setVisibility(View.GONE);
                    }
                }

                // This block runs after the branch above and sets the preview panel from value
                // presence alone, so for disabled and nested rows it repeats the same result.
                if (!field.isValuePresent()) {
                    electronicFileViewHolder.efilePreviewPanel.setVisibility(View.GONE);
                    electronicFileViewHolder.tvCount.setVisibility(View.GONE);
                } else {
                    electronicFileViewHolder.efilePreviewPanel.setVisibility(View.VISIBLE);

                    // The number of thumbnail views in the holder bounds the loop, not the number
                    // of files. View i gets the field's thumbnail i, or a progress placeholder
                    // while it loads. Where the field returns null for an index, that view is
                    // cleared.
                    IntStream
                            .range(0, electronicFileViewHolder.ivThumbnails.size())
                            .mapToObj(i -> Pair.create(electronicFileViewHolder.ivThumbnails.get(i), mEFileField.getThumbnail(i)))
                            .forEach(pair -> pair.first.setImageDrawable(
                                    Optional.ofNullable(pair.second)
                                            .map(it -> it.getThumbnailDrawableOrProgressPlaceholder(resources))
                                            .orElse(null)
                            ));
                    electronicFileViewHolder.tvCount.setVisibility(View.VISIBLE);

                    // The count both picks the plural form and fills the format argument. For
                    // example, 1 selects the singular wording and 5 the plural, each showing its
                    // number.
                    int filesCount = mEFileField.getFilesCount();
                    electronicFileViewHolder.tvCount.setText(
                            resources.getQuantityString(R.plurals.multi_efiles_count, filesCount, filesCount)
                    );
                }
                break;
            }
            case DATETIME_VIEW_HOLDER: {
                DateTimeViewHolder dateTimeViewHolder = (DateTimeViewHolder) holder;
                setViewLabel(dateTimeViewHolder, field);
                DateTimeConfigField dateTimeField = (DateTimeConfigField) field;
                // Date and time go into separate views, and each view carries its own click
                // listener (llDate, rlTime) installed in initListeners.
                dateTimeViewHolder.tvValDate.setText(dateTimeField.getDate());
                dateTimeViewHolder.tvValTime.setText(dateTimeField.getTime());
                if (field.isDisabled()) {
                    disableViewWithLabel(dateTimeViewHolder);
                }
                break;
            }
            case MULTISELECTOR_VIEW_HOLDER: {
                MultiselectorViewHolder multiselectorViewHolder = (MultiselectorViewHolder) holder;
                setViewLabelValue(multiselectorViewHolder, field);
                MultiselectorConfigField mSelectorField = (MultiselectorConfigField) field;
                // The selected count is formatted into the multiselector_selected_count string, in
                // addition to the display value set just above.
                multiselectorViewHolder.tvSelectedCount.setText(
                        resources.getString(R.string.multiselector_selected_count, mSelectorField.getSelectedCount())
                );
                // Both branches set the count colour, because a reused holder may still show the
                // greyed style from an earlier disabled bind.
                if (field.isDisabled()) {
                    disableViewWithLabel(multiselectorViewHolder);
                    ViewUtils.makeTextViewDisabled(multiselectorViewHolder.tvSelectedCount);
                } else {
                    ViewUtils.setTextViewTextThemeColor(multiselectorViewHolder.tvSelectedCount, R.attr.colorPrimary);
                }
                break;
            }
            case GEOCOORDINATE_VIEW_HOLDER: {
                GeoCoordinateViewHolder geoCoordinateViewHolder = (GeoCoordinateViewHolder) holder;
                setViewLabel(geoCoordinateViewHolder, field);
                GeoConfigField geoConfigField = (GeoConfigField) field;

                // With no coordinate, both texts are cleared and the label between them is made
                // INVISIBLE, which keeps the row's layout stable.
                if (!geoConfigField.isValuePresent()) {
                    geoCoordinateViewHolder.tvValDecimal.setText("");
                    geoCoordinateViewHolder.tvValDms.setText("");
                    geoCoordinateViewHolder.tvValOrLabel.setVisibility(View.INVISIBLE);
                } else {
                    geoCoordinateViewHolder.tvValDecimal.setText(geoConfigField.getDecimalValue());
                    geoCoordinateViewHolder.tvValDms.setText(geoConfigField.getDmsValue());
                    geoCoordinateViewHolder.tvValOrLabel.setVisibility(View.VISIBLE);
                }

                if (field.isDisabled()) {
                    disableViewWithLabel(geoCoordinateViewHolder);
                }
                break;
            }
            case REFTRACKORSELECTOR_VIEW_HOLDER: {
                RefTrackorSelectorViewHolder refTrackorSelectorViewHolder = (RefTrackorSelectorViewHolder) holder;

                // A holder rebound without passing through onViewRecycled still owns its old
                // delegate. It is recycled first, using the new field's referenced field, so the
                // delegate returns to the pool and the frame is emptied before a new delegate is
                // added.
                if (refTrackorSelectorViewHolder.delegate != null) {
                    onViewRecycled(field, refTrackorSelectorViewHolder);
                }

                TrackorSelectorRefConfigField refTrSelField = (TrackorSelectorRefConfigField) field;
                // The delegate's kind comes from the referenced field, and the pool hands out
                // holders of that view type only.
                int viewType = refTrSelField.getRefConfigField().getViewType();
                ViewHolder delegate = (ViewHolder) recycledViewPool.getRecycledView(viewType);
                if (delegate == null) {
                    // When the pool has none, a delegate is inflated with the attached
                    // RecyclerView as its parent.
                    delegate = onCreateViewHolder(recyclerView, viewType);
                }
                // Recursive bind with isNested true and the outer row's position. This hides the
                // delegate's e-file actions, and a click in the delegate can fall back to this
                // row's position.
                onBindViewHolder(delegate, refTrSelField.getRefConfigField(), true, position);
                // The parent link tells the delegate's click listener that it sits inside a
                // selector. It also gives the listener a position to use, because the delegate has
                // no adapter position of its own.
                delegate.parent = refTrackorSelectorViewHolder;
                refTrackorSelectorViewHolder.delegate = delegate;
                // A view can only have one parent, so the recycling path removes this view from
                // the frame before the delegate can be added anywhere else.
                refTrackorSelectorViewHolder.frameLayout.addView(delegate.itemView);
                break;
            }
        }

        // The scan button is shown only when all three hold: the data type supports barcodes, the
        // field is enabled, and the field allows barcode entry.
        if (holder instanceof BarcodeScannable) {
            Optional.ofNullable(((BarcodeScannable) holder).getScanBarcodeButton())
                    .ifPresent(barcodeButton -> barcodeButton.setVisibility(
                            field.getDataType().isBarCodeSupported() && !field.isDisabled() && field.isSupportBarcode()
                                    ? View.VISIBLE : View.GONE
                    ));
        }

        // The description button appears only for a non-empty description, and its click becomes
        // SHOW_DESCRIPTION.
        if (holder instanceof ConfigFieldDescriptionViewProvider) {
            Optional.ofNullable(((ConfigFieldDescriptionViewProvider) holder).getDescriptionButton())
                    .ifPresent(descriptionButton -> descriptionButton.setVisibility(
                            !TextUtils.isEmpty(field.getDescription()) ? View.VISIBLE : View.GONE
                    ));
        }

        // The stripe is repainted on every bind. DEFAULT paints colour 0, clearing a colour left
        // by the holder's previous field.
        switch (field.getState()) {
            case DEFAULT:
                setStateBackground(holder.itemView, 0);
                break;
            case PENDING:
                setStateBackground(holder.itemView, pendingItemColor);
                break;
            case ERRORED:
                setStateBackground(holder.itemView, errorItemColor);
                break;
        }

        // Applied after the state colour, so a selected field always shows the selected colour
        // whatever its state.
        if (field.isSelected()) {
            setStateBackground(holder.itemView, selectedItemColor);
        }
    }

    /**
     * Clearing the background drops the old colour pill. showDropDownCurrentValue builds a new one
     * whenever the value is shown again.
     */
    private void hideDropDownCurrentValue(DropDownExpandedViewHolder expandedDropDownViewHolder) {
        expandedDropDownViewHolder.tvValue.setBackground(null);
        expandedDropDownViewHolder.tvValue.setVisibility(View.GONE);
    }

    /**
     * Option views are removed when hidden, so showDropDownOptions always rebuilds them from the
     * current values.
     */
    private void hideDropDownOptions(DropDownExpandedViewHolder expandedDropDownViewHolder) {
        expandedDropDownViewHolder.llDropDownOptions.setVisibility(View.GONE);
        expandedDropDownViewHolder.llDropDownOptions.removeAllViews();
    }

    private void showDropDownCurrentValue(DropDownExpandedConfigField dropDownExpandedConfigField, DropDownExpandedViewHolder expandedDropDownViewHolder) {
        setColorBackgroundDrawable(dropDownExpandedConfigField.getColor(), expandedDropDownViewHolder.tvValue, 0);
        expandedDropDownViewHolder.tvValue.setVisibility(View.VISIBLE);
    }

    /**
     * For example, a black background (luminance 0.0) is below 0.5 and gets the light text colour,
     * while white (1.0) gets the dark one. round is passed through to ViewUtils: 0 for the value
     * pill, 6 for option buttons.
     */
    private void setColorBackgroundDrawable(Integer color, TextView textView, int round) {
        Integer bgColor = Optional.ofNullable(color).orElse(colorLabelBackgroundColor);
        textView.setBackground(ViewUtils.createDropDownValueBackground(layoutInflater.getContext(), bgColor, round));
        textView.setTextColor(ColorUtils.calculateLuminance(bgColor) < 0.5 ? colorLabelTextColorLight : colorLabelTextColorDark);
    }

    /**
     * The listener keeps the position given at bind time and sends it with the chosen value to the
     * presenter.
     */
    private View.OnClickListener createDropDownOptionClickListener(DropDownValue dropDownValue, int dropDownPosition) {
        return v -> presenter.handleDropDownValueChanged(tabComponent, dropDownPosition, dropDownValue);
    }

    /**
     * The options container is made visible and emptied, then refilled with one inflated item per
     * drop-down value.
     */
    private void showDropDownOptions(DropDownExpandedConfigField expandedDropDownField, DropDownExpandedViewHolder expandedDropDownViewHolder, String originalValue, int position) {
        expandedDropDownViewHolder.llDropDownOptions.setVisibility(View.VISIBLE);
        expandedDropDownViewHolder.llDropDownOptions.removeAllViews();

        List<DropDownValue> dropDownValues = expandedDropDownField.getDropDownValues();
        // Exactly two options sit side by side with a weight sum of 2. Any other count, for
        // example 3, is stacked vertically.
        if (dropDownValues.size() == 2) {
            expandedDropDownViewHolder.llDropDownOptions.setOrientation(LinearLayout.HORIZONTAL);
            expandedDropDownViewHolder.llDropDownOptions.setWeightSum(2);
        } else {
            expandedDropDownViewHolder.llDropDownOptions.setOrientation(LinearLayout.VERTICAL);
        }

        generateDropDownOptionsViewGroup(expandedDropDownViewHolder.llDropDownOptions, originalValue, dropDownValues,
                dropDownValue -> createDropDownOptionClickListener(dropDownValue, position));
    }

    /**
     * Option items are freshly inflated on each call, so none carries a listener from an earlier
     * bind.
     */
    private void generateDropDownOptionsViewGroup(
            LinearLayout llDropDownOptions,
            String notClickableObjectId,
            List<DropDownValue> options,
            Function<DropDownValue, View.OnClickListener> optionClickListenerProvider
    ) {
        for (DropDownValue dropDownRowItem : options) {
            LinearLayout dropDownOptionItem = (LinearLayout) layoutInflater.inflate(R.layout.list_item_dd_option, llDropDownOptions, false);
            TextView tvButton = dropDownOptionItem.findViewById(R.id.tvButton);
            // The matching option is drawn selected and made clickable without a listener, so
            // tapping it does nothing. The value must not be null, and a null notClickableObjectId
            // matches no option.
            if (dropDownRowItem.getValue().equals(notClickableObjectId)) {
                dropDownOptionItem.setSelected(true);
                dropDownOptionItem.setClickable(true);
            } else {
                dropDownOptionItem.setOnClickListener(optionClickListenerProvider.apply(dropDownRowItem));
                dropDownOptionItem.setSelected(false);
            }
            // Only options with their own colour get a coloured rounded background. The rest keep
            // the layout's default look.
            if (dropDownRowItem.getColor() != null) {
                setColorBackgroundDrawable(dropDownRowItem.getColor(), tvButton, 6);
            }
            tvButton.setText(dropDownRowItem.getDisplayText());
            llDropDownOptions.addView(dropDownOptionItem);
        }
    }

    private void setStateBackground(View itemView, int color) {
        // A new drawable is created for each row, because one drawable instance cannot serve as
        // the background of several views. The stripe layer is drawn first, with the ripple layer
        // on top.
        Drawable selectableItemBackgroundDrawable = AppCompatResources.getDrawable(layoutInflater.getContext(), selectableItemBackgroundId);
        LayerDrawable layerDrawable = new LayerDrawable(
                new Drawable[]{
                        new FieldStateDrawable(itemStateWidth, color),
                        selectableItemBackgroundDrawable
                }
        );
        // The ViewUtils helper keeps the row's existing padding, which setting a background can
        // otherwise replace with the drawable's padding.
        ViewUtils.setBackgroundWithoutResettingPadding(itemView, layerDrawable);
    }

    private void initListeners(ViewHolder holder) {
        // One listener per bind serves every clickable child of the holder. The clicked view's id
        // selects the click type, and the item view itself falls through to the default branch.
        View.OnClickListener onClickListener = v -> {
            ConfigFieldClickType configFieldClickType;
            switch (v.getId()) {
                case R.id.bCapture:
                    configFieldClickType = ConfigFieldClickType.EFILE_CAPTURE_IMAGE;
                    break;
                case R.id.bCaptureVideo:
                    configFieldClickType = ConfigFieldClickType.EFILE_CAPTURE_VIDEO;
                    break;
                case R.id.bCaptureWithMarkup:
                    configFieldClickType = ConfigFieldClickType.EFILE_CAPTURE_IMAGE_MARKUP;
                    break;
                case R.id.bChooseFile:
                    configFieldClickType = ConfigFieldClickType.EFILE_CHOOSE_FILE;
                    break;
                case R.id.bDownloadButton:
                    configFieldClickType = ConfigFieldClickType.EFILE_SHOW;
                    break;
                case R.id.bScanBarcode:
                    configFieldClickType = ConfigFieldClickType.BARCODE_SCAN;
                    break;
                case R.id.bGoToLink:
                    configFieldClickType = ConfigFieldClickType.HYPERLINK;
                    break;
                case R.id.llDate:
                    configFieldClickType = ConfigFieldClickType.DATE;
                    break;
                case R.id.rlTime:
                    configFieldClickType = ConfigFieldClickType.TIME;
                    break;
                case R.id.rlDescription:
                    configFieldClickType = ConfigFieldClickType.SHOW_DESCRIPTION;
                    break;
                case R.id.efilePreviewPanel:
                    configFieldClickType = ConfigFieldClickType.SHOW_MULTI_EFILE_GALLERY;
                    break;
                default: {
                    // A holder counts as nested when its parent link points to a reference
                    // selector row. This happens only for delegates bound inside such a row.
                    boolean isRefTrackorSelector = holder.parent instanceof RefTrackorSelectorViewHolder;

                    // The toggle actions apply only to top-level rows. A nested e-file or expanded
                    // drop-down sends DEFAULT instead, while a date-time row opens the date picker
                    // whether nested or not.
                    if ((holder.type == Type.ELECTRONICFILE_VIEW_HOLDER || holder.type == Type.MULTI_ELECTRONICFILE_VIEW_HOLDER) && !isRefTrackorSelector) {
                        configFieldClickType = ConfigFieldClickType.EFILE_TOGGLE_ACTION_PANEL;
                    } else if (holder.type == Type.DROP_DOWN_EXPANDED_VIEW_HOLDER && !isRefTrackorSelector) {
                        configFieldClickType = ConfigFieldClickType.EXPANDED_DROP_DOWN_TOGGLE_VALUES_PANEL;
                    } else if (holder.type == Type.DATETIME_VIEW_HOLDER) {
                        configFieldClickType = ConfigFieldClickType.DATE;
                    } else {
                        configFieldClickType = ConfigFieldClickType.DEFAULT;
                    }
                    break;
                }
            }
            // A nested delegate has no adapter position of its own, so the parent's position is used
            int holderPosition = holder.getBindingAdapterPosition();
            // For example, a delegate inside row 5 has no position of its own, so its parent's 5
            // is used. A top-level holder without a position has no parent, so the click is
            // ignored.
            int position;
            if (holderPosition == RecyclerView.NO_POSITION) {
                if (holder.parent == null) {
                    return;
                }
                position = holder.parent.getBindingAdapterPosition();
            } else {
                position = holderPosition;
            }
            presenter.handleClick(tabComponent, configFieldClickType, position);
        };

        // Only these holder types have child buttons beyond the barcode and description buttons.
        // Each listed view is given the shared listener.
        switch (holder.type) {
            case HYPERLINK_VIEW_HOLDER:
                HyperlinkViewHolder hyperlinkViewHolder = (HyperlinkViewHolder) holder;
                hyperlinkViewHolder.bGoToLink.setOnClickListener(onClickListener);
                break;
            case ELECTRONICFILE_VIEW_HOLDER:
                ElectronicFileViewHolder electronicFileViewHolder = (ElectronicFileViewHolder) holder;
                electronicFileViewHolder.bCapture.setOnClickListener(onClickListener);
                electronicFileViewHolder.bCaptureWithMarkup.setOnClickListener(onClickListener);
                electronicFileViewHolder.bCaptureVideo.setOnClickListener(onClickListener);
                electronicFileViewHolder.bDownloadButton.setOnClickListener(onClickListener);
                electronicFileViewHolder.bChooseFile.setOnClickListener(onClickListener);
                break;
            case MULTI_ELECTRONICFILE_VIEW_HOLDER:
                MultiElectronicFileViewHolder multiElectronicFileViewHolder = (MultiElectronicFileViewHolder) holder;
                multiElectronicFileViewHolder.bCapture.setOnClickListener(onClickListener);
                multiElectronicFileViewHolder.bCaptureWithMarkup.setOnClickListener(onClickListener);
                multiElectronicFileViewHolder.bCaptureVideo.setOnClickListener(onClickListener);
                multiElectronicFileViewHolder.bChooseFile.setOnClickListener(onClickListener);
                // Tapping the multi-file preview strip becomes SHOW_MULTI_EFILE_GALLERY through
                // its view id.
                multiElectronicFileViewHolder.efilePreviewPanel.setOnClickListener(onClickListener);
                break;
            case DATETIME_VIEW_HOLDER:
                DateTimeViewHolder dateTimeViewHolder = (DateTimeViewHolder) holder;
                dateTimeViewHolder.llDate.setOnClickListener(onClickListener);
                dateTimeViewHolder.rlTime.setOnClickListener(onClickListener);
                break;
        }

        if (holder instanceof BarcodeScannable) {
            Optional.ofNullable(((BarcodeScannable) holder).getScanBarcodeButton())
                    .ifPresent(barcodeButton -> barcodeButton.setOnClickListener(onClickListener));
        }

        if (holder instanceof ConfigFieldDescriptionViewProvider) {
            Optional.ofNullable(((ConfigFieldDescriptionViewProvider) holder).getDescriptionButton())
                    .ifPresent(infoButton -> infoButton.setOnClickListener(onClickListener));
        }

        // The selector row itself gets no item click listener. Clicks are handled by its delegate,
        // whose own item view does get one.
        if (holder.type != Type.REFTRACKORSELECTOR_VIEW_HOLDER) {
            holder.itemView.setOnClickListener(onClickListener);
            holder.itemView.setLongClickable(true);
        }
    }

    /**
     * Clears the listeners that initListeners installs for the listed holder types, as well as the
     * barcode, description and item view listeners. The next bind installs fresh ones.
     */
    private void destroyListeners(ViewHolder holder) {
        switch (holder.type) {
            case HYPERLINK_VIEW_HOLDER:
                HyperlinkViewHolder hyperlinkViewHolder = (HyperlinkViewHolder) holder;
                hyperlinkViewHolder.bGoToLink.setOnClickListener(null);
                break;
            case ELECTRONICFILE_VIEW_HOLDER:
                ElectronicFileViewHolder electronicFileViewHolder = (ElectronicFileViewHolder) holder;
                electronicFileViewHolder.bCapture.setOnClickListener(null);
                electronicFileViewHolder.bCaptureWithMarkup.setOnClickListener(null);
                electronicFileViewHolder.bCaptureVideo.setOnClickListener(null);
                electronicFileViewHolder.bDownloadButton.setOnClickListener(null);
                electronicFileViewHolder.bChooseFile.setOnClickListener(null);
                break;
            case DATETIME_VIEW_HOLDER:
                DateTimeViewHolder dateTimeViewHolder = (DateTimeViewHolder) holder;
                dateTimeViewHolder.llDate.setOnClickListener(null);
                dateTimeViewHolder.rlTime.setOnClickListener(null);
                break;
        }

        if (holder instanceof BarcodeScannable) {
            Optional.ofNullable(((BarcodeScannable) holder).getScanBarcodeButton())
                    .ifPresent(barcodeButton -> barcodeButton.setOnClickListener(null));
        }

        if (holder instanceof ConfigFieldDescriptionViewProvider) {
            Optional.ofNullable(((ConfigFieldDescriptionViewProvider) holder).getDescriptionButton())
                    .ifPresent(infoButton -> infoButton.setOnClickListener(null));
        }

        holder.itemView.setOnClickListener(null);
    }

    /**
     * The label's description uses the same id scheme as the row. For example, cfid 42 with
     * drillIdx 3 gives ConfigFieldLabel_42_3.
     */
    private <T extends LabelViewHolder> void setViewLabel(T labelViewHolder, ConfigField field) {
        labelViewHolder.tvLabel.setText(field.getLabel());
        ConfigFieldId configFieldId = field.getConfigFieldId();
        labelViewHolder.tvLabel.setContentDescription(
                "ConfigFieldLabel_" + configFieldId.getCfid() +
                        Optional.ofNullable(configFieldId.getDrillIdx())
                                .filter(drillIdx -> drillIdx > 0)
                                .map(drillIdx -> "_" + drillIdx)
                                .orElse("")
        );
    }

    /**
     * The value text is set before the label. Both come straight from the field, with no empty
     * check here.
     */
    private <T extends ValueViewHolder> void setViewLabelValue(T valueViewHolder, ConfigField field) {
        valueViewHolder.tvValue.setText(field.getDisplayValue());
        setViewLabel(valueViewHolder, field);
    }

    /**
     * Greys the label. The label is enabled again at the start of each bind and on recycle,
     * through onViewRecycledWithLabel.
     */
    private <T extends LabelViewHolder> void disableViewWithLabel(T labelViewHolder) {
        labelViewHolder.tvLabel.setEnabled(false);
        ViewUtils.makeTextViewDisabled(labelViewHolder.tvLabel);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // A holder may already have lost its position when recycled. The field is then null, and a
        // selector row's delegate is not returned to the pool.
        int holderPosition = holder.getBindingAdapterPosition();
        ConfigField field = holderPosition == RecyclerView.NO_POSITION ? null : dataSet.get(holderPosition);
        onViewRecycled(field, holder);
    }

    /**
     * Undoes disableViewWithLabel: re-enables the label and restores its normal text style.
     */
    private <T extends LabelViewHolder> void onViewRecycledWithLabel(T labelViewHolder) {
        labelViewHolder.tvLabel.setEnabled(true);
        ViewUtils.makeTextViewEnabled(labelViewHolder.tvLabel);
    }

    private void onViewRecycled(@Nullable ConfigField field, @NonNull ViewHolder holder) {
        // The parent link is dropped first, so a delegate going back to the pool no longer points
        // at its old selector row.
        holder.parent = null;

        switch (holder.type) {
            // Binding sets a colour pill and a luminance-based text colour, so both are reset to
            // the plain secondary look.
            case DROP_DOWN_VIEW_HOLDER:
                DropDownViewHolder dropDownViewHolder = (DropDownViewHolder) holder;
                dropDownViewHolder.tvValue.setBackground(null);
                dropDownViewHolder.tvValue.setTextColor(colorLabelTextColorSecondary);
                onViewRecycledWithLabel((LabelViewHolder) holder);
                break;
            case VALUE_VIEW_HOLDER:
            case HYPERLINK_VIEW_HOLDER:
            case DATETIME_VIEW_HOLDER:
            case CHECKBOX_VIEW_HOLDER:
            case DB_DROP_DOWN_VIEW_HOLDER:
                onViewRecycledWithLabel((LabelViewHolder) holder);
                break;
            // Restores the layout's default visibility and removes the option views, so the next
            // bind builds its options from scratch.
            case DROP_DOWN_EXPANDED_VIEW_HOLDER:
                DropDownExpandedViewHolder expandedDropDownViewHolder = (DropDownExpandedViewHolder) holder;
                expandedDropDownViewHolder.tvValue.setBackground(null);
                expandedDropDownViewHolder.tvValue.setVisibility(View.VISIBLE);
                expandedDropDownViewHolder.llDropDownOptions.setVisibility(View.VISIBLE);
                expandedDropDownViewHolder.llDropDownOptions.removeAllViews();
                onViewRecycledWithLabel((LabelViewHolder) holder);
                break;
            // Thumbnail, error icon, progress bar and panels are reset to a fixed baseline.
            // Binding then hides or shows each one for the new field.
            case ELECTRONICFILE_VIEW_HOLDER: {
                ElectronicFileViewHolder electronicFileViewHolder = (ElectronicFileViewHolder) holder;
                onViewRecycledWithLabel(electronicFileViewHolder);
                electronicFileViewHolder.ivThumbnail.setImageDrawable(null);
                electronicFileViewHolder.ivThumbnail.setVisibility(View.VISIBLE);
                electronicFileViewHolder.ivError.setVisibility(View.GONE);
                electronicFileViewHolder.progressBar.setVisibility(View.GONE);
                electronicFileViewHolder.efileValuePanel.setVisibility(View.VISIBLE);
                electronicFileViewHolder.bottomButtonsPanel.setVisibility(View.VISIBLE);
                break;
            }
            case MULTI_ELECTRONICFILE_VIEW_HOLDER: {
                // Clears the count text and every thumbnail view, so images from the previous
                // field cannot show while the next bind runs.
                MultiElectronicFileViewHolder electronicFileViewHolder = (MultiElectronicFileViewHolder) holder;
                onViewRecycledWithLabel(electronicFileViewHolder);
                electronicFileViewHolder.tvCount.setText(null);
                electronicFileViewHolder.efilePreviewPanel.setVisibility(View.VISIBLE);
                electronicFileViewHolder.bottomButtonsPanel.setVisibility(View.VISIBLE);
                Stream.of(electronicFileViewHolder.ivThumbnails).forEach(iv -> iv.setImageDrawable(null));
                break;
            }
            case MULTISELECTOR_VIEW_HOLDER:
                MultiselectorViewHolder multiselectorViewHolder = (MultiselectorViewHolder) holder;
                onViewRecycledWithLabel(multiselectorViewHolder);
                break;
            case GEOCOORDINATE_VIEW_HOLDER:
                GeoCoordinateViewHolder geoCoordinateViewHolder = (GeoCoordinateViewHolder) holder;
                onViewRecycledWithLabel(geoCoordinateViewHolder);
                break;
            // With a known field, the delegate is reset recursively with the referenced field and
            // returned to the pool. The frame is emptied and the delegate dropped in every case,
            // so its view can later join another frame.
            case REFTRACKORSELECTOR_VIEW_HOLDER:
                RefTrackorSelectorViewHolder refTrackorSelectorViewHolder = (RefTrackorSelectorViewHolder) holder;

                if (field != null) {
                    onViewRecycled(((TrackorSelectorRefConfigField) field).getRefConfigField(), refTrackorSelectorViewHolder.delegate);
                    recycledViewPool.putRecycledView(refTrackorSelectorViewHolder.delegate);
                }
                refTrackorSelectorViewHolder.frameLayout.removeAllViews();
                refTrackorSelectorViewHolder.delegate = null;
                break;
        }

        // Runs for every holder type, including delegates reached through the recursive call
        // above.
        destroyListeners(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept as the parent for inflating delegate holders in the reference selector case.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cleared only when the view being detached is the one stored, so detaching from some
        // other RecyclerView leaves the current parent in place.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }
}
