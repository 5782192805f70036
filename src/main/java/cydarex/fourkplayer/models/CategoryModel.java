/*
 * Keeps a playlist category in Realm; it comes either from JSON, where category_id and
 * category_name fill id and name, or from the three-argument constructor, and setType can change
 * its kind afterwards.
 */
package cydarex.fourkplayer.models;

import com.google.gson.annotations.SerializedName;

import app.base.CategoryType;
import io.realm.RealmObject;

/** A live, movie or series category of the playlist. */
public class CategoryModel extends RealmObject {
    @SerializedName("category_id")
    private String id;
    @SerializedName("category_name")
    private String name;
    private CategoryType type;

    /**
     * Realm needs this no-argument constructor.
     */
    public CategoryModel() {
    }

    public CategoryModel(String id, String name, CategoryType type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public CategoryType getType() { return type; }

    public void setType(CategoryType type) { this.type = type; }
}
