// Stand-in for the studio's web server (it can't be had here): answers the more-games catalogue POST
// with the game_images entries of stubs/studio/catalogue.json, serves the images under
// stubs/studio/images and keeps the words POSTed to send_wordwars_eng.php. It listens on this
// machine's ports 80 and 443; the JVM's hosts file (-Djdk.net.hosts.file, written by the build) points
// the code's host names here, and its certificate is made at build time and trusted by the JVM.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StudioServer implements HttpHandler {
    private static final Path DATA = Paths.get("stubs", "studio");

    /** Every word received, in order. */
    public final List<String> receivedWords = Collections.synchronizedList(new ArrayList<String>());
    private final List<HttpServer> mServers = new ArrayList<>();

    public static StudioServer start() throws Exception {
        StudioServer server = new StudioServer();
        InetAddress local = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", server);
            s.start();
            server.mServers.add(s);
        }
        return server;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("studio.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("studio.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    public void stop() {
        for (HttpServer s : mServers) {
            s.stop(0);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.endsWith("/more_games_DB.php")) {
                new JSONObject(body).getString("table_name");
                JSONArray games = new JSONObject(new String(Files.readAllBytes(DATA.resolve("catalogue.json")),
                        StandardCharsets.UTF_8)).getJSONArray("game_images");
                reply(exchange, 200, new JSONObject().put("game_images", games).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/send_wordwars_eng.php")) {
                JSONArray words = new JSONObject(body).getJSONArray("words");
                for (int i = 0; i < words.length(); i++) {
                    receivedWords.add(words.getString(i));
                }
                System.out.println("studio server: words received " + words);
                reply(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") && Files.isRegularFile(DATA.resolve(path.substring(1)))) {
                reply(exchange, 200, Files.readAllBytes(DATA.resolve(path.substring(1))));
            } else {
                reply(exchange, 404, new byte[0]);
            }
        } catch (org.json.JSONException e) {
            reply(exchange, 400, new byte[0]);
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] content) throws IOException {
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
