package cydarex.fourkplayer.models;

/** A movie a cast member played in, from the movie-credit service. */
public class MovieCreditModel {
    private String title;
    /**
     * There are no setters, so both fields start as null.
     */
    private String poster_path;

    public String getTitle() { return title; }

    public String getPoster_path() { return poster_path; }
}
