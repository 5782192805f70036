package collect;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class FrozenList extends FrozenCollection {
    public static FrozenListBuilder builder() {
        return null;
    }
}
