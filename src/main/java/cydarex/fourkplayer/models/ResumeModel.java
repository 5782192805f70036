package cydarex.fourkplayer.models;

import io.realm.RealmObject;

/** Where the user stopped a movie: position in ms and watched percentage. */
public class ResumeModel extends RealmObject {
    private String stream_id;
    private String tmdb_id;
    private long last_position;
    private int pro;

    public String getStream_id() { return stream_id; }

    public String getTmdb_id() { return tmdb_id; }

    public long getLast_position() { return last_position; }

    public int getPro() { return pro; }
}
