package com.tspoon.traceur;

/**
 * Reads Traceur's package-private tracking state, which is why it lives in Traceur's package.
 */
public class TraceurEx {

    /**
     * The assembly trace of the RxJava operator now subscribing or signalling on this thread, or
     * null when none is running or Traceur is not enabled.
     */
    public static Exception getTraceurExceptionForCurrentOperation() {
        return Traceur.getCurrentOperation();
    }
}
