/*
 * Part of the stand-in for Traceur (com.tspoon.traceur): the place in the code where an RxJava
 * operator was assembled, kept as this exception's stack trace.
 */
package com.tspoon.traceur;

import java.util.ArrayList;
import java.util.List;

final class TraceurException extends RuntimeException {

    private TraceurException() {
        super("Debug information (assembly trace)");
    }

    static TraceurException create() {
        TraceurException trace = new TraceurException();
        TraceurConfig config = Traceur.getConfig();
        if (config != null && config.shouldFilterStackTraces()) {
            List<StackTraceElement> kept = new ArrayList<>();
            for (StackTraceElement element : trace.getStackTrace()) {
                String className = element.getClassName();
                if (!className.startsWith("io.reactivex.") && !className.startsWith("com.tspoon.traceur.")) {
                    kept.add(element);
                }
            }
            trace.setStackTrace(kept.toArray(new StackTraceElement[0]));
        }
        return trace;
    }

    /**
     * Puts this trace at the end of the error's cause chain, unless the chain already has one.
     * Where the last cause can't take a cause, the trace is added as suppressed.
     */
    Throwable appendTo(Throwable error) {
        List<Throwable> seen = new ArrayList<>();
        Throwable last = error;
        while (true) {
            if (last instanceof TraceurException) {
                return error;
            }
            seen.add(last);
            Throwable cause = last.getCause();
            if (cause == null || seen.contains(cause)) {
                break;
            }
            last = cause;
        }
        for (Throwable suppressed : last.getSuppressed()) {
            if (suppressed instanceof TraceurException) {
                return error;
            }
        }
        try {
            last.initCause(this);
        } catch (IllegalStateException | IllegalArgumentException e) {
            last.addSuppressed(this);
        }
        return error;
    }
}
