/*
 * Message-less IOException subtype, caught by any handler for IOException.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception;

import java.io.IOException;

public class InvalidUserSettingsException extends IOException {
}
