// Stand-in for the app's config server (config-host.example): a small HTTPS file server on
// 127.0.0.1:443 serving the config JSON and the files its posts and ads name, from stubs/.
package configstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigServer {
    public static final String CONFIG_PATH = "/macroLTMOBILE_TWO/config-odal-v1.json";

    // State lives in system properties so that every class loader of the JVM (Robolectric loads
    // test classes in its own) sees the one running server and the same overrides.
    private static final String RUNNING = "configstub.running";
    private static final String BODY = "configstub.body";
    private static final String STATUS = "configstub.status";

    private ConfigServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (System.getProperty(RUNNING) != null) return;
        char[] password = System.getProperty("configstub.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("configstub.keystore"))) {
            keyStore.load(in, password);
        }
        // The first TLS provider: under Robolectric that is Conscrypt, which the JDK's own TLS
        // cannot run beside once Conscrypt is installed
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(CONFIG_PATH, ConfigServer::config);
        server.createContext("/files/", ConfigServer::file);
        server.start();
        System.setProperty(RUNNING, "true");
    }

    /** Serves this JSON instead of the config file until reset(). */
    public static void serveConfig(String json) {
        System.clearProperty(STATUS);
        System.setProperty(BODY, json);
    }

    /** Answers the config path with this HTTP status until reset(). */
    public static void failWith(int status) {
        System.setProperty(STATUS, String.valueOf(status));
    }

    /** Back to serving stubs/config/config.json. */
    public static void reset() {
        System.clearProperty(BODY);
        System.clearProperty(STATUS);
    }

    private static Path dir() {
        return Paths.get(System.getProperty("configstub.dir", "stubs"));
    }

    private static void config(HttpExchange exchange) throws IOException {
        String status = System.getProperty(STATUS);
        String body = System.getProperty(BODY);
        if (status != null) {
            send(exchange, Integer.parseInt(status), "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        } else if (body != null) {
            send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", Files.readAllBytes(dir().resolve("config/config.json")));
        }
    }

    private static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Path path = dir().resolve("files").resolve(name);
        if (Files.isRegularFile(path)) {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(path));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
