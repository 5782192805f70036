package cydarex.fourkplayer.models;

/** The provider account, the user_info of player_api.php; exp_date is in seconds. */
public class LoginModel {
    private String username;
    private String active_cons;
    private String max_connections;
    /**
     * This is a Long, not a long, so it is null when unset, and unboxing null throws. The value is
     * in seconds, so 86,400 is one day.
     */
    private Long exp_date;

    public String getUsername() { return username; }

    public String getActive_cons() { return active_cons; }

    public String getMax_connections() { return max_connections; }

    public Long getExp_date() { return exp_date; }
}
