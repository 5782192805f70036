package components;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public class ComponentSpec {
    public InstanceFactory factory;
}
