package cydarex.fourkplayer.models;

/** A language the panel offers labels in. */
public class LanguageModel {
    private String code;
    private String name;

    /**
     * There are no setters and no constructor, so both fields start as null.
     */
    public String getCode() { return code; }

    /** The language's own name, as the picker lists it. */
    public String getName() { return name; }
}
