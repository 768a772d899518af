/*
 * Static helpers for an Android client: error logging and crash reporting through ACRA, server URL
 * and auth header building, HTTP response checks, Parcel byte conversion, zipping, cache folders
 * and thread dumps. Errors flow from handleError, which unwraps wrapper types, logs, tests the
 * throwable against a fixed list of skip predicates, trims stack frames and finally calls
 * notifyDeveloper. init should run first: until then the error message field is null and
 * EXCEPTION_UTILS is a bare default instance. All state is static and shared by every caller.
 */
package com.sellezo.android.mobile.trackor;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.function.Supplier;
import com.sellezo.android.mobile.trackor.vo.ServerInfo;
import com.sellezo.android.mobile.trackor.vo.VersionCompatibility;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;
import com.sellezo.android.mobile.trackor.vo.mobile.Dimension;
import com.sellezo.android.mobile.trackor.vo.mobile.EFileConfigField;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.AppOfflineException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.BadUrlException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DecodeBitmapNoFilenameException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.DownloadCancelledException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.LoginNetworkException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoCachedStepPresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoCachedTabPresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoCachedThumbnailPresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoCapturedFileException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoRxCachePresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoTrackorIdPresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.NoValuePresentException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.StepTypeNotImplementedException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.TimeoutExceededException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.TranslatedThrowable;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnableLoadUserSettingsException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnableZipDirectory;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnsupportedMimeTypeException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.UnsupportedVersionException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.WrappedHttpException;
import com.sellezo.android.mobile.trackor.vo.mobile.exception.WrongCredentialsException;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.UndeliverableException;

import java.io.File;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.StreamResetException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import org.acra.ACRA;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.HttpException;

public class Utils {

    public static final String HTTP_SCHEME = "http";
    private static final String HTTP_PREFIX = HTTP_SCHEME + "://";
    private static final String HTTPS_SCHEME = "https";
    private static final String HTTPS_PREFIX = HTTPS_SCHEME + "://";

    private static final Logger LOGGER = LoggerFactory.getLogger(Utils.class);

    /**
     * Anonymous subclass with no overrides, so calls made before init run whatever ExceptionUtils
     * provides by default; init swaps in the app's instance.
     */
    private static ExceptionUtils EXCEPTION_UTILS = new ExceptionUtils() {
    };

    /**
     * Returned by getResponseErrorMessage for blank or unreadable bodies; stays null until init
     * sets it from resources.
     */
    private static String UNABLE_HANDLE_SERVER_RESPONSE_MSG;

    public static void init(App app) {
        UNABLE_HANDLE_SERVER_RESPONSE_MSG = app.getString(R.string.exception_cant_handle_response);
        EXCEPTION_UTILS = app.createExceptionUtils();
    }

    /**
     * Fixes the longer side to maxSize and derives the other from the aspect ratio, truncating.
     * Example: 4000x3000 with max 1024x768 gives ratio 1.333, width 1024, height 768; 3000x4000
     * takes the else branch, height 1024 and width (int)(1024*0.75)=768. Squares also take the
     * else branch. The derived side is not compared with maxSize.
     */
    public static Dimension calcOptimalBitmapDimension(int originalWidth, int originalHeight, Dimension maxSize) {
        double aspectRatio = (double) originalWidth / (double) originalHeight;
        int targetWidth;
        int targetHeight;

        if (originalWidth > originalHeight) {
            targetWidth = maxSize.getWidth();
            targetHeight = (int) (targetWidth / aspectRatio);
        } else {
            targetHeight = maxSize.getHeight();
            targetWidth = (int) (targetHeight * aspectRatio);
        }
        return new Dimension(targetWidth, targetHeight);
    }

    /**
     * The flag decides whether the report carries the rx-hook custom key. The key is removed in
     * finally even when it was never added. An IllegalStateException from ACRA is swallowed so
     * reporting never propagates an error to the caller.
     */
    public static void notifyDeveloper(Throwable throwable, boolean printStackTrace) {
        EXCEPTION_UTILS.onNotifyDeveloper(throwable);
        if (printStackTrace) {
            Utils.putCustomDataForCrashReport("Utils.handleError-rxHook", printStackTrace);
        }
        try {
            ACRA.getErrorReporter().handleSilentException(throwable);
        } catch (IllegalStateException ise) {
            // Reporting failure is ignored
        } finally {
            Utils.removeCustomDataForCrashReport("Utils.handleError-rxHook");
        }
    }

