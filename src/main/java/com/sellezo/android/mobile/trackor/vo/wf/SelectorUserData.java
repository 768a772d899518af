/*
 * Wraps a list of QsField objects that Moshi reads and writes under the JSON key "QsFields" rather
 * than the field name.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

import com.sellezo.android.mobile.trackor.vo.gridpage.QsField;
import com.squareup.moshi.Json;

import java.util.List;

public class SelectorUserData {
    @Json(name = "QsFields")
    private List<QsField> qsFields;

    public List<QsField> getQsFields() {
        return qsFields;
    }

    public void setQsFields(List<QsField> qsFields) {
        this.qsFields = qsFields;
    }
}
