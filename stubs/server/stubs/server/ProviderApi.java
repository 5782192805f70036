/*
 * Serves one provider.json, read once by register, through three kinds of route. player_api.php
 * answers JSON actions after matching the username and password query against user_info, and
 * get.php lists the same data as M3U. The stream prefixes check the login and id in the URL path
 * before writing media built in memory. Nothing is cached, so programme times follow the clock of
 * each request. Episode ids are not stored: seriesInfo computes them and episode decodes them, so
 * the two must change together.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;

/**
 * Stand-in for the IPTV provider the user adds: an Xtream-style player API and its M3U, from
 * stubs/data/provider.json. Each channel's EPG programmes (title, description, minutes) repeat back
 * to back from the start of the current hour, less the channel's archive days, to a day ahead, so
 * catch-up and now-playing work at any date. Streams are media made here: a movie or an episode is a
 * short A-law WAV (8 s or 6 s of silence, 8 kHz mono), a channel (live or catch-up) an MPEG-TS of
 * 10 s with a timed ID3 track; a stream the data does not hold answers 404.
 */
public final class ProviderApi {
    private final JsonObject data;

    private ProviderApi(JsonObject data) {
        this.data = data;
    }

    public static void register(HttpServer server, Path dataDir) {
        try {
            ProviderApi api = new ProviderApi(JsonParser.parseString(Files.readString(dataDir.resolve("provider.json"))).getAsJsonObject());
            server.createContext("/player_api.php", api::playerApi);
            server.createContext("/get.php", api::playlist);
            for (String kind : new String[]{"/movie/", "/series/", "/live/", "/timeshift/"}) server.createContext(kind, api::stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private boolean signedIn(Map<String, String> q) {
        JsonObject user = data.getAsJsonObject("user_info");
        return user.get("username").getAsString().equals(q.get("username")) && user.get("password").getAsString().equals(q.get("password"));
    }

    private void playerApi(HttpExchange exchange) throws IOException {
        Map<String, String> q = StubServer.query(exchange);
        String action = q.getOrDefault("action", "");
        // The context matches by prefix, so paths such as /player_api.php/x reach here and are
        // refused.
        if (!exchange.getRequestURI().getPath().equals("/player_api.php")) {
            send(exchange, 404, "text/plain", "not found");
        } else if (!signedIn(q)) {
            // A wrong login still answers 200, with auth 0, while get.php answers 401.
            send(exchange, 200, "application/json", "{\"user_info\":{\"auth\":0}}");
        } else {
            JsonElement body = answer(action, q, exchange);
            if (body == null) send(exchange, 404, "text/plain", "not found");
            else send(exchange, 200, "application/json", body.toString());
        }
    }

    /** The reply to an action, or null when the action or the id asked for is unknown. */
    private JsonElement answer(String action, Map<String, String> q, HttpExchange exchange) {
        String category = q.get("category_id");
        switch (action) {
            case "": {
                JsonObject server = new JsonObject();
                server.addProperty("url", exchange.getLocalAddress().getHostString());
                server.addProperty("port", String.valueOf(exchange.getLocalAddress().getPort()));
                server.addProperty("server_protocol", "http");
                server.addProperty("timezone", "UTC");
                server.addProperty("timestamp_now", System.currentTimeMillis() / 1000);
                JsonObject reply = new JsonObject();
                reply.add("user_info", data.get("user_info"));
                reply.add("server_info", server);
                return reply;
            }
            case "get_live_categories":
                return data.get("live_categories");
            case "get_vod_categories":
                return data.get("vod_categories");
            case "get_series_categories":
                return data.get("series_categories");
            case "get_live_streams":
                return listing("live_streams", "live", category);
            case "get_vod_streams":
                return listing("vod_streams", "movie", category);
            case "get_series":
                return listing("series", "series", category);
            case "get_vod_info": {
                JsonObject movie = find("vod_streams", "stream_id", q.get("vod_id"));
                if (movie == null) return null;
                JsonObject info = movie.getAsJsonObject("info").deepCopy();
                info.addProperty("name", movie.get("name").getAsString());
                info.addProperty("movie_image", icon(movie, "stream_icon"));
                info.addProperty("cover_big", icon(movie, "stream_icon"));
                info.addProperty("rating", movie.get("rating").getAsString());
                JsonObject movieData = movie.deepCopy();
                movieData.remove("info");
                JsonObject reply = new JsonObject();
                reply.add("info", info);
                reply.add("movie_data", movieData);
                return reply;
            }
            case "get_series_info":
                return seriesInfo(find("series", "series_id", q.get("series_id")));
            case "get_short_epg":
            case "get_simple_data_table": {
                JsonObject channel = find("live_streams", "stream_id", q.get("stream_id"));
                if (channel == null) return null;
                JsonObject reply = new JsonObject();
                reply.add("epg_listings", epg(channel, action.equals("get_short_epg") ? Integer.parseInt(q.getOrDefault("limit", "4")) : -1));
                return reply;
            }
            default:
                return null;
        }
    }

    /** The streams of a kind, of one category when asked, each numbered as in the full list. */
    private JsonArray listing(String key, String type, String category) {
        JsonArray out = new JsonArray();
        int num = 0;
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            num++;
            // num rises before the category check, so a filtered item keeps its place in the full
            // list: the third live stream is num 3 even when it is alone in its category.
            if (category != null && !category.equals(item.get("category_id").getAsString())) continue;
            item.addProperty("num", num);
            item.addProperty("is_adult", adult(key, item.get("category_id").getAsString()) ? "1" : "0");
            if (type.equals("series")) {
                item.remove("seasons");
                item.addProperty("cover", icon(item, "cover"));
            } else {
                item.remove("info");
                item.addProperty("stream_type", type);
                item.addProperty("stream_icon", icon(item, "stream_icon"));
            }
            out.add(item);
        }
        return out;
    }

    private JsonObject seriesInfo(JsonObject series) {
        if (series == null) return null;
        JsonObject info = series.deepCopy();
        info.remove("seasons");
        info.addProperty("cover", icon(series, "cover"));
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        int seasonNumber = 0;
        for (JsonElement s : series.getAsJsonArray("seasons")) {
            seasonNumber++;
            JsonArray list = new JsonArray();
            int episodeNumber = 0;
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                episodeNumber++;
                JsonObject episode = new JsonObject();
                // Series 12, season 2, episode 3 gives 120203; episode decodes the same digits,
                // which holds while seasons and episodes stay below 100.
                episode.addProperty("id", String.valueOf(series.get("series_id").getAsLong() * 10000 + seasonNumber * 100 + episodeNumber));
                episode.addProperty("episode_num", episodeNumber);
                episode.addProperty("season", seasonNumber);
                episode.addProperty("title", e.getAsJsonObject().get("title").getAsString());
                episode.add("container_extension", series.get("container_extension"));
                JsonObject episodeInfo = new JsonObject();
                episodeInfo.add("duration", e.getAsJsonObject().get("duration"));
                episodeInfo.addProperty("movie_image", icon(series, "cover"));
                episode.add("info", episodeInfo);
                list.add(episode);
            }
            JsonObject season = new JsonObject();
            season.addProperty("season_number", seasonNumber);
            season.add("name", s.getAsJsonObject().get("name"));
            season.addProperty("episode_count", episodeNumber);
            season.addProperty("cover", icon(series, "cover"));
            seasons.add(season);
            episodes.add(String.valueOf(seasonNumber), list);
        }
        JsonObject reply = new JsonObject();
        reply.add("seasons", seasons);
        reply.add("info", info);
        reply.add("episodes", episodes);
        return reply;
    }

    /**
     * The channel's programmes from its archive start to a day ahead; limit >= 0 keeps that many
     * from the one on air (short EPG), -1 keeps them all (catch-up table).
     */
    private JsonArray epg(JsonObject channel, int limit) {
        JsonArray out = new JsonArray();
        JsonArray plan = data.getAsJsonObject("epg").getAsJsonArray(channel.get("stream_id").getAsString());
        if (plan == null) return out;
        long now = System.currentTimeMillis() / 1000;
        boolean archive = channel.get("tv_archive").getAsInt() == 1;
        // Starts on the hour: at 14:37 with 3 archive days, the first programme starts at 14:00
        // three days back; 0 days still counts as 1.
        long start = now / 3600 * 3600 - Math.max(1, channel.get("tv_archive_duration").getAsLong()) * 86400;
        Base64.Encoder b64 = Base64.getEncoder();
        // i keeps counting across cycles of the plan, so ids stay unique while i % size repeats
        // the programmes in order.
        for (int i = 0; start < now + 86400; i++) {
            JsonArray p = plan.get(i % plan.size()).getAsJsonArray();
            long stop = start + p.get(2).getAsLong() * 60;
            // The short EPG keeps only programmes not yet ended, up to limit; with limit -1, every
            // programme from start to a day ahead is kept.
            if (limit < 0 || stop > now && out.size() < limit) {
                JsonObject e = new JsonObject();
                e.addProperty("id", String.valueOf(i + 1));
                e.add("epg_id", channel.get("epg_channel_id"));
                e.add("channel_id", channel.get("epg_channel_id"));
                e.addProperty("title", b64.encodeToString(p.get(0).getAsString().getBytes(StandardCharsets.UTF_8)));
                e.addProperty("description", b64.encodeToString(p.get(1).getAsString().getBytes(StandardCharsets.UTF_8)));
                e.addProperty("lang", "en");
                e.addProperty("start_timestamp", String.valueOf(start));
                e.addProperty("stop_timestamp", String.valueOf(stop));
                e.addProperty("now_playing", start <= now && now < stop ? 1 : 0);
                e.addProperty("has_archive", archive && stop <= now ? 1 : 0);
                out.add(e);
            }
            start = stop;
        }
        return out;
    }

    /**
     * A stream: /movie|series|live/{user}/{pass}/{id}.{ext} (a channel also /{user}/{pass}/{id}) or
     * /timeshift/{user}/{pass}/{minutes}/{start}/{id}.ts of a channel with an archive.
     */
    private void stream(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath().substring(1).split("/");
        // The id is the last segment without its extension, so "/live/u/p/7.ts" and "/live/u/p/7"
        // both give 7.
        String kind = p[0], id = p[p.length - 1].replaceAll("\\..*$", "");
        JsonObject user = data.getAsJsonObject("user_info");
        boolean known;
        if (p.length < 4 || !user.get("username").getAsString().equals(p[1]) || !user.get("password").getAsString().equals(p[2])) {
            known = false;
        } else if (kind.equals("movie")) {
            known = p.length == 4 && find("vod_streams", "stream_id", id) != null;
        } else if (kind.equals("series")) {
            known = p.length == 4 && episode(id);
        } else {
            JsonObject channel = find("live_streams", "stream_id", id);
            known = channel != null && (kind.equals("live") ? p.length == 4 : p.length == 6 && channel.get("tv_archive").getAsInt() == 1);
        }
        if (!known) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        boolean channel = kind.equals("live") || kind.equals("timeshift");
        byte[] media = channel ? transportStream(10) : wav(kind.equals("movie") ? 8 : 6);
        exchange.getResponseHeaders().set("Content-Type", channel ? "video/mp2t" : "audio/x-wav");
        // A live channel has no length (chunked), as a live stream; the rest give theirs.
        exchange.sendResponseHeaders(200, kind.equals("live") ? 0 : media.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!exchange.getRequestMethod().equals("HEAD")) out.write(media);
        }
    }

