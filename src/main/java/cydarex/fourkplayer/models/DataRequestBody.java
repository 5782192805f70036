package cydarex.fourkplayer.models;

/** The encoded payload of a request to the panel, or of its reply. */
public class DataRequestBody {
    private String data;

    /**
     * data is set only here and has no setter.
     */
    public DataRequestBody(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
