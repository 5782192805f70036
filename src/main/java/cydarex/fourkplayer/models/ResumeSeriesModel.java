/*
 * Records in Realm where a series was left, as season and episode positions keyed by the series
 * name.
 */
package cydarex.fourkplayer.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** The season and episode where the user stopped a series. */
public class ResumeSeriesModel extends RealmObject {
    /**
     * Primary key: one mark per name, so two series with the same name share a mark.
     */
    @PrimaryKey
    private String name;
    private int season_pos;
    private int episode_pos;
    private long time;

    public ResumeSeriesModel() {
    }

    public ResumeSeriesModel(String name, int season_pos, int episode_pos) {
        this.name = name;
        this.season_pos = season_pos;
        this.episode_pos = episode_pos;
        this.time = System.currentTimeMillis();
    }

    public String getName() { return name; }

    public int getSeason_pos() { return season_pos; }

    public int getEpisode_pos() { return episode_pos; }
}
