/*
 * Turns any Throwable into a user-facing ServerError message. A composite exception is reduced to
 * its last inner exception. An error that is, or is directly caused by, a ServerErrorContainer
 * keeps the server's own message. Anything else first goes through network-specific translation
 * using the server host and port, then through a static table that maps exception types,
 * optionally narrowed by a predicate, to string resources, and a match is wrapped in a
 * TranslatedThrowable. Callers can pass credentials; without them the active credentials supply
 * the server URL.
 */
package com.sellezo.android.mobile.trackor.helper;

import android.database.sqlite.SQLiteFullException;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.sellezo.android.mobile.trackor.ActiveCredentials;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.R;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.vo.ServerError;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.AppOfflineException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.BadUrlException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.CreateStepDirectoryException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DecodeBitmapNoFilenameException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DeleteFileException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.IncompatibleFieldDataTypeException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.InvalidUserSettingsException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.LoginNetworkException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoCachedStepPresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoCapturedFileException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoFileFoundException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoTrackorIdPresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoValuePresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.StepTypeNotImplementedException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.StorageNotPresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.TimeoutExceededException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.TranslatedThrowable;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnableCleanDataDirectoryException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnableLoadUserSettingsException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnableZipDirectory;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnsupportedMimeTypeException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnsupportedVersionException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.WrongCredentialsException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.interfaces.ServerErrorContainer;
import com.patloew.rxlocation.LocationSettingsNotSatisfiedException;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonEncodingException;

import io.reactivex.exceptions.CompositeException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.internal.http2.StreamResetException;

import retrofit2.HttpException;

/**
 * Provides util methods for {@link Throwable}.
 *
 * <br><br>
 *
 * Ensures that errors carried by a {@link ServerErrorContainer} are not translated and returned as they are.
 * Other errors are translated into localized messages.
 *
 * @see ExceptionHelper#extractOrTranslateNetworkMessage(Throwable, Credentials)
 * */
@Singleton
public class ExceptionHelper {

    /**
     * Ordered table: attemptTranslate uses the first entry whose test passes, so a narrower entry
     * for a type has to come before a broader one.
     */
    private static final Collection<Translation<?>> EXCEPTION_TRANSLATION_COLLECTION;
    static {
        List<Translation<?>> translations = new ArrayList<>();

        //network
        translations.add(Translation.withResId(SocketTimeoutException.class, R.string.exception_server_not_available));
        translations.add(Translation.withResId(NoRouteToHostException.class, R.string.exception_server_not_available));
        translations.add(Translation.withResId(PortUnreachableException.class, R.string.exception_server_not_available));
        translations.add(Translation.withResId(ProtocolException.class, R.string.exception_server_not_available));
        // Matching uses isAssignableFrom, so subclasses such as SSLHandshakeException also map to
        // this message.
        translations.add(Translation.withResId(SSLException.class, R.string.exception_ssl_handshake_failed));
        translations.add(Translation.withResId(JsonEncodingException.class, R.string.exception_cant_handle_response));
        translations.add(Translation.withResId(JsonDataException.class, R.string.exception_cant_handle_response));

        //app
        translations.add(Translation.withResId(UnableLoadUserSettingsException.class, R.string.unable_load_usersettings));
        translations.add(Translation.withResId(UnsupportedVersionException.class, R.string.msg_server_ver_deprecated));
        translations.add(Translation.withResId(WrongCredentialsException.class, R.string.offline_wrong_credentials));
        translations.add(Translation.withResId(StepTypeNotImplementedException.class, R.string.step_type_is_not_implemented));
        translations.add(Translation.withResId(BadUrlException.class,  R.string.bad_url_message));
        translations.add(Translation.withResId(AppOfflineException.class,  R.string.error_offline_mode));
        translations.add(Translation.withResId(NoCapturedFileException.class, R.string.unable_find_captured_file));
        translations.add(Translation.withResId(NoFileFoundException.class, R.string.downloaded_file_not_found));
        translations.add(Translation.withResId(InvalidUserSettingsException.class, R.string.usersettings_invalid_data));
        translations.add(Translation.withResId(CreateStepDirectoryException.class, R.string.unable_create_step_directory));
        translations.add(Translation.withResId(StorageNotPresentException.class, R.string.error_no_storage_present));
        translations.add(Translation.withResId(DeleteFileException.class, R.string.unable_delete_file));
        translations.add(Translation.withResId(NoCachedStepPresentException.class, R.string.error_no_local_step));
        translations.add(Translation.withResId(NoValuePresentException.class, R.string.required_field_should_have_value));
        translations.add(Translation.withResId(DecodeBitmapNoFilenameException.class, R.string.unable_decode_bitmap_nofilename));
        translations.add(Translation.withResId(UnsupportedMimeTypeException.class, R.string.unable_open_file));
        translations.add(Translation.withResId(NoTrackorIdPresentException.class, R.string.no_newtrackorid_present));
        translations.add(Translation.withResId(UnableZipDirectory.class, R.string.unable_zip_directory));
        translations.add(Translation.withResId(IncompatibleFieldDataTypeException.class, R.string.incompatible_field_datatype));
        translations.add(Translation.withResId(TimeoutExceededException.class,R.string.exception_timeout_exceeded_try_later));
        translations.add(Translation.withResId(UnableCleanDataDirectoryException.class, R.string.exception_unable_clean_data_directory));
        translations.add(Translation.withResId(SQLiteFullException.class, R.string.not_enough_space_error));
        translations.add(Translation.withResId(LocationSettingsNotSatisfiedException.class, R.string.location_disabled));

        //other
        translations.add(Translation.withResId(StreamResetException.class, R.string.exception_server_not_available));
        // An IOException caused by an ErrnoException with errno ENOSPC means the device ran out of
        // space, so it gets the same message as a full SQLite database.
        translations.add(Translation.<IOException>withPredicate(IOException.class, R.string.not_enough_space_error,
                e -> e.getCause() instanceof ErrnoException && ((ErrnoException) e.getCause()).errno == OsConstants.ENOSPC));
        // Otherwise an IOException matches only on its message: exactly "stream closed", or text
        // starting with "unexpected end of stream". The null check comes before startsWith so that
        // a missing message does not throw. An IOException that matches no earlier entry and has
        // neither message stays untranslated.
        translations.add(Translation.<IOException>withPredicate(IOException.class, R.string.exception_server_not_available, e ->
                "stream closed".equals(e.getMessage())
                        || (e.getMessage() != null && e.getMessage().startsWith("unexpected end of stream"))));
        // Matches an IllegalStateException with the message "closed" whose top stack frame belongs
        // to an okhttp3 class. The length check covers throwables with an empty stack trace.
        translations.add(Translation.<IllegalStateException>withPredicate(IllegalStateException.class, R.string.exception_server_not_available, e -> {
            StackTraceElement[] stackTrace = e.getStackTrace();
            return "closed".equals(e.getMessage()) &&  stackTrace.length > 0 && stackTrace[0].getClassName().startsWith("okhttp3.");
        }));


        // Wrapped as unmodifiable so the shared static table cannot change after class
        // initialization.
        EXCEPTION_TRANSLATION_COLLECTION = Collections.unmodifiableCollection(translations);
    }

