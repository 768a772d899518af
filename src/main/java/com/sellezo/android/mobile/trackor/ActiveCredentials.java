/*
 * Gives the Credentials currently in use through a single get method.
 */
package com.sellezo.android.mobile.trackor;

import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;

public interface ActiveCredentials {
    Credentials get();
}
