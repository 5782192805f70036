package cydarex.fourkplayer.models;

/** A language the panel offers labels in. */
public class LanguageModel {
    private String code;

    public String getCode() { return code; }
}
