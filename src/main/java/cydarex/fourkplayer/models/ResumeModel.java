/*
 * Records a stopped movie in Realm: its ids, position, watched percentage and the moment the mark
 * was made.
 */
package cydarex.fourkplayer.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** Where the user stopped a movie: position in ms and watched percentage. */
public class ResumeModel extends RealmObject {
    /**
     * Primary key, so Realm holds at most one resume mark per stream id.
     */
    @PrimaryKey
    private String stream_id;
    private String tmdb_id;
    private long last_position;
    private int pro;
    private long time;

    public ResumeModel() {
    }

    public ResumeModel(String stream_id, String tmdb_id, long last_position, int pro) {
        this.stream_id = stream_id;
        this.tmdb_id = tmdb_id;
        this.last_position = last_position;
        this.pro = pro;
        // Creation time in ms since the epoch; it has no getter here.
        this.time = System.currentTimeMillis();
    }

    public String getStream_id() { return stream_id; }

    public String getTmdb_id() { return tmdb_id; }

    public long getLast_position() { return last_position; }

    public int getPro() { return pro; }
}
