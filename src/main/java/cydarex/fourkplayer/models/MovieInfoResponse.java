package cydarex.fourkplayer.models;

/** The reply to get_vod_info. */
public class MovieInfoResponse {
    /**
     * Null when the reply has no info object, so check it before reading fields.
     */
    private MovieInfo info;

    public MovieInfo getInfo() { return info; }
}
