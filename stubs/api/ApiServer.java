// Stand-in for the app's web API server, which can't be had: a small working replacement on the
// JDK's own HTTP server, for the endpoints the app calls (see API/RETROFIT.java and README.md).

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers on loopback. app_info.php and pna_api.php send the JSON list that data.json keeps for
 * the posted appNum (an empty list for an unknown one); contact_us.php appends each message to the
 * messages file; a GET sends the file under the data folder (the promoted apps' icons).
 */
public class ApiServer {
    private final HttpServer server;
    private final Path dataFolder;
    private final Path messages;
    private final JsonObject data;

    public ApiServer(int port, Path dataFolder, Path messages) throws IOException {
        this.dataFolder = dataFolder;
        this.messages = messages;
        try (Reader reader = Files.newBufferedReader(dataFolder.resolve("data.json"))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (exchange.getRequestMethod().equals("GET")) {
            Path file = dataFolder.resolve(path).normalize();
            if (file.startsWith(dataFolder) && Files.isRegularFile(file)) {
                answer(exchange, 200, Files.readAllBytes(file));
            } else {
                answer(exchange, 404, new byte[0]);
            }
            return;
        }
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (path.equals("contact_us.php")) {
            String line = form.get("candidate_num") + "\t" + form.get("msg").replace("\n", " ") + "\n";
            Files.write(messages, line.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            answer(exchange, 200, new byte[0]);
        } else if (data.has(path)) {
            JsonElement list = data.getAsJsonObject(path).get(form.get("appNum"));
            answer(exchange, 200, (list == null ? "[]" : list.toString()).getBytes(StandardCharsets.UTF_8));
        } else {
            answer(exchange, 404, new byte[0]);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
