package collect;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class FrozenListBuilder {
    public FrozenListBuilder add(Object element) {
        return null;
    }

    public FrozenList build() {
        return null;
    }
}
