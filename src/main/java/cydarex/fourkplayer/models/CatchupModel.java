/*
 * Bundles one catch-up day for display: a caller fills the name, weekday and programme list
 * through the setters, and the getters hand back exactly what was set.
 */
package cydarex.fourkplayer.models;

import java.util.List;

/** One day of catch-up: its date, weekday and programmes. */
public class CatchupModel {
    private String name;
    private String dayofweek;
    private List<CatchUpEpg> epgEvents;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getDayofweek() { return dayofweek; }

    public void setDayofweek(String dayofweek) { this.dayofweek = dayofweek; }

    public List<CatchUpEpg> getEpgEvents() { return epgEvents; }

    public void setEpgEvents(List<CatchUpEpg> epgEvents) { this.epgEvents = epgEvents; }
}
