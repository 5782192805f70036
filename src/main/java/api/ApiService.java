package api;

import cydarex.fourkplayer.models.CatchUpEpgResponse;
import cydarex.fourkplayer.models.InfoSerie;
import cydarex.fourkplayer.models.MovieInfoResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * ApiClient's calls: the provider's Xtream player API (on the playlist's server), the subtitle
 * service (on CategoryFilters.subtitleHost), the movie-credit service (on CategoryFilters.creditHost)
 * and any JSON URL. ResponseBody replies go to actions.MultiCallback kinds 11/13/14 as JSON.
 */
public interface ApiService {
    /** A movie's details (InfoResponseCallback mode 0, actions.MultiCallback 27, media.tracks.MultiCallback). */
    @GET("player_api.php?action=get_vod_info")
    Call<MovieInfoResponse> getVodInfo(@Query("username") String username, @Query("password") String password, @Query("vod_id") String vodId);

    /** A series' seasons and episodes (InfoResponseCallback mode 1, actions.MultiCallback 28). */
    @GET("player_api.php?action=get_series_info")
    Call<InfoSerie> getSeriesInfo(@Query("username") String username, @Query("password") String password, @Query("series_id") String seriesId);

    /** A live channel's programmes from the one on air (actions.MultiCallback default kind). */
    @GET("player_api.php?action=get_short_epg")
    Call<CatchUpEpgResponse> getShortEpg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

    /** A channel's whole catch-up table (actions.MultiCallback 24, media.tracks.MultiCallback 6). */
    @GET("player_api.php?action=get_simple_data_table")
    Call<CatchUpEpgResponse> getCatchUpEpg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

    /** Any JSON URL (actions.MultiCallback.fetchRemote, kind 11). */
    @GET
    Call<ResponseBody> fetch(@Url String url, @Header("User-Agent") String userAgent, @Header("X-User-Agent") String client);

    /** Subtitle-service login, body {"username","password"}: {"token","user"} (kind 14, MultiListener.onSubtitleLogin). */
    @POST("login")
    Call<ResponseBody> subtitleLogin(@Header("Api-Key") String key, @Body RequestBody credentials);

    /** Subtitles of a movie (tmdb/imdb id) or an episode (query + season/episode): {"data":[SubtitleModel.DataModel]} (kind 13). */
    @GET("subtitles")
    Call<ResponseBody> searchSubtitles(@Header("Api-Key") String key, @Query("tmdb_id") String tmdbId, @Query("imdb_id") String imdbId, @Query("query") String query,
                                       @Query("season_number") Integer season, @Query("episode_number") Integer episode);

    /** A subtitle file's link, body CryptoUtils.buildFileUrl(fileId), authorization "Bearer " + token: {"link","file_name"}. */
    @POST("download")
    Call<ResponseBody> downloadSubtitle(@Header("Api-Key") String key, @Header("Authorization") String authorization, @Body RequestBody file);

    /** A movie's cast and crew: {"cast":[CastModel],"crew":[...]} (kind 13). */
    @GET("movie/{id}/credits")
    Call<ResponseBody> getMovieCredits(@Path("id") String tmdbId);

    /** The movies a cast member played in: {"cast":[MovieCreditModel],"crew":[...]} (kind 13, MovieCreditActivity). */
    @GET("person/{id}/movie_credits")
    Call<ResponseBody> getPersonCredits(@Path("id") int personId);
}
