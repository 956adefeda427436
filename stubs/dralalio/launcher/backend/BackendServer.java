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
import java.net.URLEncoder;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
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

    /** An invite code: the account that owns it (null for a code a run adds), who accepted it. */
    public static final class Invite {
        public final Account owner;
        public volatile String acceptedByDevice;
        public volatile Account acceptedBy;

        Invite(Account owner) {
            this.owner = owner;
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
    private final Map<String, Invite> invites = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The takeouts requested: report id to the account that asked for it. */
    public final Map<String, Account> takeouts = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> wallpapers = new ArrayList<>();
    /** The places the place search finds, by name, and the daily weather set for them. */
    private final Map<String, JSONObject> places = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> weather = new ConcurrentHashMap<>();
    /** The app categorisation: each package's categories, as a run sets them. */
    private final Map<String, JSONArray> categories = new ConcurrentHashMap<>();
    /** The Anycons votes: each package's count. */
    public final Map<String, Integer> anyconVotes = new ConcurrentHashMap<>();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("POST", "/custom-icon-selections", true, this::addCustomIconSelections);
        route("GET", "/user", true, (account, exchange, body) -> new Reply(200, account.data));
        route("POST", "/auth", false, this::authenticate);
        route("POST", "/invite", true, this::ownInvite);
        route("POST", "/invite/accept", false, this::acceptInvite);
        route("POST", "/user/email", true, this::setEmail);
        route("POST", "/takeout", false, this::takeout);
        route("GET", "/wallpapers", false, this::listWallpapers);
        server.createContext("/wallpapers/", this::sendFile);
        route("GET", "/places/search", false, this::searchPlaces);
        route("GET", "/weather", false, this::weather);
        route("GET", "/categories", false, (account, exchange, body) -> new Reply(200,
                new JSONObject().put("categories", categories.getOrDefault(query(exchange, "package"), new JSONArray()))));
        server.createContext("/videos/", this::sendFile);
        route("POST", "/anycon-votes", false, this::vote);
        server.start();
    }

    /** An Anycons vote for an app: counted by package; the answer is the package's count. */
    private Reply vote(Account account, HttpExchange exchange, String body) throws JSONException {
        String packageName = new JSONObject(body).getString("package");
        return new Reply(200, new JSONObject().put("votes", anyconVotes.merge(packageName, 1, Integer::sum)));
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

    /** Adds an image file to the wallpaper collection, under its name. */
    public synchronized void addWallpaper(String name, byte[] image) {
        wallpapers.add(name);
        files.put("/wallpapers/" + name, image);
    }

    public void addInviteCode(String code) {
        invites.put(code, new Invite(null));
    }

    public Invite invite(String code) {
        return invites.get(code);
    }

    /** Adds a place that the place search finds. */
    public void addPlace(String name, double latitude, double longitude) throws JSONException {
        places.put(name, new JSONObject().put("name", name).put("latitude", latitude).put("longitude", longitude));
    }

    /** Sets a place's daily weather, each day as morning, day, evening, night, min and max. */
    public void setWeather(String place, double[]... days) throws JSONException {
        JSONArray daily = new JSONArray();
        for (double[] t : days) {
            daily.put(new JSONObject().put("temperatures", new JSONObject().put("morning", t[0]).put("day", t[1])
                    .put("evening", t[2]).put("night", t[3]).put("min", t[4]).put("max", t[5])));
        }
        weather.put(place, daily);
    }

    /** The places whose name holds the query {@code q}, ignoring case. */
    private Reply searchPlaces(Account account, HttpExchange exchange, String body) throws JSONException {
        String query = query(exchange, "q").toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        for (JSONObject place : places.values()) {
            if (place.getString("name").toLowerCase(Locale.ROOT).contains(query)) {
                found.put(place);
            }
        }
        return new Reply(200, new JSONObject().put("places", found));
    }

    /** Categorises the package (the app categorisation answers these for it). */
    public void setCategories(String packageName, String... names) {
        categories.put(packageName, new JSONArray(java.util.Arrays.asList(names)));
    }

    /** The weather of the place with weather nearest to {@code lat}, {@code lon}. */
    private Reply weather(Account account, HttpExchange exchange, String body) throws JSONException {
        double latitude = Double.parseDouble(query(exchange, "lat"));
        double longitude = Double.parseDouble(query(exchange, "lon"));
        JSONObject nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (JSONObject place : places.values()) {
            double distance = Math.hypot(place.getDouble("latitude") - latitude, place.getDouble("longitude") - longitude);
            if (weather.containsKey(place.getString("name")) && distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        if (nearest == null) {
            return Reply.error(404, "NO_WEATHER");
        }
        return new Reply(200, new JSONObject().put("location", nearest).put("daily", weather.get(nearest.getString("name"))));
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    /** Serves bytes at path (under /videos/) to GET requests. */
    public void addFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    private void sendFile(HttpExchange exchange) throws IOException {
        byte[] bytes = files.get(exchange.getRequestURI().getPath());
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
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

    /** Gives the token of the account that the sign-in session belongs to. */
    private Reply authenticate(Account account, HttpExchange exchange, String body) throws JSONException {
        String session = new JSONObject(body).getString("session");
        return accounts.containsKey(session)
                ? new Reply(200, new JSONObject().put("token", session))
                : Reply.error(401, "UNAUTHORIZED");
    }

    /** The account's own invite link; its code is made on the first request and kept. */
    private synchronized Reply ownInvite(Account account, HttpExchange exchange, String body) throws JSONException {
        for (Map.Entry<String, Invite> entry : invites.entrySet()) {
            if (entry.getValue().owner == account) {
                return new Reply(200, new JSONObject().put("url", url() + entry.getKey()));
            }
        }
        String code;
        do {
            code = String.format("%06X", random.nextInt(0x1000000));
        } while (invites.containsKey(code));
        invites.put(code, new Invite(account));
        return new Reply(200, new JSONObject().put("url", url() + code));
    }

    /** Accepts a code it holds once, for the sending device (and account, when known). */
    private synchronized Reply acceptInvite(Account account, HttpExchange exchange, String body) throws JSONException {
        JSONObject request = new JSONObject(body);
        Invite invite = invites.get(request.getString("inviteCode"));
        if (invite == null) {
            return Reply.error(400, "INVITE_CODE_NOT_FOUND");
        }
        if (account != null && invite.owner == account) {
            return Reply.error(400, "INVITE_CANT_INVITE_SELF");
        }
        if (invite.acceptedByDevice != null) {
            return Reply.error(400, "INVITE_ALREADY_ACCEPTED");
        }
        invite.acceptedByDevice = request.isNull("deviceId") ? "" : request.getString("deviceId");
        invite.acceptedBy = account;
        if (account != null) {
            account.data = new JSONObject(account.data.toString()).put("invite_status", "accepted");
        }
        return new Reply(200, new JSONObject());
    }

    /** Sets the account's email, or removes it when the email sent is null; answers the account's data. */
    private synchronized Reply setEmail(Account account, HttpExchange exchange, String body) throws JSONException {
        JSONObject request = new JSONObject(body);
        JSONObject data = new JSONObject(account.data.toString());
        if (request.isNull("email")) {
            data.remove("email");
        } else {
            data.put("email", request.getString("email"));
        }
        account.data = data;
        return new Reply(200, data);
    }

    /**
     * Records a takeout of the report that the request names and hands it over at a link; the
     * report is handed over once, so a second request for it finds no such report.
     */
    private synchronized Reply takeout(Account account, HttpExchange exchange, String body) throws JSONException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JSONObject request = new JSONObject(body);
        if (auth == null) {
            return Reply.error(401, "MISSING_TOKEN");
        }
        if (!auth.startsWith("Bearer ")) {
            return Reply.error(401, "INVALID_TOKEN_FORMAT");
        }
        if (account == null) {
            return Reply.error(401, "INVALID_TOKEN_VALUE");
        }
        if (Math.abs(System.currentTimeMillis() - request.optLong("requestedAt")) > 5 * 60_000L) {
            return Reply.error(400, "TOO_MUCH_CLOCK_DRIFT");
        }
        String reportId = request.optString("reportId", "");
        if (reportId.isEmpty()) {
            return Reply.error(400, "MISSING_REPORT_ID");
        }
        if (takeouts.putIfAbsent(reportId, account) != null) {
            return Reply.error(404, "NO_SUCH_REPORT");
        }
        return new Reply(200, new JSONObject().put("url", url() + "takeout/" + reportId));
    }

    /** The collection's wallpapers, in the order they were added: each one's name and image address. */
    private synchronized Reply listWallpapers(Account account, HttpExchange exchange, String body) throws JSONException {
        JSONArray list = new JSONArray();
        for (String name : wallpapers) {
            list.put(new JSONObject().put("name", name)
                    .put("url", url() + "wallpapers/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20")));
        }
        return new Reply(200, new JSONObject().put("wallpapers", list));
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
