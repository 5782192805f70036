package player;

/** Plain stand-in for a library internal that only unreachable library code in MultiListener uses. */
public class PlayerEventSource {
}
