/*
 * Stands in for Traceur's TraceurConfig (com.tspoon.traceur), which no registry here serves.
 * Written from the app's callers: whether the recorded assembly traces leave out RxJava's and
 * Traceur's own frames, and how much of them to show.
 */
package com.tspoon.traceur;

public class TraceurConfig {
    private final boolean shouldFilterStackTraces;

    /**
     * SHOW_ALL, the only level, shows each trace whole.
     */
    public TraceurConfig(boolean shouldFilterStackTraces, Traceur.LogLevel logLevel) {
        this.shouldFilterStackTraces = shouldFilterStackTraces;
    }

    boolean shouldFilterStackTraces() {
        return shouldFilterStackTraces;
    }
}