    /**
     * Logs at error level. The label only tells whether the throwable arrived through the RxJava
     * hook.
     */
    public static void printStackTrace(Throwable throwable, boolean fromRxJava) {
        LOGGER.error(fromRxJava ? "Exception from RxJava hook" : "Exception", throwable);
    }

    public static void handleError(Throwable throwable) {
        handleError(throwable, false);
    }

    /**
     * Every non-null throwable that gets past the composite check is logged, skippable or not.
     * Only the developer notification is filtered. Class checks here are exact, so subclasses of
     * CompositeException or UndeliverableException are not unwrapped.
     */
    public static void handleError(Throwable throwable, boolean fromRxJava) {
        if (throwable == null) {
            return;
        }

        Throwable exToCheckNotify = Utils.getOriginalThrowable(throwable);
        // A composite whose inner exceptions are all skippable returns before logging, so it
        // leaves no trace at all.
        if (exToCheckNotify.getClass() == CompositeException.class) {
            CompositeException compositeException = (CompositeException) exToCheckNotify;
            boolean allMatches = Stream.of(compositeException.getExceptions())
                    .allMatch(Utils::isSkipNotify);

            if (allMatches) {
                return;
            }
        } else if (exToCheckNotify.getClass() == UndeliverableException.class
                && exToCheckNotify.getCause() != null) {
            // Reports the wrapped cause rather than the RxJava wrapper, unwrapping a
            // TranslatedThrowable inside it as well.
            exToCheckNotify = Utils.getOriginalThrowable(exToCheckNotify.getCause());
        }

        printStackTrace(exToCheckNotify, fromRxJava);

        if (!isSkipNotify(exToCheckNotify)) {
            // Stack traces are trimmed in place just before reporting, so the logged trace above
            // is still the full one.
            filterStackTraces(exToCheckNotify);
            notifyDeveloper(exToCheckNotify, fromRxJava);
        }
    }

    public static void testLog(Class<?> callerClass, String format, Object... args) {
        EXCEPTION_UTILS.testLog(callerClass, format, args);
    }

    /**
     * For a composite, each inner exception is trimmed along with its cause chain. The composite
     * itself is then trimmed without walking its own cause, since its inner exceptions are already
     * done.
     */
    private static void filterStackTraces(Throwable ex) {
        List<Throwable> seenExceptions = new ArrayList<>();
        if (ex.getClass() == CompositeException.class) {
            CompositeException compositeException = (CompositeException) ex;

            for (Throwable throwable : compositeException.getExceptions()) {
                filterStackTraces(throwable, seenExceptions, false);
            }
            filterStackTraces(ex, seenExceptions, true);
        } else {
            filterStackTraces(ex, seenExceptions, false);
        }
    }

    /**
     * seenExceptions stops repeated work and endless loops when a cause chain refers back to an
     * exception already trimmed. contains uses equals, which for Throwable is identity.
     */
    private static void filterStackTraces(Throwable ex, List<Throwable> seenExceptions, boolean skipCause) {
        if (seenExceptions.contains(ex)) {
            return;
        }
        ex.setStackTrace(filterNonUsedStackTraceElements(ex.getStackTrace()));
        seenExceptions.add(ex);
        if (!skipCause && ex.getCause() != null) {
            filterStackTraces(ex.getCause(), seenExceptions, false);
        }
    }

    /**
     * Keeps frame order. Drops traceur frames, RxJava internals and the frames of stack-capture
     * calls. An io.reactivex frame equal to the last kept frame is also dropped, so two identical
     * consecutive Flowable.subscribe frames shrink to one.
     */
    private static StackTraceElement[] filterNonUsedStackTraceElements(StackTraceElement[] stackTrace) {
        List<StackTraceElement> filterStackTrace = new ArrayList<>();
        for (StackTraceElement stackTraceElement : stackTrace) {
            String name = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName();
            if (stackTraceElement.getClassName().startsWith("com.tspoon.traceur.")
                    || stackTraceElement.getClassName().startsWith("io.reactivex.internal.")
                    || name.startsWith("dalvik.system.VMStack.getThreadStackTrace")
                    || name.startsWith("java.lang.Thread.getStackTrace")
                    || (stackTraceElement.getClassName().startsWith("io.reactivex.")
                    && filterStackTrace.size() != 0
                    && filterStackTrace.get(filterStackTrace.size() - 1).equals(stackTraceElement))) {
                // Skip
            } else {
                filterStackTrace.add(stackTraceElement);
            }
        }
        return filterStackTrace.toArray(new StackTraceElement[0]);
    }

