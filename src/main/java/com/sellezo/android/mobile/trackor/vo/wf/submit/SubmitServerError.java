/*
 * Extends a server error with a flag, read through isUpdateFieldInDatabase. One constructor copies
 * title, message and type from an existing error. The other keeps only a message and leaves title
 * and type null.
 */
package com.sellezo.android.mobile.trackor.vo.wf.submit;

import com.sellezo.android.mobile.trackor.vo.ServerError;

public class SubmitServerError extends ServerError {

    private final boolean updateFieldInDatabase;

    public SubmitServerError(ServerError serverError, boolean updateFieldInDatabase) {
        super(serverError.getTitle(), serverError.getMessage(), serverError.getType());
        this.updateFieldInDatabase = updateFieldInDatabase;
    }

    public SubmitServerError(String message, boolean updateFieldInDatabase) {
        super(null, message,  null);
        this.updateFieldInDatabase = updateFieldInDatabase;
    }

    public boolean isUpdateFieldInDatabase() {
        return updateFieldInDatabase;
    }
}
