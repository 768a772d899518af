/*
 * Field data types, each tied to a numeric id. getForId maps an id back to its constant by a
 * linear search over values(). Instance predicates group the types for editing, multi-value
 * filtering, barcode input and support checks. isRollupOrCalculated tests a raw id without
 * converting it. The ids have gaps and the constants are not declared in id order, so nothing may
 * rely on ordinal.
 */
package com.sellezo.android.mobile.trackor.vo.cf;

import com.annimon.stream.Stream;

public enum FieldDataType {
    TEXT(0L),
    NUMBER(1L),
    DATE(2L),
    CHECKBOX(3L),
    DROP_DOWN(4L),
    MEMO(5L),
    WIKI(7L),
    DB_DROP_DOWN(8L),
    DB_SELECTOR(9L),
    SELECTOR(10L),
    LATITUDE(11L),
    LONGITUDE(12L),
    ELECTRONIC_FILE(15L),
    MULTI_ELECTRONIC_FILE(16L),
    TRACKOR_SELECTOR(20L),
    TRACKOR_DROPDOWN(21L),
    CALCULATED(25L),
    HYPERLINK(30L),
    TEXT_LABEL(41L),
    ROLLUP(50L),
    PASSWORD(55L),
    MULTISELECTOR(80L),
    DATE_TIME(90L),
    TIME(91L),
    /**
     * These ids fall between earlier ones; lookups go by id, so declaration order does not matter.
     */
    BLANK_SPOT(40L),
    HORIZONTAL_SPLITTER(42L),
    WP_TASK_DATE(60L),
    WP_TASK_DATE_TYPE(65L),
    NUM_DROP_DOWN(70L);

    /**
     * Joins stored multiselect values. The two separators below, which end with a space, are used
     * for display text.
     */
    public static final String MULTISEL_VAL_SEPARATOR = ",";
    public static final String MULTISEL_DISP_VAL_SEPARATOR = ", ";
    public static final String MULTISEL_REL_DISP_VAL_SEPARATOR = "; ";

    private final Long id;

    FieldDataType(Long id) {
        this.id = id;
    }

    /**
     * Both cosmetic types, BLANK_SPOT and HORIZONTAL_SPLITTER, are also counted as unsupported.
     */
    public boolean isUnsupported() {
        return this == WP_TASK_DATE
                || this == WP_TASK_DATE_TYPE
                || this == NUM_DROP_DOWN
                || this == BLANK_SPOT
                || this == HORIZONTAL_SPLITTER;
    }

    public boolean isCosmetic() {
        return BLANK_SPOT.equals(this) || HORIZONTAL_SPLITTER.equals(this);
    }

    /**
     * Uses Long.equals, so the id's value must match, not only its reference. For example, 25L
     * gives CALCULATED, while 6L throws IllegalArgumentException because no constant uses it. A
     * null id also throws.
     */
    public static FieldDataType getForId(Long id) {
        FieldDataType type = Stream.of(FieldDataType.values())
                .filter(fieldDataType -> fieldDataType.getId().equals(id))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Not supported data type id: [" + id + "]"));
        return type;
    }

    public Long getId() {
        return id;
    }

    public boolean isNotEditable() {
        return this == CALCULATED || this == BLANK_SPOT || this == TEXT_LABEL || this == ROLLUP;
    }

    public boolean isMultivalFilterField() {
        return DROP_DOWN.equals(this) || DB_DROP_DOWN.equals(this) || DB_SELECTOR.equals(this)
                || SELECTOR.equals(this) || TRACKOR_SELECTOR.equals(this)
                || TRACKOR_DROPDOWN.equals(this) || MULTISELECTOR.equals(this);
    }

    public boolean isBarCodeSupported() {
        return TEXT.equals(this) || NUMBER.equals(this) || MEMO.equals(this)
                || WIKI.equals(this) || HYPERLINK.equals(this);
    }

    /**
     * Takes a raw id, so callers can test it before getForId, which throws on unknown ids. For
     * example, 50L and 25L give true, and null gives false.
     */
    public static boolean isRollupOrCalculated(Long id) {
        return ROLLUP.getId().equals(id) || CALCULATED.getId().equals(id);
    }
}
