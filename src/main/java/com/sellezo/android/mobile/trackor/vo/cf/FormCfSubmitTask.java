/*
 * Pairs the form field to submit with the pending submit tasks behind it and a flag telling
 * whether the original field held a value. The public create overloads delegate to package-private
 * generic ones. These take a builder supplier and a result class, so a subclass with its own
 * Builder can reuse the same steps and get its own type back. Every path sets the fields through
 * Builder and then calls build.
 */
package com.sellezo.android.mobile.trackor.vo.cf;

import com.annimon.stream.function.Supplier;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.SubmitPendingTask;
import com.sellezo.android.mobile.trackor.wf.StepUtils;

import java.util.Collections;
import java.util.List;

public class FormCfSubmitTask {
    public final LocalFormCf formCf;
    public final List<SubmitPendingTask> pendingTaskList;
    /**
     * Computed by StepUtils.FORM_CF_HAS_VALUE from the field passed to create, not from the one
     * stored in formCf.
     */
    public final boolean originalHasValue;

    FormCfSubmitTask(Builder builder) {
        this.formCf = builder.formCf;
        this.pendingTaskList = builder.pendingTaskList;
        this.originalHasValue = builder.originalHasValue;
    }

    public LocalFormCf getFormCf() {
        return formCf;
    }

    public List<SubmitPendingTask> getPendingTaskList() {
        return pendingTaskList;
    }

    //region create method
    public static FormCfSubmitTask create(SubmitPendingTask submitPendingTask, LocalFormCf formCf) {
        return create(submitPendingTask, formCf, Builder::new, FormCfSubmitTask.class);
    }

    public static FormCfSubmitTask create(List<SubmitPendingTask> pendingTaskList, LocalFormCf formCf) {
        return create(pendingTaskList, formCf, Builder::new, FormCfSubmitTask.class);
    }

    /**
     * With no pending tasks, the given field is used as is. Otherwise a clone of the first task's
     * submit field is made and given the passed field's tab id, workflow step tab id, order number
     * and files; later tasks travel only in pendingTaskList. type.cast throws ClassCastException
     * if the supplier's builder builds a different class.
     */
    static <T extends Builder, U extends FormCfSubmitTask> U create(List<SubmitPendingTask> pendingTaskList,
                                                                    LocalFormCf formCf, Supplier<T> builderSupplier, Class<U> type) {
        final LocalFormCf resultFormCf;
        if (pendingTaskList.isEmpty()) {
            resultFormCf = formCf;
        } else {
            resultFormCf = pendingTaskList.get(0).getSubmitCf().clone();
            resultFormCf.setTabId(formCf.getTabId());
            resultFormCf.setWfStepTabId(formCf.getWfStepTabId());
            resultFormCf.setOrderNum(formCf.getOrderNum());
            resultFormCf.setFiles(formCf.getFiles());
        }

        final T builder = builderSupplier.get();
        builder.formCf(resultFormCf);
        builder.pendingTaskList(pendingTaskList);
        builder.originalHasValue(StepUtils.FORM_CF_HAS_VALUE.test(formCf));
        return type.cast(builder.build());
    }

    static <T extends Builder, U extends FormCfSubmitTask> U create(SubmitPendingTask submitPendingTask, LocalFormCf formCf,
                                                                    Supplier<T> builderSupplier, Class<U> type) {
        return create(Collections.singletonList(submitPendingTask), formCf, builderSupplier, type);
    }

    public static FormCfSubmitTask create(LocalFormCf formCf) {
        return create(formCf, Builder::new, FormCfSubmitTask.class);
    }

    /**
     * Leaves pendingTaskList null, unlike the list overloads, which always pass a list, possibly
     * empty.
     */
    static <T extends Builder, U extends FormCfSubmitTask> U create(LocalFormCf formCf, Supplier<T> builderSupplier, Class<U> type) {
        final T builder = builderSupplier.get();
        builder.formCf(formCf);
        builder.originalHasValue(StepUtils.FORM_CF_HAS_VALUE.test(formCf));
        return type.cast(builder.build());
    }
    //endregion

    public static class Builder {
        private LocalFormCf formCf;
        private List<SubmitPendingTask> pendingTaskList;
        private boolean originalHasValue;

        public Builder formCf(LocalFormCf formCf) {
            this.formCf = formCf;
            return this;
        }

        /**
         * Package-private, so code outside the package can set pending tasks only through the
         * create methods.
         */
        Builder pendingTaskList(List<SubmitPendingTask> pendingTaskList) {
            this.pendingTaskList = pendingTaskList;
            return this;
        }

        public Builder originalHasValue(boolean originalHasValue) {
            this.originalHasValue = originalHasValue;
            return this;
        }

        public FormCfSubmitTask build() {
            return new FormCfSubmitTask(this);
        }
    }
}
