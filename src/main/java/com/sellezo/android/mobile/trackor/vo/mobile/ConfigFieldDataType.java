/*
 * Maps each field data type to how it is shown: an integer view type, a layout resource, a view
 * holder constructor and a pool cache size. For most constants, the view type is the FieldDataType
 * id narrowed to int. REF_TRACKOR_SELECTOR and the two expanded drop-downs take explicit view
 * types 900, 901 and 902 instead. fromFieldDataType and fromViewType search values() in
 * declaration order, so the position of a constant decides which one a lookup returns. The
 * isSupport methods and validateDataType attach per-type behaviour rules to the same table.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import android.view.View;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.gui.wf.step.tab.ConfigFieldViewHolders;
import com.sellezo.android.mobile.trackor.vo.cf.FieldDataType;

public enum ConfigFieldDataType {
    TEXT(FieldDataType.TEXT, R.layout.list_item_2_rows, ConfigFieldViewHolders.ValueViewHolder::new),
    NUMBER(FieldDataType.NUMBER, R.layout.list_item_2_rows, ConfigFieldViewHolders.ValueViewHolder::new),
    DATE(FieldDataType.DATE, R.layout.list_item_2_rows, ConfigFieldViewHolders.ValueViewHolder::new),
    CHECKBOX(FieldDataType.CHECKBOX, R.layout.list_item_checkbox, ConfigFieldViewHolders.CheckboxViewHolder::new),
    DROP_DOWN(FieldDataType.DROP_DOWN, R.layout.list_item_drop_down, ConfigFieldViewHolders.DropDownViewHolder::new),
    MEMO(FieldDataType.MEMO, R.layout.list_item_multiline, ConfigFieldViewHolders.ValueViewHolder::new),
    WIKI(FieldDataType.WIKI, R.layout.list_item_multiline, ConfigFieldViewHolders.ValueViewHolder::new),
    DB_DROP_DOWN(FieldDataType.DB_DROP_DOWN, R.layout.list_item_drop_down, ConfigFieldViewHolders.DbDropDownViewHolder::new),
    DB_SELECTOR(FieldDataType.DB_SELECTOR, R.layout.list_item_2_rows, ConfigFieldViewHolders.ValueViewHolder::new),
    SELECTOR(FieldDataType.SELECTOR, R.layout.list_item_2_rows, ConfigFieldViewHolders.ValueViewHolder::new),
    LATITUDE(FieldDataType.LATITUDE, R.layout.list_item_geo, ConfigFieldViewHolders.GeoCoordinateViewHolder::new),
    LONGITUDE(FieldDataType.LONGITUDE, R.layout.list_item_geo, ConfigFieldViewHolders.GeoCoordinateViewHolder::new),
    /**
     * The trailing 10 sets a larger pool cache than the default of 5 for the two file types.
     */
    ELECTRONIC_FILE(FieldDataType.ELECTRONIC_FILE, R.layout.list_item_efile,
            ConfigFieldViewHolders.ElectronicFileViewHolder::new, 10),
    MULTI_ELECTRONIC_FILE(FieldDataType.MULTI_ELECTRONIC_FILE, R.layout.list_item_multi_efile,
            ConfigFieldViewHolders.MultiElectronicFileViewHolder::new, 10),
    TRACKOR_SELECTOR(FieldDataType.TRACKOR_SELECTOR, R.layout.list_item_2_rows, ConfigFieldViewHolders.ValueViewHolder::new),
    CALCULATED(FieldDataType.CALCULATED, R.layout.list_item_2_rows, ConfigFieldViewHolders.ValueViewHolder::new),
    HYPERLINK(FieldDataType.HYPERLINK, R.layout.list_item_hyperlink, ConfigFieldViewHolders.HyperlinkViewHolder::new),
    TEXT_LABEL(FieldDataType.TEXT_LABEL, R.layout.list_item_height_64, ConfigFieldViewHolders.ValueViewHolder::new),
    PASSWORD(FieldDataType.PASSWORD, R.layout.list_item_2_rows, ConfigFieldViewHolders.ValueViewHolder::new),
    MULTISELECTOR(FieldDataType.MULTISELECTOR, R.layout.list_item_multiselector, ConfigFieldViewHolders.MultiselectorViewHolder::new),
    TRACKOR_DROPDOWN(FieldDataType.TRACKOR_DROPDOWN, R.layout.list_item_2_rows, ConfigFieldViewHolders.ValueViewHolder::new),
    DATE_TIME(FieldDataType.DATE_TIME, R.layout.list_item_date_time, ConfigFieldViewHolders.DateTimeViewHolder::new),
    TIME(FieldDataType.TIME, R.layout.list_item_2_rows, ConfigFieldViewHolders.ValueViewHolder::new),

    /**
     * Has no FieldDataType, so fieldDataType is null here; getFieldDataTypeId and
     * isBarCodeSupported throw NullPointerException for this constant.
     */
    REF_TRACKOR_SELECTOR(900, R.layout.list_item_delegate, ConfigFieldViewHolders.RefTrackorSelectorViewHolder::new),
    /**
     * Shares FieldDataType.DROP_DOWN with DROP_DOWN but is declared later, so
     * fromFieldDataType(DROP_DOWN) returns DROP_DOWN and reaches this constant only through
     * fromViewType(901).
     */
    DROP_DOWN_EXPANDED(FieldDataType.DROP_DOWN, 901, R.layout.list_item_drop_down_expanded,
            ConfigFieldViewHolders.DropDownExpandedViewHolder::new),
    DB_DROP_DOWN_EXPANDED(FieldDataType.DB_DROP_DOWN, 902, R.layout.list_item_drop_down_expanded,
            ConfigFieldViewHolders.DropDownExpandedViewHolder::new),
    ROLLUP(FieldDataType.ROLLUP, R.layout.list_item_2_rows, ConfigFieldViewHolders.ValueViewHolder::new);

    private static final int DEFAULT_MAX_VIEW_POOL_CACHE = 5;

    private final FieldDataType fieldDataType;
    private final int viewType;
    private final int layoutId;
    private final int maxPoolCache;
    private final Function<View, ConfigFieldViewHolders.ViewHolder> constructViewHolderFunction;

    /**
     * Used when the view type must differ from the FieldDataType id; the pool cache falls back to
     * the default of 5.
     */
    ConfigFieldDataType(FieldDataType fieldDataType, int viewType, int layoutId,
                        Function<View, ConfigFieldViewHolders.ViewHolder> constructViewHolderFunction) {
        this(fieldDataType, viewType, layoutId, constructViewHolderFunction, DEFAULT_MAX_VIEW_POOL_CACHE);
    }

    ConfigFieldDataType(FieldDataType fieldDataType, int layoutId,
                        Function<View, ConfigFieldViewHolders.ViewHolder> constructViewHolderFunction, int maxPoolCache) {
        // getId() is unboxed and narrowed to int, so a null id throws NullPointerException during
        // enum initialisation.
        this(fieldDataType, fieldDataType.getId().intValue(), layoutId, constructViewHolderFunction, maxPoolCache);
    }

    ConfigFieldDataType(FieldDataType fieldDataType, int layoutId,
                        Function<View, ConfigFieldViewHolders.ViewHolder> constructViewHolderFunction) {
        this(fieldDataType, fieldDataType.getId().intValue(), layoutId, constructViewHolderFunction, DEFAULT_MAX_VIEW_POOL_CACHE);
    }

    /**
     * For constants with no FieldDataType, which leaves fieldDataType null.
     */
    ConfigFieldDataType(int viewType, int layoutId,
                        Function<View, ConfigFieldViewHolders.ViewHolder> constructViewHolderFunction) {
        this(null, viewType, layoutId, constructViewHolderFunction, DEFAULT_MAX_VIEW_POOL_CACHE);
    }


    ConfigFieldDataType(FieldDataType fieldDataType, int viewType, int layoutId,
                        Function<View, ConfigFieldViewHolders.ViewHolder> constructViewHolderFunction, int maxPoolCache) {
        this.fieldDataType = fieldDataType;
        this.viewType = viewType;
        this.layoutId = layoutId;
        this.constructViewHolderFunction = constructViewHolderFunction;
        this.maxPoolCache = maxPoolCache;
    }

    public int getViewType() {
        return viewType;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getMaxPoolCache() {
        return maxPoolCache;
    }

    public Function<View, ConfigFieldViewHolders.ViewHolder> getConstructViewHolderFunction() {
        return constructViewHolderFunction;
    }

    public boolean isSupportDisabledClick() {
        // Only these five types respond to clicks while disabled; every other type returns false.
        return this == TEXT || this == HYPERLINK || this == WIKI || this == MEMO || this == ROLLUP;
    }

    public boolean isSupportUndoValue() {
        // isSupportUndoValue is false only for MULTI_ELECTRONIC_FILE, and
        // isSupportUndoDeletedValue is false only for ELECTRONIC_FILE. isSupportDeleteValue
        // excludes both MULTI_ELECTRONIC_FILE and CHECKBOX, so a CHECKBOX can undo but not delete.
        return this != MULTI_ELECTRONIC_FILE;
    }

    public boolean isSupportUndoDeletedValue() {
        return this != ELECTRONIC_FILE;
    }

    public boolean isSupportDeleteValue() {
        return this != MULTI_ELECTRONIC_FILE &&
                this != CHECKBOX;
    }

    public static ConfigFieldDataType fromFieldDataType(FieldDataType fieldDataType) {
        // Returns the first match in declaration order and throws IllegalArgumentException when no
        // constant matches; passing null matches REF_TRACKOR_SELECTOR.
        return Stream.of(values())
                .filter(configFieldDataType -> configFieldDataType.fieldDataType == fieldDataType)
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Not supported field data type: [" + fieldDataType + "]"));
    }

    public static ConfigFieldDataType fromViewType(int viewType) {
        // Throws IllegalArgumentException for an unknown view type; if two constants shared a view
        // type, the earlier one would always win.
        return Stream.of(values())
                .filter(configFieldDataType -> configFieldDataType.getViewType() == viewType)
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Not supported view type: [" + viewType + "]"));
    }

    public Long getFieldDataTypeId() {
        return this.fieldDataType.getId();
    }

    public boolean isBarCodeSupported() {
        return fieldDataType.isBarCodeSupported();
    }

    public boolean validateDataType(ConfigFieldValue configFieldValue) {
        // Only NUMBER is checked. Double.valueOf accepts "3.5", "1e3", " 7 " and "NaN", so each
        // returns true, while "abc" returns false.
        if (this == NUMBER) {
            try {
                // A null value throws NullPointerException, which the NumberFormatException
                // handler does not catch, so it reaches the caller.
                Double.valueOf(configFieldValue.getValue());
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        // Every non-NUMBER type passes validation regardless of its value.
        return true;
    }
}
