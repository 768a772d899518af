/*
 * Merges separate ProgressListener instances into one MultipleDataProgressListener. Each
 * createListener call takes the next id from an atomic counter, and the returned listener tags
 * every update with that id. The counter starts at -1, so the first id is 0.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

import java.util.concurrent.atomic.AtomicInteger;

import pl.gumyns.retrofit_progress.ProgressListener;

public class MultipleDataProgressListenerFactory {
    private final AtomicInteger index = new AtomicInteger(-1);
    private final MultipleDataProgressListener multipleDataProgressListener;

    public MultipleDataProgressListenerFactory(MultipleDataProgressListener multipleDataProgressListener) {
        this.multipleDataProgressListener = multipleDataProgressListener;
    }

    public ProgressListener createListener() {
        ProgressListenerImpl progressListener = new ProgressListenerImpl(index.incrementAndGet());
        // newIdCreated runs before the listener is returned, so each id is announced before any
        // update for it can arrive.
        multipleDataProgressListener.newIdCreated(progressListener.id);

        return progressListener;
    }

    private class ProgressListenerImpl implements ProgressListener {
        private final int id;

        private ProgressListenerImpl(int id) {
            this.id = id;
        }

        @Override
        public void update(long bytesRead, long contentLength) {
            multipleDataProgressListener.update(id, bytesRead, contentLength);
        }
    }
}
