package cydarex.fourkplayer.models;

import java.io.Serializable;

/** A cast member of a movie, from the movie-credit service. */
public class CastModel implements Serializable {
    /**
     * The int id is 0 when unset, and the strings are null.
     */
    private int id;
    private String name;
    private String profile_path;

    public int getId() { return id; }

    public String getName() { return name; }

    public String getProfile_path() { return profile_path; }
}
