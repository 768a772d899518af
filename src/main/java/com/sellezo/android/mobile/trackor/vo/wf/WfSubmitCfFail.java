/*
 * Records one field that failed to submit: its error text, the FormCf itself, and a final flag
 * marking a local failure.
 */
package com.sellezo.android.mobile.trackor.vo.wf;

import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.cf.FormCf;
import com.sellezo.android.mobile.trackor.vo.mobile.LocalFormCf;

public class WfSubmitCfFail {
    private String errMsg;
    private FormCf formCf;
    private final boolean localError;

    public String getErrMsg() {
        return errMsg;
    }

    public FormCf getFormCf() {
        return formCf;
    }

    /**
     * Builds a new LocalFormCf from the stored field on every call.
     */
    public LocalFormCf createLocalFormCf() {
        return LocalFormCf.from(formCf);
    }

    public boolean isLocalError() {
        return localError;
    }

    public WfSubmitCfFail() {
        localError = false;
    }

    /**
     * Keeps only the message from the ServerError, so error must be non-null; localError is final
     * and is fixed here.
     */
    public WfSubmitCfFail(ServerError error, FormCf cf, boolean localSubmitError) {
        errMsg = error.getMessage();
        formCf = cf;
        localError = localSubmitError;
    }
}
