// Stand-in for Facebook's Graph server (see README): answers GET /<path> on 127.0.0.1 with the JSON file
// <folder>/<path>.json, and with an error in Graph's shape when the token is missing or no file matches.
package com.facebook.graph;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class GraphServer {
    private final HttpServer server;

    public GraphServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            File file = new File(folder, path + ".json");
            // Only checks that some access_token parameter is present, so any value passes; Graph
            // also rejects invalid or expired tokens.
            if (query == null || Arrays.stream(query.split("&")).noneMatch(param -> param.startsWith("access_token="))) {
                answer(exchange, 400, error("An active access token must be used to query information about the current user."));
            } else if (!file.isFile()) {
                answer(exchange, 404, error("Unknown path components: " + path));
            } else {
                answer(exchange, 200, Files.readAllBytes(file.toPath()));
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Errors carry only a message and a type, while Graph's errors also carry a numeric code.
     */
    private static byte[] error(String message) {
        return ("{\"error\":{\"message\":" + JSONObject.quote(message) + ",\"type\":\"OAuthException\"}}")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
