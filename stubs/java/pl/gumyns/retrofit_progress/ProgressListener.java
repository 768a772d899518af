/*
 * Stands in for retrofit-progress's ProgressListener (pl.gumyns.retrofit_progress), which no
 * registry here serves. Written from the app's callers: told the bytes of a request or response body
 * moved so far and the body's length (-1 when unknown).
 */
package pl.gumyns.retrofit_progress;

public interface ProgressListener {
    void update(long bytesRead, long contentLength);
}
