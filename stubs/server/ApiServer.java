/*
 * Stand-in for the app's API server, on this machine at the port AppConfig names.
 * Run from the project's root: java stubs/server/ApiServer.java
 *
 * POST /api.php with GetModelsVideo=true and ModelID=N answers the rows of videos.json (one row
 * per line) whose ModelID is N, as {"success":1,"count":k,"1":{...},...,"k":{...}}, or
 * {"success":0,"count":0} where none match. A GET of any other path serves that file under
 * data/ with its Content-Length, and 404 where there is none.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    public static final int PORT = 8642;
    private static final Pattern MODEL_ID = Pattern.compile("\"ModelID\"\\s*:\\s*\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        start(PORT, Paths.get("stubs/server"));
        System.out.println("API server stand-in on http://localhost:" + PORT + "/");
    }

    /** Serves videos.json and data/ from the folder given. */
    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                if (exchange.getRequestMethod().equals("POST")
                        && exchange.getRequestURI().getPath().equals("/api.php")) {
                    answerApi(exchange, folder.resolve("videos.json"));
                } else {
                    serveFile(exchange, folder.resolve("data"));
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answerApi(HttpExchange exchange, Path table) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        StringBuilder rows = new StringBuilder();
        int count = 0;
        if ("true".equals(form.get("GetModelsVideo"))) {
            for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
                line = line.trim();
                Matcher modelId = MODEL_ID.matcher(line);
                if (line.startsWith("{") && modelId.find() && modelId.group(1).equals(form.get("ModelID"))) {
                    count++;
                    rows.append(",\"").append(count).append("\":")
                            .append(line.endsWith(",") ? line.substring(0, line.length() - 1) : line);
                }
            }
        }
        send(exchange, 200, ("{\"success\":" + (count > 0 ? 1 : 0) + ",\"count\":" + count + rows + "}")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void serveFile(HttpExchange exchange, Path data) throws IOException {
        Path file = data.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (file.startsWith(data) && Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
