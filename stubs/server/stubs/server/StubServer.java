package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's panel server, on loopback: it keeps the devices' accounts, read from
 * stubs/data/panel.json, and gives a device it does not know a new trial account. The same server
 * is the IPTV provider (ProviderApi) and the subtitle and movie-credit services (MediaApi);
 * "{server}" in the accounts' playlist URLs stands for its address.
 */
public final class StubServer {
    public final HttpServer server;
    public final JsonObject panel;
    public final JsonObject accounts;

    public StubServer(Path dataDir, int port) throws IOException {
        panel = JsonParser.parseString(Files.readString(dataDir.resolve("panel.json"))).getAsJsonObject();
        accounts = panel.getAsJsonObject("accounts");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/app_info", this::appInfo);
        ProviderApi.register(server, dataDir);
        PanelApi.register(server, accounts, dataDir);
        MediaApi.register(server, dataDir);
        server.start();
    }

    /** The address the app's "panel_host" setting takes. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void appInfo(HttpExchange exchange) throws IOException {
        String mac = query(exchange).get("mac");
        if (mac == null || mac.isEmpty()) {
            reply(exchange, 400, "{\"error\":\"mac missing\"}");
            return;
        }
        if (!accounts.has(mac)) {
            accounts.add(mac, panel.getAsJsonObject("trial").deepCopy());
        }
        JsonObject account = accounts.getAsJsonObject(mac);
        if (!account.has("expiredDate")) {
            // A trial runs for trial_days from the device's first visit.
            long days = panel.get("trial_days").getAsLong();
            account.addProperty("expiredDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L)));
        }
        reply(exchange, 200, accounts.get(mac).toString().replace("{server}", url()));
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
