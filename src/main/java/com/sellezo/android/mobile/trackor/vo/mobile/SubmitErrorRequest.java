/*
 * Request that carries a submit error for a config field: a title, a message and the field label.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public class SubmitErrorRequest extends Request {
    private final String errorTitle;
    private final String errorMessage;
    private final String configFieldLabel;

    public SubmitErrorRequest(ConfigFieldId id, String errorTitle, String errorMassage, String configFieldLabel) {
        super(id);
        // A null title is stored as an empty string, so getErrorTitle never returns null; the
        // message and label are kept as given and may be null.
        this.errorTitle = errorTitle == null ? "" : errorTitle;
        this.errorMessage = errorMassage;
        this.configFieldLabel = configFieldLabel;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getConfigFieldLabel() {
        return configFieldLabel;
    }
}
