/*
 * Holds a form field submit task whose payload is a single drop-down value. Both create overloads
 * pass the inherited FormCfSubmitTask.create a lambda that returns a new Builder preloaded with
 * the value, plus this class as the target type. One overload also takes an existing
 * SubmitPendingTask and the other does not. The private constructor copies the value out of the
 * builder after the parent builder state is applied.
 */
package com.sellezo.android.mobile.trackor.vo.cf;

import com.sellezo.android.mobile.trackor.vo.mobile.DropDownValue;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;

public class FormCfSubmitTaskDropDownValue extends FormCfSubmitTask {

    /**
     * Null when build() runs on a Builder that never had dropDownValue set.
     */
    public final DropDownValue dropDownValue;

    /**
     * The lambda builds a new Builder on each call, so no builder state is shared between tasks
     * made from the same value.
     */
    public static FormCfSubmitTaskDropDownValue create(SubmitPendingTask task, LocalFormCf formCf, final DropDownValue value) {
        return create(task, formCf,
                () -> {
                    Builder builder = new Builder();
                    builder.dropDownValue(value);
                    return builder;
                },
                FormCfSubmitTaskDropDownValue.class);
    }

    public static FormCfSubmitTaskDropDownValue create(LocalFormCf formCf, final DropDownValue value) {
        return create(formCf,
                () -> {
                    Builder builder = new Builder();
                    builder.dropDownValue(value);
                    return builder;
                },
                FormCfSubmitTaskDropDownValue.class);
    }

    /**
     * Private, so instances come only from Builder.build() and, through it, the create factories.
     */
    private FormCfSubmitTaskDropDownValue(Builder builder) {
        super(builder);
        dropDownValue = builder.dropDownValue;
    }

    public static final class Builder extends FormCfSubmitTask.Builder {
        private DropDownValue dropDownValue;

        public Builder dropDownValue(DropDownValue dropDownValue) {
            this.dropDownValue = dropDownValue;
            return this;
        }

        /**
         * Overridden only to narrow the return type, so a chain such as formCf(f).dropDownValue(v)
         * still compiles.
         */
        @Override
        public Builder formCf(LocalFormCf formCf) {
            super.formCf(formCf);
            return this;
        }

        @Override
        public Builder originalHasValue(boolean originalHasValue) {
            super.originalHasValue(originalHasValue);
            return this;
        }

        @Override
        public FormCfSubmitTaskDropDownValue build() {
            return new FormCfSubmitTaskDropDownValue(this);
        }
    }
}