    /**
     * Built once in the static block below. Read only through isSkipNotify.
     */
    private static final List<Predicate<Throwable>> SKIP_NOTIFY_THROWABLE_PREDICATES;

    static {
        // Matched with isInstance, so subclasses of these types are skipped too.
        List<Class<?>> skipThrowableClasses = new ArrayList<>();
        skipThrowableClasses.add(SocketException.class);
        skipThrowableClasses.add(HttpException.class);
        skipThrowableClasses.add(LoginNetworkException.class);
        skipThrowableClasses.add(AppOfflineException.class);
        skipThrowableClasses.add(BadUrlException.class);
        skipThrowableClasses.add(NoCachedStepPresentException.class);
        skipThrowableClasses.add(NoCachedTabPresentException.class);
        skipThrowableClasses.add(NoCapturedFileException.class);
        skipThrowableClasses.add(NoValuePresentException.class);
        skipThrowableClasses.add(SocketTimeoutException.class);
        skipThrowableClasses.add(SSLException.class);
        skipThrowableClasses.add(UnableLoadUserSettingsException.class);
        skipThrowableClasses.add(UnsupportedVersionException.class);
        skipThrowableClasses.add(UnknownHostException.class);
        skipThrowableClasses.add(WrongCredentialsException.class);
        skipThrowableClasses.add(StepTypeNotImplementedException.class);
        skipThrowableClasses.add(NoRxCachePresentException.class);
        skipThrowableClasses.add(WrappedHttpException.class);
        skipThrowableClasses.add(DecodeBitmapNoFilenameException.class);
        skipThrowableClasses.add(NoTrackorIdPresentException.class);
        skipThrowableClasses.add(CertificateException.class);
        skipThrowableClasses.add(UnableZipDirectory.class);
        skipThrowableClasses.add(NoCachedThumbnailPresentException.class);
        skipThrowableClasses.add(UnsupportedMimeTypeException.class);
        skipThrowableClasses.add(TimeoutExceededException.class);
        skipThrowableClasses.add(DownloadCancelledException.class);
        skipThrowableClasses.add(StreamResetException.class);

        List<Predicate<Throwable>> skipNotifyPredicates = new ArrayList<>();
        // Skips OkHttp's "closed" IllegalStateException only when the top frame lies in OkHttp's
        // own package; the same message thrown elsewhere is still reported.
        skipNotifyPredicates.add(e -> {
            StackTraceElement[] stes = e.getStackTrace();
            return e instanceof IllegalStateException && "closed".equals(e.getMessage())
                    && stes.length > 0 && stes[0].getClassName()
                    .startsWith(OkHttpClient.class.getPackage().getName());
        });
        // Message tests are exact matches except the last, which accepts any message starting with
        // the text.
        skipNotifyPredicates.add(e -> e instanceof ProtocolException
                && "unexpected end of stream".equals(e.getMessage()));
        skipNotifyPredicates.add(e -> e instanceof IOException && "stream closed".equals(e.getMessage()));
        skipNotifyPredicates.add(e -> e instanceof IOException && e.getMessage() != null
                && e.getMessage().startsWith("unexpected end of stream"));

        Stream<Predicate<Throwable>> skipThrowablePredicates =
                Stream.of(skipThrowableClasses)
                        .map(clazz -> clazz::isInstance);

        // Message predicates are tried before class predicates. With anyMatch, order only changes
        // which test runs first, not the result.
        Stream<Predicate<Throwable>> predicates = Stream.concat(Stream.of(skipNotifyPredicates), skipThrowablePredicates);

        SKIP_NOTIFY_THROWABLE_PREDICATES = Collections.unmodifiableList(predicates.toList());
    }

    /**
     * Tests only the given throwable; causes are not examined.
     */
    private static boolean isSkipNotify(Throwable ex) {
        return Stream.of(SKIP_NOTIFY_THROWABLE_PREDICATES)
                .anyMatch(predicate -> predicate.test(ex));
    }

    /**
     * Unwraps one level and only for the exact TranslatedThrowable class.
     */
    public static Throwable getOriginalThrowable(Throwable throwable) {
        return throwable.getClass() == TranslatedThrowable.class
                ? throwable.getCause() : throwable;
    }

