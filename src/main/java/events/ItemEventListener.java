package events;

/** A list item's event with four arguments (a Kotlin Function4): ChannelSelectCallback's (channel, position, click, favourite). */
public interface ItemEventListener {
    /**
     * Arguments come in the listener's order; the result goes back unchanged.
     */
    Object onItemEvent(Object p1, Object p2, Object p3, Object p4);
}
