/*
 * Combines progress from several concurrent transfers, each identified by an int id, into one
 * percentage for a single consumer. newIdCreated registers an id at zero, and update records each
 * id's percentage and passes the average to the consumer. Updates are throttled: one arriving less
 * than 800 ms after the last accepted update is dropped entirely.
 */
package com.sellezo.android.mobile.trackor.wf.submit;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.sellezo.android.mobile.trackor.vo.mobile.MultipleDataProgressListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class SubmitWorkerOverallProgressListener implements MultipleDataProgressListener {

    /**
     * Minimum gap in milliseconds between accepted updates; it is measured from construction for
     * the first one.
     */
    private static final long NOTIFY_INTERVAL = 800;

    private final AtomicLong lastNotifyTime = new AtomicLong(System.currentTimeMillis());
    private final Consumer<Integer> progressConsumer;
    private final Map<Integer, Integer> progressById = new ConcurrentHashMap<>();

    SubmitWorkerOverallProgressListener(Consumer<Integer> progressConsumer) {
        this.progressConsumer = progressConsumer;
    }

    /**
     * A percentage is truncated to an int, so current 3 of total 8 gives 37. The overall value is
     * the integer mean over all known ids; for example, ids at 50 and 0 give 25.
     */
    @Override
    public void update(int progressId, long current, long total) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastNotifyTime.get() >= NOTIFY_INTERVAL) {
            lastNotifyTime.set(curTime);

            float curProgress = (float) current / total;
            Integer int100Procentage = Float.valueOf(curProgress * 100).intValue();

            progressById.put(progressId, int100Procentage);
            int overallProgress;
            if (progressById.isEmpty()) {
                overallProgress = 0;
            } else {
                overallProgress = Stream.of(progressById.values()).mapToInt(p -> p).sum() / progressById.size();
            }

            progressConsumer.accept(overallProgress);
        }
    }

    /**
     * Registering an id at zero counts it in the average before its first update arrives, which
     * lowers the overall value.
     */
    @Override
    public void newIdCreated(int progressId) {
        progressById.put(progressId, 0);
    }
}