    /**
     * Both keys go into a single bearer token joined by a colon.
     */
    public static String formatBearerAuthHeader(Credentials credentials) {
        return String.format("Bearer %s:%s", credentials.getAccessKey(), credentials.getSecretKey());
    }

    public static String formatServerUrl(boolean useSsl, String host) {
        return (useSsl ? HTTPS_PREFIX : HTTP_PREFIX) + host + "/";
    }

    /**
     * A null path becomes "/". Any other path is appended as is, so it must supply its own leading
     * slash.
     */
    public static String formatServerUrl(Credentials credentials, String path) {
        return (credentials.isSecureConnection() ? HTTPS_PREFIX : HTTP_PREFIX)
                + credentials.getHost() + Optional.ofNullable(path).orElse("/");
    }

    /**
     * HttpUrl.parse returns null when the built string is not a valid URL.
     */
    public static HttpUrl createServerUrl(Credentials credentials) {
        return HttpUrl.parse(formatServerUrl(credentials, null));
    }

    /**
     * Only a 403 is checked, and only a header value of exactly "1" counts. When both headers are
     * set, the app-outdated case wins. Every other response is COMPATIBLE.
     */
    public static VersionCompatibility checkVersionCompatible(Response response) {
        if (response.code() == 403) {
            if ("1".equals(response.header("X-Mobile-App-Outdated"))) {
                return VersionCompatibility.APP_OUTDATED;
            } else if ("1".equals(response.header("X-Server-Outdated"))) {
                return VersionCompatibility.SERVER_OUTDATED;
            }
        }
        return VersionCompatibility.COMPATIBLE;
    }

    public static WrappedHttpException translateHttpException(HttpException ex) {
        // Reads the error body through getResponseErrorMessage, which consumes it.
        String message = getResponseErrorMessage(ex.response()::errorBody);
        return new WrappedHttpException(message, ex);
    }

    /**
     * Collections are joined with ", ", so a list of a and b is stored as "a, b". Other values go
     * through String.valueOf, so null is stored as "null".
     */
    public static <T> void putCustomDataForCrashReport(String key, T val) {
        String isNullVal;
        if (val instanceof Collection) {
            isNullVal = ((Collection<?>) val).stream()
                    .map(Object::toString)
                    .collect(Collectors.joining(", "));
        } else {
            isNullVal = String.valueOf(val);
        }
        String prevVal = ACRA.getErrorReporter().putCustomData(key, isNullVal);
        LOGGER.info("ACRA Custom data changed: [{}={}], value was [{}]", key, isNullVal, prevVal);
    }

    public static void removeCustomDataForCrashReport(String key) {
        String prevVal = ACRA.getErrorReporter().removeCustomData(key);
        LOGGER.info("ACRA Custom data removed: [{}], value was [{}]", key, prevVal);
    }

    /**
     * Returns "" when there is no body or reading fails. Returns the init message when the trimmed
     * text is empty or holds any non-printable character.
     */
    public static String getResponseErrorMessage(Supplier<ResponseBody> errorBodySupplier) {
        try {
            ResponseBody body = errorBodySupplier.get();
            if (body == null) {
                return "";
            }
            String message = body.string();
            if (message != null) {
                message = message.trim();
            }
            // Interior newlines or tabs count as ISO control characters, so a multi-line body is
            // replaced by the fallback message.
            if (TextUtils.isEmpty(message) || !isReadableStr(message)) {
                message = UNABLE_HANDLE_SERVER_RESPONSE_MSG;
            }
            return message;
        } catch (IOException ignored) {
            return "";
        }
    }

