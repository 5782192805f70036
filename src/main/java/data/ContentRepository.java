package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import app.base.CategoryType;
import app.data.CompletionListener;
import app.security.StringResolver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import core.CategoryFilters;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.CategoryModel;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.LanguageModel;
import cydarex.fourkplayer.models.MovieModel;
import cydarex.fourkplayer.models.ResumeModel;
import cydarex.fourkplayer.models.ResumeSeriesModel;
import cydarex.fourkplayer.models.SeriesModel;
import cydarex.fourkplayer.models.SubTitleUserModel;
import cydarex.fourkplayer.pages.LanguageListToken;

import io.realm.Case;

import network.RequestSender;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's one store: its preferences, the playlist kept in Realm, the account info, and the
 * user's favourites, resume marks, hidden categories and parental code.
 */
public final class ContentRepository {
    /** Ids of the entries that stand before the provider's categories. */
    public static final String ALL_ID = "all", LATEST_ID = "latest", RESUME_ID = "resume_id", FAVORITES_ID = "favorites";
    /**
     * Made once by getInstance. The lock only covers creating it.
     */
    public static ContentRepository instance;
    public final Context context;
    public final SharedPreferences preferences;
    public final Gson gson = new Gson();
    /**
     * A Realm instance is bound to the thread that opened it, here the one that first built the
     * repository.
     */
    public final Realm realm = Realm.getDefaultInstance();

    public ContentRepository(Context context, int mode) {
        // Holds the application context so the shared instance does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences("settings", mode);
        // CategoryFilters gets the hosts and key as they are when the repository is built.
        CategoryFilters.setHost(getHost(), getMediaHost(), preferences.getString("media_key", "demo-media-key"));
    }

