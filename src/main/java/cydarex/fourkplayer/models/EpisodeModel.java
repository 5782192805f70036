package cydarex.fourkplayer.models;

import java.io.Serializable;

/** An episode of a series, from get_series_info (stream_icon for M3U playlists). */
public class EpisodeModel implements Serializable {
    private String title;
    private String stream_icon;
    private Info info;

    public String getTitle() { return title; }

    public String getStream_icon() { return stream_icon; }

    public Info getInfo() { return info; }

    /** The episode's details. */
    public static class Info implements Serializable {
        private String duration;
        private String movie_image;

        public String getDuration() { return duration; }

        public String getMovie_image() { return movie_image; }
    }
}
