/*
 * Immutable holder of a single login error message; unlike the step events here it has no step id
 * and does not extend StepEvent.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.event;

import com.sellezo.android.mobile.trackor.vo.mobile.LoginErrorMessage;

public class LoginErrorReceived {
    private final LoginErrorMessage errorMessage;

    public LoginErrorReceived(LoginErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public LoginErrorMessage getErrorMessage() {
        return errorMessage;
    }
}
