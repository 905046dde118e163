// Stand-in for the AI chat service (no model): a server on 127.0.0.1 that answers the app's
// chat-completions JSON with a reply computed from the user's last message.
package chatservice;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ChatService {

    private final HttpServer server;

    public ChatService() throws IOException {
        // Binds an ephemeral port, so callers need url() to find it. Reads only the last entry of
        // messages, whatever its role, and ignores every other field, unlike a real chat service.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply;
            try {
                JSONArray messages = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .getJSONArray("messages");
                String text = messages.getJSONObject(messages.length() - 1).getString("content");
                String content = "Recibí \"" + text + "\": " + text.length() + " caracteres, "
                        + text.trim().split("\\s+").length + " palabras. Al revés: " + new StringBuilder(text).reverse();
                reply = new JSONObject().put("choices", new JSONArray().put(new JSONObject()
                        .put("message", new JSONObject().put("role", "assistant").put("content", content))))
                        .toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, reply.length);
            } catch (Exception e) {
                reply = e.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(400, reply.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/chat/completions";
    }

    public void stop() {
        server.stop(0);
    }
}
