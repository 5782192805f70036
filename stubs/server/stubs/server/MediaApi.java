/*
 * Answers three URL prefixes from one JSON document that register reads once, each prefix bound to
 * a handler of the same instance. Only the .srt file path skips the Api-Key check. Login tokens
 * and per-user download counts live only in this object's maps, so a restart forgets both.
 * subtitles, which changes those maps, is synchronized.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the subtitle service (/subs/: login, search, download link, .srt files; an Api-Key
 * header on each call, a login token on downloads) and the movie-credit service (/credits/: a movie's
 * cast and crew, a person's movies; /images/: a 1x1 PNG for each known poster or profile path), from
 * stubs/data/media.json. The app reaches them through CategoryFilters (setting "media_host").
 */
public final class MediaApi {
    private final JsonObject data;
    /** Login token to user name, and downloads used per user. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> used = new HashMap<>();
    private final byte[] png;

    private MediaApi(JsonObject data) throws IOException {
        this.data = data;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), "png", out);
        png = out.toByteArray();
    }

    public static void register(HttpServer server, Path dataDir) {
        try {
            MediaApi api = new MediaApi(JsonParser.parseString(Files.readString(dataDir.resolve("media.json"))).getAsJsonObject());
            server.createContext("/subs/", api::subtitles);
            server.createContext("/credits/", api::credits);
            server.createContext("/images/", api::image);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private synchronized void subtitles(HttpExchange ex) throws IOException {
        // substring(6) drops the "/subs/" prefix: "/subs/file/12.srt" becomes "file/12.srt", and
        // the file branch then takes "12" as the file id.
        String path = ex.getRequestURI().getPath().substring(6), method = ex.getRequestMethod();
        if (path.startsWith("file/") && path.endsWith(".srt")) {
            JsonObject file = file(path.substring(5, path.length() - 4));
            if (file == null) send(ex, 404, "text/plain", "not found");
            else send(ex, 200, "application/x-subrip", srt(file.getAsJsonArray("cues")));
        } else if (!data.get("api_key").getAsString().equals(ex.getRequestHeaders().getFirst("Api-Key"))) {
            json(ex, 403, error("invalid api key"));
        } else if (path.equals("login") && method.equals("POST")) {
            JsonObject body = body(ex);
            for (JsonElement e : data.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                // Compares JsonElements: a body without username or password gives null there,
                // which matches no user, so the reply is 401.
                if (user.get("username").equals(body.get("username")) && user.get("password").equals(body.get("password"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, user.get("username").getAsString());
                    JsonObject reply = new JsonObject(), info = user.deepCopy();
                    info.remove("password");
                    info.addProperty("remaining_downloads", remaining(user));
                    reply.add("user", info);
                    reply.addProperty("token", token);
                    reply.addProperty("status", 200);
                    json(ex, 200, reply);
                    return;
                }
            }
            json(ex, 401, error("invalid username or password"));
        } else if (path.equals("subtitles") && method.equals("GET")) {
            json(ex, 200, search(StubServer.query(ex)));
        } else if (path.equals("download") && method.equals("POST")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String name = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
            JsonObject body = body(ex), user = user(name), file = file(body.has("file_id") ? body.get("file_id").getAsString() : "");
            if (user == null) json(ex, 401, error("invalid token"));
            else if (file == null) json(ex, 404, error("file not found"));
            else if (remaining(user) <= 0) json(ex, 406, error("download limit reached"));
            else {
                // The count rises only after every check passes, so a refused call uses none:
                // allowed 5 with 4 used leaves 1, passes, and replies requests 5, remaining 0.
                used.merge(name, 1, Integer::sum);
                JsonObject reply = new JsonObject();
                reply.addProperty("link", base(ex) + "subs/file/" + file.get("file_id").getAsString() + ".srt");
                reply.add("file_name", file.get("file_name"));
                reply.addProperty("requests", used.get(name));
                reply.addProperty("remaining", remaining(user));
                json(ex, 200, reply);
            }
        } else {
            json(ex, 404, error("not found"));
        }
    }

    /** Subtitles matching every given filter: tmdb_id, imdb_id, query (in the title), season_number, episode_number, languages. */
    private JsonObject search(Map<String, String> q) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("subtitles")) {
            JsonObject s = e.getAsJsonObject();
            if (!matches(s, "tmdb_id", q.get("tmdb_id")) || !matches(s, "imdb_id", q.get("imdb_id")) || !matches(s, "season", q.get("season_number"))
                    || !matches(s, "episode", q.get("episode_number")) || q.containsKey("languages") && !("," + q.get("languages") + ",").contains("," + s.get("language").getAsString() + ",")
                    || q.containsKey("query") && !s.get("title").getAsString().toLowerCase().contains(q.get("query").toLowerCase())) continue;
            JsonObject attributes = new JsonObject(), item = new JsonObject();
            for (String key : new String[]{"language", "release", "title", "season", "episode"}) if (s.has(key)) attributes.add(key, s.get(key));
            JsonArray files = new JsonArray();
            for (JsonElement f : s.getAsJsonArray("files")) {
                JsonObject file = f.getAsJsonObject().deepCopy();
                file.remove("cues");
                files.add(file);
            }
            attributes.add("files", files);
            item.add("id", s.get("id"));
            item.addProperty("type", "subtitle");
            item.add("attributes", attributes);
            found.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total_count", found.size());
        reply.add("data", found);
        return reply;
    }

    private static boolean matches(JsonObject s, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || s.has(key) && s.get(key).getAsString().equalsIgnoreCase(wanted);
    }

    /** movie/{tmdb id}/credits: its cast and crew; person/{id}/movie_credits: the movies the person is in. */
    private synchronized void credits(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().substring(9).split("/");
        JsonObject people = data.getAsJsonObject("people"), reply = new JsonObject();
        JsonArray cast = new JsonArray(), crew = new JsonArray();
        boolean movie = p.length == 3 && p[0].equals("movie") && p[2].equals("credits"), found = false;
        if (!movie && !(p.length == 3 && p[0].equals("person") && p[2].equals("movie_credits") && people.has(p[1]))) {
            json(ex, 404, error("not found"));
            return;
        }
        for (JsonElement e : data.getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            if (movie && !m.get("tmdb_id").getAsString().equals(p[1])) continue;
            found = true;
            for (String role : new String[]{"cast", "crew"}) {
                for (JsonElement c : m.getAsJsonArray(role)) {
                    String id = c.getAsJsonArray().get(0).getAsString();
                    if (!movie && !id.equals(p[1])) continue;
                    JsonObject person = people.getAsJsonObject(id), entry = new JsonObject();
                    entry.addProperty("id", movie ? Integer.parseInt(id) : m.get("tmdb_id").getAsInt());
                    entry.add(movie ? "name" : "title", movie ? person.get("name") : m.get("title"));
                    entry.add(role.equals("cast") ? "character" : "job", c.getAsJsonArray().get(1));
                    entry.add(movie ? "profile_path" : "poster_path", movie ? person.get("profile_path") : m.get("poster_path"));
                    (role.equals("cast") ? cast : crew).add(entry);
                }
            }
        }
        if (!found) {
            json(ex, 404, error("not found"));
            return;
        }
        reply.addProperty("id", Integer.parseInt(p[1]));
        reply.add("cast", cast);
        reply.add("crew", crew);
        json(ex, 200, reply);
    }

    /** The placeholder PNG for a poster or profile path that the data names. */
    private void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(7);
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("movies")) known |= path.equals(e.getAsJsonObject().get("poster_path").getAsString());
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("people").entrySet()) known |= path.equals(e.getValue().getAsJsonObject().get("profile_path").getAsString());
        if (known) send(ex, 200, "image/png", png);
        else send(ex, 404, "text/plain", "not found");
    }

    private JsonObject file(String id) {
        for (JsonElement s : data.getAsJsonArray("subtitles"))
            for (JsonElement f : s.getAsJsonObject().getAsJsonArray("files"))
                if (f.getAsJsonObject().get("file_id").getAsString().equals(id)) return f.getAsJsonObject();
        return null;
    }

    private JsonObject user(String name) {
        for (JsonElement e : data.getAsJsonArray("users")) if (e.getAsJsonObject().get("username").getAsString().equals(name)) return e.getAsJsonObject();
        return null;
    }

    private int remaining(JsonObject user) {
        return user.get("allowed_downloads").getAsInt() - used.getOrDefault(user.get("username").getAsString(), 0);
    }

    /** Cues [start s, end s, text] as SubRip. */
    private static String srt(JsonArray cues) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < cues.size(); i++) {
            JsonArray c = cues.get(i).getAsJsonArray();
            out.append(i + 1).append('\n').append(time(c.get(0).getAsInt())).append(" --> ").append(time(c.get(1).getAsInt())).append('\n').append(c.get(2).getAsString()).append("\n\n");
        }
        return out.toString();
    }

    private static String time(int s) {
        // Whole seconds only, so the milliseconds are always ,000: 3725 gives 01:02:05,000.
        return String.format("%02d:%02d:%02d,000", s / 3600, s / 60 % 60, s % 60);
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try {
            // Any parse failure, including a body that is not a JSON object, falls back to an
            // empty object, so the later has and get checks see no keys.
            return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject error(String message) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        return e;
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort() + "/";
    }

    private static void json(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json", body.toString());
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