    /** Whether an episode id (series id * 10000 + season * 100 + episode, as seriesInfo numbers them) exists. */
    private boolean episode(String id) {
        // At least five digits: the smallest id, series 1 season 1 episode 1, is 10101.
        if (!id.matches("\\d{5,}")) return false;
        long n = Long.parseLong(id);
        JsonObject series = find("series", "series_id", String.valueOf(n / 10000));
        int season = (int) (n % 10000 / 100), number = (int) (n % 100);
        if (series == null || season < 1 || season > series.getAsJsonArray("seasons").size()) return false;
        return number >= 1 && number <= series.getAsJsonArray("seasons").get(season - 1).getAsJsonObject().getAsJsonArray("episodes").size();
    }

    /** A WAV file of the given seconds of A-law silence, 8000 samples a second, one channel. */
    static byte[] wav(int seconds) {
        int size = seconds * 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        // fmt: format 6 (A-law), 1 channel, 8000 Hz, 8000 bytes/s, block 1, 8 bits.
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 6).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        while (b.hasRemaining()) b.put((byte) 0xD5); // A-law zero
        return b.array();
    }

    /**
     * An MPEG-TS of the given seconds: PAT and PMT (program 1, one ID3 metadata stream on PID 0x100,
     * which also carries the PCR), then ten PES packets a second, each an empty ID3 tag with its PTS.
     */
    static byte[] transportStream(int seconds) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int[] counter = new int[3]; // continuity counters of PIDs 0, 0x1000 and 0x100
        for (int i = 0; i < seconds * 10; i++) {
            if (i % 10 == 0) {
                out.writeBytes(tsPacket(0, counter[0]++, section(0x00, new byte[]{0x00, 0x01, (byte) 0xF0, 0x00}), -1));
                out.writeBytes(tsPacket(0x1000, counter[1]++, section(0x02, new byte[]{(byte) 0xE1, 0x00, (byte) 0xF0, 0x00, 0x15, (byte) 0xE1, 0x00, (byte) 0xF0, 0x00}), -1));
            }
            // PTS counts at 90 kHz: it starts at 90000 (one second) and steps 9000, a tenth of a
            // second, per packet.
            long pts = 90000L + i * 9000L;
            byte[] pes = new byte[24];
            pes[2] = 1;
            pes[3] = (byte) 0xBD;
            pes[5] = 18;
            pes[6] = (byte) 0x84;
            pes[7] = (byte) 0x80;
            pes[8] = 5;
            pes[9] = (byte) (0x21 | (pts >> 29) & 0x0E);
            pes[10] = (byte) (pts >> 22);
            pes[11] = (byte) (0x01 | (pts >> 14) & 0xFE);
            pes[12] = (byte) (pts >> 7);
            pes[13] = (byte) (0x01 | (pts << 1) & 0xFE);
            byte[] id3 = {'I', 'D', '3', 4, 0, 0, 0, 0, 0, 0};
            System.arraycopy(id3, 0, pes, 14, id3.length);
            out.writeBytes(tsPacket(0x100, counter[2]++, pes, pts));
        }
        return out.toByteArray();
    }

    /** A PSI section (PAT when tableId is 0, PMT when 2) of program 1 around its body, with its CRC. */
    private static byte[] section(int tableId, byte[] body) {
        int length = 5 + body.length + 4;
        byte[] s = new byte[1 + 3 + 5 + body.length + 4];
        s[0] = 0; // pointer field
        s[1] = (byte) tableId;
        s[2] = (byte) (0xB0 | length >> 8);
        s[3] = (byte) length;
        s[4] = 0;
        s[5] = 1;
        s[6] = (byte) 0xC1;
        System.arraycopy(body, 0, s, 9, body.length);
        int crc = 0xFFFFFFFF;
        for (int i = 1; i < s.length - 4; i++) {
            crc ^= (s[i] & 0xFF) << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        for (int k = 0; k < 4; k++) s[s.length - 4 + k] = (byte) (crc >> 24 - 8 * k);
        return s;
    }

    /** One 188-byte TS packet starting a payload, padded by its adaptation field (with a PCR when pcr >= 0). */
    private static byte[] tsPacket(int pid, int counter, byte[] payload, long pcr) {
        byte[] p = new byte[188];
        p[0] = 0x47;
        p[1] = (byte) (0x40 | pid >> 8);
        p[2] = (byte) pid;
        p[3] = (byte) (0x30 | counter & 0x0F);
        // The adaptation field fills the rest of the 188 bytes after the 4 header bytes, its
        // length byte and the payload, so a 24-byte PES leaves 159.
        int field = 183 - payload.length;
        p[4] = (byte) field;
        java.util.Arrays.fill(p, 6, 5 + field, (byte) 0xFF);
        if (pcr >= 0) {
            p[5] = 0x10;
            p[6] = (byte) (pcr >> 25);
            p[7] = (byte) (pcr >> 17);
            p[8] = (byte) (pcr >> 9);
            p[9] = (byte) (pcr >> 1);
            p[10] = (byte) ((pcr & 1) << 7 | 0x7E);
            p[11] = 0;
        } else {
            p[5] = 0;
        }
        System.arraycopy(payload, 0, p, 5 + field, payload.length);
        return p;
    }

    /** The whole offer as an M3U playlist: channels, movies, then every episode. */
    private void playlist(HttpExchange exchange) throws IOException {
        Map<String, String> q = StubServer.query(exchange);
        String type = q.getOrDefault("type", "m3u_plus");
        if (!exchange.getRequestURI().getPath().equals("/get.php") || !(type.equals("m3u_plus") || type.equals("m3u"))) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        if (!signedIn(q)) {
            send(exchange, 401, "text/plain", "unauthorized");
            return;
        }
        String base = "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort() + "/";
        String login = q.get("username") + "/" + q.get("password") + "/";
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (JsonElement e : data.getAsJsonArray("live_streams")) {
            JsonObject c = e.getAsJsonObject();
            entry(m3u, c.get("epg_channel_id").getAsString(), c.get("name").getAsString(), icon(c, "stream_icon"), group("live_categories", c),
                    base + "live/" + login + c.get("stream_id").getAsString() + ".ts");
        }
        for (JsonElement e : data.getAsJsonArray("vod_streams")) {
            JsonObject m = e.getAsJsonObject();
            entry(m3u, "", m.get("name").getAsString(), icon(m, "stream_icon"), group("vod_categories", m),
                    base + "movie/" + login + m.get("stream_id").getAsString() + "." + m.get("container_extension").getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject info = seriesInfo(e.getAsJsonObject());
            JsonObject s = info.getAsJsonObject("info");
            for (Map.Entry<String, JsonElement> season : info.getAsJsonObject("episodes").entrySet()) {
                for (JsonElement ep : season.getValue().getAsJsonArray()) {
                    JsonObject episode = ep.getAsJsonObject();
                    String name = String.format("%s S%02d E%02d", s.get("name").getAsString(), Integer.parseInt(season.getKey()), episode.get("episode_num").getAsInt());
                    entry(m3u, "", name, icon(s, "cover"), group("series_categories", s),
                            base + "series/" + login + episode.get("id").getAsString() + "." + episode.get("container_extension").getAsString());
                }
            }
        }
        send(exchange, 200, "audio/x-mpegurl", m3u.toString());
    }

    private static void entry(StringBuilder m3u, String id, String name, String logo, String group, String url) {
        m3u.append("#EXTINF:-1 tvg-id=\"").append(id).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"").append(logo)
                .append("\" group-title=\"").append(group).append("\",").append(name).append('\n').append(url).append('\n');
    }

    private String group(String categories, JsonObject item) {
        JsonObject category = find(categories, "category_id", item.get("category_id").getAsString());
        return category == null ? "" : category.get("category_name").getAsString();
    }

    private boolean adult(String key, String categoryId) {
        String categories = key.equals("live_streams") ? "live_categories" : key.equals("vod_streams") ? "vod_categories" : "series_categories";
        JsonObject category = find(categories, "category_id", categoryId);
        return category != null && category.has("is_adult") && category.get("is_adult").getAsString().equals("1");
    }

    /** The entry of a list whose field has the given value, or null. */
    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String icon(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsString() : "";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
