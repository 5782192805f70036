/*
 * Keeps a playlist movie in Realm and, through BaseModel, lets it sit in a home row beside series;
 * stream_icon and container_extension reach streamIcon and extension, while pro and is_favorite
 * are the only fields with setters.
 */
package cydarex.fourkplayer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.base.CategoryType;
import io.realm.RealmObject;

/** A movie of the playlist, with the user's favourite mark and watched percentage. */
public class MovieModel extends RealmObject implements BaseModel, Serializable {
    private String name;
    private String stream_id;
    @SerializedName("stream_icon")
    private String streamIcon;
    private String category_id;
    private String category_name;
    @SerializedName("container_extension")
    private String extension;
    private String url;
    private int pro;
    private long added;
    private boolean is_favorite;

    public String getName() { return name; }

    public String getStream_id() { return stream_id; }

    public String getStreamIcon() { return streamIcon; }

    public String getCategory_id() { return category_id; }

    public String getCategory_name() { return category_name; }

    public String getExtension() { return extension; }

    public String getUrl() { return url; }

    public int getPro() { return pro; }

    public boolean isIs_favorite() { return is_favorite; }

    public void setIs_favorite(boolean is_favorite) { this.is_favorite = is_favorite; }

    public void setPro(int pro) { this.pro = pro; }

    /**
     * Always VOD, whatever category this movie is in, so code that branches on BaseModel's type
     * treats every MovieModel as a movie.
     */
    @Override
    public CategoryType getCategoryType() { return CategoryType.VOD; }

    /**
     * Returns the same value as getStreamIcon.
     */
    @Override
    public String getImage() { return streamIcon; }
}
