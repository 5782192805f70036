package cydarex.fourkplayer.models;

import app.base.CategoryType;

/** A poster item of a home row: a movie or a series. */
public interface BaseModel {
    /**
     * MovieModel gets this method from RealmObject.
     */
    boolean isValid();

    CategoryType getCategoryType();

    String getImage();
}
