package cydarex.fourkplayer.models;

import java.io.Serializable;

import io.realm.RealmObject;

/** A live channel of the playlist, with the user's favourite and lock marks. */
public class EPGChannel extends RealmObject implements Serializable {
    private int num;
    private String name;
    private String stream_id;
    private String stream_icon;
    private String category_id;
    private String category_name;
    /**
     * The default is the string "0", so compare with equals. Every other field starts as null, 0
     * or false.
     */
    private String tv_archive = "0";
    private boolean is_favorite;
    private boolean is_locked;
    /** The stream of an M3U entry (an Xtream channel's stream URL is built from its id). */
    private String url;

    public int getNum() { return num; }

    public String getName() { return name; }

    public String getStream_id() { return stream_id; }

    public String getStream_icon() { return stream_icon; }

    public String getCategory_id() { return category_id; }

    public String getCategory_name() { return category_name; }

    public String getTv_archive() { return tv_archive; }

    public boolean is_favorite() { return is_favorite; }

    public void setIs_favorite(boolean is_favorite) { this.is_favorite = is_favorite; }

    public boolean is_locked() { return is_locked; }

    public void setIs_locked(boolean is_locked) { this.is_locked = is_locked; }

    public String getUrl() { return url; }
}
