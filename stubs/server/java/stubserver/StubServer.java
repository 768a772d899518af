/*
 * Stands in for the workflow server that the app talks to: its REST API under api/, the web login
 * page mobile/WebViewLogin.do and the crash report endpoint /MobileExceptionController.do, served on
 * a loopback port over HTTP or, with the setting https, over HTTPS with a self-signed certificate.
 * Settings are system properties stubserver.<name> or main arguments --<name>=<value>: port, https,
 * data (JSON start data, default stubs/server/data.json), keystore, appOutdated, serverOutdated.
 */
package stubserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static stubserver.StubData.list;
import static stubserver.StubData.map;
import static stubserver.StubData.obj;

public final class StubServer implements HttpHandler {

    private static final String KEYSTORE_PASSWORD = "changeit";
    private static final String TEXT = "text/plain; charset=utf-8";

    /** One upload of the app's debug logs. */
    public static final class DebugLog {
        public final Map<String, String> query;
        public final String fileName;
        public final byte[] bytes;

        DebugLog(Map<String, String> query, String fileName, byte[] bytes) {
            this.query = query;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        final String name;
        final String fileName;
        final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final StubData data;
    private final boolean https;
    private final Path keyStore = Paths.get(setting("keystore", System.getProperty("java.io.tmpdir") + "/stubserver-keystore.p12"));
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<DebugLog> debugLogs = new CopyOnWriteArrayList<>();
    private final List<String> crashReports = new CopyOnWriteArrayList<>();
    private volatile boolean appOutdated = Boolean.parseBoolean(setting("appOutdated", "false"));
    private volatile boolean serverOutdated = Boolean.parseBoolean(setting("serverOutdated", "false"));
    private volatile boolean debugLogsEndpoint = true;
    private HttpServer server;
    private ExecutorService executor;

    /** Reads the data file and the https flag from the settings. */
    public StubServer() throws IOException {
        this(Paths.get(setting("data", "stubs/server/data.json")), Boolean.parseBoolean(setting("https", "false")));
    }

    public StubServer(Path dataFile, boolean https) throws IOException {
        this.data = new StubData(json.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
        this.https = https;
    }

    /** Listens on the loopback address; port 0 picks a free one. Returns the bound port. */
    public int start(int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        if (https) {
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server = httpsServer;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", this);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** host:port as the app stores it in its credentials. */
    public String host() {
        return InetAddress.getLoopbackAddress().getHostName() + ":" + server.getAddress().getPort();
    }

    public String url() {
        return (https ? "https://" : "http://") + host() + "/";
    }

    /** The PKCS12 key store of the HTTPS certificate (password changeit), to trust it as a trust store. */
    public Path keyStore() {
        return keyStore;
    }

    public String value(long wfId, String cfid) {
        return data.valueOf(wfId, cfid);
    }

    public List<Long> files(long wfId, String cfid) {
        return data.filesOf(wfId, cfid);
    }

    /** Changes a field on the server side, as another user would; the app sees it as a changed field. */
    public void setValue(long wfId, String cfid, String val) {
        data.setValue(wfId, cfid, val);
    }

    public long currentStepId(long wfId) {
        return data.currentStepId(wfId);
    }

    public byte[] blob(long blobDataId) {
        StubData.Blob blob = data.blob(blobDataId);
        return blob == null ? null : blob.bytes;
    }

    public List<DebugLog> debugLogs() {
        return debugLogs;
    }

    /** The JSON bodies of the crash reports received. */
    public List<String> crashReports() {
        return crashReports;
    }

    /** Makes every authorised call answer 403 with X-Mobile-App-Outdated: 1. */
    public void setAppOutdated(boolean appOutdated) {
        this.appOutdated = appOutdated;
    }

    /** Makes every authorised call answer 403 with X-Server-Outdated: 1. */
    public void setServerOutdated(boolean serverOutdated) {
        this.serverOutdated = serverOutdated;
    }

    /** Makes POST api/wf/debug_logs answer 404, as a server without that endpoint does. */
    public void setDebugLogsEndpoint(boolean debugLogsEndpoint) {
        this.debugLogsEndpoint = debugLogsEndpoint;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            boolean post = ex.getRequestMethod().equals("POST");
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String offered = ex.getRequestHeaders().getFirst("X-Mobile-Api-Version");
            String version = offered == null ? null : Arrays.stream(offered.split(",\\s*"))
                    .filter(list(data.root.get("apiVersions"))::contains).reduce((a, b) -> b).orElse(null);
            String login = login(ex.getRequestHeaders().getFirst("Authorization"));
            if (path.equals("/api/v3/server_info")) {
                sendJson(ex, 200, obj("version", data.root.get("version")));
            } else if (path.equals("/mobile/WebViewLogin.do")) {
                loginPage(ex, post ? form(new String(body, StandardCharsets.UTF_8)) : null);
            } else if (login == null) {
                send(ex, 401, TEXT, bytes("Unknown or missing access key and token, please log in again"));
            } else if (appOutdated || serverOutdated || offered != null && version == null) {
                boolean app = appOutdated || !serverOutdated;
                ex.getResponseHeaders().set(app ? "X-Mobile-App-Outdated" : "X-Server-Outdated", "1");
                send(ex, 403, TEXT, bytes(app ? "This app version is outdated, please update it" : "The server is outdated"));
            } else if (path.equals("/MobileExceptionController.do") && post) {
                crashReports.add(new String(body, StandardCharsets.UTF_8));
                send(ex, 200, null, new byte[0]);
            } else {
                if (version != null) {
                    ex.getResponseHeaders().set("X-Mobile-Api-Version", version);
                }
                api(ex, ex.getRequestMethod() + " " + path, query, login,
                        post ? multipart(ex.getRequestHeaders().getFirst("Content-Type"), body) : List.of());
            }
        } catch (StubData.ApiError e) {
            sendJson(ex, e.status, obj("title", e.title, "message", e.getMessage(), "code", e.code));
        } catch (RuntimeException e) {
            sendJson(ex, 500, obj("message", String.valueOf(e)));
        }
    }

    private void api(HttpExchange ex, String route, Map<String, String> q, String login, List<Part> parts) throws IOException {
        Matcher m;
        if (route.equals("GET /api/wf/user_settings")) {
            Map<String, Object> settings = new LinkedHashMap<>(map(data.user(login).get("settings")));
            settings.put("version", data.root.get("version"));
            sendJson(ex, 200, settings);
        } else if (route.equals("GET /api/wf_templates")) {
            sendJson(ex, 200, data.templates());
        } else if (route.equals("GET /api/wfs/running/steps")) {
            sendJson(ex, 200, data.runningSteps());
        } else if ((m = match(route, "GET /api/wfs/steps/(\\d+)")) != null) {
            sendJson(ex, 200, data.loadStep(id(m, 1)));
        } else if ((m = match(route, "POST /api/wfs/steps/(\\d+)")) != null) {
            Map<String, StubData.Blob> files = new LinkedHashMap<>();
            parts.stream().filter(p -> p.fileName != null).forEach(p -> files.put(p.name, new StubData.Blob(p.fileName, p.bytes)));
            String fields = text(parts, "fields");
            sendJson(ex, 200, data.submit(id(m, 1), fields == null ? List.of() : list(parseJson(fields)), files, requested(parts),
                    lastUpdateTs(parts)));
        } else if ((m = match(route, "POST /api/wfs/steps/(\\d+)/changed_fields")) != null) {
            sendJson(ex, 200, data.changedFields(id(m, 1), requested(parts), Objects.requireNonNullElse(lastUpdateTs(parts), 0L)));
        } else if ((m = match(route, "POST /api/wfs/steps/(\\d+)/go_to_next")) != null) {
            sendJson(ex, 200, data.goToNext(id(m, 1)));
        } else if ((m = match(route, "POST /api/wfs/steps/(\\d+)/go_to_previous")) != null) {
            sendJson(ex, 200, data.goToPrevious(id(m, 1)));
        } else if ((m = match(route, "GET /api/wf/files/(\\d+)(/thumbnail)?")) != null) {
            StubData.Blob blob = data.blob(id(m, 1));
            if (blob == null) {
                throw new StubData.ApiError(404, null, "File " + m.group(1) + " not found", null);
            }
            if (m.group(2) != null) {
                send(ex, 200, "image/png", StubData.thumbnail(blob, id(m, 1)));
            } else {
                ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + blob.name + "\"");
                send(ex, 200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(blob.name), "application/octet-stream"),
                        blob.bytes);
            }
        } else if ((m = match(route, "POST /api/wf/steps/(\\d+)/multi_efiles/(add|delete)")) != null) {
            Part file = parts.stream().filter(p -> p.name.equals("file")).findFirst().orElse(null);
            List<Long> delete = new ArrayList<>();
            parts.stream().filter(p -> p.name.equals("blob_data_ids")).forEach(p -> delete.add(Long.valueOf(p.text().trim())));
            boolean add = m.group(2).equals("add");
            if (add && file == null) {
                throw new StubData.ApiError(400, null, "The request has no file part", null);
            }
            StubData.Blob blob = add ? new StubData.Blob(q.getOrDefault("file_name", file.fileName), file.bytes) : null;
            sendJson(ex, 200, data.multiEfiles(id(m, 1), q, blob, delete, requested(parts), lastUpdateTs(parts)));
        } else if ((m = match(route, "GET /api/wf/trackors/(\\d+)/fields/(\\d+)/options")) != null) {
            sendJson(ex, 200, data.selectorOptions(m.group(2), Integer.parseInt(q.getOrDefault("per_page", "100")),
                    Integer.parseInt(q.getOrDefault("page", "1")), q.get("filter_column"), q.get("filter_value")));
        } else if ((m = match(route, "POST /api/wf_templates/(\\d+)/wfs")) != null) {
            sendJson(ex, 200, data.startWorkflow(id(m, 1), q.get("wf_name"), q.get("description")));
        } else if (route.equals("POST /api/wf/debug_logs") && debugLogsEndpoint) {
            Part file = parts.stream().filter(p -> p.fileName != null).findFirst()
                    .orElseThrow(() -> new StubData.ApiError(400, null, "The request has no file part", null));
            debugLogs.add(new DebugLog(q, file.fileName, file.bytes));
            send(ex, 200, null, new byte[0]);
        } else {
            throw new StubData.ApiError(404, null, "No such endpoint: " + route, null);
        }
    }

    /** The user of a "Bearer login:secret" header, whose secret is a token from the login page or the user's password. */
    private String login(String header) {
        if (header == null || !header.startsWith("Bearer ") || !header.contains(":")) {
            return null;
        }
        String keys = header.substring("Bearer ".length());
        String login = keys.substring(0, keys.indexOf(':'));
        String secret = keys.substring(keys.indexOf(':') + 1);
        Map<String, Object> user = data.user(login);
        return user != null && (login.equals(tokens.get(secret)) || secret.equals(user.get("password"))) ? login : null;
    }

    /** The login form; a right login and password gives a page that hands a new token to the app's JavaScript interface. */
    private void loginPage(HttpExchange ex, Map<String, String> form) throws IOException {
        String error = "";
        if (form != null) {
            Map<String, Object> user = data.user(form.get("login"));
            if (user != null && Objects.equals(user.get("password"), form.get("password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, form.get("login"));
                String args = String.join(",", js(ex.getRequestHeaders().getFirst("Host")), js(form.get("login")), js(token));
                send(ex, 200, "text/html; charset=utf-8", bytes("<!DOCTYPE html><html><body><p>Signed in.</p>"
                        + "<script>WebViewLogin.onTokenGenerated(" + args + ");</script></body></html>"));
                return;
            }
            error = "<p id=\"error\">Wrong login or password</p>";
        }
        send(ex, 200, "text/html; charset=utf-8", bytes("<!DOCTYPE html><html><head><title>Sign in</title>"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>" + error + "<form method=\"post\">"
                + "<input id=\"login\" name=\"login\" placeholder=\"Login\">"
                + "<input id=\"password\" name=\"password\" type=\"password\" placeholder=\"Password\">"
                + "<button id=\"signIn\" type=\"submit\">Sign in</button></form></body></html>"));
    }

    private String js(String s) {
        return json.toJson(s).replace("</", "<\\/");
    }

    /** The cfids whose changes the app asks for: the specs in fields_to_get_updated_values and the field_ids parts. */
    private Set<String> requested(List<Part> parts) {
        Set<String> cfids = new HashSet<>();
        String specs = text(parts, "fields_to_get_updated_values");
        if (specs != null) {
            list(parseJson(specs)).forEach(s -> cfids.add((String) map(s).get("cfid")));
        }
        parts.stream().filter(p -> p.name.equals("field_ids")).forEach(p -> cfids.add(p.text().trim()));
        return cfids;
    }

    private static Long lastUpdateTs(List<Part> parts) {
        String ts = text(parts, "last_update_ts");
        return ts == null ? null : Long.valueOf(ts.trim());
    }

    private static String text(List<Part> parts, String name) {
        return parts.stream().filter(p -> p.name.equals(name)).map(Part::text).findFirst().orElse(null);
    }

    private Object parseJson(String text) {
        try {
            return StubData.normalize(json.fromJson(text));
        } catch (IOException e) {
            throw new StubData.ApiError(400, null, "Malformed JSON: " + e.getMessage(), null);
        }
    }

    /** Splits a multipart/form-data body at its boundary into named parts. */
    private static List<Part> multipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        Matcher b = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (b == null || !b.find()) {
            return parts;
        }
        byte[] delimiter = bytes("\r\n--" + b.group(1));
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headerEnd = indexOf(body, bytes("\r\n\r\n"), start);
            int end = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || end < 0) {
                throw new StubData.ApiError(400, null, "Malformed multipart body", null);
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            parts.add(new Part(name.find() ? name.group(1) : "", file.find() ? file.group(1) : null,
                    Arrays.copyOfRange(body, headerEnd + 4, end)));
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static Matcher match(String route, String regex) {
        Matcher m = Pattern.compile(regex).matcher(route);
        return m.matches() ? m : null;
    }

    private static long id(Matcher m, int group) {
        return Long.parseLong(m.group(group));
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", bytes(json.toJson(body)));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Loads the key store, first making it with the JDK's keytool when it does not exist. */
    private SSLContext sslContext() throws IOException {
        char[] password = KEYSTORE_PASSWORD.toCharArray();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        if (!Files.exists(keyStore)) {
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + loopback.getHostName(),
                    "-ext", "SAN=dns:" + loopback.getHostName() + ",ip:" + loopback.getHostAddress(),
                    "-keystore", keyStore.toString(), "-storetype", "PKCS12", "-storepass", KEYSTORE_PASSWORD,
                    "-keypass", KEYSTORE_PASSWORD).inheritIO().start();
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed to make " + keyStore);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
        try (InputStream in = Files.newInputStream(keyStore)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static String setting(String name, String defaultValue) {
        return System.getProperty("stubserver." + name, defaultValue);
    }

    /** Runs the stand-in alone: arguments --port=8080 --https=true --data=FILE ... override the settings. */
    public static void main(String[] args) throws IOException {
        for (String arg : args) {
            String[] kv = arg.replaceFirst("^--", "").split("=", 2);
            System.setProperty("stubserver." + kv[0], kv.length > 1 ? kv[1] : "true");
        }
        StubServer server = new StubServer();
        server.start(Integer.parseInt(setting("port", "8080")));
        System.out.println("Workflow server stand-in at " + server.url()
                + (server.https ? " (certificate in " + server.keyStore + ", password " + KEYSTORE_PASSWORD + ")" : ""));
    }
}
