/*
 * Contract for objects that carry a ServerError, stored and read back through a paired setter and
 * getter.
 */
package com.sellezo.android.mobile.trackor.vo.mobile.exception.interfaces;

import com.sellezo.android.mobile.trackor.vo.ServerError;

public interface ServerErrorContainer {
    void setErrorMessage(ServerError errorMessage);
    ServerError getErrorMessage();
}
