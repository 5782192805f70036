package cydarex.fourkplayer.models;

/** The subtitle service's login reply; its token signs the download requests. */
public class SubTitleUserModel {
    /**
     * Only read here; nothing in this class sets it.
     */
    private String token;

    public String getToken() { return token; }
}