    private final App app;
    private final ActiveCredentials activeCredentials;

    @Inject
    ExceptionHelper(App app, ActiveCredentials activeCredentials) {
        this.app = app;
        this.activeCredentials = activeCredentials;
    }

    /**
     * Returns only the message text of getServerError, with the server URL taken from the active
     * credentials.
     */
    public String getMessage(Throwable throwable) {
        return getServerError(throwable).getMessage();
    }

    /**
     * Only an exact CompositeException is unwrapped, to its last inner exception. Subclasses and
     * other throwables come back unchanged, and so does a composite with no inner exceptions.
     */
    public Throwable getLastThrowable(Throwable throwable) {
        if (throwable.getClass() == CompositeException.class) {
            return Stream.of(((CompositeException) throwable).getExceptions())
                    .findLast()
                    .orElse(throwable);
        } else {
            return throwable;
        }
    }

    /**
     * Returns a TranslatedThrowable that carries the localized message of the first matching table
     * entry and keeps the original as its cause; e.g. a SocketTimeoutException becomes one with
     * the server-not-available text. With no match, the input is returned as is.
     */
    public Throwable attemptTranslate(Throwable throwable) {
        return Stream.of(EXCEPTION_TRANSLATION_COLLECTION)
                .filter(t -> t.getPredicate().test(throwable))
                .findFirst()
                .map(t -> {
                    Object[] formatArgs = t.getFormatArgsFunction().apply(throwable);
                    return (Throwable) new TranslatedThrowable(app.getString(t.getResId(), formatArgs), throwable);
                })
                .orElse(throwable);
    }

    /**
     * Uses isInstance, so subclasses of toTranslate are translated too; formatArgs fill the
     * placeholders of the message resource.
     */
    public Throwable attemptTranslateWithFormatArgs(Throwable throwable, Class<? extends Throwable> toTranslate, int messageResId, Object...formatArgs) {
        if (toTranslate.isInstance(throwable)) {
            return new TranslatedThrowable(app.getString(messageResId, formatArgs), throwable);
        } else {
            return throwable;
        }
    }

