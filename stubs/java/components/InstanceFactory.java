package components;

import container.ComponentLookup;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public interface InstanceFactory {
    Object provideAppInfo(ComponentLookup lookup);
}
