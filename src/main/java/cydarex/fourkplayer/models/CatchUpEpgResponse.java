package cydarex.fourkplayer.models;

import java.util.List;

/** The reply to get_short_epg and get_simple_data_table. */
public class CatchUpEpgResponse {
    /**
     * This is null when unset, so check it before iterating.
     */
    private List<CatchUpEpg> epg_listings;

    public List<CatchUpEpg> getEpg_listings() { return epg_listings; }
}
