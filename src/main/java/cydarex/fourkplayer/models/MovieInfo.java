/*
 * Holds a movie's details read from JSON, with @SerializedName mapping snake_case keys onto
 * camelCase fields; every value stays an unparsed string or string list.
 */
package cydarex.fourkplayer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The details of a movie, the info of get_vod_info; duration is "hh:mm:ss". */
public class MovieInfo {
    @SerializedName("backdrop_path")
    private List<String> backdropPath;
    @SerializedName("cover_big")
    private String coverBig;
    @SerializedName("movie_image")
    private String movieImage;
    private String plot;
    /**
     * Starts as an empty string, so a reply without a genre key yields "" rather than null; the
     * other string fields have no such default.
     */
    private String genre = "";
    private String releasedate;
    private String duration;
    private String age;
    private String rating;
    /**
     * Filled from the actors key or, failing that, cast; if a reply carries both, Gson keeps the
     * one it reads last.
     */
    @SerializedName(value = "actors", alternate = "cast")
    private String actors;
    private String director;
    @SerializedName("rating_mpaa")
    private String ratingMpaa;
    /** The movie's id at the credit service. */
    private String tmdb_id;

    public List<String> getBackdropPath() { return backdropPath; }

    public String getCoverBig() { return coverBig; }

    public String getMovieImage() { return movieImage; }

    public String getPlot() { return plot; }

    public String getGenre() { return genre; }

    public String getReleasedate() { return releasedate; }

    public String getDuration() { return duration; }

    public String getAge() { return age; }

    public String getRating() { return rating; }

    public String getActors() { return actors; }

    public String getDirector() { return director; }

    public String getRatingMpaa() { return ratingMpaa; }

    public String getTmdb_id() { return tmdb_id; }
}
