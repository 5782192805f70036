package cydarex.fourkplayer.models;

import java.io.Serializable;

/** An episode of a series, from get_series_info (stream_icon for M3U playlists). */
public class EpisodeModel implements Serializable {
    private String id;
    private String title;
    private String container_extension;
    /**
     * episode_num and season are ints, so both are 0 when unset.
     */
    private int episode_num;
    private int season;
    private String stream_icon;
    private String url;
    private Info info;

    /** The episode's stream id. */
    public String getId() { return id; }

    public String getContainer_extension() { return container_extension; }

    public int getEpisode_num() { return episode_num; }

    public int getSeason() { return season; }

    /** The episode's own stream URL (M3U playlists), else null. */
    public String getUrl() { return url; }

    public String getTitle() { return title; }

    public String getStream_icon() { return stream_icon; }

    public Info getInfo() { return info; }

    /** The episode's details. */
    public static class Info implements Serializable {
        /**
         * duration is a string, so parse it before doing arithmetic.
         */
        private String duration;
        private String movie_image;

        public String getDuration() { return duration; }

        public String getMovie_image() { return movie_image; }
    }
}
