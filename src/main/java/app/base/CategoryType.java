package app.base;

/** The kind of content a category holds; the ordinals (0 live, 1 movies, 2 series) are read as such. */
public enum CategoryType {
    /**
     * Order matters, since moving a constant changes the ordinals the code reads.
     */
    LIVE, VOD, SERIES
}
