/*
 * An immutable, Serializable login error message with two flags: outdated, and whether to offer an
 * update option. The one-argument constructor sets both flags to false. The three-argument
 * constructor takes them as given, so a message can be outdated without offering the update
 * option.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import java.io.Serializable;

/**
 * Special class for holding error messages for UI, where we need to control updating capability
 */
public class LoginErrorMessage implements Serializable {
    private final String errorMessage;
    private final boolean outdated;
    private final boolean shouldShowUpdateOption;

    public LoginErrorMessage(String errorMessage, boolean outdated, boolean shouldShowUpdateOption) {
        this.errorMessage = errorMessage;
        this.outdated = outdated;
        this.shouldShowUpdateOption = shouldShowUpdateOption;
    }

    /**
     * Use this for a plain error where no update option should be shown.
     */
    public LoginErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        this.outdated = false;
        this.shouldShowUpdateOption = false;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isOutdated() {
        return outdated;
    }

    public boolean shouldShowUpdateOption() {
        return shouldShowUpdateOption;
    }
}