    public static synchronized ContentRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ContentRepository(context, Context.MODE_PRIVATE);
        }
        return instance;
    }

    /** Keeps the account info for the session and the next start. */
    public void storeAppInfo(AppInfoModel appInfoModel) {
        preferences.edit().putString("app_info", gson.toJson(appInfoModel)).apply();
    }

    public AppInfoModel getAppInfo() {
        // Gson gives null for a null string, so this is null until storeAppInfo has run.
        return gson.fromJson(preferences.getString("app_info", null), AppInfoModel.class);
    }

    /** The panel's address: the setting "panel_host", else the one the app ships with. */
    public String getHost() {
        return preferences.getString("panel_host", context.getString(R.string.panel_host));
    }

    /** The subtitle and movie-credit services' address: the setting "media_host", else the panel's. */
    public String getMediaHost() {
        return preferences.getString("media_host", getHost());
    }

    public String getAppInfoUrl() {
        return getHost() + "api/app_info?mac=" + getMacAddress();
    }

    /** The device's account name on the panel, made once from the Android id. */
    public String getMacAddress() {
        String mac = preferences.getString("mac_address", null);
        // Made on first use and then kept, so a random id (when ANDROID_ID is null) stays the same
        // too.
        if (mac == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null) id = UUID.randomUUID().toString();
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes());
                // "%032x" pads the 128-bit digest to 32 hex digits, so the first 12 are always
                // there.
                String hex = String.format("%032x", new BigInteger(1, digest)).substring(0, 12).toUpperCase();
                // Puts a colon after every pair but the last: "A1B2C3D4E5F6" gives
                // "A1:B2:C3:D4:E5:F6".
                mac = hex.replaceAll("(..)(?!$)", "$1:");
            } catch (Exception e) {
                // Any failure of the digest ends in an unchecked exception, so callers never see a
                // null.
                throw new IllegalStateException(e);
            }
            preferences.edit().putString("mac_address", mac).apply();
        }
        return mac;
    }

    /** The body of a GET, or null when the server cannot be reached or does not answer 200. */
    public String get(String url) {
        return RequestSender.fetch(url, null, new String[RequestSender.HEADERS.length]);
    }

    public String getServerUrl() {
        // These three are empty until a playlist has been loaded.
        return preferences.getString("server_url", "");
    }

    public String getUsername() {
        return preferences.getString("username", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    /** The account dialog leaves out the provider's login: an M3U playlist has none. */
    public boolean isLoginHidden() {
        return usesCategoryNames();
    }

    /** The device's name on the panel, which the account dialog shows beside "MAC address". */
    public String getClientName() {
        return getMacAddress();
    }

    /** True for an M3U playlist, whose items name their category instead of giving its id. */
    public boolean usesCategoryNames() {
        return preferences.getBoolean("is_m3u", false);
    }

    /**
     * Reads a playlist from its provider (an Xtream-style login URL, else an M3U file, as a URL with
     * a type asks for) into the store and MyApp's category lists; false when it cannot be read.
     * Runs off the main thread.
     */
    public boolean loadPlaylist(String url) {
        Uri uri = Uri.parse(url);
        // getQueryParameter gives the decoded values, which Uri.encode then encodes again for the
        // API URL.
        String user = uri.getQueryParameter("username"), pass = uri.getQueryParameter("password");
        List<CategoryModel>[] categories = new List[]{new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};
        List<RealmModel> items = new ArrayList<>();
        try {
            // A "type" parameter sends the URL down the M3U path even when it carries a login.
            if (user != null && pass != null && uri.getQueryParameter("type") == null) {
                String server = uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
                String api = server + "player_api.php?username=" + Uri.encode(user) + "&password=" + Uri.encode(pass);
                // A null body from get makes the parser throw, and the catch below turns that into
                // false.
                JsonObject login = JsonParser.parseString(get(api)).getAsJsonObject();
                // A failed login returns before anything is stored.
                if (login.getAsJsonObject("user_info").get("auth").getAsInt() != 1) return false;
                String[] kinds = {"live", "vod", "series"};
                Class[] models = {EPGChannel.class, MovieModel.class, SeriesModel.class};
                // t indexes kinds, models, categories and CategoryType.values() alike.
                // CategoryType's first three constants must therefore run live, vod, series.
                for (int t = 0; t < 3; t++) {
                    String cats = get(api + "&action=get_" + kinds[t] + "_categories");
                    String list = get(api + "&action=" + (t == 2 ? "get_series" : "get_" + kinds[t] + "_streams"));
                    // One missing list aborts the whole load, and nothing read so far is kept.
                    if (cats == null || list == null) return false;
                    for (CategoryModel category : gson.fromJson(cats, CategoryModel[].class)) {
                        category.setType(CategoryType.values()[t]);
                        categories[t].add(category);
                    }
                    // Builds the array class of the kind's model, e.g. MovieModel[].class, for
                    // Gson to read into.
                    items.addAll(Arrays.asList((RealmModel[]) gson.fromJson(list, java.lang.reflect.Array.newInstance(models[t], 0).getClass())));
                }
                // The login is kept only after all three kinds have been read.
                preferences.edit().putString("server_url", server).putString("username", user).putString("password", pass).putBoolean("is_m3u", false).apply();
                // The provider's account (user, connections, expiry), which the account dialog reads under the same key.
                preferences.edit().putString(StringResolver.resolve("ScKit-44e785a3ac839bfdf802f272a4ec5cfb", "ScKit-7ab80ca5bfad0652"), login.getAsJsonObject("user_info").toString()).apply();
            } else {
                String m3u = get(url);
                // The body must start with "#EXTM3U" after trimming, else the load fails.
                if (m3u == null || !m3u.trim().startsWith("#EXTM3U")) return false;
                parseM3u(m3u, categories, items);
                preferences.edit().putString("server_url", url).putBoolean("is_m3u", true).apply();
            }
        } catch (RuntimeException e) {
            // Malformed JSON, or a missing user_info or auth, ends here as false. Preferences
            // already written stay.
            return false;
        }
        // Runs outside the try, so its failures reach the caller.
        fillCategories(categories, items);
        return true;
    }

    /**
     * Matches key="value" pairs such as tvg-logo="a.png" or group-title="Drama".
     */
    static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    /** Live entries, movies (/movie/ URLs) and series (one per name of its /series/ episodes) of an M3U file. */
    void parseM3u(String m3u, List<CategoryModel>[] categories, List<RealmModel> items) {
        String[] lines = m3u.split("\r?\n");
        Set<String> series = new HashSet<>();
        // Stops before the last line, because each #EXTINF takes the next line as its link. A
        // closing #EXTINF with no link is passed over.
        for (int i = 0; i < lines.length - 1; i++) {
            if (!lines[i].startsWith("#EXTINF")) continue;
            JsonObject item = new JsonObject();
            Matcher m = ATTRIBUTE.matcher(lines[i]);
            while (m.find()) item.addProperty(m.group(1), m.group(2));
            // The ++i also makes the loop skip the link line.
            String link = lines[++i].trim();
            String group = item.has("group-title") ? item.get("group-title").getAsString() : "";
            // The kind comes from the link's path: "/movie/" gives 1, "/series/" gives 2, anything
            // else 0 (live).
            int t = link.contains("/movie/") ? 1 : link.contains("/series/") ? 2 : 0;
            // The name is the text after the #EXTINF line's last comma.
            String name = lines[i - 1].substring(lines[i - 1].lastIndexOf(',') + 1).trim();
            // For a series line, "Show S01 E02" becomes "Show". Only the first line of each such
            // name makes an item; later episodes are skipped and their links dropped.
            if (t == 2 && !series.add(name = name.replaceAll("\\s+S\\d+\\s*E\\d+$", ""))) continue;
            item.addProperty("name", name);
            // Ids are positions among the items made so far: 0, 1, 2… across all kinds in file
            // order. A reordered file gives items new ids, and the resume marks keyed by them then
            // point elsewhere.
            item.addProperty(t == 2 ? "series_id" : "stream_id", String.valueOf(items.size()));
            item.addProperty(t == 2 ? "cover" : "stream_icon", item.has("tvg-logo") ? item.get("tvg-logo").getAsString() : "");
            // Id and name are both the group title. Entries without one share the category "".
            item.addProperty("category_id", group);
            item.addProperty("category_name", group);
            item.addProperty("url", link);
            if (categories[t].stream().noneMatch(c -> c.getId().equals(group))) {
                categories[t].add(new CategoryModel(group, group, CategoryType.values()[t]));
            }
            items.add(gson.fromJson(item, t == 0 ? EPGChannel.class : t == 1 ? MovieModel.class : SeriesModel.class));
        }
    }

    /** Replaces the stored playlist, marks the user's favourites and progress, fills MyApp's category lists. */
    void fillCategories(List<CategoryModel>[] categories, List<RealmModel> items) {
        // Favourites are kept as kind digit plus name, e.g. "1" + "Movie A", in preferences, so
        // they outlive a reload.
        Set<String> favorites = preferences.getStringSet("favorites", new HashSet<>());
        Set<String> lockedChannels = preferences.getStringSet("locked_channels", new HashSet<>());
        Map<String, Integer> progress = new HashMap<>();
        // Resume marks are not deleted below; they are read first so each new movie gets its
        // percent back by stream id.
        for (ResumeModel mark : realm.where(ResumeModel.class).findAll()) progress.put(mark.getStream_id(), mark.getPro());
        // The old playlist is deleted and the new one written in one transaction.
        realm.executeTransaction(r -> {
            r.delete(CategoryModel.class);
            r.delete(EPGChannel.class);
            r.delete(MovieModel.class);
            r.delete(SeriesModel.class);
            for (RealmModel item : items) {
                if (item instanceof EPGChannel) ((EPGChannel) item).setIs_favorite(favorites.contains("0" + ((EPGChannel) item).getName()));
                if (item instanceof EPGChannel) ((EPGChannel) item).setIs_locked(lockedChannels.contains(((EPGChannel) item).getName()));
                if (item instanceof MovieModel) {
                    ((MovieModel) item).setIs_favorite(favorites.contains("1" + ((MovieModel) item).getName()));
                    ((MovieModel) item).setPro(progress.getOrDefault(((MovieModel) item).getStream_id(), 0));
                }
                if (item instanceof SeriesModel) ((SeriesModel) item).setIs_favorite(favorites.contains("2" + ((SeriesModel) item).getName()));
                r.copyToRealm(item);
            }
            // Categories are stored with their kind, which reloadCategories and setCategoryHidden
            // sort them by.
            for (List<CategoryModel> list : categories) for (CategoryModel c : list) r.copyToRealm(c);
        });
        ArrayList<String>[] locked = new ArrayList[]{new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};
        List<CategoryModel>[] lists = new List[3];
        for (int t = 0; t < 3; t++) {
            lists[t] = visibleCategories(CategoryType.values()[t], categories[t]);
            // A category counts as locked when CategoryFilters.isAdultName accepts its name.
            for (CategoryModel c : categories[t]) if (CategoryFilters.isAdultName(c.getName())) locked[t].add(c.getId());
        }
        CategoryFilters.lockedLiveCategoryIds = locked[0];
        CategoryFilters.lockedMovieCategoryIds = locked[1];
        // lockedIds holds the locked ids of all three kinds; series ones are found only here.
        CategoryFilters.lockedIds = new ArrayList<>(locked[0]);
        for (int t = 1; t < 3; t++) CategoryFilters.lockedIds.addAll(locked[t]);
        MyApp.sharedList = new ArrayList<>(lists[0]);
        MyApp.vodCategories = lists[1];
        MyApp.seriesCategories = lists[2];
        MyApp.categoryOffset = 2;
    }

    /** A category list as the tabs show it: the fixed entries, then the stored categories not hidden. */
    List<CategoryModel> visibleCategories(CategoryType type, List<CategoryModel> stored) {
        // Every kind starts with All and Latest. Continue and Favourites are added for movies and
        // series only.
        List<CategoryModel> list = new ArrayList<>(Arrays.asList(new CategoryModel(ALL_ID, "All", type), new CategoryModel(LATEST_ID, "Latest", type)));
        if (type != CategoryType.LIVE) {
            list.add(new CategoryModel(RESUME_ID, "Continue", type));
            list.add(new CategoryModel(FAVORITES_ID, "Favourites", type));
        }
        Set<String> hidden = getHiddenCategories(type);
        // Hidden categories are matched by name for an M3U playlist, else by id.
        for (CategoryModel c : stored) if (!hidden.contains(usesCategoryNames() ? c.getName() : c.getId())) list.add(c);
        return list;
    }

    public Set<String> getHiddenCategories(CategoryType type) {
        // A copy, since the set SharedPreferences returns must not be modified.
        return new HashSet<>(preferences.getStringSet("hidden_categories_" + type.ordinal(), new HashSet<>()));
    }

    /** Hides a category from its list and from the All and Latest entries. */
    public void setCategoryHidden(CategoryType type, String categoryId, boolean hidden) {
        Set<String> ids = getHiddenCategories(type);
        if (hidden) ids.add(categoryId);
        else ids.remove(categoryId);
        // Saves the changed copy as a new set.
        preferences.edit().putStringSet("hidden_categories_" + type.ordinal(), ids).apply();
        // The tabs reload their category list when MyApp's changes.
        List<CategoryModel> stored = new ArrayList<>();
        for (CategoryModel c : realm.where(CategoryModel.class).findAll()) if (c.getType() == type) stored.add(c);
        List<CategoryModel> list = visibleCategories(type, stored);
        // Live gets its own copy. The other two lists are assigned as built.
        if (type.ordinal() == 0) MyApp.sharedList = new ArrayList<>(list);
        else if (type.ordinal() == 1) MyApp.vodCategories = list;
        else MyApp.seriesCategories = list;
    }

    /** Sets MyApp's three category lists anew from the stored playlist, as the tabs show them (MyApp.initInstance). */
    public void reloadCategories() {
        List<CategoryModel>[] stored = new List[]{new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};
        for (CategoryModel c : realm.where(CategoryModel.class).findAll()) stored[c.getType().ordinal()].add(c);
        MyApp.sharedList = new ArrayList<>(visibleCategories(CategoryType.LIVE, stored[0]));
        MyApp.vodCategories = visibleCategories(CategoryType.VOD, stored[1]);
        MyApp.seriesCategories = visibleCategories(CategoryType.SERIES, stored[2]);
    }

    /**
     * The items of a category, their names containing query, in sort order (0 as the provider
     * lists them, 1 A-Z, 2 Z-A); Latest lists the newest first, Continue the resumed ones and
     * Favourites the marked ones.
     */
    <E extends RealmModel> RealmResults<E> query(Class<E> cls, CategoryModel category, String query, boolean byName, int sort, boolean favoritesOnly) {
        RealmQuery<E> q = realm.where(cls);
        if (favoritesOnly) q.equalTo("is_favorite", true);
        String id = category.getId();
        Set<String> hidden = getHiddenCategories(category.getType());
        // All, Latest and Favourites leave out the items of hidden categories.
        if (ALL_ID.equals(id) || LATEST_ID.equals(id) || FAVORITES_ID.equals(id)) {
            if (FAVORITES_ID.equals(id)) q.equalTo("is_favorite", true);
            if (!hidden.isEmpty()) q.not().in(byName ? "category_name" : "category_id", hidden.toArray());
        } else if (RESUME_ID.equals(id)) {
            // Continue matches series by name and movies and channels by stream id.
            q.in(cls == SeriesModel.class ? "name" : "stream_id", resumed(cls).toArray());
        } else {
            q.equalTo(byName ? "category_name" : "category_id", byName ? category.getName() : id);
        }
        if (query != null && !query.isEmpty()) q.contains("name", query, Case.INSENSITIVE);
        // Latest ignores the sort argument and orders by the kind's own date or number field.
        if (LATEST_ID.equals(id)) q.sort(cls == SeriesModel.class ? "last_modified" : cls == MovieModel.class ? "added" : "num", Sort.DESCENDING);
        else if (sort == 1 || sort == 2) q.sort("name", sort == 1 ? Sort.ASCENDING : Sort.DESCENDING);
        return q.findAll();
    }

    public RealmResults<MovieModel> getMoviesByCategory(CategoryModel category, String query, boolean byName, int sort) {
        return query(MovieModel.class, category, query, byName, sort, false);
    }

    public RealmResults<SeriesModel> getSeries(CategoryModel category, String query, boolean byName, int sort) {
        return query(SeriesModel.class, category, query, byName, sort, false);
    }

    public RealmResults<EPGChannel> getChannels(CategoryModel category, String query, boolean byName, int sort, boolean favoritesOnly) {
        return query(EPGChannel.class, category, query, byName, sort, favoritesOnly);
    }

    /** The given channels whose names contain query, in the live sort order ("live_order"). */
    public RealmResults<EPGChannel> filter(String query, List channels) {
        ArrayList<String> ids = new ArrayList<>();
        for (Object channel : channels) ids.add(((EPGChannel) channel).getStream_id());
        RealmQuery<EPGChannel> q = realm.where(EPGChannel.class).in("stream_id", ids.toArray());
        // query must not be null here; an empty one keeps all the channels.
        if (!query.isEmpty()) q.contains("name", query, Case.INSENSITIVE);
        int sort = preferences.getInt("live_order", 0);
        if (sort == 1 || sort == 2) q.sort("name", sort == 1 ? Sort.ASCENDING : Sort.DESCENDING);
        return q.findAll();
    }

    /** Stream ids (series: names) with a resume mark, the latest first. */
    List<String> resumed(Class cls) {
        List<String> keys = new ArrayList<>();
        if (cls == SeriesModel.class) {
            for (ResumeSeriesModel r : realm.where(ResumeSeriesModel.class).sort("time", Sort.DESCENDING).findAll()) keys.add(r.getName());
        } else {
            for (ResumeModel r : realm.where(ResumeModel.class).sort("time", Sort.DESCENDING).findAll()) keys.add(r.getStream_id());
        }
        return keys;
    }

    public List<MovieModel> getRecentMovies() {
        return find(MovieModel.class, "stream_id", resumed(MovieModel.class));
    }

    public List<SeriesModel> getRecentSeries() {
        return find(SeriesModel.class, "name", resumed(SeriesModel.class));
    }

    /** The stored items whose field holds each key, in the keys' order; keys with no item are passed over. */
    <E extends RealmModel> List<E> find(Class<E> cls, String field, List<String> keys) {
        List<E> list = new ArrayList<>();
        for (String key : keys) {
            // One query per key, so the result keeps the keys' order.
            E item = realm.where(cls).equalTo(field, key).findFirst();
            if (item != null) list.add(item);
        }
        return list;
    }

    /** The channels watched last, the latest first, as the live player lists them. */
    public List<EPGChannel> getRecentChannels() {
        List<String> ids = new ArrayList<>();
        // "recent_channels" holds a JSON array of stream-id strings.
        for (JsonElement id : JsonParser.parseString(preferences.getString("recent_channels", "[]")).getAsJsonArray()) ids.add(id.getAsString());
        return find(EPGChannel.class, "stream_id", ids);
    }

    /** Forgets what was watched: 0 the channels, 1 the movies (and their progress), 2 the series. */
    public void clearHistory(int kind) {
        if (kind == 0) {
            // Channel history lives only in preferences, so Realm is left alone.
            preferences.edit().putString("recent_channels", "[]").apply();
            return;
        }
        realm.executeTransaction(r -> {
            if (kind == 1) {
                // Every movie's percent is zeroed along with the marks.
                for (MovieModel movie : r.where(MovieModel.class).findAll()) movie.setPro(0);
                r.delete(ResumeModel.class);
            } else {
                r.delete(ResumeSeriesModel.class);
            }
        });
    }

    public void setMovieFavorite(String name, boolean favorite, Realm.Transaction.OnSuccess callback) {
        setFavorite(MovieModel.class, "1", name, favorite, callback);
    }

    public void setSeriesFavorite(String name, boolean favorite, Realm.Transaction.OnSuccess callback) {
        setFavorite(SeriesModel.class, "2", name, favorite, callback);
    }

    /** Marks every item of that name, and keeps the mark for the next load of the playlist. */
    void setFavorite(Class<? extends RealmModel> cls, String kind, String name, boolean favorite, Realm.Transaction.OnSuccess callback) {
        // A copy, since the set SharedPreferences returns must not be modified.
        Set<String> favorites = new HashSet<>(preferences.getStringSet("favorites", new HashSet<>()));
        if (favorite) favorites.add(kind + name);
        else favorites.remove(kind + name);
        // The preference is written before the Realm change, which runs asynchronously and reports
        // through callback.
        preferences.edit().putStringSet("favorites", favorites).apply();
        realm.executeTransactionAsync(r -> {
            for (Object item : r.where(cls).equalTo("name", name).findAll()) {
                if (item instanceof MovieModel) ((MovieModel) item).setIs_favorite(favorite);
                else ((SeriesModel) item).setIs_favorite(favorite);
            }
        }, callback);
    }

    /** Keeps (or with resume false, drops) where a movie was stopped. */
    public void updateMovieProgress(String streamId, String tmdbId, boolean resume, long lastPosition, int pro, CompletionListener listener) {
        realm.executeTransactionAsync(r -> {
            // With resume false, the mark is still written, keeping lastPosition with a percent of
            // 0. getResumePosition still returns that position.
            r.copyToRealmOrUpdate(new ResumeModel(streamId, tmdbId, lastPosition, resume ? pro : 0));
            // Every movie with that stream id gets the same percent as the mark.
            for (MovieModel movie : r.where(MovieModel.class).equalTo("stream_id", streamId).findAll()) movie.setPro(resume ? pro : 0);
        }, listener::onComplete);
    }

    /** The stored movie of a stream id, or null. */
    public MovieModel getMovie(String streamId) {
        return realm.where(MovieModel.class).equalTo("stream_id", streamId).findFirst();
    }

    /** Where a stream (a movie, or an episode by its id) was stopped, in ms; 0 when it has no resume mark. */
    public long getResumePosition(String streamId) {
        ResumeModel mark = realm.where(ResumeModel.class).equalTo("stream_id", streamId).findFirst();
        return mark == null ? 0 : mark.getLast_position();
    }

    /** How far a stream (a movie, or an episode by its id) was watched, in percent; 0 without a resume mark. */
    public int getProgress(String streamId) {
        ResumeModel mark = realm.where(ResumeModel.class).equalTo("stream_id", streamId).findFirst();
        return mark == null ? 0 : mark.getPro();
    }

    /** The movies the movie player lists: the resumed ones, the latest first. */
    public List<MovieModel> getPlayerItems() {
        return getRecentMovies();
    }

    /** Keeps the season and episode where a series was stopped. */
    public void updateSeriesProgress(String name, boolean resume, int seasonPos, int episodePos, CompletionListener listener) {
        // With resume false, the series' mark is written with season 0 and episode 0.
        realm.executeTransactionAsync(r -> r.copyToRealmOrUpdate(new ResumeSeriesModel(name, resume ? seasonPos : 0, resume ? episodePos : 0)), listener::onComplete);
    }

    public String getParentalCode() {
        // "0000" until the user sets a code.
        return preferences.getString("parental_code", "0000");
    }

    public void setParentalCode(String code) {
        preferences.edit().putString("parental_code", code).apply();
    }

    public String currentLanguage() {
        return preferences.getString("language", "en");
    }

    public void setLanguage(String code) {
        preferences.edit().putString("language", code).apply();
    }

    /** Fetches the panel's languages and the labels of the chosen one into "languages" and "words"; keeps the old ones when it does not answer. */
    public void loadWords() {
        // Both requests are made before anything is written, and a failed one leaves its key as it
        // was.
        String languages = get(getHost() + "api/languages"), words = get(getHost() + "api/language?code=" + Uri.encode(currentLanguage()));
        SharedPreferences.Editor editor = preferences.edit();
        if (languages != null) editor.putString("languages", languages);
        if (words != null) editor.putString("words", words);
        editor.apply();
    }

    /** The panel's labels of one language, as JSON, or null when it does not answer. */
    public String fetchWords(String code) {
        return get(getHost() + "api/language?code=" + Uri.encode(code));
    }

    /** Makes these labels (JSON, as fetchWords gives them) the ones the screens show. */
    public void storeWords(String json) {
        preferences.edit().putString("words", json).apply();
    }

    /** The languages the panel offers labels in. */
    public List<LanguageModel> getLanguages() {
        return gson.fromJson(preferences.getString("languages", "[]"), new LanguageListToken().getType());
    }

    public String getStreamFormat() {
        return preferences.getString("live_stream_format", StringResolver.resolve("ScKit-7409352a99ce08b74361ad5a0800acbf", "ScKit-d8ba3f92fd8bea97"));
    }

    public boolean isProtocolAllowed() {
        return preferences.getBoolean("is_allow_protocol", false);
    }

    /** 0 the app's own player, 1 VLC, 2 MX Player. */
    public int getExternalPlayer() {
        return preferences.getInt("external_player", 0);
    }

    public int getAutoUpdate() {
        return preferences.getInt("update_period", 0);
    }

    /** The device kind the user chose (tv, amazon or mobile), sent with a new playlist. */
    public String getAppType() {
        // Until the user picks one, it is "tv" or "mobile" as DataLoader.isTv finds the device.
        return preferences.getString("platform", DataLoader.isTv(context) ? "tv" : "mobile");
    }

    public void setPlatform(String platform) {
        preferences.edit().putString("platform", platform).apply();
    }

    public int getSubtitleSize() {
        return preferences.getInt("subtitle_size", 16);
    }

    public void saveSubtitleSize(int size) {
        preferences.edit().putInt("subtitle_size", size).apply();
    }

    public String getSubtitleColor() {
        return preferences.getString("subtitle_color", "#FFFFFF");
    }

    public String getSubtitleBackground() {
        // ARGB with an alpha of 00, so no background by default.
        return preferences.getString("subtitle_bg_color", "#00000000");
    }

    /** The subtitle service's login, as kept under "subtitle_login", or null. */
    public SubTitleUserModel getSubtitleLogin() {
        return gson.fromJson(preferences.getString("subtitle_login", null), SubTitleUserModel.class);
    }
}
