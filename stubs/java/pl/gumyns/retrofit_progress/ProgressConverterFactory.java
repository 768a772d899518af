/*
 * Stands in for retrofit-progress's ProgressConverterFactory (pl.gumyns.retrofit_progress), which
 * no registry here serves. Turns a ProgressListener parameter annotated @UploadProgress or
 * @DownloadProgress (sent as a @Header) into the key under which it is put in the pool.
 */
package pl.gumyns.retrofit_progress;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import pl.gumyns.retrofit_progress.annotation.DownloadProgress;
import pl.gumyns.retrofit_progress.annotation.UploadProgress;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ProgressConverterFactory extends Converter.Factory {
    private final ProgressListenerPool pool;

    public ProgressConverterFactory(ProgressListenerPool pool) {
        this.pool = pool;
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != ProgressListener.class) {
            return null;
        }
        for (Annotation annotation : annotations) {
            if (annotation instanceof UploadProgress || annotation instanceof DownloadProgress) {
                return (Converter<ProgressListener, String>) pool::add;
            }
        }
        return null;
    }
}
