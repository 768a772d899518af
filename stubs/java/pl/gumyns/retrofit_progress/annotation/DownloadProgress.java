/*
 * Stands in for retrofit-progress's DownloadProgress (pl.gumyns.retrofit_progress.annotation), which
 * no registry here serves. Marks the ProgressListener parameter told the response body's progress.
 */
package pl.gumyns.retrofit_progress.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface DownloadProgress {
}
