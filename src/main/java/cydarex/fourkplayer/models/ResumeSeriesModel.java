package cydarex.fourkplayer.models;

import io.realm.RealmObject;

/** The season and episode where the user stopped a series. */
public class ResumeSeriesModel extends RealmObject {
    private String name;
    private int season_pos;
    private int episode_pos;

    public String getName() { return name; }

    public int getSeason_pos() { return season_pos; }

    public int getEpisode_pos() { return episode_pos; }
}
