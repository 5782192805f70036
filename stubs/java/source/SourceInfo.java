package source;

/** Plain stand-in for a library internal that only unreachable library code in TrackInfo uses. */
public interface SourceInfo {
}