    /**
     * Order matters. HTTP errors, including one wrapped as the cause of an exact
     * LoginNetworkException, are first converted by Utils.translateHttpException. Then a
     * ConnectException gets a message naming host and port, and an UnknownHostException one naming
     * the host. The result finally goes through the table.
     */
    public Throwable attemptTranslateNetworkThrowable(Throwable throwable, String host, int port) {
        if (throwable instanceof HttpException) {
            throwable = Utils.translateHttpException((HttpException)throwable);
        } else if (throwable.getClass() == LoginNetworkException.class && throwable.getCause() instanceof HttpException) {
            throwable = Utils.translateHttpException((HttpException)throwable.getCause());
        }

        throwable = attemptTranslateWithFormatArgs(throwable, ConnectException.class, R.string.exception_connect, host, port);
        throwable = attemptTranslateWithFormatArgs(throwable, UnknownHostException.class, R.string.exception_unknown_host, host);
        return attemptTranslate(throwable);
    }

    public ServerError getServerError(Throwable throwable) {
        return getServerError(throwable, null);
    }

    /**
     * With a CompositeException the last inner exception is translated; if the composite holds
     * none, the composite itself is translated.
     */
    public ServerError getServerError(Throwable throwable, Credentials credentials) {
        if (throwable.getClass() == CompositeException.class) {
            return Stream.of(((CompositeException) throwable).getExceptions()).findLast()
                    .map(t -> extractOrTranslateNetworkMessage(t, credentials))
                    .orElseGet(() -> extractOrTranslateNetworkMessage(throwable, credentials));
        } else {
            return extractOrTranslateNetworkMessage(throwable, credentials);
        }
    }

    /**
     * The server's own message wins: a ServerErrorContainer that is the throwable or its direct
     * cause is returned untranslated, and no server URL is built. Deeper causes are not inspected.
     */
    private ServerError extractOrTranslateNetworkMessage(Throwable throwable, Credentials credentials) {
        if (throwable instanceof ServerErrorContainer) {
            return ((ServerErrorContainer) throwable).getErrorMessage();
        }
        if (throwable.getCause() instanceof ServerErrorContainer) {
            return ((ServerErrorContainer) throwable.getCause()).getErrorMessage();
        }
        else {
            // Explicit credentials take priority, and a null argument falls back to the active
            // credentials. Their server URL supplies the host and port for the connect and
            // unknown-host messages.
            HttpUrl serverUrl = Utils.createServerUrl(Optional.ofNullable(credentials).orElse(activeCredentials.get()));
            Throwable translate = attemptTranslateNetworkThrowable(throwable, serverUrl.host(), serverUrl.port());
            String message = translate.getLocalizedMessage();
            // A throwable without a message yields an empty string, so ServerError is never built
            // with null.
            if (message == null) {
                message = "";
            }
            return new ServerError(message);
        }
    }

    /**
     * One table entry: a string resource, a test that accepts any Throwable, and a function that
     * produces the format arguments for that resource.
     */
    private static class Translation<T extends Throwable> {
        private final int resId;
        private final Predicate<Throwable> predicate;
        private final Function<Throwable, Object[]> formatArgsFunction;

        private Translation(Class<T> clazz, int resId, Predicate<T> predicate, Function<T, Object[]> formatArgsFunction) {
            this.resId = resId;
            this.predicate = createPredicate(clazz, predicate);
            // Without a format function the arguments are an empty array, so the resource is
            // formatted with no arguments.
            if (formatArgsFunction != null) {
                this.formatArgsFunction = t -> formatArgsFunction.apply(clazz.cast(t));
            } else {
                this.formatArgsFunction = t -> new Object[0];
            }
        }

        int getResId() {
            return resId;
        }

        Predicate<Throwable> getPredicate() {
            return predicate;
        }

        Function<Throwable, Object[]> getFormatArgsFunction() {
            return formatArgsFunction;
        }

        /**
         * The type test uses isAssignableFrom, so subclasses match. An extra predicate is combined
         * with it through Predicate.Util.and and receives the throwable cast to clazz.
         */
        private static <T extends Throwable> Predicate<Throwable> createPredicate(Class<T> clazz, Predicate<T> predicate) {
            Predicate<Throwable> superPredicate = t -> clazz.isAssignableFrom(t.getClass());
            if (predicate != null) {
                return Predicate.Util.and(superPredicate, t -> predicate.test(clazz.cast(t)));
            } else {
                return superPredicate;
            }
        }

        static <T extends Throwable> Translation<T> withResId(Class<T> clazz, int resId) {
            return new Translation<>(clazz, resId, null, null);
        }

        static <T extends Throwable> Translation<T> withPredicate(Class<T> clazz, int resId, Predicate<T> predicate) {
            return new Translation<>(clazz, resId, predicate, null);
        }

        /**
         * Variant whose format function pulls the arguments out of the matched throwable, cast to
         * clazz.
         */
        static <T extends Throwable> Translation<T> withFormatArgs(Class<T> clazz, int resId, Function<T, Object[]> formatArgsFunction) {
            return new Translation<>(clazz, resId, null, formatArgsFunction);
        }
    }
}
