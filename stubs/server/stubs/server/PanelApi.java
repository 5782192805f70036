package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

/**
 * Stand-in for the panel's signed requests (pay, delete playlist, add or edit playlist) and its
 * languages and labels (stubs/data/words.json). A signed request's body is Base64 JSON; its "X-Mac"
 * header, the SHA-256 of the device's address, must name an account, else 403.
 */
public final class PanelApi {
    /** Registers the endpoints on server; accounts is the panel's account map, changed in place. */
    public static void register(HttpServer server, JsonObject accounts, Path dataDir) throws IOException {
        JsonObject words = JsonParser.parseString(Files.readString(dataDir.resolve("words.json"))).getAsJsonObject();
        server.createContext("/api/pay", exchange -> pay(exchange, accounts));
        server.createContext("/api/playlist_delete", exchange -> delete(exchange, accounts));
        server.createContext("/api/playlist", exchange -> save(exchange, accounts));
        server.createContext("/apk/", PanelApi::apk);
        server.createContext("/api/languages", exchange -> StubServer.reply(exchange, 200, words.get("languages").toString()));
        server.createContext("/api/language", exchange -> {
            JsonObject labels = words.getAsJsonObject("labels");
            String code = StubServer.query(exchange).get("code");
            // A language without labels of its own gets the English ones.
            StubServer.reply(exchange, 200, labels.get(code != null && labels.has(code) ? code : "en").toString());
        });
    }

    /** The update package the account info's apk_link names: a stand-in file of 64 KiB (a zip header, then zeros); 404 for another name. */
    static void apk(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/apk/update.apk")) {
            StubServer.reply(exchange, 404, "{\"error\":\"no such file\"}");
            return;
        }
        byte[] bytes = new byte[65536];
        bytes[0] = 'P';
        bytes[1] = 'K';
        bytes[2] = 3;
        bytes[3] = 4;
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The panel is the app's licence server: its stand-in activates no device, so every pay request is refused. */
    static void pay(HttpExchange exchange, JsonObject accounts) throws IOException {
        StubServer.reply(exchange, 402, "{\"error\":\"payment refused\"}");
    }

    /**
     * Removes a playlist from the signer's account. The body's keys are hidden strings, so the
     * playlist is the one whose id is exactly one of the body's values.
     */
    static void delete(HttpExchange exchange, JsonObject accounts) throws IOException {
        String key = signer(exchange, accounts);
        JsonObject body = body(exchange);
        if (key == null || body == null) {
            StubServer.reply(exchange, 403, "{\"error\":\"bad signature\"}");
            return;
        }
        JsonArray playlists = accounts.getAsJsonObject(key).getAsJsonArray("result");
        JsonElement found = null;
        int matches = 0;
        for (JsonElement playlist : playlists) {
            for (Map.Entry<String, JsonElement> value : body.entrySet()) {
                if (value.getValue().isJsonPrimitive() && value.getValue().getAsString().equals(playlist.getAsJsonObject().get("id").getAsString())) {
                    found = playlist;
                    matches++;
                }
            }
        }
        if (matches != 1) {
            StubServer.reply(exchange, 404, "{\"error\":\"no such playlist\"}");
            return;
        }
        playlists.remove(found);
        StubServer.reply(exchange, 200, text(exchange, accounts.get(key)));
    }

    /** Adds a playlist to the body's mac_address account, or renames and repoints the one of playlist_id; answers the account. */
    static void save(HttpExchange exchange, JsonObject accounts) throws IOException {
        JsonObject body = body(exchange);
        String key = signer(exchange, accounts);
        if (body == null || key == null || !body.has("mac_address") || !key.equalsIgnoreCase(body.get("mac_address").getAsString())) {
            StubServer.reply(exchange, 403, "{\"error\":\"bad signature\"}");
            return;
        }
        String name = string(body, "playlist_name"), url = string(body, "playlist_url"), id = string(body, "playlist_id");
        if (name.isEmpty() || url.isEmpty()) {
            StubServer.reply(exchange, 400, "{\"error\":\"name and url needed\"}");
            return;
        }
        JsonObject account = accounts.getAsJsonObject(key);
        if (!account.has("result")) account.add("result", new JsonArray());
        JsonObject playlist = null;
        int next = 1;
        for (JsonElement element : account.getAsJsonArray("result")) {
            String existing = element.getAsJsonObject().get("id").getAsString();
            if (existing.equals(id)) playlist = element.getAsJsonObject();
            try {
                next = Math.max(next, Integer.parseInt(existing) + 1);
            } catch (NumberFormatException ignored) {
            }
        }
        if (playlist == null) {
            playlist = new JsonObject();
            playlist.addProperty("id", String.valueOf(next));
            playlist.addProperty("is_protected", "0");
            account.getAsJsonArray("result").add(playlist);
        }
        playlist.addProperty("name", name);
        playlist.addProperty("url", url);
        StubServer.reply(exchange, 200, text(exchange, account));
    }

    /** The account whose address's SHA-256 is the X-Mac header, or null. */
    static String signer(HttpExchange exchange, JsonObject accounts) {
        String signature = exchange.getRequestHeaders().getFirst("X-Mac");
        for (String mac : accounts.keySet()) if (sha256(mac).equalsIgnoreCase(signature)) return mac;
        return null;
    }

    /** The POSTed Base64 JSON object, or null when it is not one. */
    static JsonObject body(HttpExchange exchange) throws IOException {
        try {
            return JsonParser.parseString(decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String decode(String base64) {
        return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    /** The account's JSON with "{server}" replaced by this server's address, as the account info gives it. */
    static String text(HttpExchange exchange, JsonElement account) {
        return account.toString().replace("{server}", "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort() + "/");
    }

    static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
