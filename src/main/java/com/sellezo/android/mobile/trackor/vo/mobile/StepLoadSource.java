/*
 * Lists where step data was loaded from: a local cache, a local source or a remote source.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public enum StepLoadSource {
    LOCAL_CACHE,
    LOCAL_SOURCE,
    REMOTE_SOURCE
}
