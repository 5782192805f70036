package cydarex.fourkplayer.models;

/** One programme of a channel's EPG; the title is Base64, the times are seconds. */
public class CatchUpEpg {
    private String title;
    /**
     * Both times are in seconds, so multiply by 1000 for milliseconds; for example, 3600 s is
     * 3,600,000 ms.
     */
    private long start_timestamp;
    private long stop_timestamp;
    private int now_playing;
    /** Base64, as the title. */
    private String description;

    public String getTitle() { return title; }

    public long getStart_timestamp() { return start_timestamp; }

    public long getStop_timestamp() { return stop_timestamp; }

    public int getNow_playing() { return now_playing; }

    public String getDescription() { return description; }
}
