package cydarex.fourkplayer.models;

import java.util.List;

/** The reply to get_series_info: the series' details and seasons. */
public class InfoSerie {
    private Info info;
    private List<Season> seasons;
    /** Each season's episodes, by season number ("1", "2", ...). */
    private java.util.Map<String, List<EpisodeModel>> episodes;

    /**
     * Both info and seasons are null when unset.
     */
    public Info getInfo() { return info; }

    public List<Season> getSeasons() { return seasons; }

    public java.util.Map<String, List<EpisodeModel>> getEpisodes() { return episodes; }

    /** The series' details. */
    public static class Info {
        private List<String> backdrop_path;

        public List<String> getBackdrop_path() { return backdrop_path; }
    }
}
