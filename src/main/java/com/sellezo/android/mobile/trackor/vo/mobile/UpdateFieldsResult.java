/*
 * Pairs a count of updated fields with a Throwable; both are reference types, so either can be
 * null.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public class UpdateFieldsResult {

    private final Integer updatedFieldCount;
    private final Throwable throwable;

    public UpdateFieldsResult(Integer updatedFieldCount, Throwable throwable) {
        this.updatedFieldCount = updatedFieldCount;
        this.throwable = throwable;
    }

    public Integer getUpdatedFieldCount() {
        return updatedFieldCount;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
