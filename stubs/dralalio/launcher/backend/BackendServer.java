// Replacement for the app's backend, which can't be had here: an HTTP server on 127.0.0.1 that keeps
// what it is sent for each account and answers from what it holds. Endpoints are added with route().
package dralalio.launcher.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer implements Closeable {

    /** What the server holds for one account, known by its bearer token. */
    public static final class Account {
        public volatile JSONObject data;
        public final int allowedCustomIcons;
        public final List<JSONObject> customIconSelections = new ArrayList<>();

        Account(JSONObject data, int allowedCustomIcons) {
            this.data = data;
            this.allowedCustomIcons = allowedCustomIcons;
        }
    }

    /** An answer: a status and a JSON body. */
    public static final class Reply {
        final int status;
        final String body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body.toString();
        }

        static Reply error(int status, String code) throws JSONException {
            return new Reply(status, new JSONObject().put("error", code));
        }
    }

    /** Handles a request to one endpoint; account is null when the sender is not known. */
    public interface Handler {
        Reply handle(Account account, HttpExchange exchange, String body) throws JSONException;
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("POST", "/custom-icon-selections", true, this::addCustomIconSelections);
        route("GET", "/user", true, (account, exchange, body) -> new Reply(200, account.data));
        server.start();
    }

    /** The base address the app's backend setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Account addAccount(String token, JSONObject data, int allowedCustomIcons) {
        Account account = new Account(data, allowedCustomIcons);
        accounts.put(token, account);
        return account;
    }

    public Account account(String token) {
        return accounts.get(token);
    }

    /** Serves method and path with the handler; an authenticated route refuses unknown senders. */
    public void route(String method, String path, boolean authenticated, Handler handler) {
        server.createContext(path, exchange -> {
            Reply reply;
            try {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                Account account = auth != null && auth.startsWith("Bearer ")
                        ? accounts.get(auth.substring(7)) : null;
                if (!exchange.getRequestMethod().equals(method) || !exchange.getRequestURI().getPath().equals(path)) {
                    reply = Reply.error(404, "NOT_FOUND");
                } else if (authenticated && account == null) {
                    reply = Reply.error(401, "UNAUTHORIZED");
                } else {
                    reply = handler.handle(account, exchange, read(exchange.getRequestBody()));
                }
            } catch (JSONException e) {
                reply = new Reply(400, "{\"error\":\"BAD_REQUEST\"}");
            }
            byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Keeps the sent selections unless they would take the account past its allowed count. */
    private Reply addCustomIconSelections(Account account, HttpExchange exchange, String body) throws JSONException {
        JSONArray selections = new JSONArray(body);
        synchronized (account.customIconSelections) {
            if (account.customIconSelections.size() + selections.length() > account.allowedCustomIcons) {
                return Reply.error(400, "ALLOWED_COUNT_EXCEEDED");
            }
            for (int i = 0; i < selections.length(); i++) {
                account.customIconSelections.add(selections.getJSONObject(i));
            }
        }
        return new Reply(200, new JSONObject().put("count", account.customIconSelections.size()));
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
