/*
 * Marks which source supplied selector data: the local cache, the local source or the remote
 * source.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public enum SelectorDataLoadSource {
    LOCAL_CACHE,
    LOCAL_SOURCE,
    REMOTE_SOURCE
}
