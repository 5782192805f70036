package cydarex.fourkplayer.models;

import java.io.Serializable;

/** A season of a series, from get_series_info. */
public class Season implements Serializable {
    private String name;

    public String getName() { return name; }
}
