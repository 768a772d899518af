/*
 * Receives progress for several transfers, each reported under its own integer id.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public interface MultipleDataProgressListener {
    void newIdCreated(int id);
    void update(int id, long bytesRead, long contentLength);
}