    /**
     * Fails on the first non-printable character.
     */
    private static boolean isReadableStr(String str) {
        for (int i = 0; i < str.length(); i++) {
            char ustr = str.charAt(i);
            if (!isPrintableChar(ustr)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects control characters, code points with no Unicode block and the SPECIALS block, which
     * holds the replacement character U+FFFD that often appears in binary decoded as text.
     */
    private static boolean isPrintableChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return (!Character.isISOControl(c)) &&
                block != null &&
                block != Character.UnicodeBlock.SPECIALS;
    }

    /**
     * Compared case-insensitively against host plus port. A credentials host must therefore
     * include the port whenever the URL uses a non-default one.
     */
    public static boolean isUrlToCredentialsHost(Credentials credentials, HttpUrl url) {
        return formatUrlHost(url).equalsIgnoreCase(credentials.getHost());
    }

    public static String formatUrlHost(HttpUrl url) {
        String hostPort = url.host();
        if (url.port() != HttpUrl.defaultPort(url.scheme())) {
            hostPort += ":" + url.port();
        }
        return hostPort;
    }

    public static String getFilenameOrDefault(EFileConfigField fileConfigField) {
        // Only null is replaced with "unnamed"; an empty display value is returned unchanged.
        return Optional.ofNullable(fileConfigField.getDisplayValue()).orElse("unnamed");
    }

    public static String getRelativePath(File rootDir, File path) {
        // URI.relativize returns the full path unchanged when path does not lie under rootDir.
        return rootDir.toURI().relativize(path.toURI()).getPath();
    }

    /**
     * Pairs with byteArrayToParcelable. The parcel is recycled only after marshall has copied its
     * bytes.
     */
    public static byte[] parcelableToByteArray(Parcelable parcelable) {
        Parcel written = Parcel.obtain();
        parcelable.writeToParcel(written, 0);
        byte[] result = written.marshall();
        written.recycle();

        return result;
    }

    public static <T> T byteArrayToParcelable(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel read = Parcel.obtain();
        read.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end. Without the rewind, the creator would
        // read past the data.
        read.setDataPosition(0);

        T instance = creator.createFromParcel(read);
        read.recycle();

        return instance;
    }

    /**
     * Only direct children of targetFile are added, each under its bare name. The resources close
     * in reverse order of opening, so the zip stream finishes before the file sink is closed.
     */
    public static void zipFolder(File targetFile, File destZip) throws UnableZipDirectory {
        boolean isSuccess = false;
        try (
                Sink sink = Okio.sink(destZip);
                BufferedSink bufferedSink = Okio.buffer(sink);
                ZipOutputStream zos = new ZipOutputStream(bufferedSink.outputStream());
                Sink zipOutputSink = Okio.sink(zos)) {
            for (File file : targetFile.listFiles()) {
                zos.putNextEntry(new ZipEntry(file.getName()));
                try (Source fileSource = Okio.source(file);
                     BufferedSource bufferedSource = Okio.buffer(fileSource)) {
                    bufferedSource.readAll(zipOutputSink);
                    // Pushes the copied bytes into the current entry before closeEntry ends it.
                    zipOutputSink.flush();
                } finally {
                    zos.closeEntry();
                }
            }
            isSuccess = true;
        } catch (IOException ex) {
            isSuccess = false;
            throw new UnableZipDirectory(ex);
        } finally {
            // isSuccess stays false for any exception, runtime ones included, so a partial zip is
            // always deleted on failure.
            if (!isSuccess && destZip.isFile()) {
                FileUtils.deleteQuietly(destZip);
            }
        }
    }

    /**
     * Creates missing parent folders under the app cache directory. A failed mkdirs surfaces as an
     * unchecked exception.
     */
    public static File prepareCacheDir(Context context, String dirName) {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists()) {
            boolean isCreate = dir.mkdirs();
            if (!isCreate) {
                throw new RuntimeException("Unable to create cache directory");
            }
        }
        return dir;
    }

    /**
     * A null ServerInfo or an empty version fails the Completable with
     * UnsupportedVersionException. The supplier builds a fresh exception for each subscription.
     */
    public static Completable checkSupportedServer(ServerInfo serverInfo) {
        if (serverInfo == null || TextUtils.isEmpty(serverInfo.getVersion())) {
            return Completable.error(UnsupportedVersionException::new);
        }
        return Completable.complete();
    }

    /**
     * Snapshot of all live threads at call time. Each thread gets a name header followed by its
     * frames, one tab-indented line each.
     */
    public static String dumpAllThreadStackTraces() {
        StringBuilder sb = new StringBuilder();
        sb.append("ALL THREADS\n\n");

        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            sb.append("Thread [").append(entry.getKey().getName()).append("]:\n");
            for (StackTraceElement ste : entry.getValue()) {
                sb.append("\tat ").append(ste).append("\n");
            }
        }

        return sb.toString();
    }

    public static void dumpAllThreadStackTracesToLogger() {
        // Logged at debug level, so the dump may be dropped by the logger configuration.
        LOGGER.debug(dumpAllThreadStackTraces());
    }

    public static Maybe<UUID> parseUuid(String str) {
        // Any parse failure, including a null or malformed string, turns into an empty Maybe
        // instead of an error.
        return Maybe.fromCallable(() -> UUID.fromString(str))
                .onErrorResumeNext(Maybe.empty());
    }
}
