package cydarex.fourkplayer.models;

import java.io.Serializable;

/** A season of a series, from get_series_info. */
public class Season implements Serializable {
    /**
     * Filled from the reply only; this class has no setters.
     */
    private String name;
    /**
     * An int, so it reads 0 when never set and is never null.
     */
    private int season_number;

    public String getName() { return name; }

    public int getSeason_number() { return season_number; }
}
