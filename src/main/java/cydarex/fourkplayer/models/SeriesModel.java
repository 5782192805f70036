/*
 * Keeps a playlist series in Realm and, through BaseModel, in home rows beside movies; the cover
 * key fills image, and two getters fall back between image and stream_icon.
 */
package cydarex.fourkplayer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.base.CategoryType;
import io.realm.RealmObject;

/** A series of the playlist, with the user's favourite mark; the cover stands in for a missing icon and back. */
public class SeriesModel extends RealmObject implements BaseModel, Serializable {
    private String name;
    private String series_id;
    @SerializedName("cover")
    private String image;
    private String stream_icon;
    private String plot;
    /**
     * Starts empty, so a reply without a genre key gives "" rather than null.
     */
    private String genre = "";
    private String releaseDate;
    private String age;
    private String rating;
    private String cast;
    private String director;
    private String category_id;
    private String category_name;
    private boolean is_favorite;
    private long last_modified;

    public String getName() { return name; }

    public String getSeries_id() { return series_id; }

    /**
     * Prefers the cover: with cover "a.jpg" and stream_icon "b.jpg" it returns "a.jpg", with only
     * stream_icon "b.jpg" it returns "b.jpg", and with neither it returns null.
     */
    @Override
    public String getImage() { return image != null ? image : stream_icon; }

    /**
     * The reverse preference: with both set it returns "b.jpg", with only cover "a.jpg" it returns
     * "a.jpg", and with neither it returns null.
     */
    public String getStream_icon() { return stream_icon != null ? stream_icon : image; }

    public String getPlot() { return plot; }

    public String getGenre() { return genre; }

    public String getReleaseDate() { return releaseDate; }

    public String getAge() { return age; }

    public String getRating() { return rating; }

    public String getCast() { return cast; }

    public String getDirector() { return director; }

    public String getCategory_id() { return category_id; }

    public String getCategory_name() { return category_name; }

    public boolean isIs_favorite() { return is_favorite; }

    public void setIs_favorite(boolean is_favorite) { this.is_favorite = is_favorite; }

    @Override
    public CategoryType getCategoryType() { return CategoryType.SERIES; }
}
