package player;

/** Plain stand-in for a library internal that only unreachable library code in b_2 uses. */
public class PlayerEventSource {
}
